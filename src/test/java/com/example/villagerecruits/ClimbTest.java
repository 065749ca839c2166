/*
 * Climbing and fall-damage tests for recruits. Scripted runs through Host build a wall and read
 * climbDebug output for climb start, top reached and height limit. Direct runs build a server in
 * code to check that a non-operator cannot force a climb. They also drive ticks by hand to time
 * the fall-damage immunity window and the path-drop limit.
 */
package com.example.villagerecruits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagerecruits.climb.RecruitClimbManager;
import com.example.villagerecruits.commands.ClimbTestCommand;
import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.events.RecruitFallDamageFix;
import com.talhanation.recruits.entities.RecruitEntity;
import com.talhanation.recruits.init.ModEntityTypes;

import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClimbTest {

    /**
     * A recruit at 1 64 0 facing a stone wall at x 2, z -3 to 3, y 64 to 68. The player stands at
     * 5 64 0 to send it over, and 100 ticks are stepped.
     */
    private static final String[] WALL = {"/summon recruits:recruit 1 64 0",
            "/fill 2 64 -3 2 68 3 minecraft:stone", "/tp 5 64 0", "/vrclimb here", "/tick step 100"};

    private static String run(Path dir, String config, String... lines) throws Exception {
        // Puts climbDebug under [movement] so the climb lines are printed; extra config text is
        // appended into the same section.
        return Host.runWithConfig(dir, "[movement]\nclimbDebug = true\n" + config, lines);
    }

    @Test
    void stuckRecruitClimbsTheWallAndStepsOntoItsTop(@TempDir Path dir) throws Exception {
        String out = run(dir, "", WALL);
        // One climb, starting after 15 stuck ticks.
        assertTrue(out.contains("Recruit starts climbing (stuck 15 ticks) at 1.00 64.00 0.00"));
        // Top at y 69 is one above the wall's highest block at 68, and x 2.50 is the wall's block
        // centre.
        assertTrue(out.contains("Recruit reached the top at 2.50 69.00 0.50"));
        assertEquals(1, out.split("starts climbing").length - 1);
    }

    @Test
    void heightLimitAndSwitchOff(@TempDir Path limit, @TempDir Path off) throws Exception {
        // A limit of 3 stops the climb at y 67, 3 above the start at 64.
        assertTrue(run(limit, "climbMaxHeight = 3\n", WALL).contains("Recruit gives up at the height limit at 1.00 67.00 0.00"));

        String out = run(off, "climbEnabled = false\n", WALL);
        assertFalse(out.contains("starts climbing"));
        // With automatic climbing off, the forced command still climbs the same wall.
        out = run(off, "climbEnabled = false\n", "/summon recruits:recruit 1 64 0",
                "/fill 2 64 -3 2 68 3 minecraft:stone", "/tp 5 64 0", "/vrclimb force", "/tick step 100");
        assertTrue(out.contains("Recruit starts climbing (forced) at 1.00 64.00 0.00"));
        assertTrue(out.contains("Recruit reached the top at 2.50 69.00 0.50"));
    }

    @Test
    void aPlayerWhoIsNoOperatorCannotMoveRecruits() {
        MinecraftServer server = new MinecraftServer();
        ClimbTestCommand.register(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        RecruitEntity recruit = ModEntityTypes.RECRUIT.get().m_20615_(server.m_129783_());
        recruit.m_6034_(1, 64, 0);
        server.m_129783_().m_7967_(recruit);
        ServerPlayer guest = new ServerPlayer(server.m_129783_(), "Guest");
        guest.m_6034_(5, 64, 0);
        // Permission level 0 makes the guest a non-operator, so the command must leave the
        // recruit's move flag false.
        server.m_129892_().m_230957_(new CommandSourceStack(guest, server.m_129783_(), 0), "/vrclimb force");
        assertFalse(recruit.getShouldMovePos());
    }

    @Test
    void fallDamageSparedWhileClimbingThenForTheWindowAndWithinPathDrop() {
        // At 0.5 per tick one block takes 2 ticks; 1 second of immunity is 20 ticks; drops up to 5
        // are spared.
        VRConfig.COMMON.CLIMB_UP_SPEED.set(0.5);
        VRConfig.COMMON.CLIMB_FALL_IMMUNITY_SECONDS.set(1);
        VRConfig.COMMON.RECRUIT_MAX_PATH_DROP.set(5);
        MinecraftServer server = new MinecraftServer();
        RecruitEntity recruit = ModEntityTypes.RECRUIT.get().m_20615_(server.m_129783_());
        recruit.m_6034_(0, 64, 0);
        server.m_129783_().m_7967_(recruit);
        server.m_129783_().m_46597_(new BlockPos(1, 64, 0), Blocks.f_50069_.m_49966_());
        recruit.setMovePos(new BlockPos(3, 64, 0));
        recruit.setShouldMovePos(true);

        RecruitClimbManager.forceClimb(recruit);
        assertTrue(spared(recruit, 20));
        tick(server, 2); // up one block onto the wall
        assertEquals(65.0, recruit.m_20186_());
        // 19 ticks after reaching the top the window is still open.
        tick(server, 19);
        assertTrue(spared(recruit, 20));
        tick(server, 1); // 20 ticks after the top: the window is over
        assertFalse(spared(recruit, 20));
        // Outside the window, a drop of exactly 5 is still spared by the path-drop rule, but 5.5
        // is not.
        assertTrue(spared(recruit, 5));
        assertFalse(spared(recruit, 5.5F));
        // An entity that is not a recruit is not spared even on a short drop.
        assertFalse(spared(EntityType.f_20501_.m_20615_(server.m_129783_()), 2));
    }

    private static boolean spared(LivingEntity entity, float distance) {
        // Multiplier 1.0F; the handler is called directly, and a cancelled event means the fall
        // damage is spared.
        LivingFallEvent event = new LivingFallEvent(entity, distance, 1.0F);
        new RecruitFallDamageFix().onLivingFall(event);
        return event.isCanceled();
    }

    private static void tick(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) {
            // Time advances before the climb manager's END tick, the same order as a real server
            // tick.
            server.m_129783_().advanceTime();
            RecruitClimbManager.onServerTick(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        }
    }
}
