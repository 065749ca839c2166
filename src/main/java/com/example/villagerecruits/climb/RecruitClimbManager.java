package com.example.villagerecruits.climb;

import com.example.villagerecruits.config.VRConfig;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Lets a recruit stuck against a wall on its way to its move position climb straight up it, and
 * keeps it immune to fall damage while climbing and for a while after.
 */
@Mod.EventBusSubscriber(modid = "village_recruits")
public final class RecruitClimbManager {

    /** Climb state per recruit; weak keys, so recruits that are gone are dropped. */
    private static final Map<AbstractRecruitEntity, State> STATES = new WeakHashMap<>();

    private static final class State {
        /**
         * lastX starts as NaN, and NaN equals nothing, so the first tick never counts as standing
         * still.
         */
        double lastX = Double.NaN, lastY, lastZ;
        int stuckTicks;
        boolean climbing;
        double startY;
        int dx, dz;
        long immuneUntil;
    }

    private RecruitClimbManager() {}

    /** Starts a climb at once, even when climbing is switched off. */
    public static void forceClimb(AbstractRecruitEntity recruit) {
        // With no move position, dx and dz stay 0, so the block checked "ahead" is the recruit's
        // own block.
        start(recruit, STATES.computeIfAbsent(recruit, r -> new State()), "forced");
    }

    /** True while the recruit climbs and for climbFallImmunitySeconds after. */
    public static boolean isFallImmune(AbstractRecruitEntity recruit) {
        State s = STATES.get(recruit);
        // Both sides of the comparison come from the recruit's level game time. A recruit with no
        // state is never immune.
        return s != null && (s.climbing || recruit.m_9236_().m_46467_() < s.immuneUntil);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, at the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        for (ServerLevel level : event.getServer().m_129785_()) {
            for (Entity e : level.m_8583_()) {
                // Dead recruits are skipped. A state is made for every live recruit, climbing or
                // not.
                if (e instanceof AbstractRecruitEntity r && r.m_6084_()) tick(r, STATES.computeIfAbsent(r, k -> new State()));
            }
        }
    }

    private static void tick(AbstractRecruitEntity r, State s) {
        if (s.climbing) {
            climb(r, s);
            return;
        }
        // Exact equality: any movement at all resets the stuck count below.
        boolean still = r.m_20185_() == s.lastX && r.m_20186_() == s.lastY && r.m_20189_() == s.lastZ;
        s.lastX = r.m_20185_();
        s.lastY = r.m_20186_();
        s.lastZ = r.m_20189_();
        // Counting needs all four: climbing on, no movement, a move position, and a non-air block
        // directly ahead on the aimed axis.
        if (VRConfig.COMMON.CLIMB_ENABLED.get() && still && aim(r, s)
                && !r.m_9236_().m_8055_(r.m_20183_().m_7918_(s.dx, 0, s.dz)).m_60795_()) {
            // For example, with CLIMB_STUCK_TICKS at 40, the climb starts on the 40th still tick
            // in a row.
            if (++s.stuckTicks >= VRConfig.COMMON.CLIMB_STUCK_TICKS.get()) start(r, s, "stuck " + s.stuckTicks + " ticks");
        } else {
            s.stuckTicks = 0;
        }
    }

    /** Faces the recruit toward its move position along the longer horizontal axis; false without one. */
    private static boolean aim(AbstractRecruitEntity r, State s) {
        BlockPos move = r.getShouldMovePos() ? r.getMovePos() : null;
        s.dx = 0;
        s.dz = 0;
        if (move == null) return false;
        int dx = move.m_123341_() - r.m_20183_().m_123341_();
        int dz = move.m_123343_() - r.m_20183_().m_123343_();
        // Ties go to the x axis: dx 3 and dz -3 face +x.
        if (Math.abs(dx) >= Math.abs(dz)) s.dx = Integer.signum(dx);
        else s.dz = Integer.signum(dz);
        return s.dx != 0 || s.dz != 0;
    }

    private static void start(AbstractRecruitEntity r, State s, String why) {
        aim(r, s);
        s.climbing = true;
        s.stuckTicks = 0;
        s.startY = r.m_20186_();
        log(r, "starts climbing (" + why + ")");
    }

    /** Rises one step; steps onto the block ahead once it is air, or gives up at the height limit. */
    private static void climb(AbstractRecruitEntity r, State s) {
        // The position is set directly, with no pathing, rising CLIMB_UP_SPEED blocks each tick.
        r.m_6034_(r.m_20185_(), r.m_20186_() + VRConfig.COMMON.CLIMB_UP_SPEED.get(), r.m_20189_());
        BlockPos ahead = r.m_20183_().m_7918_(s.dx, 0, s.dz);
        if (r.m_9236_().m_8055_(ahead).m_60795_()) {
            // Centred on the block ahead, at that block's floor height.
            r.m_6034_(ahead.m_123341_() + 0.5, ahead.m_123342_(), ahead.m_123343_() + 0.5);
            stop(r, s, "reached the top");
        } else if (r.m_20186_() - s.startY >= VRConfig.COMMON.CLIMB_MAX_HEIGHT.get()) {
            stop(r, s, "gives up at the height limit");
        }
    }

    private static void stop(AbstractRecruitEntity r, State s, String why) {
        s.climbing = false;
        // Seconds become ticks at 20 per second. For example, 3 seconds makes the recruit immune
        // until 60 ticks after the stop.
        s.immuneUntil = r.m_9236_().m_46467_() + VRConfig.COMMON.CLIMB_FALL_IMMUNITY_SECONDS.get() * 20L;
        log(r, why);
    }

    private static void log(AbstractRecruitEntity r, String what) {
        // Prints nothing unless climb debug is on.
        if (!VRConfig.COMMON.CLIMB_DEBUG.get()) return;
        System.out.println(String.format(Locale.ROOT, "[VillageRecruits] climb: %s %s at %.2f %.2f %.2f",
                r.m_7755_().getString(), what, r.m_20185_(), r.m_20186_(), r.m_20189_()));
    }
}
