// Stand-in for Minecraft's StringWidget, not the real one.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.screens.Screen.Font;
import net.minecraft.network.chat.Component;

public class StringWidget {
    private int x;
    private int y;
    private final Component message;

    /**
     * Width, height and font are ignored in this stub.
     */
    public StringWidget(int x, int y, int width, int height, Component message, Font font) { this.x = x; this.y = y; this.message = message; }
    public void setPosition(int x, int y) { this.x = x; this.y = y; }
    public String toString() { return x + "," + y + " " + message.render(true); }
}
