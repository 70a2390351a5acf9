// Stand-in for owo-lib's @Config, not the real one.
package io.wispforest.owo.config.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Config { String name(); String wrapperName(); }
