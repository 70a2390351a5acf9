/*
 * Defines the game modes, each with a numeric id and an icon string, and tracks a per-mode highest
 * value loaded from the remote API. updateHighest fetches a JSON object keyed by each mode's id
 * string on a background thread and writes the value into each matching mode. Tier.fromElo reads
 * that value through getHighest, and it stays 0 until a fetch has filled it.
 */
package hu.valratec.rankedtagger.types;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hu.valratec.rankedtagger.Rankedtagger;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;

public enum Gamemode {
    SWORD(1, "a"),
    AXE(2, "b"),
    UHC(3, "c"),
    SHIELDLESSUHC(4, "d"),
    OGVANILLA(5, "e"),
    POT(6, "f"),
    NETHPOT(7, "g"),
    SMP(8, "h"),
    DIASMP(9, "i"),
    MACE(10, "j"),
    CREEPER(11, "k"),
    VANILLA(12, "l"),
    CART(13, "m"),
    SPEARMACE(14, "n");

    private final int id;
    private final String icon;
    /**
     * Volatile because the background fetch writes it while other threads read it.
     */
    private volatile int highest = 0;

    private static final HttpClient client = HttpClient.newHttpClient();
    private static final Gson gson = new Gson();

    Gamemode(int id, String icon) {
        this.id = id;
        this.icon = icon;
    }

    public int getId() { return id; }
    /**
     * The id as a decimal string, e.g. MACE gives "10", which is the key looked up in the API
     * response.
     */
    public String getKey() { return String.valueOf(id); }
    public String getIcon() { return icon; }

    public int getHighest() { return highest; }

    public static void updateHighest() {
        // Returns at once, so getHighest can still report the old value right after this call.
        CompletableFuture.runAsync(() -> {
            try {
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(new URI(Rankedtagger.api + "/v1/gamemodes/highest"))
                        .GET()
                        .build();

                HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

                JsonObject highests = gson.fromJson(response.body(), JsonObject.class);

                for (Gamemode gamemode : values()) {
                    JsonElement element = highests.get(gamemode.getKey());
                    // Modes missing from the response keep their previous highest value.
                    if (element != null) {
                        gamemode.highest = element.getAsInt();
                    }
                }

            } catch (Exception e) {
                // The wrapped exception only completes the returned future exceptionally and does
                // not reach the caller of updateHighest.
                throw new RuntimeException(e);
            }
        });
    }
}
