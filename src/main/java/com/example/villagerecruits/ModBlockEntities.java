package com.example.villagerecruits;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod's block entity register; it holds no block entities yet. */
public final class ModBlockEntities {

    /**
     * Entries get the mod id as namespace, and register only once this register is attached to the
     * mod event bus.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, VillageRecruitsMod.MODID);

    /**
     * No instances; the class only holds the register.
     */
    private ModBlockEntities() {}
}
