// Stand-in of Minecraft's BlockEntityType; the stand-in world has no block entities.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
}
