/*
 * Runs assaults between village factions and lets players take part. launch moves recruits out of
 * the attacker's home village group into a new attack group, records an Assault in the shared
 * ASSAULTS list and sends clickable invitations. findJoinable searches that list, newest first,
 * for an assault the caller's faction may join. At the end of each server tick, onServerTick
 * teleports the players in an assault's joined set once its join delay has passed. It drops the
 * assault once both the join delay and the defence window are over.
 */
package com.example.villagerecruits.diplomacy;

import com.example.villagerecruits.announce.VillageAnnouncer;
import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.entities.ai.FactionTargeting;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.npcgroups.AttackGroupManager;
import com.example.villagerecruits.npcgroups.VillageNPCGroupManager;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Launches assaults and lets players join them: attackers after the join delay, defenders at once
 * within the defence window.
 */
@Mod.EventBusSubscriber(modid = "village_recruits")
public final class AssaultManager {

    /** One launched assault on a centre; joined holds the players waiting for the join delay. */
    public record Assault(ServerLevel level, String attacker, String defender, BlockPos center, long start, Set<UUID> joined) {}

    /**
     * Assaults in launch order, newest last; only launch adds to it and only onServerTick removes
     * from it.
     */
    private static final List<Assault> ASSAULTS = new ArrayList<>();

    private AssaultManager() {}

    /**
     * Sends all but the leader and ATTACK_MIN_GARRISON members of the attacker's village group
     * against the defender centre, announces the assault and invites both sides' players.
     */
    public static void launch(ServerLevel level, VillageFaction attacker, BlockPos attackerCenter,
                              VillageFaction defender, BlockPos defenderCenter, boolean walk) {
        // The launch tick: stored in each sent recruit's tags, in the attack group id and as the
        // Assault's start, from which join ages are measured.
        long now = level.m_46467_();
        List<UUID> sent = new ArrayList<>();
        // Only a group of the attacker within 16 blocks of attackerCenter counts. With none, no
        // recruit is sent, but the assault is still recorded, announced and offered to players
        // with 0 attackers.
        VillageNPCGroupManager.NPCGroup home = VillageNPCGroupManager.findVillageGroupNear(level, attacker.id, attackerCenter, 16);
        if (home != null) {
            int garrison = VRConfig.COMMON.ATTACK_MIN_GARRISON.get();
            // Iterates a copy because members are removed from home.members inside the loop.
            for (UUID id : List.copyOf(home.members)) {
                // The leader always stays, and after it the first garrison members in list order
                // stay; with 8 members and a garrison of 4, the leader and 4 stay and 3 are sent.
                if (id.equals(home.leader)) continue;
                if (garrison > 0) {
                    garrison--;
                    continue;
                }
                // The garrison slot is used up before this check, so an id that does not resolve
                // to a recruit in this level can still fill one; such ids stay in the home group.
                if (!(level.m_8791_(id) instanceof AbstractRecruitEntity recruit)) continue;
                // Taken out of the home group before joining the attack group, so the recruit
                // counts in only one of them.
                home.members.remove(id);
                sent.add(id);
                CompoundTag tag = recruit.getPersistentData();
                tag.m_128379_("VR_Attacker", true);
                tag.m_128379_("VR_InAttack", true);
                tag.m_128356_("VR_AttackMoveStart", now);
                // Fresh attack state for this assault: retries start at 0 and the move start is
                // the launch tick.
                tag.m_128405_("VR_AttackRetries", 0);
                // The move target is set even when the recruit is teleported, so it keeps heading
                // for the defender centre after landing beside it.
                recruit.setMovePos(defenderCenter);
                recruit.setShouldMovePos(true);
                if (!walk) teleport(recruit, nextTo(defenderCenter));
            }
        }
        // Created even when sent is empty.
        AttackGroupManager.createAttackGroup(attacker.id, defender.id, defenderCenter, now, sent);
        // joined starts empty; onServerTick consumes the ids put in it.
        ASSAULTS.add(new Assault(level, attacker.id, defender.id, defenderCenter, now, new HashSet<>()));
        VillageAnnouncer.announceAttack(level, attacker.id, defender.id, defenderCenter);

        VillageNPCGroupManager.NPCGroup guard = VillageNPCGroupManager.findVillageGroupNear(level, defender.id, defenderCenter, 16);
        // Counts every member of the defender's village group near the centre, leader included; 0
        // when there is none.
        int defenders = guard == null ? 0 : guard.members.size();
        // Shows only x and z, e.g. [300, 0] for a centre at 300 64 0.
        String where = "[" + defenderCenter.m_123341_() + ", " + defenderCenter.m_123343_() + "]";
        // Goes over every player on the server, whatever level they are in; players of neither
        // faction get nothing.
        for (ServerPlayer p : level.m_7654_().m_6846_().m_11314_()) {
            String faction = FactionTargeting.factionOf(p);
            if (attacker.id.equals(faction) && VRConfig.COMMON.ATTACK_PLAYER_JOIN_ENABLED.get()) {
                // The delay is shown in whole seconds by integer division: 900 ticks gives 45, and
                // 910 also gives 45.
                p.m_213846_(invite("\u00a7e[Assalto] " + attacker.id + " attacca " + defender.id + " a " + where
                        + ": unisciti entro " + VRConfig.COMMON.ATTACK_JOIN_DELAY_TICKS.get() / 20 + " secondi ",
                        "[JOIN]", "/vr_join_assault"));
            } else if (defender.id.equals(faction) && VRConfig.COMMON.DEFENSE_PLAYER_JOIN_ENABLED.get()) {
                p.m_213846_(invite("\u00a7c[Difesa] " + attacker.id + " attacca il tuo villaggio a " + where + ": "
                        + sent.size() + " attaccanti contro " + defenders + " difensori ",
                        "[DEFEND]", "/vr_join_defense"));
            }
        }
    }

    /**
     * The text followed by a green button; clicking it runs command as the clicking player.
     */
    private static Component invite(String text, String button, String command) {
        return Component.m_237113_(text).m_7220_(Component.m_237113_("\u00a7a" + button)
                .m_130948_(Style.f_131099_.m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))));
    }

    /** Where attackers and the players who join them arrive: beside the attacked centre. */
    private static BlockPos nextTo(BlockPos center) {
        // 4 blocks along +x at the same height: a centre at 300 64 0 gives 304 64 0.
        return center.m_7918_(4, 0, 0);
    }

    /**
     * Centres the entity on the block in x and z and keeps y at the block's base.
     */
    private static void teleport(Entity e, BlockPos pos) {
        e.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    /** Teleports the player and the recruits it owns within radius of it. */
    public static void teleportWithRecruits(Player player, int radius, BlockPos pos) {
        // The box is only a coarse search. The distance check keeps recruits within a sphere of
        // radius, and only those whose owner is this player.
        List<AbstractRecruitEntity> own = player.m_9236_().m_6443_(AbstractRecruitEntity.class,
                player.m_20191_().m_82400_(radius),
                r -> player.m_20148_().equals(r.getOwnerUUID()) && r.m_20280_(player) <= radius * radius);
        // The recruits were gathered around the player's old position, so teleporting comes after
        // the search.
        teleport(player, pos);
        for (AbstractRecruitEntity r : own) teleport(r, pos);
    }

    /**
     * The latest assault the caller's faction may join: as attacker within the join delay, or as
     * defender within the defence window; null, with the caller told why, when joining is
     * switched off or there is none.
     */
    public static Assault findJoinable(CommandSourceStack source, boolean defending) {
        // Refuses a source with no player, such as the server console, before any config check.
        Player player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237113_("\u00a7cSolo un player puo' usare questo comando."));
            return null;
        }
        // Attackers and defenders each have their own switch.
        if (!(defending ? VRConfig.COMMON.DEFENSE_PLAYER_JOIN_ENABLED : VRConfig.COMMON.ATTACK_PLAYER_JOIN_ENABLED).get()) {
            source.m_81352_(Component.m_237113_(defending ? "\u00a7cUnirsi alle difese e' disattivato."
                    : "\u00a7cUnirsi agli assalti e' disattivato."));
            return null;
        }
        String faction = FactionTargeting.factionOf(player);
        long now = player.m_9236_().m_46467_();
        // Newest first, so the latest matching assault is returned.
        for (int i = ASSAULTS.size() - 1; i >= 0; i--) {
            Assault a = ASSAULTS.get(i);
            long age = now - a.start();
            // Ages are strict. With a join delay of 900, an assault started at tick 1000 is
            // joinable at 1899 but not at 1900; the defence window is checked the same way.
            if (defending ? a.defender().equals(faction) && age < VRConfig.COMMON.DEFENSE_JOIN_WINDOW_TICKS.get()
                    : a.attacker().equals(faction) && age < VRConfig.COMMON.ATTACK_JOIN_DELAY_TICKS.get()) return a;
        }
        source.m_81352_(Component.m_237113_(defending ? "\u00a7cNessun villaggio della tua fazione da difendere."
                : "\u00a7cNessun assalto della tua fazione a cui unirsi."));
        return null;
    }

    /** When an assault's join delay ends, its joined players go beside the attacked centre. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase, so the work runs once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        // A copy, because assaults are removed from ASSAULTS inside the loop.
        for (Assault a : List.copyOf(ASSAULTS)) {
            long age = a.level().m_46467_() - a.start();
            // Before the join delay nothing happens, so an assault is never removed before its
            // delay ends, even when the defence window is shorter.
            if (age < VRConfig.COMMON.ATTACK_JOIN_DELAY_TICKS.get()) continue;
            for (ServerPlayer p : event.getServer().m_6846_().m_11314_()) {
                // remove succeeds once per id, so each joined player is moved once. A joined
                // player who is offline stays in the set and is moved on a later tick if they are
                // back online before the assault is removed.
                if (!a.joined().remove(p.m_20148_())) continue;
                teleportWithRecruits(p, VRConfig.COMMON.ATTACK_JOIN_RECRUIT_RADIUS.get(), nextTo(a.center()));
                p.m_213846_(Component.m_237113_("\u00a7a[Assalto] All'attacco di " + a.defender() + "!"));
            }
            // Kept until the defence window also ends, so findJoinable can still offer it to
            // defenders.
            if (age >= VRConfig.COMMON.DEFENSE_JOIN_WINDOW_TICKS.get()) ASSAULTS.remove(a);
        }
    }
}
