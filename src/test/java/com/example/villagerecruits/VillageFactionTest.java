/*
 * Types village commands into a fresh console host per test and checks the printed replies about
 * centres, spawned defenders, villager income and refusals.
 */
package com.example.villagerecruits;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Village factions, their centres, defenders and economy, typed into the console host. */
class VillageFactionTest {

    @Test
    void centerIsCreatedMovedAndListed() throws Exception {
        // The second /village_center alpha, typed after /tp, moves the centre, so the last listing
        // begins with [10, 64, -5].
        String out = Host.run("/vrcenters", "/village_center alpha", "/vrcenters", "/tp 10 64 -5",
                "/village_center alpha", "/vrcenters");
        assertTrue(out.contains("Nessuna fazione di villaggio."));
        assertTrue(out.contains("alpha: centri [0, 64, 0] lavoratori 0, tesoro 0, espansione 0"));
        assertTrue(out.contains("alpha: centri [10, 64, -5]"));
    }

    @Test
    void spawnedRecruitsDefendTheirVillage() throws Exception {
        // A villager and a zombie stand among the six defenders; after 20 ticks the recruit must
        // target the zombie.
        String out = Host.run("/village_center alpha", "/village_spawn 6", "/summon minecraft:villager 3 64 3",
                "/summon minecraft:zombie 6 64 6", "/tick step 20", "/debugrecruit");
        assertTrue(out.contains("6 recruit generati per alpha."));
        assertTrue(out.contains("Gruppo Villaggio: alpha_center_0_0"));
        assertTrue(out.contains("membri=6"));
        assertTrue(out.contains("TargetGoal: VillageDefendGoal"));
        assertTrue(out.contains("Target recruit: Zombie"));
    }

    @Test
    void villagersEarnTreasuryAndExpansion() throws Exception {
        // The villager at x=200 is outside the village, so only two count as workers.
        String out = Host.run("/village_center alpha", "/summon minecraft:villager 3 64 3",
                "/summon minecraft:villager 5 64 2", "/summon minecraft:villager 200 64 0", "/tick step 3000", "/vrcenters");
        assertTrue(out.contains("lavoratori 2, tesoro 13, espansione 7"));
    }

    @Test
    void hittingARecruitMakesThePlayerItsTarget() throws Exception {
        String out = Host.run("/village_center alpha", "/village_spawn 4", "hit recruits:recruit", "/tick step 20",
                "/debugrecruit");
        assertTrue(out.contains("Target recruit: Dev"));
    }

    @Test
    void spawnWithoutFactionIsRefused() throws Exception {
        // No centre exists yet, so nothing spawns.
        String out = Host.run("/village_spawn 3", "/debugrecruit");
        assertTrue(out.contains("Nessuna fazione di villaggio: usa prima /village_center."));
        assertTrue(out.contains("Nessun recruit vicino!"));
        assertFalse(out.contains("recruit generati"));
    }
}
