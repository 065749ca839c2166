/*
 * Drives the embargo, login-status and /debugcombat features end to end: each test types lines
 * into a fresh console host through Host.run and searches the printed text. The embargo test
 * compares message positions because their order matters; the other two only check that lines
 * appear.
 */
package com.example.villagerecruits;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Trade embargo, the login status of the extra troop classes and /debugcombat, typed into the console host. */
class EmbargoStatusCombatTest {

    private static final String OPENED = "Trading with Villager opened";

    @Test
    void embargoRefusesTradeOnlyAtWarNearTheEnemyCentre() throws Exception {
        // Trade is tried at x=300 beside em_b's centre before war, there again after war, and at
        // x=500; the war request is typed near em_a's recruit, and the tick step lets the leader
        // answer.
        String out = Host.run("/village_center em_a", "/village_spawn 1", "/tp 300 64 0", "/village_center em_b",
                "/summon minecraft:villager 302 64 2", "/summon minecraft:villager 500 64 0", "/team join em_a",
                "use minecraft:villager", "/tp 1 64 1", "/village_leader war em_b", "/tick step 60",
                "/tp 300 64 0", "use minecraft:villager", "/tp 500 64 0", "use minecraft:villager");
        // Each search starts at the previous match, so the messages must come in the order peace,
        // refusal, far trade.
        int peace = out.indexOf(OPENED);
        int war = out.indexOf("Embargo: la tua fazione e' in guerra con em_b", peace);
        int far = out.indexOf(OPENED, war);
        assertTrue(peace >= 0 && war > peace && far > war, "peace opens, war refuses, far from centres opens");
        // The next opening after the first must be the far one, so the second use, at war near
        // em_b, opened nothing.
        assertTrue(out.indexOf(OPENED, peace + 1) == far, "nothing opened while at war");
    }

    @Test
    void loginTellsWhichExtraClassesAreMissing() throws Exception {
        // No lines typed: start-up alone prints these.
        String out = Host.run();
        assertTrue(out.contains("Capitano: non disponibile (manca la mod smallships)"));
        assertTrue(out.contains("Ingegnere d'assedio: non disponibile (manca la mod siegeweapons)"));
        assertTrue(out.contains("Moschettieri: non disponibile (manca la mod musketmod)"));
    }

    @Test
    void debugCombatJudgesEachEntityNearTheRecruit() throws Exception {
        // The first /debugcombat runs before any recruit exists; the second also sees a zombie and
        // a teamless recruit.
        String out = Host.run("/debugcombat", "/village_center em_c", "/village_spawn 2", "/team join em_c",
                "/summon minecraft:zombie 3 64 3", "/summon recruits:recruit 4 64 4", "/debugcombat");
        assertTrue(out.contains("Nessun recruit vicino!"));
        assertTrue(out.contains("Fazione: em_c"));
        assertTrue(out.contains("Dev BlockPos{x=0, y=64, z=0} team=em_c isEnemy=false areAllied=true canEngage="));
        assertTrue(out.contains(" isHostile=false"));
        assertTrue(out.contains("Recruit BlockPos{x=-2, y=64, z=-2} team=em_c isEnemy=false areAllied=true"));
        assertTrue(out.contains("Zombie BlockPos{x=3, y=64, z=3} team=- isEnemy=true areAllied=false canEngage=true"));
        assertTrue(out.contains("Recruit BlockPos{x=4, y=64, z=4} team=- isEnemy=true areAllied=false"));
    }
}
