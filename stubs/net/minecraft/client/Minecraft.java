// Stand-in for the Minecraft client, not the real game: players from the arguments, input lines from standard input.
package net.minecraft.client;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import io.wispforest.owo.config.*;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.loader.Knot;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.*;

public class Minecraft {
    public static final Map<String, String> LANG = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static Minecraft instance;

    public final LocalPlayer player;
    private final List<GameProfile> profiles = new ArrayList<>();
    private final List<Player> players;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = new FabricClientCommandSource();
    private Screen screen;

    private Minecraft(String[] names) throws Exception {
        instance = this;
        for (String name : names) profiles.add(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name));
        player = new LocalPlayer(profiles.stream().map(PlayerInfo::new).toList());
        players = profiles.stream().map(Player::new).toList();
        for (var mod : Knot.MODS) {
            InputStream lang = Minecraft.class.getResourceAsStream("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) LANG.putAll(GSON.fromJson(new InputStreamReader(lang), Map.class));
        }
        Knot.runEntrypoints();
        for (var listener : ClientCommandRegistrationCallback.EVENT.listeners) listener.register(dispatcher, null);
    }

    public static Minecraft getInstance() { return instance; }

    public static void main(String[] args) throws Exception {
        Minecraft mc = new Minecraft(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = mc.tick(in); line != null; line = mc.tick(in)) {
            String[] words = line.split(" ", 4);
            try {
                if (line.isEmpty()) mc.render();
                else if (line.startsWith("/")) mc.dispatcher.execute(line.substring(1), mc.source);
                else if (words[0].equals("tab")) System.out.println(String.join(" ", mc.dispatcher.suggest(line.substring(5), mc.source)));
                else if (words[0].equals("scroll")) mc.screen.mouseScrolled(0, 0, 0, Double.parseDouble(words[1]));
                else if (words[0].equals("config")) {
                    Option<Object> option = ConfigWrapper.BY_MOD.get(words[1]).optionForKey(new Option.Key(words[2]));
                    Object value = GSON.fromJson(words[3], option.type());
                    if (value == null) throw new IllegalArgumentException("no such value " + words[3]);
                    option.set(value);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        System.exit(0);
    }

    private String tick(BufferedReader in) throws IOException {
        String line = in.readLine();
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        return line;
    }

    private void render() {
        players.forEach(other -> System.out.println(other.getDisplayName().render(true)));
        if (screen != null) screen.renderables.forEach(widget -> System.out.println("  " + widget));
    }

    public void execute(Runnable task) { tasks.add(task); }
    /**
     * The size is fixed at 427 by 240 here, where Minecraft passes its scaled window size. A null
     * screen, which Minecraft accepts to close the current one, throws here.
     */
    public void setScreen(Screen screen) { this.screen = screen; screen.init(427, 240); }
    /**
     * Null here, unlike Minecraft, which returns its entity model set.
     */
    public Object getEntityModels() { return null; }
    public SkinManager getSkinManager() { return (profile, secure) -> () -> new PlayerSkin(profile.name()); }
    /**
     * Resolves only the names given on the command line, matched exactly, where Minecraft's
     * resolver can fetch any existing profile.
     */
    public Services services() { return new Services(name -> profiles.stream().filter(profile -> profile.name().equals(name)).findFirst()); }

    public record Services(ProfileResolver profileResolver) {}
    public interface ProfileResolver { Optional<GameProfile> fetchByName(String name); }
    public interface SkinManager { Supplier<PlayerSkin> createLookup(GameProfile profile, boolean secure); }
}
