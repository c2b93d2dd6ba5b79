// Stand-in for Minecraft's PathfinderMob, with Mob's members.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class PathfinderMob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    /**
     * Assigned by callers here; Minecraft's mob builds its own navigation in its constructor.
     */
    public PathNavigation navigation = new PathNavigation();
    public LivingEntity target;
    public boolean noAi;

    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public PathNavigation m_21573_() { return navigation; }
    public LivingEntity m_5448_() { return target; }
}
