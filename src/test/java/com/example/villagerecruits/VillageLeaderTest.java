/*
 * Sets up two village factions and a player who joins one, then types /village_leader requests and
 * checks the leader's replies. with prepends that setup to each test's own lines, and each run
 * starts a fresh host.
 */
package com.example.villagerecruits;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** /village_leader food and war, typed into the console host. */
class VillageLeaderTest {

    /**
     * ld_a gets the origin centre and five recruits, ld_b a bare centre at x=300; the player
     * returns next to ld_a and joins it.
     */
    private static final String[] TWO_VILLAGES = {"/village_center ld_a", "/village_spawn 5", "/tp 300 64 0",
            "/village_center ld_b", "/tp 1 64 1", "/team join ld_a"};

    private static String[] with(String... lines) {
        String[] all = new String[TWO_VILLAGES.length + lines.length];
        System.arraycopy(TWO_VILLAGES, 0, all, 0, TWO_VILLAGES.length);
        System.arraycopy(lines, 0, all, TWO_VILLAGES.length, lines.length);
        return all;
    }

    @Test
    void leaderGivesFood() throws Exception {
        // A /clear count of 0 removes nothing and only reports how much bread the player holds.
        String out = Host.run(with("/village_leader food", "/clear Dev minecraft:bread 0"));
        assertTrue(out.contains("[Leader] Ecco 32 pane per te."));
        assertTrue(out.contains("Found 32 matching item(s) on player Dev"));
    }

    @Test
    void leaderDeclaresWarAfterThinking() throws Exception {
        String out = Host.run(with("/village_leader war ld_b", "/tick step 57", "/tick step 1"));
        int answer = out.indexOf("ld_a has declared war on ld_b! (you can disable these messages in the config)");
        // A missing answer gives -1 and fails too; the answer must be printed after the 57-tick
        // step, not at once.
        assertTrue(answer > out.indexOf("Stepping 57 tick(s)"), "answered after 60 ticks, not before");
    }

    @Test
    void requestsAreRefused() throws Exception {
        String out = Host.run("/village_center ld_c", "/village_spawn 5", "/village_leader food");
        assertTrue(out.contains("Non appartieni a nessuna fazione di villaggio."));
        // The second food request hits the cooldown; ld_a, the player's own faction, is refused as
        // unknown; asking again after war is set is refused; the last request is typed at
        // 100,64,100, away from the recruits.
        out = Host.run(with("/village_leader food", "/village_leader food", "/village_leader war ld_x",
                "/village_leader war ld_a", "/village_leader war ld_b", "/tick step 60", "/village_leader war ld_b",
                "/tp 100 64 100", "/village_leader war ld_b"));
        assertTrue(out.contains("Il leader ti ha gia' dato del cibo. Riprova tra 30 secondi."));
        assertTrue(out.contains("Fazione sconosciuta: ld_x."));
        assertTrue(out.contains("Fazione sconosciuta: ld_a."));
        assertTrue(out.contains("Siete gia' in guerra con ld_b."));
        assertTrue(out.contains("Nessun leader del tuo villaggio entro 8 blocchi."));
    }
}
