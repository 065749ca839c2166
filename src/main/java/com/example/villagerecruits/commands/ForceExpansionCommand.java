/*
 * Places a new village centre on demand. The faction nearest the caller is chosen, and the search
 * starts from that faction's centre nearest the caller. findSpot walks outward in rings until it
 * reaches a surface spot far enough from the centres of every faction. That spot is appended to
 * the faction's additional centres.
 */
package com.example.villagerecruits.commands;

import com.example.villagerecruits.claim.VillageClaimIntegration;
import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * /village_force_expansion (permission level 2): the faction nearest the caller founds a new centre
 * at once, with no cost, delay or safety test.
 */
public class ForceExpansionCommand {

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("village_force_expansion")
                        .requires(src -> src.m_6761_(2))
                        .executes(ctx -> forceExpansion(ctx.getSource()))
        );
    }

    private static int forceExpansion(CommandSourceStack source) {
        Player player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237113_("\u00a7cSolo un player puo' usare questo comando."));
            return 0;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        // The faction, and below it the origin, are both chosen by closeness to the caller's block
        // position.
        VillageFaction faction = VillageFactionManager.getNearestValidAttackerFaction(level, player.m_20183_());
        if (faction == null) {
            source.m_81352_(Component.m_237113_("\u00a7cNessun villaggio vicino trovato."));
            return 0;
        }
        BlockPos origin = VillageFactionManager.getNearestCenterOfFaction(level, faction, player.m_20183_());
        List<BlockPos> centers = new ArrayList<>();
        // Centres of all factions, not just this one, so the new centre keeps its distance from
        // every village.
        for (VillageFaction f : VillageFactionManager.getAllFactions()) {
            centers.addAll(VillageClaimIntegration.getCentersForFaction(level, f.id));
        }
        BlockPos spot = findSpot(level, origin, centers,
                VRConfig.COMMON.EXPANSION_MIN_DISTANCE.get(), VRConfig.COMMON.EXPANSION_SEARCH_RADIUS.get());
        if (spot == null) {
            source.m_81352_(Component.m_237113_("\u00a7cNessun punto valido trovato per l'espansione di " + faction.id + "."));
            return 0;
        }
        // Appended as an additional centre; the main centre stays as it is.
        faction.additionalCenters.add(spot);
        String where = "[" + spot.m_123341_() + ", " + spot.m_123342_() + ", " + spot.m_123343_() + "]";
        source.m_288197_(() -> Component.m_237113_("\u00a7aEspansione forzata: " + faction.id + " fonda un nuovo centro in " + where + "."), true);
        System.out.println("[VillageRecruits] Forced expansion: " + faction.id + " new centre " + where);
        return 1;
    }

    /**
     * The surface spot nearest origin, tried on rings one block apart out to radius, that is at
     * least minDist (horizontally) from every centre; null when there is none.
     */
    private static BlockPos findSpot(ServerLevel level, BlockPos origin, List<BlockPos> centers, int minDist, int radius) {
        // Rings start at minDist, so no try lies closer than that to origin. If minDist exceeds
        // radius the loop never runs and the result is null.
        for (int r = minDist; r <= radius; r++) {
            // About one try per block of circumference: r = 3 gives ceil(18.85) = 19 angles. r = 0
            // gives 0 steps, so a minDist of 0 just moves on to r = 1.
            int steps = (int) Math.ceil(2 * Math.PI * r);
            tries:
            for (int i = 0; i < steps; i++) {
                double angle = 2 * Math.PI * i / steps;
                int x = origin.m_123341_() + (int) Math.round(r * Math.cos(angle));
                int z = origin.m_123343_() + (int) Math.round(r * Math.sin(angle));
                // Rounding x and z can put a point a little past radius, so such points are
                // skipped.
                if (distSqr(x, z, origin) > (double) radius * radius) continue;
                for (BlockPos c : centers) {
                    // A point too close to any centre is dropped: the labelled continue moves on
                    // to the next angle.
                    if (distSqr(x, z, c) < (double) minDist * minDist) continue tries;
                }
                // The first hit wins, so smaller rings come first and, within a ring, lower i,
                // starting on the +x side since cos(0) = 1. y comes from the WORLD_SURFACE
                // heightmap of that column.
                return new BlockPos(x, level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z), z);
            }
        }
        return null;
    }

    private static double distSqr(int x, int z, BlockPos c) {
        // Horizontal only; y is left out of every distance test.
        double dx = x - c.m_123341_(), dz = z - c.m_123343_();
        return dx * dx + dz * dz;
    }
}
