/*
 * Registers an operator-only /vrclimb command (permission level 2) with two literal subcommands
 * that both call run. run finds the recruit closest to the calling player within 24 blocks. It
 * stops that recruit following and holding position, then sets the player's block position as its
 * move target. The force variant also passes the recruit to RecruitClimbManager.forceClimb once
 * the move target is set. All feedback goes back through msg.
 */
package com.example.villagerecruits.commands;

import com.example.villagerecruits.climb.RecruitClimbManager;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;

public class ClimbTestCommand {

    /**
     * Sends the text only to the command source; the false flag keeps it from being broadcast to
     * other operators.
     */
    private static void msg(CommandSourceStack src, String text) {
        src.m_288197_(() -> Component.m_237113_(text), false);
    }

    /**
     * The permission check is attached to the root literal, so it gates both the here and force
     * subcommands.
     */
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("vrclimb")
                        .requires(src -> src.m_6761_(2))
                        // /vrclimb here  -> ordina MovePos al recruit pi` vicino
                        .then(Commands.m_82127_("here")
                                .executes(ctx -> run(ctx.getSource(), false)))
                        // /vrclimb force -> ordina MovePos + forza la scalata subito
                        .then(Commands.m_82127_("force")
                                .executes(ctx -> run(ctx.getSource(), true)))
        );
    }

    /**
     * Returns 0 when the source is not a player or no recruit is in range, and 1 once the move
     * order has been issued.
     */
    private static int run(CommandSourceStack source, boolean force) {
        Player player = source.m_230896_();
        if (player == null) {
            msg(source, "\u00a7cSolo un player puo' usare questo comando.");
            return 0;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();

        // recruit pi` vicino entro 24 blocchi
        AABB box = player.m_20191_().m_82400_(24);
        // The always-true filter accepts every recruit inside the player's bounding box inflated
        // by 24 blocks, owned or not.
        List<AbstractRecruitEntity> list = level.m_6443_(AbstractRecruitEntity.class, box, e -> true);

        AbstractRecruitEntity recruit = null;
        double best = Double.MAX_VALUE;
        // Linear search on squared distance, which ranks candidates the same as true distance
        // without a square root. Starting best at MAX_VALUE means the first candidate is always
        // taken, and ties keep the earlier one.
        for (AbstractRecruitEntity r : list) {
            double d = r.m_20280_(player);
            if (d < best) { best = d; recruit = r; }
        }
        if (recruit == null) {
            msg(source, "\u00a7cNessun recruit entro 24 blocchi.");
            return 0;
        }

        // staccalo dal seguito e stabilisci MovePos sulla tua posizione-blocco
        try { recruit.setShouldFollow(false); recruit.setShouldHoldPos(false); } catch (Throwable ignored) {}
        recruit.setMovePos(player.m_20183_());
        recruit.setShouldMovePos(true);

        if (force) {
            RecruitClimbManager.forceClimb(recruit);
            msg(source, "\u00a7a[climb] " + recruit.m_7755_().getString()
                    + " \u2192 MovePos impostato su di te + scalata FORZATA.");
        } else {
            msg(source, "\u00a7a[climb] " + recruit.m_7755_().getString()
                    + " \u2192 MovePos impostato su di te. Osserva se scala per raggiungerti.");
        }
        msg(source, "\u00a77(attiva 'climbDebug' nel config per i log di decisione)");
        return 1;
    }
}
