/*
 * Sets where a faction lives: an unknown id creates the faction at the caller's block position,
 * and a known one has its main centre moved there. The id must be one word, as
 * StringArgumentType.word() parses it.
 */
package com.example.villagerecruits.commands;

import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;

/** /village_center &lt;faction&gt;: founds the faction at the caller's position, or moves its main centre there. */
public class VillageCenterCommand {

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("village_center")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("faction", StringArgumentType.word())
                                .executes(ctx -> setCenter(ctx.getSource(), StringArgumentType.getString(ctx, "faction"))))
        );
    }

    private static int setCenter(CommandSourceStack source, String id) {
        Player player = source.m_230896_();
        // Without a player there is no position to use, so the command fails with 0.
        if (player == null) {
            source.m_81352_(Component.m_237113_("\u00a7cSolo un player puo' usare questo comando."));
            return 0;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos pos = player.m_20183_();
        // This lookup decides between creating and moving; both paths reply to the caller and
        // return 1.
        VillageFaction faction = VillageFactionManager.getFaction(id);
        String where = "[" + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + "]";
        if (faction == null) {
            VillageFactionManager.createFaction(level, id, pos);
            source.m_288197_(() -> Component.m_237113_("\u00a7aFazione " + id + " creata con centro in " + where + "."), true);
        } else {
            // Only the main centre moves; additionalCenters are left as they were, and no other
            // field of the faction changes here.
            faction.center = pos;
            source.m_288197_(() -> Component.m_237113_("\u00a7aCentro di " + id + " spostato in " + where + "."), true);
        }
        return 1;
    }
}
