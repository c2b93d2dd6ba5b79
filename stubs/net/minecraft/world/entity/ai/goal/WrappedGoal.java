// Stand-in for Minecraft's WrappedGoal, shown by its goal's class name.
package net.minecraft.world.entity.ai.goal;

public record WrappedGoal(Goal m_26015_) {
    public String toString() { return m_26015_.getClass().getSimpleName(); }
}
