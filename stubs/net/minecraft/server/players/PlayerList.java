// Stand-in of Minecraft's PlayerList: the players online.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** broadcastSystemMessage */
    public void m_240416_(Component message, boolean overlay) {
        // Ignores overlay, which Minecraft uses for action-bar messages.
        for (ServerPlayer p : players) p.m_213846_(message);
    }
}
