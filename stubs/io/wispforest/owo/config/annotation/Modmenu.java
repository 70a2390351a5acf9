// Stand-in for owo-lib's @Modmenu, not the real one.
package io.wispforest.owo.config.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Modmenu { String modId(); }
