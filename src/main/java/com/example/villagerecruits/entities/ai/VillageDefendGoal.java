/*
 * Drives target choice for an unowned, ungrouped, non-attacker recruit tagged with a village
 * faction. The check method m_8036_ first declines while the recruit already has a live enemy
 * target. Otherwise it adopts the village group's shared target if that target is close and
 * engageable, or, on a throttled scan, picks the nearest engageable enemy in range. It stores that
 * choice in pending for m_8056_, which sets it as the recruit's target and publishes it to the
 * group when the group has no live shared target. The village group lookup is cached per goal for
 * 20 game ticks. Because m_8045_ returns false, every new target must pass the check again.
 */
package com.example.villagerecruits.entities.ai;

import com.example.villagerecruits.events.RecruitTargetStickiness;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.npcgroups.VillageNPCGroupManager;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;

public class VillageDefendGoal extends Goal {

    private final AbstractRecruitEntity recruit;
    private final String factionID;
    private final double radius;
    /**
     * Carries the chosen target from m_8036_ to m_8056_ and is cleared after every start.
     */
    private LivingEntity pending;
    /**
     * Compared in squared form below, so the limit is 1600 against the squared distance.
     */
    private static final double ADOPT_RADIUS = 40.0;
    private static final long RESOLVE_PERIOD = 20L;
    private VillageNPCGroupManager.NPCGroup cachedGroup;
    /**
     * Starts at 0, so the first call always resolves the group.
     */
    private long nextResolveGameTime = 0L;

    // periodic scan for enemies
    private static final int SCAN_INTERVAL = 12;
    /**
     * Starts at 0, so the first check that reaches the scan runs it at once.
     */
    private int scanCooldown;

    public VillageDefendGoal(AbstractRecruitEntity recruit, String factionID, double radius) {
        this.recruit = recruit;
        this.factionID = factionID;
        this.radius = radius;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    private VillageNPCGroupManager.NPCGroup getCorrectGroup(ServerLevel level) {
        long now = level.m_46467_();
        // The cached value is returned even when it is null, so a failed lookup is also not
        // retried for 20 ticks.
        if (now < nextResolveGameTime) {
            return cachedGroup;
        } else {
            // Set before validation, so each of the early-null paths below also waits a full
            // period.
            nextResolveGameTime = now + RESOLVE_PERIOD;
        }

        if (factionID == null || factionID.isEmpty()) {
            cachedGroup = null;
            return null;
        }

        VillageFaction faction = VillageFactionManager.getFaction(factionID);
        if (faction == null) {
            cachedGroup = null;
            return null;
        }

        BlockPos nearestCenter = VillageFactionManager.getNearestCenterOfFaction(level, faction, recruit.m_20183_());
        if (nearestCenter == null) {
            cachedGroup = null;
            return null;
        }

        // find the village group within 64 blocks of the nearest village center
        cachedGroup = VillageNPCGroupManager.findVillageGroupNear(level, factionID, nearestCenter, 64.0);
        return cachedGroup;
    }

    /** Defender = has {@code VillageFactionID}, is unowned and ungrouped, and is NOT an attacker. */
    private boolean isVillageDefender() {
        if (recruit == null || recruit.m_21224_()) return false;
        // Owned or grouped recruits and attackers are not village defenders.
        try {
            // An exception from these ownership checks is swallowed, and the recruit falls through
            // to the tag checks.
            if (recruit.getIsOwned()
                    || recruit.getOwnerUUID() != null
                    || recruit.getGroupUUID().isPresent()) return false;
        } catch (Throwable ignored) {}
        if (recruit.getPersistentData().m_128471_("VR_Attacker")) return false;
        String f = recruit.getPersistentData().m_128461_("VillageFactionID");
        // Reads the persistent VillageFactionID tag, not this goal's factionID field.
        return f != null && !f.isEmpty();
    }

    private boolean isEnemy(LivingEntity e) {
        return FactionTargeting.isEnemy(recruit, e);
    }

    /** isEnemy(e) gated by RecruitTargetStickiness.canEngage. */
    private boolean isEngageableEnemy(LivingEntity e) {
        if (!isEnemy(e)) return false;
        if (!RecruitTargetStickiness.canEngage(recruit, e)) return false;
        return true;
    }

    @Override
    public boolean m_8036_() {
        if (!isVillageDefender()) return false;

        // already fighting an enemy?
        // If our current target is dead, fall through so we adopt a new one.
        LivingEntity cur = recruit.m_5448_();
        // A live enemy target is left alone; a dead or non-enemy target lets the search continue.
        if (cur != null && cur.m_6084_() && isEnemy(cur)) return false;

        ServerLevel level = (ServerLevel) recruit.m_9236_();

        // Adopt the group's shared target if engageable and within ADOPT_RADIUS.
        VillageNPCGroupManager.NPCGroup g = getCorrectGroup(level);
        if (g != null) {
            LivingEntity share = g.sharedTarget;
            // Checked on every call, before the scan cooldown, so adopting the shared target is
            // never delayed by scan throttling.
            if (share != null && share.m_6084_() && isEngageableEnemy(share)
                    && recruit.m_20280_(share) <= ADOPT_RADIUS * ADOPT_RADIUS) {
                pending = share;
                return true;
            }
        }

        // periodic scan for nearby enemies.
        if (scanCooldown > 0) {
            // The cooldown counts down only on calls that reach this point.
            scanCooldown--;
            return false;
        }

        // SCAN_INTERVAL plus a random extra, which spreads the scans of nearby recruits over
        // different ticks.
        scanCooldown = SCAN_INTERVAL + recruit.m_217043_().m_188503_(SCAN_INTERVAL);

        AABB box = recruit.m_20191_().m_82400_(radius);
        // Only isEnemy filters here; the costlier canEngage check is left to the loop below.
        List<LivingEntity> list = level.m_6443_(LivingEntity.class, box, this::isEnemy);

        // closest first, then the first of up to 8 candidates that canEngage allows
        list.sort(Comparator.comparingDouble(recruit::m_20280_));

        LivingEntity chosen = null;
        int candidatesChecked = 0;
        for (LivingEntity candidate : list) {
            // Of 20 sorted enemies, only the 8 nearest are offered to canEngage; if all 8 are
            // refused, nothing is chosen until the next scan.
            if (candidatesChecked++ >= 8) break;
            if (!RecruitTargetStickiness.canEngage(recruit, candidate)) continue;
            chosen = candidate;
            break;
        }
        if (chosen == null) return false;
        pending = chosen;
        return true;
    }

    @Override
    public void m_8056_() {
        // Pending may have died between the check and this call.
        if (pending != null && pending.m_6084_()) {
            // Village defenders CAN target players for defense
            recruit.m_6710_(pending);

            // Broadcast this target to the NPC group
            ServerLevel level = (ServerLevel) recruit.m_9236_();
            VillageNPCGroupManager.NPCGroup g = getCorrectGroup(level);
            // The first recruit to publish a target keeps it for the group until it dies;
            // targetFinder records that recruit's UUID.
            if (g != null && (g.sharedTarget == null || !g.sharedTarget.m_6084_())) {
                g.sharedTarget = pending;
                g.targetFinder = recruit.m_20148_();
                g.inCombat = true;
            }
        }
        // Cleared on every start, including when pending was dead, so a stale target is never
        // reused.
        pending = null;
    }

    @Override
    public boolean m_8045_() {
        // Don't persist - targeting handles the combat logic
        return false;
    }
}
