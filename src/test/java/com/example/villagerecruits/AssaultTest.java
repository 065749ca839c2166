/*
 * End-to-end assault tests that run command scripts through Host and check its text output. war
 * builds a shared setup of two warring factions with the test player on the first. Each test then
 * appends its own commands. The checks cover the garrison split and invitations, attacker joining
 * and delayed departure with owned recruits, defender joining within the window, and refusals when
 * joining is disabled.
 */
package com.example.villagerecruits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AssaultTest {

    /** Faction a (8 recruits) at 0 0 and b (6) at 300 0 at war, Dev on a near its centre, then the lines. */
    private static String[] war(String a, String b, String... then) {
        // Faction a gets 8 recruits at 0 0 and b gets 6 at 300 0. The player then returns to 1 64
        // 1, joins a's team, declares war on b, and 60 ticks are stepped before the test's own
        // lines.
        List<String> lines = new ArrayList<>(List.of("/village_center " + a, "/village_spawn 8", "/tp 300 64 0",
                "/village_center " + b, "/village_spawn 6", "/tp 1 64 1", "/team join " + a,
                "/village_leader war " + b, "/tick step 60"));
        lines.addAll(List.of(then));
        return lines.toArray(String[]::new);
    }

    private static int count(String out, String text) {
        // Limit -1 keeps trailing empty pieces, so a match at the very end still counts, and quote
        // treats text literally: "aXbX" split on "X" gives 3 pieces, so 2 matches.
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    void forcedAttackSendsAllButTheGarrisonAndInvites() throws Exception {
        // The first forced attack from a's centre launches and the second hits the cooldown. The
        // last, from beside b's centre, launches b's assault on a.
        String out = Host.run(war("as_a1", "as_b1", "/village_force_attack", "/village_force_attack",
                "/tp 304 64 0", "/debugrecruit", "/tp 299 64 1", "/village_force_attack"));
        assertTrue(out.contains("as_a1 is launching an assault on as_b1 at [300, 0]!"));
        assertTrue(out.contains("[JOIN]"));
        assertTrue(out.contains("Attacco forzato: as_a1"));
        assertTrue(out.contains("Cooldown attivo per il teletrasporto forzato."));
        assertTrue(out.contains("Fazione: as_a1\n"));
        assertTrue(out.contains("VR_Attacker: true"));
        assertTrue(out.contains("Gruppo Attacco: as_a1_attack_as_b1_"));
        // The leader and 4 stay: 3 of 8 attack, then 1 of 6 attacks 5.
        assertTrue(out.contains("as_a1_center_0_0 center=BlockPos{x=0, y=64, z=0} leader=true membri=5"));
        // b sends 1 of its 6 recruits, and a still has 5 after sending 3 of 8, so the defender
        // invitation reads 1 against 5.
        assertTrue(out.contains("as_b1 attacca il tuo villaggio a [0, 0]: 1 attaccanti contro 5 difensori [DEFEND]"));
    }

    @Test
    void joinedPlayerAndOwnRecruitsGoWhenTheDelayEnds() throws Exception {
        // The first join is refused before any assault. The owned recruit at 20 64 0 should leave
        // with the player after the 900-tick delay, and the join after that delay is refused
        // again.
        String out = Host.run(war("as_a2", "as_b2", "/vr_join_assault",
                "/summon recruits:recruit 20 64 0 owned", "/tp 20 64 0", "/village_force_attack",
                "/vr_join_assault", "/tick step 900", "/debugrecruit", "/vr_join_assault", "/tp 20 64 0", "/debugrecruit"));
        // 900 ticks of join delay shown as 45 seconds.
        assertTrue(out.contains("Ti sei unito all'assalto su as_b2: partenza tra 45 secondi."));
        assertTrue(out.contains("All'attacco di as_b2!"));
        assertTrue(out.contains("Gruppo Attacco: as_a2_attack_as_b2_"));
        // Refused before the assault and after its delay; the owned recruit left with Dev.
        assertEquals(2, count(out, "Nessun assalto della tua fazione a cui unirsi."));
        // Back at 20 64 0 no recruit is found, because the owned one was teleported along with the
        // player.
        assertTrue(out.contains("Nessun recruit vicino!"));
    }

    @Test
    void defenderIsTakenToTheAttackedCentreWithinTheWindow() throws Exception {
        // b attacks a's centre at [0, 0]; defence joins before the attack and after 1200 ticks are
        // refused.
        String out = Host.run(war("as_a3", "as_b3", "/vr_join_defense", "/tp 299 64 1", "/village_force_attack",
                "/vr_join_defense", "/debugrecruit", "/tick step 1200", "/vr_join_defense"));
        assertTrue(out.contains("Difendi il tuo villaggio a [0, 0] da as_b3!"));
        assertTrue(out.contains("Gruppo Villaggio: as_a3_center_0_0"));
        assertEquals(2, count(out, "Nessun villaggio della tua fazione da difendere."));
    }

    @Test
    void joiningIsRefusedWhenDisabled(@TempDir Path dir) throws Exception {
        // Both join switches are off, so neither invitation button may appear, while forced
        // attacks still launch.
        String out = Host.runWithConfig(dir, "[attack]\nplayerJoinEnabled = false\ndefensePlayerJoinEnabled = false\n", war("as_a4", "as_b4", "/village_force_attack", "/vr_join_assault",
                "/tp 299 64 1", "/village_force_attack", "/vr_join_defense"));
        assertTrue(out.contains("Unirsi agli assalti e' disattivato."));
        assertTrue(out.contains("Unirsi alle difese e' disattivato."));
        assertFalse(out.contains("[JOIN]") || out.contains("[DEFEND]"));
        assertTrue(out.contains("Attacco forzato: as_b4"));
    }
}
