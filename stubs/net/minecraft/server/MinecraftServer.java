// Stand-in of Minecraft's MinecraftServer: one overworld, its players, scoreboard and commands.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.scores.Scoreboard;

import java.util.List;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final Scoreboard scoreboard = new Scoreboard();
    private final Commands commands = new Commands();

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        // Only the overworld here; a Minecraft server also lists the Nether, the End and added
        // dimensions.
        return List.of(overworld);
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getScoreboard */
    public Scoreboard m_129896_() {
        return scoreboard;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }
}
