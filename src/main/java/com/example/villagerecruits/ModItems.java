package com.example.villagerecruits;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod's item register; it holds no items yet. */
public final class ModItems {

    /**
     * Item ids get the mod id as namespace; nothing registers until this is attached to the mod
     * bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, VillageRecruitsMod.MODID);

    private ModItems() {}
}
