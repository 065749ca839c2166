package com.example.villagerecruits.climb;

import com.talhanation.recruits.entities.AbstractRecruitEntity;

/** Declared only; its own issue gives it its behaviour. */
public final class RecruitClimbManager {

    private RecruitClimbManager() {}

    public static void forceClimb(AbstractRecruitEntity recruit) {
    }
}
