/*
 * Pays village factions once every 3000 server ticks, each at its own random tick within that
 * cycle, so factions are not all paid on the same tick. A static tick counter advances at the end
 * of every server tick, and each ServerLevel is then passed to processEconomy. For every faction
 * with a claim center, processEconomy counts the Villager entities in a box around the surface
 * point above that center and multiplies the count by the configured income. It splits the result
 * between expansion and treasury points and caps both totals at their configured limits.
 */
package com.example.villagerecruits.economy;

import com.example.villagerecruits.claim.VillageClaimIntegration;
import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "village_recruits")
public class VillageEconomySystem {

    /**
     * Advances once per END-phase server tick and is never reset; each faction's payout tick is
     * matched against it modulo 3000.
     */
    private static int tickCounter = 0;
    private static boolean running = false;
    private static final boolean DEBUG = false;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        // The counter is incremented before this guard, so a skipped tick still counts and the
        // payout schedule does not drift.
        if (running) return; // prevent reentrancy
        running = true;
        try {
            for (ServerLevel level : event.getServer().m_129785_()) {
                processEconomy(level);
            }
        } finally {
            // Cleared in finally so that an exception in one level cannot leave the guard set and
            // stop all later payouts.
            running = false;
        }
    }

    private static void processEconomy(ServerLevel level) {
        // 112 blocks, used below to size the villager search box.
        final int RADIUS = 7 * 16;

        for (VillageFaction faction : VillageFactionManager.getAllFactions()) {
            BlockPos center = VillageClaimIntegration.getCenterFromClaim(level, faction.id);

            if (center == null) continue;

            // Per-faction jitter: random offset within the 3000-tick cycle
            if (faction.economyOffset == -1) {
                // -1 marks an offset as unassigned; it is drawn once, stored on the faction, and
                // reused on every later cycle.
                faction.economyOffset = level.f_46441_.m_188503_(3000);
            }

            // With offset 1234, this faction is paid on ticks 1234, 4234, 7234 and so on.
            if (tickCounter % 3000 != faction.economyOffset) continue; // offset-based to prevent sync

            // Only the center's X and Z are used; Y comes from the WORLD_SURFACE heightmap of that
            // column.
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, center.m_123341_(), center.m_123343_());
            BlockPos surfaceCenter = new BlockPos(center.m_123341_(), y, center.m_123343_());

            // Reset before the recount so workers holds only this pass's count.
            faction.workers = 0;
            Vec3 centerVec = new Vec3(
                    surfaceCenter.m_123341_() + 0.5,
                    surfaceCenter.m_123342_() + 0.5,
                    surfaceCenter.m_123343_() + 0.5
            );

            AABB box = AABB.m_82333_(centerVec).m_82400_(RADIUS);
            for (Villager villager : level.m_45976_(Villager.class, box)) {
                // Every Villager inside the box counts, whatever faction it belongs to.
                faction.workers++;
            }

            int incomePerVillager = VRConfig.COMMON.VILLAGER_INCOME.get();
            int produced = faction.workers * incomePerVillager;

            double expFraction = VRConfig.COMMON.EXPANSION_INCOME_FRACTION.get();
            // With produced 10 and fraction 0.25, round(2.5) gives 3 to expansion and 7 to the
            // treasury.
            int toExpansion = (int) Math.round(produced * expFraction);
            // Taken by subtraction so the two shares always add up to produced, whatever the
            // rounding.
            int toTreasury = produced - toExpansion;

            faction.economyPoints += toTreasury;
            faction.expansionPoints += toExpansion;

            int maxMoney = VRConfig.COMMON.MAX_ECONOMY_POINTS.get();
            // The cap is applied after adding, so any income above it is discarded.
            if (faction.economyPoints > maxMoney) faction.economyPoints = maxMoney;

            int maxExpansion = VRConfig.COMMON.MAX_EXPANSION_POINTS.get();
            if (faction.expansionPoints > maxExpansion) faction.expansionPoints = maxExpansion;

        }
    }
}
