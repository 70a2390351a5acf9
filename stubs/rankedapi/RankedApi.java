// Stand-in for the ranked web API, not the real server: answers from data.json on the port given.
package rankedapi;

import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;
import java.io.InputStreamReader;
import java.net.*;
import java.util.*;

public class RankedApi {
    public static void main(String[] args) throws Exception {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(RankedApi.class.getResourceAsStream("data.json"))).getAsJsonObject();
        JsonObject players = new JsonObject();
        JsonObject highest = new JsonObject();
        data.getAsJsonObject("players").entrySet().forEach(player -> {
            players.add(UUID.nameUUIDFromBytes(("OfflinePlayer:" + player.getKey()).getBytes()).toString(), player.getValue());
            player.getValue().getAsJsonObject().getAsJsonObject("current").entrySet().forEach(elo -> {
                int value = elo.getValue().getAsInt();
                if (value >= 0 && (!highest.has(elo.getKey()) || highest.get(elo.getKey()).getAsInt() < value)) highest.add(elo.getKey(), elo.getValue());
            });
        });
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/v1/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            JsonElement answer = switch (path[2]) {
                case "percentages" -> data.get("percentages");
                case "gamemodes" -> highest;
                default -> players.has(path[3]) ? players.getAsJsonObject(path[3]).get(path.length > 4 ? "peak" : "current") : null;
            };
            byte[] body = String.valueOf(answer).getBytes();
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
