package com.example.villagerecruits.structures;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Declared only; its own issue gives it its behaviour. */
public final class VanillaStructureLists {

    public static final Map<String, List<ResourceLocation>> HOUSES = new HashMap<>();
    public static final Map<String, List<ResourceLocation>> WORK = new HashMap<>();

    private VanillaStructureLists() {}
}
