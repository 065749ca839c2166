// Stand-in of Minecraft's ServerPlayer: chat that reaches it is printed as plain text on
// standard output, with the colour codes removed.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public void m_213846_(Component message) {
        // Printed instead of being sent to a client.
        System.out.println(message.getString().replaceAll("\u00a7.", ""));
    }
}
