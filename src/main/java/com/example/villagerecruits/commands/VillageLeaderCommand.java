/*
 * Handles two requests to a village leader, both gated by factionNearLeader. Food is handed out at
 * once, with a per-player cooldown kept in NEXT_FOOD_TIME. A war request is queued in PENDING_WARS
 * with an answer time. The server tick handler later answers each due request by setting both
 * factions to ENEMY and announcing it. Both stores are static fields held in memory.
 */
package com.example.villagerecruits.commands;

import com.example.villagerecruits.announce.VillageAnnouncer;
import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.entities.ai.FactionTargeting;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.npcgroups.VillageNPCGroupManager;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.talhanation.recruits.FactionEvents;
import com.talhanation.recruits.world.RecruitsDiplomacyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * /village_leader food and /village_leader war &lt;faction&gt;: requests to the leader of one of
 * the caller's village groups, who must stand within 8 blocks.
 */
@Mod.EventBusSubscriber(modid = "village_recruits")
public class VillageLeaderCommand {

    /**
     * level is kept so the tick handler reads the game time of the level the request came from;
     * answerAt is a game time in ticks.
     */
    private record PendingWar(ServerLevel level, String faction, String target, long answerAt) {}

    /**
     * The game time, per player UUID, before which food is refused. A missing entry reads as 0, so
     * a first request passes.
     */
    private static final Map<UUID, Long> NEXT_FOOD_TIME = new HashMap<>();
    private static final List<PendingWar> PENDING_WARS = new ArrayList<>();

    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("village_leader")
                        .requires(src -> src.m_6761_(0))
                        .then(Commands.m_82127_("food")
                                .executes(ctx -> food(ctx.getSource())))
                        .then(Commands.m_82127_("war")
                                .then(Commands.m_82129_("faction", StringArgumentType.word())
                                        .executes(ctx -> war(ctx.getSource(), StringArgumentType.getString(ctx, "faction")))))
        );
    }

    private static void fail(CommandSourceStack source, String text) {
        source.m_81352_(Component.m_237113_(text));
    }

    private static void reply(CommandSourceStack source, String text) {
        source.m_288197_(() -> Component.m_237113_(text), false);
    }

    /** The calling player's village faction when a leader of it stands within 8 blocks; else tells why and returns null. */
    private static String factionNearLeader(CommandSourceStack source) {
        Player player = source.m_230896_();
        if (player == null) {
            fail(source, "\u00a7cSolo un player puo' usare questo comando.");
            return null;
        }
        if (!VRConfig.COMMON.LEADER_INTERACTION_ENABLED.get()) {
            fail(source, "\u00a7cL'interazione con i leader e' disattivata.");
            return null;
        }
        String faction = FactionTargeting.factionOf(player);
        if (faction == null || VillageFactionManager.getFaction(faction) == null) {
            fail(source, "\u00a7cNon appartieni a nessuna fazione di villaggio.");
            return null;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        for (VillageNPCGroupManager.NPCGroup g : VillageNPCGroupManager.getAllGroups(level).values()) {
            // Only non-attack groups with a leader, whose id starts with the faction followed by
            // "_center_", count. The first such leader that is alive and within range ends the
            // search.
            if (g.isAttackGroup || g.leader == null || !g.groupID.startsWith(faction + "_center_")) continue;
            Entity leader = level.m_8791_(g.leader);
            // Squared distance is compared with 8 * 8 = 64: a leader 7 blocks away gives 49 and
            // passes, and one 9 blocks away gives 81 and does not.
            if (leader != null && leader.m_6084_() && leader.m_20280_(player) <= 8 * 8) return faction;
        }
        fail(source, "\u00a7cNessun leader del tuo villaggio entro 8 blocchi.");
        return null;
    }

    private static int food(CommandSourceStack source) {
        if (factionNearLeader(source) == null) return 0;
        Player player = source.m_230896_();
        long now = player.m_9236_().m_46467_();
        long next = NEXT_FOOD_TIME.getOrDefault(player.m_20148_(), 0L);
        if (now < next) {
            // Seconds are rounded up: 30 ticks left gives (30 + 19) / 20 = 2.
            fail(source, "\u00a7cIl leader ti ha gia' dato del cibo. Riprova tra " + ((next - now + 19) / 20) + " secondi.");
            return 0;
        }
        // The cooldown is stored before the food is given, so it counts from this request.
        NEXT_FOOD_TIME.put(player.m_20148_(), now + VRConfig.COMMON.LEADER_FOOD_COOLDOWN_TICKS.get());
        int amount = VRConfig.COMMON.LEADER_FOOD_AMOUNT.get();
        // Given in stacks of at most 64: an amount of 150 gives 64, 64 and 22. An amount of 0 or
        // less gives nothing but still sets the cooldown and replies.
        for (int left = amount; left > 0; left -= 64) {
            player.m_150109_().m_36054_(new ItemStack(Items.f_42406_, Math.min(64, left)));
        }
        reply(source, "\u00a7a[Leader] Ecco " + amount + " pane per te.");
        return 1;
    }

    private static int war(CommandSourceStack source, String target) {
        String faction = factionNearLeader(source);
        if (faction == null) return 0;
        Player player = source.m_230896_();
        // Naming one's own faction is reported the same way as an unknown one.
        if (target.equals(faction) || VillageFactionManager.getFaction(target) == null) {
            fail(source, "\u00a7cFazione sconosciuta: " + target + ".");
            return 0;
        }
        // A faction already at war is refused. A request still waiting is not checked, so asking
        // twice queues two answers.
        if (FactionTargeting.atWar(faction, target)) {
            fail(source, "\u00a7cSiete gia' in guerra con " + target + ".");
            return 0;
        }
        ServerLevel level = (ServerLevel) player.m_9236_();
        // The answer comes LEADER_WAR_THINK_TICKS after now; nothing changes until the tick
        // handler reaches that time.
        PENDING_WARS.add(new PendingWar(level, faction, target, level.m_46467_() + VRConfig.COMMON.LEADER_WAR_THINK_TICKS.get()));
        reply(source, "\u00a7e[Leader] Guerra contro " + target + "? Lasciami riflettere...");
        return 1;
    }

    /** The leader answers each war request once its thinking time is over. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Iterates over a copy so entries can be removed from PENDING_WARS inside the loop without
        // a ConcurrentModificationException.
        for (PendingWar w : List.copyOf(PENDING_WARS)) {
            if (w.level.m_46467_() < w.answerAt) continue;
            PENDING_WARS.remove(w);
            RecruitsDiplomacyManager diplo = FactionEvents.recruitsDiplomacyManager;
            // The answer is always war: the relation is set to ENEMY in both directions, then
            // announced.
            diplo.setRelation(w.faction, w.target, RecruitsDiplomacyManager.DiplomacyStatus.ENEMY, w.level);
            diplo.setRelation(w.target, w.faction, RecruitsDiplomacyManager.DiplomacyStatus.ENEMY, w.level);
            VillageAnnouncer.announceDiplomacy(w.level, w.faction, w.target, RecruitsDiplomacyManager.DiplomacyStatus.ENEMY);
        }
    }
}
