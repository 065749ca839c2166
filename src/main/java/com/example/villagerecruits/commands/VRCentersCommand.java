/*
 * Lists every village faction, one chat line each. A line shows the faction's centres as
 * coordinates, main centre first as getCentersForFaction orders them, then workers, economyPoints
 * as treasury and expansionPoints.
 */
package com.example.villagerecruits.commands;

import com.example.villagerecruits.claim.VillageClaimIntegration;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/** /vrcenters: one line per village faction with its centres, workers, treasury and expansion points. */
public class VRCentersCommand {

    /**
     * Takes the dispatcher itself rather than the RegisterCommandsEvent the other commands take.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("vrcenters")
                        .requires(src -> src.m_6761_(0))
                        .executes(ctx -> list(ctx.getSource()))
        );
    }

    private static int list(CommandSourceStack source) {
        // With no factions there is a notice and a result of 0; otherwise the result is 1 however
        // many lines are sent.
        if (VillageFactionManager.getAllFactions().isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("\u00a7eNessuna fazione di villaggio."), false);
            return 0;
        }
        for (VillageFaction f : VillageFactionManager.getAllFactions()) {
            List<String> centers = new ArrayList<>();
            for (BlockPos c : VillageClaimIntegration.getCentersForFaction(source.m_81372_(), f.id)) {
                centers.add("[" + c.m_123341_() + ", " + c.m_123342_() + ", " + c.m_123343_() + "]");
            }
            // A faction with no centres still gets a line, with an empty centre list.
            String line = "\u00a7b" + f.id + "\u00a7f: centri " + String.join(" ", centers)
                    + " \u00a77lavoratori " + f.workers + ", tesoro " + f.economyPoints
                    + ", espansione " + f.expansionPoints;
            // line is a fresh local on each pass, so the supplier captures this faction's text.
            source.m_288197_(() -> Component.m_237113_(line), false);
        }
        return 1;
    }
}
