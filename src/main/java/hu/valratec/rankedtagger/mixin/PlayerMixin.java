/*
 * Puts a tier tag in front of each player's display name, using the cached ranked data. The first
 * call for a UUID not yet cached only creates and stores a RankedPlayer, and leaves the name as it
 * is. Later calls read that player's elos JSON, and the Highest setting decides which mode to
 * show. The tag is the mode's icon in the mod's font, then the tier name in the tier's color, a
 * light gray separator and the original name.
 */
package hu.valratec.rankedtagger.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hu.valratec.rankedtagger.Rankedtagger;
import hu.valratec.rankedtagger.config.Highest;
import hu.valratec.rankedtagger.types.Gamemode;
import hu.valratec.rankedtagger.types.RankedPlayer;
import hu.valratec.rankedtagger.types.Tier;

import java.awt.Color;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class PlayerMixin {
    @Inject(method = "getDisplayName", at = @At("RETURN"), cancellable = true)
    public void addTier(CallbackInfoReturnable<Component> cir) {
        Component name = cir.getReturnValue();
        Player player = ((Player)(Object)this);
        // Returning with the plain name here means the tag first shows on a later call, once the
        // entry exists.
        if (!Rankedtagger.players.containsKey(player.getUUID())) {
            RankedPlayer ranked = new RankedPlayer(player.getUUID());
            Rankedtagger.players.put(player.getUUID(), ranked);
        } else {
            RankedPlayer ranked = Rankedtagger.players.get(player.getUUID());
            JsonObject elos = ranked.getElos();
            // ALWAYS ignores the configured mode; if no mode has a usable rating the name stays
            // plain.
            if (Rankedtagger.config.highest() == Highest.ALWAYS) {
                highest highest = highest(elos);
                if (highest == null) return;

                MutableComponent elo = elo(highest.gamemode(), highest.elo());
                cir.setReturnValue(elo.append(Component.literal(" | ").withColor(TextColor.fromRgb(Color.LIGHT_GRAY.getRGB()).getValue())).append(name));
                return;
            }
            Gamemode gamemode = Rankedtagger.config.gamemode();
            // The configured mode has no rating: NOT_FOUND falls back to the best mode, and NEVER
            // leaves the name plain.
            if (!elos.has(gamemode.getKey())) {
                if (Rankedtagger.config.highest() == Highest.NOT_FOUND) {
                    highest highest = highest(elos);
                    if (highest == null) return;

                    MutableComponent elo = elo(highest.gamemode(), highest.elo());
                    cir.setReturnValue(elo.append(Component.literal(" | ").withColor(TextColor.fromRgb(Color.LIGHT_GRAY.getRGB()).getValue())).append(name));
                }
                return;
            }
            // The configured mode's rating, read as an int, picks the tier.
            int eloInt = elos.get(gamemode.getKey()).getAsInt();
            MutableComponent elo = elo(gamemode, eloInt);
            cir.setReturnValue(elo.append(Component.literal(" | ").withColor(TextColor.fromRgb(Color.LIGHT_GRAY.getRGB()).getValue())).append(name));
        }
    }

    @Unique
    private MutableComponent elo(Gamemode gamemode, int elo) {
        // The tier depends on both the mode and the rating, as Tier.fromElo is given both.
        Tier tier = Tier.fromElo(gamemode, elo);
        return Component.empty()
                .append(Component.literal(gamemode.getIcon()).withStyle(style -> style.withFont(new FontDescription.Resource(Identifier.fromNamespaceAndPath("rankedtagger", "default")))))
                .append(Component.literal(tier.name()).withColor(tier.getColor()));
    }

    @Unique
    private record highest(Gamemode gamemode, int elo) {
    }

    @Unique
    private highest highest(JsonObject elos) {
        // No ratings at all: null, so the caller leaves the name plain.
        if (elos.isEmpty()) return null;
        Gamemode best = null;
        // Starts at -1; the mode with the largest rating wins. A value below -1 takes priority
        // through min, though. Example: sword 1200 then axe 1500 gives max(-1,1200)=1200 for
        // sword, then max(1200,1500)=1500, so the result is axe at 1500. With sword 1200 then axe
        // -5, min(1200,-5)=-5, so axe wins at -5.
        int bestElo = -1;
        for (Gamemode gamemode : Gamemode.values()) {
            JsonElement elo = elos.get(gamemode.getKey());
            if (elo != null) {
                int value = elo.getAsInt();
                // A value equal to the current best is skipped, so on a tie the mode earlier in
                // Gamemode.values() keeps the lead; a rating of exactly -1 never sets best.
                if (bestElo != value) {
                    if (bestElo < -1 || value < -1) {
                        bestElo = Math.min(bestElo, value);
                    } else {
                        bestElo = Math.max(bestElo, value);
                    }
                    if (bestElo == value) {
                        best = gamemode;
                    }
                }
            }
        }
        // Null when every rating was -1, or when no key matched a Gamemode.
        if (best != null) {
            return new highest(best, bestElo);
        }
        return null;
    }
}
