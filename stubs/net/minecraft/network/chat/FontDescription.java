// Stand-in for Minecraft's FontDescription, not the real one.
package net.minecraft.network.chat;

public interface FontDescription {
    record Resource(net.minecraft.resources.Identifier id) implements FontDescription {}
}
