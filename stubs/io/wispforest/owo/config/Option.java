// Stand-in for owo-lib's Option, not the real one: set saves and calls the observers.
package io.wispforest.owo.config;

import java.lang.reflect.Type;
import java.util.*;
import java.util.function.Consumer;

public class Option<T> {
    private final ConfigWrapper<?> wrapper;
    private final String name;
    private final Type type;
    private final List<Consumer<T>> observers = new ArrayList<>();
    private T value;

    Option(ConfigWrapper<?> wrapper, String name) {
        this.wrapper = wrapper;
        this.name = name;
        type = Arrays.stream(wrapper.model.getFields()).filter(f -> f.getName().equals(name)).findFirst().orElseThrow().getGenericType();
    }

    /**
     * Only options already requested get a value here; one first requested after load() stays null
     * until set.
     */
    void load() { value = ConfigWrapper.GSON.fromJson(wrapper.values.get(name), type); }
    public T value() { return value; }
    public Type type() { return type; }
    public void observe(Consumer<T> observer) { observers.add(observer); }

    public void set(T value) {
        this.value = value;
        wrapper.values.add(name, ConfigWrapper.GSON.toJsonTree(value));
        wrapper.save();
        observers.forEach(observer -> observer.accept(value));
    }

    public record Key(String name) {}
}
