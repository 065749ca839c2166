package com.example.villagerecruits.events;

import com.talhanation.recruits.entities.AbstractRecruitEntity;

import net.minecraft.world.entity.LivingEntity;

/** Keeps a recruit on the live target it already has. */
public final class RecruitTargetStickiness {

    private RecruitTargetStickiness() {}

    /** True when the recruit has no live target, or e is that target. */
    public static boolean canEngage(AbstractRecruitEntity recruit, LivingEntity e) {
        LivingEntity current = recruit.m_5448_();
        // Identity comparison. A dead target frees the recruit to engage anything.
        return current == null || !current.m_6084_() || current == e;
    }
}
