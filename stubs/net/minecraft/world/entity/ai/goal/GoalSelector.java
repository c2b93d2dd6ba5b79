// Stand-in for Minecraft's GoalSelector: a mob's goals in the order they were added.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector extends LinkedHashSet<WrappedGoal> {
    public Set<WrappedGoal> m_148105_() { return this; }
    /**
     * Priority is ignored here, unlike Minecraft.
     */
    public void m_25352_(int priority, Goal goal) { add(new WrappedGoal(goal)); }
    public void m_25363_(Goal goal) { removeIf(wrapped -> wrapped.m_26015_() == goal); }
}
