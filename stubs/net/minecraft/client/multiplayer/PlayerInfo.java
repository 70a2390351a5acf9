// Stand-in for Minecraft's tab list entry, not the real one.
package net.minecraft.client.multiplayer;

public record PlayerInfo(com.mojang.authlib.GameProfile getProfile) {}
