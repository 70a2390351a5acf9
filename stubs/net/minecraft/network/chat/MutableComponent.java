// Stand-in for Minecraft's MutableComponent, not the real one: renders as text, a font's glyphs as [text].
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;
import net.minecraft.client.Minecraft;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = new Style(null);

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent append(String sibling) { return append(Component.literal(sibling)); }
    /**
     * The colour is dropped in this stub, unlike Minecraft, where withColor sets the text colour
     * in the style.
     */
    public MutableComponent withColor(int color) { return this; }
    public MutableComponent withStyle(UnaryOperator<Style> change) { style = change.apply(style); return this; }

    public String render(boolean styled) {
        String out = args == null ? text : String.format(Minecraft.LANG.getOrDefault(text, text),
                Arrays.stream(args).map(a -> a instanceof Component c ? c.render(styled) : a).toArray());
        if (styled && style.font != null) out = "[" + out + "]";
        for (Component sibling : siblings) out += sibling.render(styled);
        return out;
    }

    public record Style(FontDescription font) {
        public Style withFont(FontDescription font) { return new Style(font); }
    }
}
