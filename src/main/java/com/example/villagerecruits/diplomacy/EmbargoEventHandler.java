package com.example.villagerecruits.diplomacy;

import com.example.villagerecruits.entities.ai.FactionTargeting;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Villagers near a faction's centre refuse to trade with players whose faction is at war with it. */
public class EmbargoEventHandler {

    /**
     * Blocks from the owner's nearest centre, compared squared: 112 × 112 = 12544.
     */
    private static final int EMBARGO_RADIUS = 112;

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only server-side interactions with villagers are handled.
        if (!(event.getTarget() instanceof Villager villager) || !(villager.m_9236_() instanceof ServerLevel level)) return;
        BlockPos pos = villager.m_20183_();
        // The faction with the centre nearest the villager owns it when that centre is close enough.
        VillageFaction owner = VillageFactionManager.getNearestValidAttackerFaction(level, pos);
        // A villager more than 112 blocks from every centre of its nearest faction trades
        // normally.
        if (owner == null || VillageFactionManager.getNearestCenterOfFaction(level, owner, pos).m_123331_(pos) > EMBARGO_RADIUS * EMBARGO_RADIUS) return;
        if (!FactionTargeting.atWar(FactionTargeting.factionOf(event.getEntity()), owner.id)) return;

        // Cancelling stops the whole interaction, so no trade screen opens.
        event.setCanceled(true);
        event.getEntity().m_213846_(Component.m_237113_("\u00a7cEmbargo: la tua fazione e' in guerra con " + owner.id
                + ", i suoi villici non commerciano con te."));
    }
}
