// Stand-in for Fabric API's FabricClientCommandSource, not the real one: prints.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    /**
     * Prints to stdout instead of the chat.
     */
    public void sendFeedback(Component message) { System.out.println(message.render(true)); }
    public void sendError(Component message) { System.out.println("error: " + message.render(true)); }
    public Minecraft getClient() { return Minecraft.getInstance(); }
}
