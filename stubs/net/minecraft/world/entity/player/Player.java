// Stand-in for Minecraft's Player, not the real one: its display name is the plain name.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;

public class Player {
    private final GameProfile profile;

    public Player(GameProfile profile) { this.profile = profile; }
    public java.util.UUID getUUID() { return profile.id(); }
    public Component getDisplayName() { return Component.literal(profile.name()); }
}
