// Stand-in for owo-lib's ConfigWrapper, not the real one: the model's fields, saved in config/<name>.json5.
package io.wispforest.owo.config;

import com.google.gson.*;
import io.wispforest.owo.config.annotation.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;

public abstract class ConfigWrapper<C> {
    public static final Map<String, ConfigWrapper<?>> BY_MOD = new HashMap<>();
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    final Class<C> model;
    private final Path file;
    private final Map<String, Option<?>> options = new HashMap<>();
    JsonObject values;

    protected ConfigWrapper(Class<C> model) { this(model, builder -> {}); }

    /**
     * The consumer is ignored in this stub, whereas owo-lib applies it to its builder.
     */
    protected ConfigWrapper(Class<C> model, BuilderConsumer consumer) {
        this.model = model;
        file = Path.of("config", model.getAnnotation(Config.class).name() + ".json5");
        Modmenu modmenu = model.getAnnotation(Modmenu.class);
        if (modmenu != null) BY_MOD.put(modmenu.modId(), this);
    }

    public void load() {
        try {
            values = GSON.toJsonTree(GSON.fromJson(Files.exists(file) ? Files.readString(file) : "{}", model)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        options.values().forEach(Option::load);
        save();
    }

    void save() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Option<T> optionForKey(Option.Key key) {
        // An unknown key throws here while building the Option, where owo-lib returns null.
        return (Option<T>) options.computeIfAbsent(key.name(), name -> new Option<>(this, name));
    }

    public interface BuilderConsumer { void accept(Object builder); }
}
