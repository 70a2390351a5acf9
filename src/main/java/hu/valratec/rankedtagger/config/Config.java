/*
 * Gives typed access to the owo-backed ConfigModel. Each option is found by its key once, when the
 * wrapper is built, and is then read and written through paired getter and setter methods.
 * createAndLoad builds the wrapper and loads the saved values before handing it out. Only peak
 * offers a change listener.
 */
package hu.valratec.rankedtagger.config;

import hu.valratec.rankedtagger.types.Gamemode;

import io.wispforest.owo.config.ConfigWrapper;
import io.wispforest.owo.config.Option;

import java.util.function.Consumer;

public class Config extends ConfigWrapper<ConfigModel> {

    /**
     * Must stay above the option fields, since their initialisers run in order and read this.keys.
     */
    public final Keys keys = new Keys();

    private final Option<Gamemode> gamemode = this.optionForKey(this.keys.gamemode);
    private final Option<Highest> highest = this.optionForKey(this.keys.highest);
    private final Option<Boolean> peak = this.optionForKey(this.keys.peak);


    /**
     * Private, so instances come only from createAndLoad, which always calls load.
     */
    private Config() {
        super(ConfigModel.class);
    }

    private Config(BuilderConsumer consumer) {
        super(ConfigModel.class, consumer);
    }

    public static Config createAndLoad() {
        var wrapper = new Config();
        wrapper.load();
        return wrapper;
    }

    /**
     * The consumer is passed on to the owo builder before loading.
     */
    public static Config createAndLoad(BuilderConsumer consumer) {
        var wrapper = new Config(consumer);
        wrapper.load();
        return wrapper;
    }

    public Gamemode gamemode() {
        return gamemode.value();
    }

    public void gamemode(Gamemode value) {
        gamemode.set(value);
    }

    public Highest highest() {
        return highest.value();
    }

    public void highest(Highest value) {
        highest.set(value);
    }

    public boolean peak() {
        return peak.value();
    }

    public void peak(boolean value) {
        peak.set(value);
    }

    /**
     * The subscriber gets the new value each time peak changes; Rankedtagger uses this to reload.
     */
    public void subscribeToPeak(Consumer<Boolean> subscriber) {
        peak.observe(subscriber);
    }

    /**
     * The key strings match the field names in ConfigModel.
     */
    public static class Keys {
        public final Option.Key gamemode = new Option.Key("gamemode");
        public final Option.Key highest = new Option.Key("highest");
        public final Option.Key peak = new Option.Key("peak");
    }
}
