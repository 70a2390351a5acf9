/*
 * Declares the stored options and their defaults: sword mode, best mode shown only when the chosen
 * mode has no rating, and peak off.
 */
package hu.valratec.rankedtagger.config;

import hu.valratec.rankedtagger.types.Gamemode;

import io.wispforest.owo.config.annotation.Hook;
import io.wispforest.owo.config.annotation.Modmenu;

@Modmenu(modId = "rankedtagger")
@io.wispforest.owo.config.annotation.Config(
        name = "rankedtagger", wrapperName = "Config"
)
public class ConfigModel {
    public Gamemode gamemode = Gamemode.SWORD;
    public Highest highest = Highest.NOT_FOUND;
    @Hook
    public boolean peak = false;
}
