// Stand-in for Minecraft's LocalPlayer, not the real one.
package net.minecraft.client.player;

import java.util.List;
import net.minecraft.client.multiplayer.PlayerInfo;

public class LocalPlayer {
    public final Connection connection;

    public LocalPlayer(List<PlayerInfo> online) { connection = new Connection(online); }

    public record Connection(List<PlayerInfo> getOnlinePlayers) {}
}
