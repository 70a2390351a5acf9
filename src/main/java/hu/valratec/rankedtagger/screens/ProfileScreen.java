/*
 * Shows one player's profile: their name and skin model on the left, and on the right a tiers
 * header with one row per Gamemode giving its icon, translated name and tier. init removes and
 * rebuilds every widget, and is called again on each scroll, so scrollOffset shifts every y
 * position. If the player is already cached the rows are built at once. Otherwise a RankedPlayer
 * is created and cached, and the rows are added on the client thread when its onLoad callback
 * fires. offset holds the y of the next row, counted from the top margin, and is reset at the
 * start of each init.
 */
package hu.valratec.rankedtagger.screens;

import com.google.gson.JsonElement;
import com.mojang.authlib.GameProfile;

import hu.valratec.rankedtagger.Rankedtagger;
import hu.valratec.rankedtagger.client.RankedtaggerClient;
import hu.valratec.rankedtagger.types.Gamemode;
import hu.valratec.rankedtagger.types.RankedPlayer;
import hu.valratec.rankedtagger.types.Tier;

import java.awt.Color;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.PlayerSkinWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

public class ProfileScreen extends Screen {

    private static final Minecraft mc = Minecraft.getInstance();

    private final GameProfile profile;
    /**
     * Built once in the constructor with a 72 by 144 size, and reused by every init, so the skin
     * lookup is not repeated.
     */
    private final PlayerSkinWidget widget;

    /**
     * Zero or negative; scrolling only moves content up from its resting place.
     */
    private int scrollOffset = 0;
    private int offset = 15;

    public ProfileScreen(GameProfile profile) {
        super(Component.empty());
        this.profile = profile;
        Supplier<PlayerSkin> skinSupplier = mc.getSkinManager().createLookup(profile, true);
        widget = new PlayerSkinWidget(72, 144, mc.getEntityModels(), skinSupplier);
    }

    @Override
    protected void init() {
        super.init();
        // Needed because mouseScrolled calls init again; without it the widgets would pile up.
        this.clearWidgets();
        // The first row sits 15 pixels below the header line.
        offset = 15;

        Component title = Component.literal(RankedtaggerClient.name(profile));
        int titleWidth = getFont().width(title);
        // Integer division happens before the multiply. Example: width 400 and title width 50 give
        // 350/5=70, then 70*2=140, then 140-25=115.
        int titleX = (width - titleWidth) / 5 * 2 - (titleWidth / 2);
        int titleY = top() + scrollOffset;

        addRenderableWidget(new StringWidget(titleX, titleY, titleWidth, getFont().lineHeight, title, getFont()));

        Component tiers = Component.translatable("rankedtagger.tiers");
        int tiersWidth = getFont().width(tiers);
        // Example: width 400 and header width 40 give 360/5*3=216, then 216+20=236.
        int tiersX = (width - tiersWidth) / 5 * 3 + (tiersWidth / 2);
        int tiersY = top() + scrollOffset;

        addRenderableWidget(new StringWidget(tiersX, tiersY, tiersWidth, getFont().lineHeight, tiers, getFont()));

        if (Rankedtagger.players.containsKey(RankedtaggerClient.id(profile))) {
            RankedPlayer player = Rankedtagger.players.get(RankedtaggerClient.id(profile));
            for (Gamemode gamemode : Gamemode.values()) {
                JsonElement element = player.getElos().get(gamemode.getKey());
                // A mode with no rating is passed on as -1.
                int elo = element == null ? -1 : element.getAsInt();

                Component tierComponent = getComponent(gamemode, elo);
                int tierWidth = getFont().width(tierComponent);
                // Rows start one header width left of three fifths of the screen width. Example:
                // 400/5*3-40=200.
                int tierX = width / 5 * 3 - tiersWidth;
                int tierY = top() + offset + scrollOffset;

                addRenderableWidget(new StringWidget(tierX, tierY, tierWidth, getFont().lineHeight, tierComponent, getFont()));
                // Each row sits 15 pixels below the previous one, and offset ends at the content
                // height that mouseScrolled tests.
                offset += 15;
            }
        } else {
            RankedPlayer player = new RankedPlayer(RankedtaggerClient.id(profile));
            Rankedtagger.players.put(RankedtaggerClient.id(profile), player);
            // The callback queues row building on the client thread, where widgets are added. It
            // reads width, offset and scrollOffset as they are when it runs.
            player.onLoad(() -> RankedtaggerClient.renderThread(() -> {
                for (Gamemode gamemode : Gamemode.values()) {
                    JsonElement element = player.getElos().get(gamemode.getKey());
                    int elo = element == null ? -1 : element.getAsInt();

                    Component tierComponent = getComponent(gamemode, elo);
                    int tierWidth = getFont().width(tierComponent);
                    int tierX = width / 5 * 3 - tiersWidth;
                    int tierY = top() + offset + scrollOffset;

                    addRenderableWidget(new StringWidget(tierX, tierY, tierWidth, getFont().lineHeight, tierComponent, getFont()));
                    offset += 15;
                }
            }));
        }

        // Subtracting 36, half the widget's 72 width, centres the skin under the title's centre
        // point, 20 pixels below the title.
        widget.setPosition((width - titleWidth) / 5 * 2 - 36, top() + scrollOffset + 20);
        this.addRenderableWidget(widget);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        int speed = 5;
        // Each scroll unit moves the content 5 pixels.
        double scroll = scrollY * speed;
        int before = scrollOffset;
        scrollOffset += (int) scroll;
        // The step is undone when the content's bottom edge would still be on screen. Example:
        // height 240, top 30 and offset 105 make 135+scrollOffset; after a step of -5 this is 130,
        // which is no more than 240, so the step is reverted and content that fits cannot scroll.
        if (height >= top() + offset + scrollOffset) {
            scrollOffset = before;
        }
        // Stops the content from moving down past its resting position.
        if (scrollOffset > 0) scrollOffset = 0;
        // Rebuilds the widgets at their new positions.
        init();
        return super.mouseScrolled(x, y, scrollX, scrollY);
    }

    private int top() {
        // The top margin is one eighth of the screen height.
        return height / 8;
    }

    private Component getComponent(Gamemode gamemode, int elo) {
        Tier tier = Tier.fromElo(gamemode, elo);
        MutableComponent tierText;
        if (tier == Tier.EMPTY) {
            // Tier.EMPTY shows only the translated unranked text, with no number.
            tierText = Component.translatable("rankedtagger.unranked");
        } else {
            tierText = Component.empty().append(Component.literal(tier.name()).withColor(tier.getColor()));
            // The number is appended only when Tier.isHigh is false. withColor sets the parent's
            // color, so the uncolored separator shows light gray while the tier name and number
            // keep the tier's color.
            if (!Tier.isHigh(elo)) tierText = tierText
                    .append(Component.literal(" | "))
                    .withColor(TextColor.fromRgb(Color.LIGHT_GRAY.getRGB()).getValue())
                    .append(Component.literal(String.valueOf(elo)).withColor(tier.getColor()));
        }
        // The mode's label comes from the translation key text.config.rankedtagger.enum.gamemode
        // plus the lowercase enum name.
        return Component.empty()
                .append(Component.literal(gamemode.getIcon()).withStyle(style -> style.withFont(new FontDescription.Resource(Identifier.fromNamespaceAndPath("rankedtagger", "default")))))
                .append(" ")
                .append(Component.translatable("text.config.rankedtagger.enum.gamemode." + gamemode.name().toLowerCase()))
                .append(Component.literal(": "))
                .append(tierText);
    }
}
