// Stand-in for Fabric API's ClientCommands, not the real one.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher.ArgumentBuilder;
import com.mojang.brigadier.arguments.StringArgumentType;

public class ClientCommands {
    public static ArgumentBuilder<FabricClientCommandSource> literal(String name) { return new ArgumentBuilder<>(name, false); }
    /**
     * Ignores the type: any argument takes one word.
     */
    public static ArgumentBuilder<FabricClientCommandSource> argument(String name, StringArgumentType type) { return new ArgumentBuilder<>(name, true); }
}
