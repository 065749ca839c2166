package com.example.villagerecruits.structures;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** House and work structure ids by village category; datapacks add to them. */
public final class VanillaStructureLists {

    /**
     * Mutable static maps from village category to structure ids, shared by the whole server.
     */
    public static final Map<String, List<ResourceLocation>> HOUSES = new HashMap<>();
    public static final Map<String, List<ResourceLocation>> WORK = new HashMap<>();

    private VanillaStructureLists() {}
}
