/*
 * Reports how one recruit sees the entities around it. The recruit nearest the calling player is
 * picked and its faction and current target are printed. Then each nearby living entity gets one
 * line built from FactionTargeting and RecruitTargetStickiness, plus PlayerHostilityTracker for
 * players.
 */
package com.example.villagerecruits.commands;

import com.example.villagerecruits.entities.ai.FactionTargeting;
import com.example.villagerecruits.entities.ai.PlayerHostilityTracker;
import com.example.villagerecruits.events.RecruitTargetStickiness;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * Prints how the recruit nearest the caller within 10 blocks judges each living entity within 16
 * blocks of it: enemy, ally, whether it may engage it and, for players, retaliation hostility.
 */
public class DebugCombatCommand {

    public static void register(RegisterCommandsEvent event) {
        // The command takes no arguments, so every run goes straight to debugCombat, and its int
        // result is the command's result.
        event.getDispatcher().register(
                Commands.m_82127_("debugcombat")
                        .requires(src -> src.m_6761_(0))
                        .executes(ctx -> debugCombat(ctx.getSource()))
        );
    }

    private static void reply(CommandSourceStack source, String text) {
        source.m_288197_(() -> Component.m_237113_(text), false);
    }

    private static int debugCombat(CommandSourceStack source) {
        Player player = source.m_230896_();
        // With no player behind the source there is no position to search from, so the command
        // fails with 0.
        if (player == null) {
            source.m_81352_(Component.m_237113_("\u00a7cSolo un player puo' usare questo comando."));
            return 0;
        }
        Level level = player.m_9236_();
        AbstractRecruitEntity recruit = null;
        for (AbstractRecruitEntity r : level.m_6443_(AbstractRecruitEntity.class, player.m_20191_().m_82400_(10), e -> true)) {
            // Keeps the recruit with the smallest m_20280_ to the player; the test is strict, so
            // on a tie the one listed first stays.
            if (recruit == null || r.m_20280_(player) < recruit.m_20280_(player)) recruit = r;
        }
        if (recruit == null) {
            source.m_81352_(Component.m_237113_("\u00a7cNessun recruit vicino!"));
            return 0;
        }

        String faction = FactionTargeting.factionOf(recruit);
        LivingEntity target = recruit.m_5448_();
        reply(source, "\u00a7e=== DEBUG COMBAT: " + recruit.m_7755_().getString() + " " + recruit.m_20183_() + " ===");
        reply(source, "\u00a7bFazione: \u00a7f" + (faction == null ? "\u00a7cNESSUNA" : faction)
                + " \u00a7bTarget: \u00a7f" + (target == null ? "nessuno" : target.m_7755_().getString()));

        // Read once, so every player line is judged against the same game time.
        long time = level.m_46467_();
        // A copy of recruit for the filter lambda below: recruit is reassigned in the loop above,
        // so it is not effectively final and cannot be captured.
        AbstractRecruitEntity self = recruit;
        int count = 0;
        for (LivingEntity e : level.m_6443_(LivingEntity.class, recruit.m_20191_().m_82400_(16), e -> e != self)) {
            // Counts the printed lines so that an empty area still gets a reply at the end.
            count++;
            String team = FactionTargeting.factionOf(e);
            String line = "\u00a7b\u2022 " + e.m_7755_().getString() + " " + e.m_20183_()
                    + " \u00a77team=" + (team == null ? "-" : team)
                    + " \u00a7fisEnemy=" + FactionTargeting.isEnemy(recruit, e)
                    + " areAllied=" + FactionTargeting.areAllied(recruit, e)
                    + " canEngage=" + RecruitTargetStickiness.canEngage(recruit, e);
            // Hostility is looked up by the recruit's faction, which may be null here, and the
            // player's UUID.
            if (e instanceof Player p) line += " isHostile=" + PlayerHostilityTracker.isHostile(faction, p.m_20148_(), time);
            reply(source, line);
        }
        if (count == 0) reply(source, "\u00a77Nessuna entita' entro 16 blocchi.");
        return 1;
    }
}
