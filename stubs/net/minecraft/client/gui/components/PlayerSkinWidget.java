// Stand-in for Minecraft's PlayerSkinWidget, not the real one: the skin's name.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.PlayerSkin;

public class PlayerSkinWidget extends StringWidget {
    public PlayerSkinWidget(int width, int height, Object models, Supplier<PlayerSkin> skin) {
        // Shows the skin's name as text instead of drawing the player model.
        super(0, 0, width, height, Component.literal("skin " + skin.get().texture()), null);
    }
}
