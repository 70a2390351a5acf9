// Stand-in for Minecraft's PlayerSkin, not the real one.
package net.minecraft.world.entity.player;

public record PlayerSkin(String texture) {}
