/*
 * Registers /debugrecruit, open at permission level 0, which prints diagnostics for the recruit
 * nearest the calling player within 10 blocks. debugRecruit picks that recruit and prints, in
 * order: its name, UUID and faction tag, and its village group and the goals of that group's
 * leader. It then prints printNBT's persistent-data tags, its current target, and every non-attack
 * group whose ID starts with the faction's center prefix. Last come its attack group, printGoals'
 * movement flags and goal lists, and printInjectionDiagnostic's faction-resolution checks. Every
 * line goes through safe, so one failing message does not cut the report short.
 */
package com.example.villagerecruits.commands;

import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.npcgroups.AttackGroupManager;
import com.example.villagerecruits.npcgroups.VillageNPCGroupManager;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Team;
import net.minecraftforge.event.RegisterCommandsEvent;

public class DebugRecruitCommand {

    /**
     * Invia il messaggio tramite il Supplier.
     * Ogni messaggio isolato in try/catch, un eventuale fallimento non interrompe il comando.
     */
    private static void safe(CommandSourceStack src, String msg) {
        // Only Exception is caught, so Errors still propagate; the false flag sends the line to
        // the caller without broadcasting it to operators.
        try {
            src.m_288197_(() -> Component.m_237113_(msg), false);
        } catch (Exception e) {
        }
    }

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("debugrecruit")
                        .requires(src -> src.m_6761_(0))
                        .executes(ctx -> debugRecruit(ctx.getSource()))
        );
    }

    /**
     * Reads the mod's tags straight from the recruit's persistent data. Missing keys come back as
     * the tag defaults (empty string, false, 0), so an absent tag prints the same as a false or
     * zero one.
     */
    private static void printNBT(CommandSourceStack src, AbstractRecruitEntity recruit) {
        safe(src, "\u00a7e--- NBT TAGS ---");

        String faction = recruit.getPersistentData().m_128461_("VillageFactionID");
        boolean attacker = recruit.getPersistentData().m_128471_("VR_Attacker");
        boolean sanity   = recruit.getPersistentData().m_128471_("VR_SanityFixed");

        boolean inAttack = recruit.getPersistentData().m_128471_("VR_InAttack");
        long moveStart = recruit.getPersistentData().m_128454_("VR_AttackMoveStart");
        int retries = recruit.getPersistentData().m_128451_("VR_AttackRetries");

        safe(src, "\u00a7bVillageFactionID: \u00a7f" + ((faction == null || faction.isEmpty()) ? "\u00a7cNESSUNA" : faction));
        safe(src, "\u00a7bVR_Attacker: \u00a7f" + attacker);
        safe(src, "\u00a7bVR_SanityFixed: \u00a7f" + sanity);
        safe(src, "\u00a7bVR_InAttack: \u00a7f" + inAttack);
        safe(src, "\u00a7bVR_AttackMoveStart: \u00a7f" + moveStart);
        safe(src, "\u00a7bVR_AttackRetries: \u00a7f" + retries);
    }

    /**
     * Scans every group in the level and returns the first whose member set contains the UUID, or
     * null. If a recruit sits in several groups, only the first in the map's iteration order is
     * reported.
     */
    private static VillageNPCGroupManager.NPCGroup findVillageGroup(ServerLevel level, UUID uuid) {
        for (VillageNPCGroupManager.NPCGroup g : VillageNPCGroupManager.getAllGroups(level).values()) {
            if (g.members.contains(uuid)) return g;
        }
        return null;
    }

    /** Elenco goal + flag di movimento del recruit. */
    private static void printGoals(CommandSourceStack src, AbstractRecruitEntity recruit) {
        safe(src, "\u00a7e--- FLAG MOVIMENTO ---");
        // The flag getters are wrapped in a Throwable catch, so a failure there is reported as one
        // grey line and the goal lists below still print.
        try {
            safe(src, "\u00a7bshouldHoldPos=\u00a7f" + recruit.getShouldHoldPos()
                    + " \u00a7bshouldMovePos=\u00a7f" + recruit.getShouldMovePos()
                    + " \u00a7bshouldFollow=\u00a7f" + recruit.getShouldFollow()
                    + " \u00a7bshouldRest=\u00a7f" + recruit.getShouldRest()
                    + " \u00a7bstate=\u00a7f" + recruit.getState());
        } catch (Throwable t) {
            safe(src, "\u00a77(flag non leggibili: " + t.getMessage() + ")");
        }

        safe(src, "\u00a7e--- GOAL LIST (\u25CF=running) ---");
        // Each registered goal is shown with a filled dot if it is currently running and a hollow
        // dot otherwise, plus its priority. Simple class names are used, so an anonymous goal
        // class prints an empty name.
        for (WrappedGoal w : recruit.f_21345_.m_148105_()) {
            String name = w.m_26015_().getClass().getSimpleName();
            String run = w.m_7620_() ? "\u00a7a\u25CF " : "\u00a77\u25CB ";
            safe(src, run + "\u00a7f" + name + "  \u00a77(priorit\u00E0 " + w.m_26012_() + ")");
        }

        safe(src, "\u00a7e--- TARGET GOAL LIST ---");
        // Target goals are listed with name and priority only; their running state is not shown.
        for (WrappedGoal w : recruit.f_21346_.m_148105_()) {
            String name = w.m_26015_().getClass().getSimpleName();
            safe(src, "\u00a7bTargetGoal: \u00a7f" + name + "  \u00a77(priorit\u00E0 " + w.m_26012_() + ")");
        }
    }

    /**
     * Returns 0 only for a non-player source or when no recruit is found; otherwise it returns 1
     * even if individual lines failed inside safe.
     */
    private static int debugRecruit(CommandSourceStack source) {
        Player player = source.m_230896_();
        if (player == null) {
            safe(source, "\u00a7cSolo un player puo' usare questo comando.");
            return 0;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        // The search box is the player's bounding box inflated by 10 blocks.
        AABB box = player.m_20191_().m_82400_(10);

        List<AbstractRecruitEntity> list = level.m_6443_(AbstractRecruitEntity.class, box, e -> true);

        if (list.isEmpty()) {
            safe(source, "\u00a7cNessun recruit vicino!");
            return 0;
        }

        AbstractRecruitEntity recruit = null;
        double best = Double.MAX_VALUE;
        for (AbstractRecruitEntity r : list) {
            double d = r.m_20280_(player);
            if (d < best) { best = d; recruit = r; }
        }
        if (recruit == null) {
            safe(source, "\u00a7cErrore interno: recruit non trovato.");
            return 0;
        }

        safe(source, "\u00a7e=== DEBUG RECRUIT ===");
        safe(source, "\u00a7bNome: \u00a7f" + recruit.m_7755_().getString());
        safe(source, "\u00a7bUUID: \u00a7f" + recruit.m_20148_());

        String faction = recruit.getPersistentData().m_128461_("VillageFactionID");
        if (faction != null && !faction.isEmpty()) {
            safe(source, "\u00a7bFazione: \u00a7f" + faction);
        } else {
            safe(source, "\u00a7bFazione: \u00a7cNESSUNA");
        }

        VillageNPCGroupManager.NPCGroup villageGroup = findVillageGroup(level, recruit.m_20148_());
        if (villageGroup != null) {
            safe(source, "\u00a7bGruppo Villaggio: \u00a7f" + villageGroup.groupID);

            // equals on the recruit's own UUID with a null leader yields false, so a leaderless
            // group prints NO here and then the warning below.
            boolean isThisLeader = recruit.m_20148_().equals(villageGroup.leader);
            safe(source, "\u00a7bQuesto recruit \u00E8 il leader: \u00a7f" + (isThisLeader ? "\u00a7aS\u00CC" : "\u00a7cNO"));

            if (villageGroup.leader == null) {
                safe(source, "\u00a7c\u26A0 Il gruppo NON ha leader!");
            } else if (!isThisLeader) {
                // The leader is looked up by UUID in this server level only; a leader that is
                // unloaded or in another dimension lands in the else branch.
                Entity le = level.m_8791_(villageGroup.leader);
                if (le instanceof AbstractRecruitEntity leader) {
                    safe(source, "\u00a7e--- GOAL DEL LEADER (" + leader.m_7755_().getString() + ") ---");
                    boolean hasPatrol = false;
                    for (WrappedGoal w : leader.f_21345_.m_148105_()) {
                        String name = w.m_26015_().getClass().getSimpleName();
                        // The patrol check compares the simple class name exactly, so a subclass
                        // with a different name would be reported as NO.
                        if (name.equals("PatrolVillageGoal")) hasPatrol = true;
                        String run = w.m_7620_() ? "\u00a7a\u25CF " : "\u00a77\u25CB ";
                        safe(source, run + "\u00a7f" + name + "  \u00a77(priorit\u00E0 " + w.m_26012_() + ")");
                    }
                    safe(source, "\u00a7bLeader ha PatrolVillageGoal: \u00a7f" + (hasPatrol ? "\u00a7aS\u00CC" : "\u00a7cNO"));
                } else {
                    safe(source, "\u00a7cLeader UUID " + villageGroup.leader + " non caricato/non trovato in questa dimensione!");
                }
            }
        } else {
            safe(source, "\u00a7bGruppo Villaggio: \u00a7cNESSUNO");
        }

        printNBT(source, recruit);

        LivingEntity curTarget = recruit.m_5448_();
        if (curTarget != null) {
            safe(source, "\u00a7bTarget recruit: \u00a7f" + curTarget.m_7755_().getString()
                    + " \u00a77(alive=" + curTarget.m_6084_()
                    + " dyingOrDead=" + curTarget.m_21224_()
                    + " removed=" + curTarget.m_213877_() + ")");
        } else {
            safe(source, "\u00a7bTarget recruit: \u00a77nessuno");
        }

        // Example: faction ID "abc" gives the prefix "abc_center_", and every group whose ID
        // begins with that string is listed. Groups with a null ID or the attack flag set are
        // skipped and not counted.
        if (faction != null && !faction.isEmpty()) {
            safe(source, "\u00a7e--- ISTANZE GRUPPO FAZIONE ---");
            String prefix = faction + "_center_";
            int count = 0;
            for (VillageNPCGroupManager.NPCGroup g : VillageNPCGroupManager.getAllGroups(level).values()) {
                if (g.groupID == null || !g.groupID.startsWith(prefix) || g.isAttackGroup) continue;
                count++;
                String shared;
                if (g.sharedTarget == null) {
                    shared = "\u00a77null";
                } else {
                    shared = "\u00a7c" + g.sharedTarget.m_7755_().getString()
                            + " (alive=" + g.sharedTarget.m_6084_()
                            + " dyingOrDead=" + g.sharedTarget.m_21224_()
                            + " removed=" + g.sharedTarget.m_213877_() + ")";
                }
                safe(source, "\u00a7b\u2022 " + g.groupID
                        + " \u00a77center=" + g.patrolCenter
                        + " leader=" + (g.leader != null)
                        + " membri=" + g.members.size()
                        + " inCombat=" + g.inCombat
                        + " \u00a7fsharedTarget=" + shared);
            }
            // More than one matching group for the same faction is printed as a divergence
            // warning.
            if (count > 1) safe(source, "\u00a7c\u26A0 " + count + " ISTANZE per lo stesso villaggio (divergenza!)");
        }

        // The attack group is looked up by the recruit's UUID alone, without the level.
        VillageNPCGroupManager.NPCGroup attackGroup = AttackGroupManager.getAttackGroupForRecruit(recruit.m_20148_());
        if (attackGroup != null) {
            safe(source, "\u00a7bGruppo Attacco: \u00a7f" + attackGroup.groupID);
            safe(source, "\u00a7bAttackerFactionID: \u00a7f" + attackGroup.attackerFactionID);
            safe(source, "\u00a7bDefenderFactionID: \u00a7f" + attackGroup.defenderFactionID);
        } else {
            safe(source, "\u00a7bGruppo Attacco: \u00a7cNESSUNO");
        }

        printGoals(source, recruit);
        printInjectionDiagnostic(source, level, recruit);

        safe(source, "\u00a7aDebug completato.");
        return 1;
    }

    /**
     * Prints the inputs that its own messages tie to village-goal injection: ownership, settler
     * and attacker tags, scoreboard team, and faction resolution by team name and by NBT. It then
     * prints the nearest faction center and the number of factions held in memory.
     */
    private static void printInjectionDiagnostic(CommandSourceStack src, ServerLevel level, AbstractRecruitEntity recruit) {
        safe(src, "\u00a7e--- DIAGNOSI INIEZIONE GOAL ---");

        boolean owned = false;
        // Any of the owned flag, an owner UUID or a present group UUID counts as owned. If a
        // getter throws, the assignment never happens and owned stays false.
        try { owned = recruit.getIsOwned() || recruit.getOwnerUUID() != null || recruit.getGroupUUID().isPresent(); }
        catch (Throwable ignored) {}
        safe(src, "\u00a7bplayer-owned: \u00a7f" + (owned ? "\u00a7cS\u00CC (escluso dal sistema villaggio)" : "NO"));

        boolean settler = recruit.getPersistentData().m_128471_("VR_Settler");
        boolean attacker = recruit.getPersistentData().m_128471_("VR_Attacker");
        boolean inAttack = recruit.getPersistentData().m_128471_("VR_InAttack");
        safe(src, "\u00a7bVR_Settler=\u00a7f" + settler + " \u00a7bVR_Attacker=\u00a7f" + attacker
                + " \u00a7bVR_InAttack=\u00a7f" + inAttack);

        Team team = recruit.m_5647_();
        String teamName = team != null ? team.m_5758_() : null;
        safe(src, "\u00a7bTeam scoreboard: \u00a7f" + (teamName == null ? "\u00a7cNULL" : teamName));

        String facOfRecruit = VillageFactionManager.getFactionOfRecruit(level, recruit);
        safe(src, "\u00a7bgetFactionOfRecruit: \u00a7f"
                + (facOfRecruit == null ? "\u00a7cNULL (\u2192 NESSUN goal villaggio iniettato)" : facOfRecruit));

        String nbtFac = recruit.getPersistentData().m_128461_("VillageFactionID");
        VillageFaction facByTeam = (teamName != null) ? VillageFactionManager.getFaction(teamName) : null;
        VillageFaction facByNbt  = (nbtFac != null && !nbtFac.isEmpty()) ? VillageFactionManager.getFaction(nbtFac) : null;
        safe(src, "\u00a7bgetFaction(team)=\u00a7f" + (facByTeam != null ? "\u00a7aPRESENTE" : "\u00a7cNULL")
                + " \u00a7bgetFaction(NBT '" + nbtFac + "')=\u00a7f" + (facByNbt != null ? "\u00a7aPRESENTE" : "\u00a7cNULL"));

        // A faction found by team name takes precedence over one found by NBT; the center line
        // prints only when one of them resolves.
        VillageFaction fac = (facByTeam != null) ? facByTeam : facByNbt;
        if (fac != null) {
            BlockPos center = VillageFactionManager.getNearestCenterOfFaction(level, fac, recruit.m_20183_());
            safe(src, "\u00a7bfaction.center=\u00a7f" + fac.center
                    + " \u00a7baddCenters=\u00a7f" + fac.additionalCenters.size()
                    + " \u00a7bgetNearestCenter=\u00a7f" + (center == null ? "\u00a7cNULL (\u2192 assignVillageGoals esce)" : center.toString()));
        }

        // A count of zero is labelled as save data not having been reloaded.
        int loaded = VillageFactionManager.getAllFactions().size();
        safe(src, "\u00a7bFazioni in memoria: \u00a7f" + loaded + (loaded == 0 ? " \u00a7c(SaveData NON ricaricata!)" : ""));
    }
}
