/*
 * Checks the defence rules by calling FactionTargeting, RecruitTargetStickiness and
 * PlayerHostilityTracker directly on entities placed in a freshly started console host, instead of
 * typing commands. Before each test startServer keeps the host's level, and add and recruit build
 * entities in it, with or without a named team. Relations go through the static
 * FactionEvents.recruitsDiplomacyManager, and hostility marks through PlayerHostilityTracker's
 * static methods, which the last test calls with plain tick numbers and a random UUID.
 */
package com.example.villagerecruits;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagerecruits.entities.ai.FactionTargeting;
import com.example.villagerecruits.entities.ai.PlayerHostilityTracker;
import com.example.villagerecruits.events.RecruitTargetStickiness;
import com.talhanation.recruits.FactionEvents;
import com.talhanation.recruits.entities.RecruitEntity;
import com.talhanation.recruits.init.ModEntityTypes;
import com.talhanation.recruits.world.RecruitsDiplomacyManager.DiplomacyStatus;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.dedicated.ConsoleHost;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.damagesource.DamageSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the village defence rests on: who is an enemy, target stickiness, hostility time. */
class DefenceRulesTest {

    private ServerLevel level;

    @BeforeEach
    void startServer() throws Exception {
        level = ConsoleHost.start(Path.of("target", "no-world")).level();
    }

    /**
     * Puts e on the named team first when team is non-null; a null team leaves it teamless, which
     * the rules below treat as having no faction.
     */
    private <T extends Entity> T add(T e, String team) {
        if (team != null) {
            // Team names repeat within one test (three red recruits in the first test), so
            // m_83492_ runs only when m_83489_ gives null for the name.
            if (level.m_6188_().m_83489_(team) == null) level.m_6188_().m_83492_(team);
            level.m_6188_().m_6546_(e.m_6302_(), level.m_6188_().m_83489_(team));
        }
        level.m_7967_(e);
        return e;
    }

    private RecruitEntity recruit(String team) {
        return add(ModEntityTypes.RECRUIT.get().m_20615_(level), team);
    }

    @Test
    void isEnemyFollowsFactionsWarHostilityAndMobCategory() {
        RecruitEntity guard = recruit("red");
        // Only the blue-to-red relation is set, yet the red guard is still expected to treat blue
        // as an enemy.
        FactionEvents.recruitsDiplomacyManager.setRelation("blue", "red", DiplomacyStatus.ENEMY, level);

        assertFalse(FactionTargeting.isEnemy(guard, guard), "itself");
        // A teamless guard rejects even a zombie, which the red guard accepts below, so without a
        // faction the monster rule does not apply.
        assertFalse(FactionTargeting.isEnemy(recruit(null), add(EntityType.f_20501_.m_20615_(level), null)), "guard without faction");
        assertFalse(FactionTargeting.isEnemy(guard, recruit("red")), "same team");
        assertTrue(FactionTargeting.isEnemy(guard, recruit("blue")), "team at war, stored one way only");
        assertFalse(FactionTargeting.isEnemy(guard, recruit("green")), "neutral team");
        assertTrue(FactionTargeting.isEnemy(guard, recruit(null)), "teamless recruit");
        Zombie zombie = add(EntityType.f_20501_.m_20615_(level), null);
        assertTrue(FactionTargeting.isEnemy(guard, zombie), "monster");
        assertFalse(FactionTargeting.isEnemy(guard, add(EntityType.f_20492_.m_20615_(level), null)), "villager");

        ServerPlayer player = (ServerPlayer) level.m_6907_().get(0);
        assertFalse(FactionTargeting.isEnemy(guard, player), "peaceful player");
        // The mark is keyed by faction name and player UUID and stamped with m_46467_();
        // hostilityEndsAfterRetaliationTime shows it lapses after 2400.
        PlayerHostilityTracker.markHostile("red", player.m_20148_(), level.m_46467_());
        assertTrue(FactionTargeting.isEnemy(guard, player), "player who hurt the faction");
        ServerPlayer bluePlayer = add(new ServerPlayer(level, "Blue"), "blue");
        assertTrue(FactionTargeting.isEnemy(guard, bluePlayer), "player of a faction at war");

        // This zombie was an enemy above and only the 100 damage changed, so its death alone turns
        // the answer to false.
        zombie.m_6469_(new DamageSource(null), 100);
        assertFalse(FactionTargeting.isEnemy(guard, zombie), "dead target");
    }

    @Test
    void recruitKeepsItsLiveTarget() {
        RecruitEntity guard = recruit("red");
        Villager first = add(EntityType.f_20492_.m_20615_(level), null);
        LivingEntity other = add(EntityType.f_20501_.m_20615_(level), null);
        assertTrue(RecruitTargetStickiness.canEngage(guard, other), "no target yet");
        guard.m_6710_(first);
        // first is a villager, which isEnemy rejects, yet it passes as the guard's own target, so
        // canEngage checks stickiness, not enmity.
        assertTrue(RecruitTargetStickiness.canEngage(guard, first), "its own target");
        assertFalse(RecruitTargetStickiness.canEngage(guard, other), "another while the target lives");
        first.m_6469_(new DamageSource(null), 100);
        // The guard may switch once first dies, with no new m_6710_ call.
        assertTrue(RecruitTargetStickiness.canEngage(guard, other), "target dead");
    }

    @Test
    void hostilityEndsAfterRetaliationTime() {
        UUID player = UUID.randomUUID();
        PlayerHostilityTracker.markHostile("red", player, 1000);
        // Marked at 1000: still hostile at 3399 and no longer at 3400, so the window is 2400 ticks
        // with its end excluded.
        assertTrue(PlayerHostilityTracker.isHostile("red", player, 1000 + 2399));
        assertFalse(PlayerHostilityTracker.isHostile("red", player, 1000 + 2400));
        assertFalse(PlayerHostilityTracker.isHostile("blue", player, 1000), "per faction");
    }
}
