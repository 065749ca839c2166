/*
 * Writes structure descriptors as JSON into a temporary world's datapack and checks how start-up
 * and /reload fill the static lists in TowerAPI and VanillaStructureLists. The first test reads
 * only the printed summary and errors; the second keeps its host running to inspect the lists
 * before and after a reload.
 */
package com.example.villagerecruits.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.example.villagerecruits.Host;
import com.example.villagerecruits.structures.VanillaStructureLists;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.dedicated.ConsoleHost;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatapackStructureTest {

    /**
     * The file name gives the id, as bad.json reported as vr:bad shows.
     */
    private static Path write(Path dir, String name, String json) throws Exception {
        Path file = dir.resolve("world/datapacks/test/data/vr/vr_structures/" + name);
        Files.createDirectories(file.getParent());
        return Files.writeString(file, json);
    }

    private static long count(List<?> list, ResourceLocation id) {
        // A null list counts 0; tower lists hold WeightedStructure, compared by its structure,
        // while house lists are compared element by element.
        return list == null ? 0 : list.stream()
                .filter(o -> id.equals(o instanceof TowerAPI.WeightedStructure ws ? ws.structure : o)).count();
    }

    @Test
    void datapackDescriptorsAreLoadedAtStart(@TempDir Path dir) throws Exception {
        write(dir, "tower_a.json", "{\"type\":\"tower\",\"weight\":3,\"biomes\":[\"minecraft:plains\"]}");
        write(dir, "house_a.json", "{\"type\":\"house\",\"structure\":\"vr:houses/small\",\"categories\":[\"plains\",\"moon\"]}");
        write(dir, "work_a.json", "{\"type\":\"work\"}");
        write(dir, "bad.json", "{\"type\":\"castle\"}");
        String out = Host.run(dir);
        // Of four files three load, one per type, and the castle type is the single error; the
        // house with the unknown category "moon" still loads.
        assertTrue(out.contains("Strutture da datapack caricate: 1 torri, 1 case, 1 lavoro (1 errori)"));
        assertTrue(out.contains("descrittore struttura vr:bad: type sconosciuto \"castle\""));
        assertTrue(out.contains("Categoria ignota \"moon\""));
    }

    @Test
    void towersBuildingsAndReloadFollowTheRules(@TempDir Path dir) throws Exception {
        ResourceLocation global = new ResourceLocation("vr:t_global");
        ResourceLocation biomeTower = new ResourceLocation("vr:tw");
        ResourceLocation house = new ResourceLocation("vr:h");
        ResourceLocation plains = new ResourceLocation("minecraft:plains");
        // No structure field, so the id comes from the file name: vr:t_global.
        write(dir, "t_global.json", "{\"type\":\"tower\",\"weight\":-5}");
        Path biomeFile = write(dir, "t_biome.json",
                "{\"type\":\"tower\",\"structure\":\"vr:tw\",\"weight\":3,\"biomes\":[\"minecraft:plains\",\"minecraft:desert\"]}");
        write(dir, "h.json", "{\"type\":\"house\",\"categories\":[\"moon\"]}");

        // Started directly, not through Host, so the lists can be read while it runs and again
        // after /reload and stop.
        ConsoleHost host = ConsoleHost.start(dir);
        // No biomes: global, with the weight raised to 1; biomes: one entry per biome.
        assertEquals(1, count(TowerAPI.GLOBAL_STRUCTURES, global));
        assertEquals(1, TowerAPI.GLOBAL_STRUCTURES.stream().filter(ws -> ws.structure.equals(global)).findFirst().get().weight);
        assertEquals(0, count(TowerAPI.GLOBAL_STRUCTURES, biomeTower));
        assertEquals(3, TowerAPI.BIOME_STRUCTURES.get(plains).get(0).weight);
        assertEquals(1, count(TowerAPI.BIOME_STRUCTURES.get(new ResourceLocation("minecraft:desert")), biomeTower));
        // Only unknown categories: the house goes to every category.
        for (String cat : List.of("plains", "taiga", "desert", "savanna", "snowy")) {
            assertEquals(1, count(VanillaStructureLists.HOUSES.get(cat), house), cat);
        }

        // After the biome tower's file is deleted and /reload runs, plains drops out of
        // BIOME_STRUCTURES entirely, while the two remaining files still load.
        Files.delete(biomeFile);
        host.line("/reload");
        host.stop();
        assertEquals(1, count(TowerAPI.GLOBAL_STRUCTURES, global));
        assertFalse(TowerAPI.BIOME_STRUCTURES.containsKey(plains));
        assertEquals(1, count(VanillaStructureLists.HOUSES.get("snowy"), house));
    }
}
