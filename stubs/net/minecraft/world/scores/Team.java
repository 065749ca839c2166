// Stand-in of Minecraft's Team.
package net.minecraft.world.scores;

public abstract class Team {
    /** getName */
    public abstract String m_5758_();
}
