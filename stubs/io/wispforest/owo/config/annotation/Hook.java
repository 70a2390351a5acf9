// Stand-in for owo-lib's @Hook, not the real one.
package io.wispforest.owo.config.annotation;

/**
 * With no retention this is invisible at runtime, unlike owo-lib's.
 */
public @interface Hook {
}
