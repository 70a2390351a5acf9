// Stand-in for Minecraft's Screen, not the real one: keeps its widgets as text.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public int width;
    public int height;
    public final List<StringWidget> renderables = new ArrayList<>();

    protected Screen(Component title) {}
    public void init(int width, int height) { this.width = width; this.height = height; init(); }
    protected void init() {}
    protected void clearWidgets() { renderables.clear(); }
    protected <T extends StringWidget> T addRenderableWidget(T widget) { renderables.add(widget); return widget; }
    public Font getFont() { return new Font(); }
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) { return false; }

    public static class Font {
        public final int lineHeight = 9;
        /**
         * Every character counts as 6 pixels here, while Minecraft's font measures each glyph's
         * own width.
         */
        public int width(Component text) { return 6 * text.getString().length(); }
    }
}
