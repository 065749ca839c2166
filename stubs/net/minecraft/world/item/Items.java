// Stand-in of Minecraft's Items: the items the mod hands out.
package net.minecraft.world.item;

public class Items {
    /** BREAD */
    public static final Item f_42406_ = new Item("minecraft:bread");
}
