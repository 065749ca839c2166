// Stand-in of the Recruits mod's RecruitsDiplomacyManager: one relation per direction, NEUTRAL
// where none is set.
package com.talhanation.recruits.world;

import net.minecraft.server.level.ServerLevel;

import java.util.HashMap;
import java.util.Map;

public class RecruitsDiplomacyManager {
    public enum DiplomacyStatus { NEUTRAL, ALLY, ENEMY }

    private final Map<String, DiplomacyStatus> relations = new HashMap<>();

    public DiplomacyStatus getRelation(String team, String otherTeam) {
        return relations.getOrDefault(team + "|" + otherTeam, DiplomacyStatus.NEUTRAL);
    }

    public void setRelation(String team, String otherTeam, DiplomacyStatus status, ServerLevel level) {
        relations.put(team + "|" + otherTeam, status);
    }
}
