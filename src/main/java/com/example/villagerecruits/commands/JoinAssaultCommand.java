/*
 * Looks up an assault with AssaultManager.findJoinable in attacker mode (false) and records the
 * caller's UUID in its joined collection. It then reports the seconds left before the join delay
 * runs out.
 */
package com.example.villagerecruits.commands;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.diplomacy.AssaultManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;

/** /vr_join_assault: joins the assault of the caller's faction; the teleport follows the join delay. */
public class JoinAssaultCommand {

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("vr_join_assault")
                        .requires(src -> src.m_6761_(0))
                        .executes(ctx -> join(ctx.getSource()))
        );
    }

    private static int join(CommandSourceStack source) {
        AssaultManager.Assault a = AssaultManager.findJoinable(source, false);
        // With no joinable assault, nothing is recorded and the result is 0.
        if (a == null) return 0;
        Player player = source.m_230896_();
        a.joined().add(player.m_20148_());
        // Ticks left, rounded up to whole seconds: start 1000, delay 600 and now 1300 give (300 +
        // 19) / 20 = 15. Once the delay has passed, e.g. -5 ticks, (14) / 20 gives 0.
        long left = (a.start() + VRConfig.COMMON.ATTACK_JOIN_DELAY_TICKS.get() - player.m_9236_().m_46467_() + 19) / 20;
        source.m_288197_(() -> Component.m_237113_("\u00a7a[Assalto] Ti sei unito all'assalto su " + a.defender()
                + ": partenza tra " + left + " secondi."), false);
        return 1;
    }
}
