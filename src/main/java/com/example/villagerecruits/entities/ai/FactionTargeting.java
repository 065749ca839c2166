package com.example.villagerecruits.entities.ai;

import com.example.villagerecruits.faction.VillageFactionManager;
import com.talhanation.recruits.FactionEvents;
import com.talhanation.recruits.entities.AbstractRecruitEntity;
import com.talhanation.recruits.world.RecruitsDiplomacyManager;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Team;

/**
 * Stateless faction relationship queries used for target selection.
 */
public final class FactionTargeting {

    private FactionTargeting() {}

    /** The entity's scoreboard team name, or null when it has no team. */
    public static String factionOf(LivingEntity e) {
        if (e == null) return null;
        Team t = e.m_5647_();
        return t != null ? t.m_5758_() : null;
    }

    /** True only when the Recruits diplomacy table holds {@code ENEMY} between the two named
     *  factions, in either direction. Null or identical factions, or a missing diplomacy
     *  manager, return {@code false}. */
    public static boolean atWar(String factionA, String factionB) {
        // A faction is never at war with itself.
        if (factionA == null || factionB == null || factionA.equals(factionB)) return false;
        RecruitsDiplomacyManager diplo = FactionEvents.recruitsDiplomacyManager;
        if (diplo == null) return false;
        // Both directions are checked because the diplomacy relation may be stored one-sided, and
        // one ENEMY entry is enough.
        return diplo.getRelation(factionA, factionB) == RecruitsDiplomacyManager.DiplomacyStatus.ENEMY
                || diplo.getRelation(factionB, factionA) == RecruitsDiplomacyManager.DiplomacyStatus.ENEMY;
    }

    /** Same faction, or {@code ALLY} in either direction of the diplomacy record. A null
     *  faction returns false. */
    public static boolean allied(String factionA, String factionB) {
        if (factionA == null || factionB == null) return false;
        if (factionA.equals(factionB)) return true;
        RecruitsDiplomacyManager diplo = FactionEvents.recruitsDiplomacyManager;
        if (diplo == null) return false;
        return diplo.getRelation(factionA, factionB) == RecruitsDiplomacyManager.DiplomacyStatus.ALLY
                || diplo.getRelation(factionB, factionA) == RecruitsDiplomacyManager.DiplomacyStatus.ALLY;
    }

    /**
     * Whether two living entities count as allies: allied factions, or a recruit owned by the
     * other entity or sharing an owner with it.
     */
    public static boolean areAllied(LivingEntity a, LivingEntity b) {
        // An entity is not counted as allied with itself here.
        if (a == null || b == null || a == b) return false;
        if (allied(factionOf(a), factionOf(b))) return true;

        return ownerFriendly(a, b) || ownerFriendly(b, a);
    }

    /** True when {@code a} is a recruit with a real owner that is {@code b} itself, or that also
     *  owns recruit {@code b}. */
    private static boolean ownerFriendly(LivingEntity a, LivingEntity b) {
        if (!(a instanceof AbstractRecruitEntity ra)) return false;

        UUID o = ra.getOwnerUUID();
        // Recruits owned by the faction placeholder owner do not share ownership, so village
        // recruits don't count each other as allies through owner matching.
        if (o == null || o.equals(VillageFactionManager.FAKE_OWNER)) return false;

        if (b instanceof Player p) {
            if (!o.equals(p.m_20148_())) return false;
        } else if (b instanceof AbstractRecruitEntity rb) {
            UUID bo = rb.getOwnerUUID();
            if (bo == null || !o.equals(bo)) return false;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Resolves "is this target a hostile enemy for this guard": faction war first (a named faction
     * counts hostile if it and this guard's faction are at war); players otherwise go by the
     * hostility tracker, recruits without a team are hostile, and other mobs are hostile unless
     * their category is friendly.
     */
    public static boolean isEnemy(AbstractRecruitEntity source, LivingEntity target) {
        if (source == null || target == null || target == source || !target.m_6084_()) return false;
        String myFaction = factionOf(source);
        if (myFaction == null || myFaction.isEmpty()) return false;

        // Same scoreboard team: not an enemy.
        try {
            // Team objects are compared by identity, so two separate team instances are not
            // treated as the same team here.
            if (source.m_5647_() != null && target.m_5647_() != null
                    && source.m_5647_() == target.m_5647_()) {
                return false;
            }
        } catch (Throwable ignored) {}

        // Gather the target's faction.
        String other = factionOf(target);

        if (target instanceof Player player) {
            // If the target is a player and their faction is at war with ours, treat them as an enemy
            if (other != null && !other.isEmpty() && FactionTargeting.atWar(myFaction, other)) {
                return true;
            }
            // Otherwise fall back to the global hostility tracker
            return PlayerHostilityTracker.isHostile(myFaction, player.m_20148_(), source.m_9236_().m_46467_());
        }
        // By the time execution reaches this point, the target is not a player.
        if (other != null && !other.isEmpty()) {
            // A named non-player target is hostile only through war, so a neutral or allied team
            // is never attacked.
            return FactionTargeting.atWar(myFaction, other);
        }
        // Recruits without a team are enemies.
        if (target instanceof AbstractRecruitEntity) return true;

        // Mobs outside friendly categories are enemies.
        try {
            // Any failure reading the mob category counts as not an enemy.
            return !target.m_6095_().m_20674_().m_21609_();
        } catch (Throwable ignored) {
            return false;
        }
    }
}
