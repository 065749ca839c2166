/*
 * Types /village_force_expansion into the console host and checks where new centres land. The
 * first test reads centre coordinates back from the /vrcenters listing and measures distances; the
 * second runs the same layout under two config files that differ only in searchRadius.
 */
package com.example.villagerecruits.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagerecruits.Host;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ForceExpansionCommandTest {

    @Test
    void nearestFactionFoundsNewCentres() throws Exception {
        // The first command runs before any centre exists; the next two run at the origin, nearest
        // fxa, and each adds a centre.
        String out = Host.run("/village_force_expansion", "/village_center fxa", "/tp 300 64 0",
                "/village_center fxb", "/tp 0 64 0", "/village_force_expansion", "/village_force_expansion", "/vrcenters");
        assertTrue(out.contains("Nessun villaggio vicino trovato."));
        String line = out.lines().filter(l -> l.startsWith("fxa: centri")).findFirst().orElseThrow();
        List<int[]> all = new ArrayList<>();
        // Captures x, y and z of each centre and keeps x and z.
        Matcher m = Pattern.compile("\\[(-?\\d+), (-?\\d+), (-?\\d+)]").matcher(line);
        while (m.find()) all.add(new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(3))});
        assertEquals(3, all.size());
        // fxb's centre joins the set, so new centres must also keep 120 from it.
        all.add(new int[] {300, 0});
        for (int i = 0; i < all.size(); i++) {
            for (int j = i + 1; j < all.size(); j++) assertTrue(dist(all.get(i), all.get(j)) >= 120);
        }
        assertTrue(dist(all.get(1), all.get(0)) <= 700 && dist(all.get(2), all.get(0)) <= 700);
    }

    /** Four other factions one block around the centre leave no spot on the 100-block ring, only beyond it. */
    @Test
    void spotKeepsMinDistanceFromEveryCentreWithinSearchRadius(@TempDir Path dir) throws Exception {
        String[] lines = {"/village_center fsa", "/tp 0 64 1", "/village_center fsb", "/tp 0 64 -1", "/village_center fsc",
                "/tp 1 64 0", "/village_center fsd", "/tp -1 64 0", "/village_center fse", "/tp 0 64 0", "/village_force_expansion"};
        assertTrue(Host.runWithConfig(dir, "[expansion]\nsearchRadius = 100\nminDistanceFromOtherCenters = 100\n", lines).contains("Nessun punto valido trovato per l'espansione di fsa."));
        // At radius 101 the spot [101, 64, 0] is 100 from fsd at 1,0, about 101 from those at 0,±1
        // and 102 from -1,0; at radius 100 a ring point like 100,0 is only 99 from fsd.
        assertTrue(Host.runWithConfig(dir, "[expansion]\nsearchRadius = 101\nminDistanceFromOtherCenters = 100\n", lines).contains("Espansione forzata: fsa fonda un nuovo centro in [101, 64, 0]."));
    }

    private static double dist(int[] a, int[] b) {
        return Math.hypot(a[0] - b[0], a[1] - b[1]);
    }
}
