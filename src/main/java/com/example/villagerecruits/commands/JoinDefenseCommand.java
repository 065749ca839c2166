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
        Player player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237113_("\u00a7cSolo un player puo' usare questo comando."));
            return 0;
        }
        if (!VRConfig.COMMON.DEFENSE_PLAYER_JOIN_ENABLED.get()) {
            source.m_81352_(Component.m_237113_("\u00a7cUnirsi alle difese e' disattivato."));
            return 0;
        }
        AssaultManager.Assault a = AssaultManager.find(player, true);
        if (a == null) {
            source.m_81352_(Component.m_237113_("\u00a7cNessun villaggio della tua fazione da difendere."));
            return 0;
        }
        AssaultManager.teleportWithRecruits(player, VRConfig.COMMON.DEFENSE_JOIN_RECRUIT_RADIUS.get(), a.center());
        source.m_288197_(() -> Component.m_237113_("\u00a7a[Difesa] Difendi il tuo villaggio a ["
                + a.center().m_123341_() + ", " + a.center().m_123343_() + "] da " + a.attacker() + "!"), false);
        return 1;
    }
}
