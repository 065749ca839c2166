// Stand-in of the Recruits mod's FactionEvents: holds the server's diplomacy manager.
package com.talhanation.recruits;

import com.talhanation.recruits.world.RecruitsDiplomacyManager;

public class FactionEvents {
    public static RecruitsDiplomacyManager recruitsDiplomacyManager;
}
