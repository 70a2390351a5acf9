/*
 * Holds the mod's shared state (the loaded config, a cache of ranked players keyed by UUID, and a
 * map of percentages from the web API) and refreshes it. On start it reloads once, and again
 * whenever the peak option changes. A reload empties the player cache, calls
 * Gamemode.updateHighest, then fetches the percentages on a background thread.
 */
package hu.valratec.rankedtagger;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import hu.valratec.rankedtagger.config.Config;
import hu.valratec.rankedtagger.types.Gamemode;
import hu.valratec.rankedtagger.types.RankedPlayer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ModInitializer;

public class Rankedtagger implements ModInitializer {

    /**
     * The JVM system property rankedtagger.api replaces this base URL when set.
     */
    public static final String api = System.getProperty("rankedtagger.api", "https://api.ranked.hu");

    public static Config config = Config.createAndLoad();

    /**
     * Filled as players are first seen by PlayerMixin or ProfileScreen, and emptied on each
     * reload.
     */
    public static final Map<UUID, RankedPlayer> players = new HashMap<>();

    private static final HttpClient client = HttpClient.newHttpClient();
    private static final Gson gson = new Gson();

    public static final Map<String, Integer> percentages = new HashMap<>();

    @Override
    public void onInitialize() {
        reload();
        // Changing peak throws away every cached player, so each is fetched again with the new
        // setting.
        config.subscribeToPeak(peak -> reload());
    }

    public static void reload() {
        // After this each player gets a fresh RankedPlayer entry the next time their name is
        // shown.
        players.clear();
        Gamemode.updateHighest();
        // The request runs on the common pool, so reload returns before the percentages are filled
        // in.
        CompletableFuture.runAsync(() -> {
            try {
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(new URI(api + "/v1/percentages"))
                        .GET()
                        .build();
                HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
                JsonObject res = gson.fromJson(response.body(), JsonObject.class);
                // The old values stay until a response has parsed; every top-level key must hold a
                // number, or getAsInt throws.
                percentages.clear();
                for (String key : res.keySet()) {
                    percentages.put(key, res.get(key).getAsInt());
                }
            } catch (Exception e) {
                // The exception only completes the future, which nobody keeps, so a failed fetch
                // leaves the previous percentages in place.
                throw new RuntimeException(e);
            }
        });
    }
}
