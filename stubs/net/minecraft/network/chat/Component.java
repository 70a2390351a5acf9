// Stand-in for Minecraft's chat Component, not the real one.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent empty() { return literal(""); }
    String render(boolean styled);
    default String getString() { return render(false); }
}
