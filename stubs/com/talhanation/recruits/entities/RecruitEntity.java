// Stand-in of the Recruits mod's RecruitEntity, the plain recruit.
package com.talhanation.recruits.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class RecruitEntity extends AbstractRecruitEntity {
    public RecruitEntity(EntityType<? extends AbstractRecruitEntity> type, Level level) {
        super(type, level);
    }
}
