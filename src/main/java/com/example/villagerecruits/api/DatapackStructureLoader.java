/*
 * Loads JSON structure descriptors from the vr_structures folders of datapacks and feeds them into
 * shared lists. Towers go into TowerAPI's global or per-biome weighted lists, and houses and work
 * buildings go into VanillaStructureLists by village category. Each reload first calls
 * clearPrevious, which removes exactly the entries the last load added, as recorded in three
 * static tracking lists. This stops reloads from duplicating entries and leaves entries added
 * elsewhere in place. A bad file is logged and counted without stopping the others, and a summary
 * is printed at the end.
 */
package com.example.villagerecruits.api;

import com.example.villagerecruits.structures.VanillaStructureLists;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class DatapackStructureLoader extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new Gson();

    /**
     * These are the village categories accepted for houses and work buildings, and also the
     * fallback when none are given or none are valid.
     */
    private static final List<String> ALL_CATEGORIES =
            List.of("plains", "taiga", "desert", "savanna", "snowy");

    private static final List<TowerAPI.WeightedStructure> ADDED_GLOBAL = new ArrayList<>();

    /**
     * Pairs the biome id with the exact object stored, so removal can find that instance in the
     * right biome list.
     */
    private static final List<Map.Entry<ResourceLocation, TowerAPI.WeightedStructure>> ADDED_BIOME = new ArrayList<>();

    /**
     * Each entry is {target map, category, structure id}. clearPrevious casts the three slots in
     * this order, so addBuilding must keep it.
     */
    private static final List<Object[]> ADDED_BUILDINGS = new ArrayList<>();

    public DatapackStructureLoader() {
        // The parent reads every JSON file under the vr_structures data folder and passes them on
        // keyed by resource id.
        super(GSON, "vr_structures");
    }

    private static void clearPrevious() {
        for (TowerAPI.WeightedStructure ws : ADDED_GLOBAL) {
            TowerAPI.GLOBAL_STRUCTURES.remove(ws);
        }
        ADDED_GLOBAL.clear();

        for (Map.Entry<ResourceLocation, TowerAPI.WeightedStructure> e : ADDED_BIOME) {
            List<TowerAPI.WeightedStructure> list = TowerAPI.BIOME_STRUCTURES.get(e.getKey());
            if (list != null) {
                list.remove(e.getValue());
                // Empty biome lists are removed from the map, but building category lists are left
                // in place even when emptied.
                if (list.isEmpty()) TowerAPI.BIOME_STRUCTURES.remove(e.getKey());
            }
        }
        ADDED_BIOME.clear();

        for (Object[] entry : ADDED_BUILDINGS) {
            @SuppressWarnings("unchecked")
            Map<String, List<ResourceLocation>> map = (Map<String, List<ResourceLocation>>) entry[0];
            String category = (String) entry[1];
            ResourceLocation id = (ResourceLocation) entry[2];
            List<ResourceLocation> list = map.get(category);
            if (list != null) {
                list.remove(id);
            }
        }
        ADDED_BUILDINGS.clear();
    }

    protected void apply(Map<ResourceLocation, JsonElement> files,
                         ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        // This must run first, or every reload would add a second copy of each descriptor.
        clearPrevious();

        int towers = 0;
        int houses = 0;
        int work = 0;
        int errors = 0;

        for (Map.Entry<ResourceLocation, JsonElement> file : files.entrySet()) {
            ResourceLocation fileId = file.getKey();
            try {
                if (!file.getValue().isJsonObject()) {
                    throw new IllegalArgumentException("il file non \u00e8 un oggetto JSON");
                }
                JsonObject obj = file.getValue().getAsJsonObject();

                String type = getString(obj, "type", null);
                if (type == null) {
                    throw new IllegalArgumentException("campo \"type\" mancante (tower/house/work)");
                }

                // Without "structure" the descriptor's own id is used; for example, a file at
                // data/foo/vr_structures/big_tower.json names foo:big_tower.
                ResourceLocation structure = obj.has("structure")
                        ? new ResourceLocation(obj.get("structure").getAsString())
                        : fileId;

                // The type match ignores case, so "Tower" works as well as "tower".
                switch (type.toLowerCase()) {
                    case "tower" -> {
                        // Weight is clamped to at least 1: 0 or -5 become 1, while 7 stays 7.
                        int weight = obj.has("weight") ? Math.max(1, obj.get("weight").getAsInt()) : 1;
                        List<String> biomes = getStringList(obj, "biomes");

                        // A missing biomes key, or one that is not an array, makes the tower
                        // global.
                        if (biomes.isEmpty()) {
                            TowerAPI.WeightedStructure ws = new TowerAPI.WeightedStructure(structure, weight);
                            TowerAPI.GLOBAL_STRUCTURES.add(ws);
                            ADDED_GLOBAL.add(ws);
                        } else {
                            for (String b : biomes) {
                                ResourceLocation biomeId = new ResourceLocation(b);
                                TowerAPI.addForBiome(biomeId, structure, weight);
                                List<TowerAPI.WeightedStructure> list = TowerAPI.BIOME_STRUCTURES.get(biomeId);
                                // The last element of the biome list is recorded as the object to
                                // remove later, taking it to be the one addForBiome just stored.
                                TowerAPI.WeightedStructure actual = list.get(list.size() - 1);
                                ADDED_BIOME.add(Map.entry(biomeId, actual));
                            }
                        }
                        // This counts descriptors, not registrations, so a tower listed for three
                        // biomes counts once.
                        towers++;
                    }

                    case "house" -> {
                        for (String cat : resolveCategories(obj)) {
                            addBuilding(VanillaStructureLists.HOUSES, cat, structure);
                        }
                        houses++;
                    }

                    case "work" -> {
                        for (String cat : resolveCategories(obj)) {
                            addBuilding(VanillaStructureLists.WORK, cat, structure);
                        }
                        work++;
                    }

                    default -> throw new IllegalArgumentException(
                            "type sconosciuto \"" + type + "\" (usa tower/house/work)");
                }

            } catch (Exception ex) {
                // If a file fails midway, for example on a bad biome id after other biomes were
                // added, the additions already recorded stay until the next clearPrevious. The
                // file then counts as an error, not as a tower.
                errors++;
                System.out.println("[VillageRecruits] Errore nel descrittore struttura "
                        + fileId + ": " + ex.getMessage());
            }
        }

        System.out.println("[VillageRecruits] Strutture da datapack caricate: "
                + towers + " torri, " + houses + " case, " + work + " lavoro"
                + (errors > 0 ? " (" + errors + " errori)" : ""));
    }

    private static void addBuilding(Map<String, List<ResourceLocation>> map,
                                    String category, ResourceLocation id) {
        map.computeIfAbsent(category, k -> new ArrayList<>()).add(id);
        ADDED_BUILDINGS.add(new Object[]{map, category, id});
    }

    private static List<String> resolveCategories(JsonObject obj) {
        List<String> cats = getStringList(obj, "categories");
        // For example, ["Desert", "jungle"] gives ["desert"] and logs jungle, while ["jungle"]
        // alone falls back to all five categories.
        if (cats.isEmpty()) return ALL_CATEGORIES;

        List<String> valid = new ArrayList<>();
        for (String c : cats) {
            String lc = c.toLowerCase();
            if (ALL_CATEGORIES.contains(lc)) {
                valid.add(lc);
            } else {
                System.out.println("[VillageRecruits] Categoria ignota \"" + c
                        + "\" (valide: plains/taiga/desert/savanna/snowy)");
            }
        }
        return valid.isEmpty() ? ALL_CATEGORIES : valid;
    }

    /**
     * A value that getAsString cannot convert throws, and apply reports that as an error for the
     * file.
     */
    private static String getString(JsonObject obj, String key, String def) {
        return obj.has(key) ? obj.get(key).getAsString() : def;
    }

    private static List<String> getStringList(JsonObject obj, String key) {
        List<String> out = new ArrayList<>();
        // A key holding anything other than an array is treated as absent and yields an empty
        // list.
        if (obj.has(key) && obj.get(key).isJsonArray()) {
            obj.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller filler) {
        apply(files, manager, filler);
    }
}
