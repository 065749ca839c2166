// Stand-in of Minecraft's Blocks: the two blocks of the stand-in world.
package net.minecraft.world.level.block;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = new Block();
    /** STONE */
    public static final Block f_50069_ = new Block();
}
