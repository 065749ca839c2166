package com.example.villagerecruits.npcgroups;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** The village groups of each level: the recruits that defend one village centre together. */
public final class VillageNPCGroupManager {

    /** A group of recruits; its leader is its first member. */
    public static class NPCGroup {
        public final String groupID;
        /**
         * Order matters: the leader is the first member added, and launch keeps the first
         * non-leader members as the garrison.
         */
        public final List<UUID> members = new ArrayList<>();
        public UUID leader;
        public boolean isAttackGroup;
        public LivingEntity sharedTarget;
        public UUID targetFinder;
        public boolean inCombat;
        public BlockPos patrolCenter;
        public String attackerFactionID;
        public String defenderFactionID;

        public NPCGroup(String groupID, BlockPos patrolCenter) {
            this.groupID = groupID;
            this.patrolCenter = patrolCenter;
        }

        public void addMember(UUID uuid) {
            // Duplicates are ignored, with a linear scan.
            if (members.contains(uuid)) return;
            members.add(uuid);
            // Set only once. It remains after the leader leaves the list.
            if (leader == null) leader = uuid;
        }
    }

    /**
     * Weak keys: a level's groups can be dropped once the level is no longer referenced. Groups
     * are not saved.
     */
    private static final Map<ServerLevel, Map<String, NPCGroup>> GROUPS = new WeakHashMap<>();

    private VillageNPCGroupManager() {}

    public static Map<String, NPCGroup> getAllGroups(ServerLevel level) {
        return GROUPS.computeIfAbsent(level, l -> new LinkedHashMap<>());
    }

    /** The village group of that centre, created when missing. */
    public static NPCGroup getOrCreateVillageGroup(ServerLevel level, String factionID, BlockPos center) {
        // The id uses x and z only; e.g. faction f at 0 64 0 gives "f_center_0_0". Centres
        // differing only in y share a group.
        String id = factionID + "_center_" + center.m_123341_() + "_" + center.m_123343_();
        return getAllGroups(level).computeIfAbsent(id, k -> new NPCGroup(k, center));
    }

    /** The faction's village group whose centre is nearest to center within radius, or null. */
    public static NPCGroup findVillageGroupNear(ServerLevel level, String factionID, BlockPos center, double radius) {
        NPCGroup best = null;
        for (NPCGroup g : getAllGroups(level).values()) {
            // Village groups are recognised by the id prefix that getOrCreateVillageGroup builds;
            // attack groups are skipped.
            if (g.isAttackGroup || g.patrolCenter == null || !g.groupID.startsWith(factionID + "_center_")) continue;
            double d = g.patrolCenter.m_123331_(center);
            // Squared distance within radius; the nearest wins, and on a tie the earlier group in
            // insertion order.
            if (d <= radius * radius && (best == null || d < best.patrolCenter.m_123331_(center))) best = g;
        }
        return best;
    }
}
