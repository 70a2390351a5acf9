// Stand-in for Fabric API's command registration event, not the real one.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import java.util.*;

public interface ClientCommandRegistrationCallback {
    Event EVENT = new Event();

    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object context);

    class Event {
        public final List<ClientCommandRegistrationCallback> listeners = new ArrayList<>();
        public void register(ClientCommandRegistrationCallback listener) { listeners.add(listener); }
    }
}
