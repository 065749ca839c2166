package com.example.villagerecruits;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod's block register; it holds no blocks yet. */
public final class ModBlocks {

    /**
     * Block ids get the mod id as namespace; nothing registers until this is attached to the mod
     * bus.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, VillageRecruitsMod.MODID);

    private ModBlocks() {}
}
