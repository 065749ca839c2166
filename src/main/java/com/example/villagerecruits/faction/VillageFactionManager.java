package com.example.villagerecruits.faction;

import com.example.villagerecruits.claim.VillageClaimIntegration;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.scores.Team;

/** Static registry of the village factions of the running server. */
public final class VillageFactionManager {

    /** Placeholder owner of faction recruits; never a real player. */
    public static final UUID FAKE_OWNER = UUID.fromString("5f1c0a7e-0000-4000-8000-000000000001");

    /**
     * Insertion order is kept, so ties in getNearestValidAttackerFaction go to the faction created
     * first.
     */
    private static final Map<String, VillageFaction> FACTIONS = new LinkedHashMap<>();

    private VillageFactionManager() {}

    public static void clearAll() {
        // Only the registry is cleared; scoreboard teams remain.
        FACTIONS.clear();
    }

    public static VillageFaction getFaction(String id) {
        return FACTIONS.get(id);
    }

    public static Collection<VillageFaction> getAllFactions() {
        // A live view: later changes to the registry show through it.
        return FACTIONS.values();
    }

    /** Creates the faction and, when missing, its scoreboard team. */
    public static VillageFaction createFaction(ServerLevel level, String id, BlockPos center) {
        // An existing team of that name is reused. A second faction with the same id replaces the
        // first in the registry.
        if (level.m_6188_().m_83489_(id) == null) level.m_6188_().m_83492_(id);
        VillageFaction faction = new VillageFaction(id, center);
        FACTIONS.put(id, faction);
        return faction;
    }

    /** The recruit's team name, else its VillageFactionID tag, when that faction exists; else null. */
    public static String getFactionOfRecruit(ServerLevel level, AbstractRecruitEntity recruit) {
        Team team = recruit.m_5647_();
        // The team wins over the tag, but only when its name is a registered faction.
        if (team != null && FACTIONS.containsKey(team.m_5758_())) return team.m_5758_();
        String tag = recruit.getPersistentData().m_128461_("VillageFactionID");
        // The tag is used only when it names a registered faction.
        return FACTIONS.containsKey(tag) ? tag : null;
    }

    public static BlockPos getNearestCenterOfFaction(ServerLevel level, VillageFaction faction, BlockPos pos) {
        BlockPos best = null;
        // Centres come from the claim integration, not from the faction's own fields. With none,
        // the result is null.
        for (BlockPos c : VillageClaimIntegration.getCentersForFaction(level, faction.id)) {
            // Squared distances; on a tie the centre listed first is kept.
            if (best == null || c.m_123331_(pos) < best.m_123331_(pos)) best = c;
        }
        return best;
    }

    /** The faction whose nearest centre is nearest to pos, or null when no faction has a centre. */
    public static VillageFaction getNearestValidAttackerFaction(ServerLevel level, BlockPos pos) {
        VillageFaction best = null;
        double bestDist = Double.MAX_VALUE;
        for (VillageFaction f : FACTIONS.values()) {
            BlockPos c = getNearestCenterOfFaction(level, f, pos);
            // Strict less-than, so the earlier faction wins an exact tie.
            if (c != null && c.m_123331_(pos) < bestDist) {
                bestDist = c.m_123331_(pos);
                best = f;
            }
        }
        return best;
    }
}
