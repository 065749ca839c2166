package com.example.villagerecruits.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Towers a village may build: global ones, and ones for given biomes, each with a weight. */
public final class TowerAPI {

    /**
     * Plain mutable collections with no locking; each list keeps its entries in insertion order.
     */
    public static final List<WeightedStructure> GLOBAL_STRUCTURES = new ArrayList<>();
    public static final Map<ResourceLocation, List<WeightedStructure>> BIOME_STRUCTURES = new HashMap<>();

    private TowerAPI() {}

    /** A structure id and its weight; equal only to itself, so one instance can be removed. */
    public static class WeightedStructure {
        public final ResourceLocation structure;
        public final int weight;

        public WeightedStructure(ResourceLocation structure, int weight) {
            this.structure = structure;
            this.weight = weight;
        }
    }

    /** Appends a new weighted structure to the biome's list. */
    public static void addForBiome(ResourceLocation biome, ResourceLocation structure, int weight) {
        // The biome's list is made on first use, so a biome key exists only after something was
        // added for it. Adding the same pair twice keeps two separate entries.
        BIOME_STRUCTURES.computeIfAbsent(biome, k -> new ArrayList<>()).add(new WeightedStructure(structure, weight));
    }
}
