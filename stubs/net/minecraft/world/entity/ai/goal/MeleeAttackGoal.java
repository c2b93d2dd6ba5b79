// Stand-in for Minecraft's MeleeAttackGoal: paths to the target, hits it in reach every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private final double speed;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {
        this.f_25540_ = mob;
        this.speed = speed;
    }

    /**
     * Asks for a path on every call; Minecraft's goal repaths only after a delay of several ticks.
     */
    public void m_8037_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target == null) return;
        f_25540_.m_21573_().m_26519_(target.x, target.y, target.z, speed);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (ticksUntilNextAttack == 0 && f_25540_.m_20280_(target) <= m_6639_(target)) {
            ticksUntilNextAttack = 20;
            target.health--;
        }
    }

    // Two mobs 0.6 wide.
    protected double m_6639_(LivingEntity target) { return 2.04; }
}
