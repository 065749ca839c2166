/*
 * Uses AssaultManager.findJoinable in defender mode (true). Unlike joining an assault, it moves
 * the caller right away with teleportWithRecruits and records nothing here.
 */
package com.example.villagerecruits.commands;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.diplomacy.AssaultManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;

/** /vr_join_defense: takes the caller and its nearby recruits at once to its attacked centre. */
public class JoinDefenseCommand {

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("vr_join_defense")
                        .requires(src -> src.m_6761_(0))
                        .executes(ctx -> join(ctx.getSource()))
        );
    }

    private static int join(CommandSourceStack source) {
        AssaultManager.Assault a = AssaultManager.findJoinable(source, true);
        // With no assault to defend, the result is 0 and there is no teleport.
        if (a == null) return 0;
        Player player = source.m_230896_();
        // Recruits within DEFENSE_JOIN_RECRUIT_RADIUS of the player go along. The destination is
        // the assault's centre, whose x and z are then shown to the player.
        AssaultManager.teleportWithRecruits(player, VRConfig.COMMON.DEFENSE_JOIN_RECRUIT_RADIUS.get(), a.center());
        source.m_288197_(() -> Component.m_237113_("\u00a7a[Difesa] Difendi il tuo villaggio a ["
                + a.center().m_123341_() + ", " + a.center().m_123343_() + "] da " + a.attacker() + "!"), false);
        return 1;
    }
}
