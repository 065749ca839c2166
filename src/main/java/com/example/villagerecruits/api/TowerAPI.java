package com.example.villagerecruits.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Declared only; its own issue gives it its behaviour. */
public final class TowerAPI {

    public static final List<WeightedStructure> GLOBAL_STRUCTURES = new ArrayList<>();
    public static final Map<ResourceLocation, List<WeightedStructure>> BIOME_STRUCTURES = new HashMap<>();

    private TowerAPI() {}

    public static class WeightedStructure {
        public WeightedStructure(ResourceLocation structure, int weight) {
        }
    }

    public static void addForBiome(ResourceLocation biome, ResourceLocation structure, int weight) {
    }
}
