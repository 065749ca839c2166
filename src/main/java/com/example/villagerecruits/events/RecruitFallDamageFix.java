package com.example.villagerecruits.events;

import com.example.villagerecruits.climb.RecruitClimbManager;
import com.example.villagerecruits.config.VRConfig;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Spares recruits fall damage while they climb and just after, and on falls no taller than
 * recruitMaxPathDropHeight, the drop they are willing to path off.
 */
public class RecruitFallDamageFix {

    @SubscribeEvent
    public void onLivingFall(LivingFallEvent event) {
        // Cancelling removes the whole fall rather than reducing it. The height check is
        // inclusive: with a limit of 5, a 5-block fall is spared and 5.5 is not. Other entities
        // are never affected.
        if (event.getEntity() instanceof AbstractRecruitEntity recruit
                && (RecruitClimbManager.isFallImmune(recruit)
                || event.getDistance() <= VRConfig.COMMON.RECRUIT_MAX_PATH_DROP.get())) {
            event.setCanceled(true);
        }
    }
}
