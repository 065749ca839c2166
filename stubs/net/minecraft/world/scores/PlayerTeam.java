// Stand-in of Minecraft's PlayerTeam.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public class PlayerTeam extends Team {
    private final String name;

    public PlayerTeam(String name) {
        this.name = name;
    }

    @Override
    public String m_5758_() {
        return name;
    }

    /** getDisplayName */
    public Component m_83364_() {
        return Component.m_237113_(name);
    }
}
