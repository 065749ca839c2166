// Stand-in of the Recruits mod's ModEntityTypes: the plain recruit's type.
package com.talhanation.recruits.init;

import com.talhanation.recruits.entities.RecruitEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityTypes {
    private static final EntityType<RecruitEntity> RECRUIT_TYPE =
            new EntityType<>("recruits:recruit", "Recruit", MobCategory.CREATURE, RecruitEntity::new);

    public static final RegistryObject<EntityType<RecruitEntity>> RECRUIT = new RegistryObject<>(() -> RECRUIT_TYPE);
}
