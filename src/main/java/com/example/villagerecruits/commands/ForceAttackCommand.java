/*
 * Registers /village_force_attack at permission level 2, which launches a village assault chosen
 * around the calling player. forceAttack takes the nearest valid attacker faction to the player
 * and uses that faction's claim center closest to the player. It then scans all factions in ENEMY
 * relation with the attacker and keeps the one whose nearest claim center is closest to that
 * attacker center. After a per-attacker cooldown check it calls AssaultManager.launch and reports
 * the pairing. Each failed step sends an error to the caller and returns 0.
 */
package com.example.villagerecruits.commands;

import com.example.villagerecruits.claim.VillageClaimIntegration;
import com.example.villagerecruits.diplomacy.AssaultManager;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.talhanation.recruits.FactionEvents;
import com.talhanation.recruits.world.RecruitsDiplomacyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;

public class ForceAttackCommand {

    /**
     * Base cooldown per attacker faction; up to 2 extra seconds of random jitter are added when it
     * is recorded.
     */
    private static final long TELEPORT_COOLDOWN_MS = 10_000;

    /**
     * Maps an attacker faction ID to the earliest wall-clock millisecond at which another forced
     * attack is allowed. It is held only in memory, so it resets when the server restarts, and
     * entries are only ever overwritten.
     */
    private static final Map<String, Long> NEXT_TELEPORT_TIME = new HashMap<>();

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("village_force_attack")
                        .requires(src -> src.m_6761_(2))
                        .executes(ctx -> forceAttack(ctx.getSource()))
        );
    }

    private static int forceAttack(CommandSourceStack source) {
        // Uses the source's entity; any non-player source falls through to the error message at
        // the end.
        if (source.m_81373_() instanceof Player player) {
            ServerLevel level = (ServerLevel) player.m_9236_();

            VillageFaction attacker = VillageFactionManager.getNearestValidAttackerFaction(level, player.m_20183_());
            if (attacker == null) {
                source.m_81352_(Component.m_237113_("Nessun villaggio vicino trovato."));
                return 0;
            }

            List<BlockPos> centersA = VillageClaimIntegration.getCentersForFaction(level, attacker.id);
            if (centersA == null || centersA.isEmpty()) {
                source.m_81352_(Component.m_237113_("Il villaggio attaccante non ha claim validi."));
                return 0;
            }

            // The nearest attacker center is chosen by squared distance to the player's block
            // position, which gives the same minimum as true distance.
            BlockPos attackerCenter = centersA.stream()
                    .min((a, b) -> Double.compare(a.m_123331_(player.m_20183_()), b.m_123331_(player.m_20183_())))
                    .orElse(null);

            if (attackerCenter == null) {
                source.m_81352_(Component.m_237113_("Impossibile determinare il centro attaccante."));
                return 0;
            }

            RecruitsDiplomacyManager diplo = FactionEvents.recruitsDiplomacyManager;
            VillageFaction foundDefender = null;
            double bestDist = Double.MAX_VALUE;

            for (VillageFaction vfB : VillageFactionManager.getAllFactions()) {
                if (vfB == null || vfB.id == null) continue;
                if (vfB.id.equals(attacker.id)) continue;

                // Only factions whose relation to the attacker is ENEMY are considered; every
                // other status is skipped.
                if (diplo.getRelation(attacker.id, vfB.id) != RecruitsDiplomacyManager.DiplomacyStatus.ENEMY) {
                    continue;
                }

                List<BlockPos> centersB = VillageClaimIntegration.getCentersForFaction(level, vfB.id);
                if (centersB == null || centersB.isEmpty()) continue;

                BlockPos nearestB = centersB.stream()
                        .min((a, b) -> Double.compare(a.m_123331_(attackerCenter), b.m_123331_(attackerCenter)))
                        .orElse(null);

                if (nearestB == null) continue;

                // dist is a squared distance. For example, centers 30 blocks apart on x and 40 on
                // z give 900 + 1600 = 2500, and the smallest such value wins.
                double dist = nearestB.m_123331_(attackerCenter);

                if (dist < bestDist) {
                    bestDist = dist;
                    foundDefender = vfB;
                }
            }

            if (foundDefender == null) {
                source.m_81352_(Component.m_237113_("Nessun villaggio nemico valido trovato."));
                return 0;
            }

            // The winning defender's centers are fetched again, and the one nearest the attacker
            // center is recomputed rather than carried over from the loop.
            List<BlockPos> centersB = VillageClaimIntegration.getCentersForFaction(level, foundDefender.id);
            if (centersB == null || centersB.isEmpty()) {
                source.m_81352_(Component.m_237113_("Il villaggio nemico non ha claim validi."));
                return 0;
            }

            BlockPos defenderCenter = centersB.stream()
                    .min((a, b) -> Double.compare(a.m_123331_(attackerCenter), b.m_123331_(attackerCenter)))
                    .orElse(null);

            if (defenderCenter == null) {
                source.m_81352_(Component.m_237113_("Impossibile determinare il centro nemico."));
                return 0;
            }

            // The wait is rounded up to whole seconds. For example, nextAllowed 4200 ms ahead
            // gives (4200 + 999) / 1000 = 5.
            long nowMs = System.currentTimeMillis();
            long nextAllowed = NEXT_TELEPORT_TIME.getOrDefault(attacker.id, 0L);
            if (nowMs < nextAllowed) {
                long wait = (nextAllowed - nowMs + 999) / 1000;
                source.m_81352_(Component.m_237113_("Cooldown attivo per il teletrasporto forzato. Riprova tra " + wait + " secondi."));
                return 0;
            }
            // The cooldown is recorded before launch, so it starts even if launch then fails.
            // Math.random() * 2000 adds 0 to just under 2000 ms, putting the window between 10 and
            // 12 seconds.
            NEXT_TELEPORT_TIME.put(attacker.id, nowMs + TELEPORT_COOLDOWN_MS + (long)(Math.random() * 2000));

            // A separate final copy is needed because foundDefender is reassigned in the loop and
            // the message lambda below captures it.
            VillageFaction defenderFinal = foundDefender;

            AssaultManager.launch(
                    level,
                    attacker, attackerCenter,
                    foundDefender, defenderCenter,
                    false
            );

            // The true flag also broadcasts the success message to other operators, whereas the
            // error paths reach only the caller.
            source.m_288197_(
                    () -> Component.m_237113_("Attacco forzato: "
                            + attacker.id + " (" + attackerCenter + ") → "
                            + defenderFinal.id + " (" + defenderCenter + ")"),
                    true
            );

            // The same pairing is printed to standard output so it shows up in the server console.
            System.out.println("[VR ATTACK] Forced attack launched: attacker=" + attacker.id +
                    " attackerCenter=" + attackerCenter +
                    " defender=" + foundDefender.id +
                    " defenderCenter=" + defenderCenter);

            return 1;
        }

        source.m_81352_(Component.m_237113_("Solo un player può usare questo comando."));
        return 0;
    }
}
