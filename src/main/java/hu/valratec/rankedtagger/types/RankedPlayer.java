/*
 * Fetches a player's rating data from the HTTP API on a background thread when built, and runs
 * queued callbacks once the request ends. The URL is the api base plus /v1/players/<uuid>, with
 * /peak added when the config asks for peak values, and only a 200 reply replaces the empty
 * JsonObject. Both onLoad and loaded() lock the object, so each callback is either queued before
 * the flag is set or run at once by its caller.
 */
package hu.valratec.rankedtagger.types;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import hu.valratec.rankedtagger.Rankedtagger;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class RankedPlayer {

    private static final HttpClient client = HttpClient.newHttpClient();
    private static final Gson gson = new Gson();

    private final List<Runnable> callbacks = new ArrayList<>();
    private volatile JsonObject elos = new JsonObject();
    private boolean loaded = false;

    public RankedPlayer(UUID uuid) {
        CompletableFuture.runAsync(() -> {
            try {
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(new URI(Rankedtagger.api + "/v1/players/" + uuid + (Rankedtagger.config.peak() ? "/peak" : "")))
                        .GET()
                        .build();

                HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

                if (response.statusCode() == 200) {
                    elos = gson.fromJson(response.body(), JsonObject.class);
                }
            } catch (Exception e) {
                // The exception only completes the future from runAsync exceptionally, and nothing
                // keeps or joins that future.
                throw new RuntimeException(e);
            } finally {
                // Runs in finally, so callbacks still fire after a failed or non-200 request; elos
                // then stays empty.
                loaded();
            }
        });
    }

    public JsonObject getElos() { return elos; }

    public synchronized void onLoad(Runnable callback) {
        if (loaded) {
            callback.run();
        } else {
            callbacks.add(callback);
        }
    }

    private synchronized void loaded() {
        loaded = true;
        callbacks.forEach(Runnable::run);
    }
}
