/*
 * Builds attack groups for launched assaults and remembers which attack group each sent recruit
 * belongs to. These groups are kept only in the recruit map, not in the per-level village groups.
 */
package com.example.villagerecruits.npcgroups;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;

/** The attack groups: recruits a village sent against an enemy centre. */
public final class AttackGroupManager {

    /**
     * Recruit UUID to its latest attack group; a recruit sent again is remapped to the newer
     * group, and nothing here removes entries.
     */
    private static final Map<UUID, VillageNPCGroupManager.NPCGroup> GROUP_OF_RECRUIT = new HashMap<>();

    private AttackGroupManager() {}

    public static VillageNPCGroupManager.NPCGroup getAttackGroupForRecruit(UUID recruit) {
        return GROUP_OF_RECRUIT.get(recruit);
    }

    /** A new attack group of those members, patrolling the defender centre. */
    public static VillageNPCGroupManager.NPCGroup createAttackGroup(String attacker, String defender, BlockPos target,
                                                                   long gameTime, List<UUID> members) {
        // The id joins attacker, defender and launch tick, e.g. a_attack_b_1000; the group patrols
        // the defender centre.
        VillageNPCGroupManager.NPCGroup group = new VillageNPCGroupManager.NPCGroup(
                attacker + "_attack_" + defender + "_" + gameTime, target);
        group.isAttackGroup = true;
        group.attackerFactionID = attacker;
        group.defenderFactionID = defender;
        for (UUID m : members) {
            // The first member becomes leader; an empty list leaves the leader null.
            group.addMember(m);
            GROUP_OF_RECRUIT.put(m, group);
        }
        return group;
    }
}
