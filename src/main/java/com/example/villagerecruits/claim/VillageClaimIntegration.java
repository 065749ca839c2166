package com.example.villagerecruits.claim;

import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** The claimed village centres of each faction. */
public final class VillageClaimIntegration {

    private VillageClaimIntegration() {}

    /** Main centre first, then the others; empty for an unknown faction. */
    public static List<BlockPos> getCentersForFaction(ServerLevel level, String factionID) {
        // A new list on every call, so a caller may change it without touching the faction.
        List<BlockPos> centers = new ArrayList<>();
        // A null id counts as unknown and is never passed to the lookup.
        VillageFaction faction = factionID == null ? null : VillageFactionManager.getFaction(factionID);
        if (faction == null) return centers;
        // A faction with no main centre still yields its additional ones.
        if (faction.center != null) centers.add(faction.center);
        centers.addAll(faction.additionalCenters);
        return centers;
    }

    /** The faction's main centre, or null. */
    public static BlockPos getCenterFromClaim(ServerLevel level, String factionID) {
        VillageFaction faction = factionID == null ? null : VillageFactionManager.getFaction(factionID);
        return faction == null ? null : faction.center;
    }
}
