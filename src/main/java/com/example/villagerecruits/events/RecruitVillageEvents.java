/*
 * Handles two entity events for faction recruits. When an unowned recruit enters a server level
 * and belongs to a known faction, assignVillageGoals gives it the village defence goal and adds it
 * to the village group of its faction's nearest centre. When a player hurts such a recruit, the
 * player is marked hostile to that faction from the current tick.
 */
package com.example.villagerecruits.events;

import com.example.villagerecruits.entities.ai.PlayerHostilityTracker;
import com.example.villagerecruits.entities.ai.VillageDefendGoal;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.npcgroups.VillageNPCGroupManager;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Turns unowned recruits of a village faction into its defenders, and marks players who hurt them. */
public class RecruitVillageEvents {

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        // Only recruits in server levels are handled; client-side joins stop at the next check.
        if (!(event.getEntity() instanceof AbstractRecruitEntity recruit)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // A recruit counts as owned if either the owned flag is set or it has an owner UUID; both
        // must be absent.
        if (recruit.getIsOwned() || recruit.getOwnerUUID() != null) return;
        String faction = VillageFactionManager.getFactionOfRecruit(level, recruit);
        // getFactionOfRecruit prefers the scoreboard team and falls back to the VillageFactionID
        // tag; a recruit with neither gets nothing.
        if (faction != null) assignVillageGoals(level, recruit, faction);
    }

    /** Adds the defence goal and puts the recruit in the village group of its nearest centre. */
    public static void assignVillageGoals(ServerLevel level, AbstractRecruitEntity recruit, String factionID) {
        VillageFaction faction = VillageFactionManager.getFaction(factionID);
        // Returns silently when the faction id is unknown or the faction has no centre.
        BlockPos center = faction == null ? null : VillageFactionManager.getNearestCenterOfFaction(level, faction, recruit.m_20183_());
        if (center == null) return;
        // Priority 1 with 32.0, tied to this faction id.
        recruit.f_21346_.m_25352_(1, new VillageDefendGoal(recruit, factionID, 32.0));
        // The group id is built from faction and centre x and z, so recruits near the same centre
        // share one group; addMember ignores an id already present.
        VillageNPCGroupManager.getOrCreateVillageGroup(level, factionID, center).addMember(recruit.m_20148_());
    }

    @SubscribeEvent
    public void onRecruitHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof AbstractRecruitEntity recruit)) return;
        // Only damage whose source entity is a player marks hostility.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (!(recruit.m_9236_() instanceof ServerLevel level)) return;
        String faction = VillageFactionManager.getFactionOfRecruit(level, recruit);
        // Each hit restarts the retaliation window from this tick.
        if (faction != null) PlayerHostilityTracker.markHostile(faction, player.m_20148_(), level.m_46467_());
    }
}
