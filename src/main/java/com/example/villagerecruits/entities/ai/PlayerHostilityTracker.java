package com.example.villagerecruits.entities.ai;

import com.example.villagerecruits.config.VRConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Which players a village faction retaliates against, and until which game time. */
public final class PlayerHostilityTracker {

    /**
     * Keys are "faction|player". Entries are never removed; an expired one just reads as not
     * hostile.
     */
    private static final Map<String, Long> HOSTILE_UNTIL = new HashMap<>();

    private PlayerHostilityTracker() {}

    /** The player hurt one of the faction's recruits at gameTime; hostility (re)starts. */
    public static void markHostile(String factionID, UUID player, long gameTime) {
        // Each new hit overwrites the end time; e.g. a hit at 1000 with a duration of 600 lasts
        // until 1600.
        HOSTILE_UNTIL.put(factionID + "|" + player, gameTime + VRConfig.COMMON.RETALIATION_DURATION_TICKS.get());
    }

    public static boolean isHostile(String factionID, UUID player, long gameTime) {
        Long until = HOSTILE_UNTIL.get(factionID + "|" + player);
        // The end is exclusive: hostile through tick until − 1.
        return until != null && gameTime < until;
    }
}
