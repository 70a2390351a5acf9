/*
 * Chooses when name tags show a player's best mode instead of the configured one.
 */
package hu.valratec.rankedtagger.config;

public enum Highest {
    NEVER,
    NOT_FOUND,
    ALWAYS
}
