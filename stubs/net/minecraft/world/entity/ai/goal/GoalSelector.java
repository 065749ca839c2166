// Stand-in of Minecraft's GoalSelector: stops goals that cannot continue, starts those that can
// be used, ticks those running; flags are not weighed.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        // Priority is kept but never compared here, unlike Minecraft.
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** getAvailableGoals */
    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    /** tick */
    public void m_25373_() {
        for (WrappedGoal w : availableGoals.toArray(new WrappedGoal[0])) {
            if (w.m_7620_() && !w.m_8045_()) w.m_8041_();
        }
        for (WrappedGoal w : availableGoals.toArray(new WrappedGoal[0])) {
            if (!w.m_7620_() && w.m_8036_()) w.m_8056_();
        }
        for (WrappedGoal w : availableGoals.toArray(new WrappedGoal[0])) {
            if (w.m_7620_()) w.m_8037_();
        }
    }
}
