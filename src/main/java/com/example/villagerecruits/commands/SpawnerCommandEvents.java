/*
 * Spawns count recruits, from 1 to 64, for the village faction nearest the caller. Each gets the
 * faction id in its persistent data and, when a PlayerTeam of that name exists, joins that team
 * before it is added to the level. Unlike the other commands here, registration is an instance
 * method with @SubscribeEvent, so an instance of this class is what must be registered on the
 * event bus.
 */
package com.example.villagerecruits.commands;

import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.talhanation.recruits.entities.RecruitEntity;
import com.talhanation.recruits.init.ModEntityTypes;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** /village_spawn &lt;count&gt;: unowned recruits for the faction nearest the caller, at its nearest centre. */
public class SpawnerCommandEvents {

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("village_spawn")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 64))
                                .executes(ctx -> spawn(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "count"))))
        );
    }

    private static int spawn(CommandSourceStack source, int count) {
        Player player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237113_("\u00a7cSolo un player puo' usare questo comando."));
            return 0;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        // Fails when no faction is near; the message points to /village_center, which creates
        // factions.
        VillageFaction faction = VillageFactionManager.getNearestValidAttackerFaction(level, player.m_20183_());
        if (faction == null) {
            source.m_81352_(Component.m_237113_("\u00a7cNessuna fazione di villaggio: usa prima /village_center."));
            return 0;
        }
        BlockPos center = VillageFactionManager.getNearestCenterOfFaction(level, faction, player.m_20183_());
        // Looked up by faction id. When it is null, recruits are still spawned and tagged, only
        // without a team.
        PlayerTeam team = level.m_6188_().m_83489_(faction.id);
        for (int i = 0; i < count; i++) {
            // The grid repeats after 25: i = 7 gives the offset (0, -1), and i = 32 gives that
            // same spot again. Every spot keeps the centre's y.
            RecruitEntity recruit = ModEntityTypes.RECRUIT.get().m_20615_(level);
            // A 5x5 ring of spots around the centre; the tag and the team are set before it
            // joins the level, so the join event makes it a defender.
            BlockPos spot = center.m_7918_(i % 5 - 2, 0, i / 5 % 5 - 2);
            // The + 0.5 puts each recruit in the middle of its block.
            recruit.m_6034_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
            recruit.getPersistentData().m_128359_("VillageFactionID", faction.id);
            if (team != null) level.m_6188_().m_6546_(recruit.m_6302_(), team);
            level.m_7967_(recruit);
        }
        source.m_288197_(() -> Component.m_237113_("\u00a7a" + count + " recruit generati per " + faction.id + "."), true);
        // The result is the number of recruits spawned.
        return count;
    }
}
