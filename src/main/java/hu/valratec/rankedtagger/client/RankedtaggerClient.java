/*
 * Registers two client commands. rankedreload calls Rankedtagger.reload and confirms it.
 * rankedprofile resolves a name to a profile off the command thread, then opens ProfileScreen on
 * the client thread. Tab completion for the name offers only online players who already have an
 * entry in the ranked cache. Small helpers read a profile's id and name and queue work on the
 * client thread.
 */
package hu.valratec.rankedtagger.client;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.StringArgumentType;

import hu.valratec.rankedtagger.Rankedtagger;
import hu.valratec.rankedtagger.screens.ProfileScreen;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class RankedtaggerClient implements ClientModInitializer {

    /**
     * The one client instance, used by renderThread to queue work.
     */
    private static final Minecraft mc = Minecraft.getInstance();

    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, context) -> {
            dispatcher.register(ClientCommands.literal("rankedreload")
                    .executes(ctx -> {
                        Rankedtagger.reload();
                        ctx.getSource().sendFeedback(Component.translatable("rankedtagger.reloaded"));
                        // 1 is the success count Brigadier reports back.
                        return 1;
                    })
            );
            // Typed without a name, the command does nothing and reports 0.
            dispatcher.register(ClientCommands.literal("rankedprofile")
                    .executes(ctx -> 0)
                    .then(ClientCommands.argument("player", StringArgumentType.word())
                            .suggests((ctx, builder) -> {
                                Minecraft mc = ctx.getSource().getClient();
                                LocalPlayer player = mc.player;
                                // No local player, for example outside a world, gives no
                                // suggestions.
                                if (player == null) return builder.buildFuture();
                                for (PlayerInfo info : player.connection.getOnlinePlayers()) {
                                    // A player is only suggested after PlayerMixin or
                                    // ProfileScreen has put them in the cache, so an online player
                                    // whose name has not been shown yet is left out.
                                    if (Rankedtagger.players.containsKey(id(info.getProfile()))) {
                                        builder.suggest(name(info.getProfile()));
                                    }
                                }
                                return builder.buildFuture();
                            })
                            .executes(ctx -> {
                                Minecraft mc = ctx.getSource().getClient();
                                // Without a player in a world there is nothing to open the screen
                                // over, so the command fails with 0.
                                if (mc.player == null) return 0;
                                String name = StringArgumentType.getString(ctx, "player");
                                // The name lookup may block, so it runs on the common pool, and
                                // the command returns 1 before the lookup ends.
                                CompletableFuture.runAsync(() -> {
                                    GameProfile profile = mc.services().profileResolver().fetchByName(name).orElse(null);
                                    if (profile == null) {
                                        // An unknown name is reported as an error that includes
                                        // the typed name, and no screen opens.
                                        ctx.getSource().sendError(Component.translatable("rankedtagger.player.notfound", name));
                                        return;
                                    }
                                    // The screen is set on the client thread, not on the lookup
                                    // thread.
                                    renderThread(() -> mc.setScreen(new ProfileScreen(profile)));
                                });
                                return 1;
                            })
                    )
            );
        });
    }

    public static UUID id(GameProfile profile) {
        return profile.id();
    }

    public static String name(GameProfile profile) {
        return profile.name();
    }

    /**
     * Hands run to the client's executor, so it runs on the client thread.
     */
    public static void renderThread(Runnable run) {
        mc.execute(run);
    }
}
