// Stand-in for Minecraft's MeleeAttackGoal: paths toward the target.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
    }

    public void m_8037_() {
        LivingEntity target = mob.target;
        if (target != null) mob.m_21573_().m_26519_(target.x, target.y, target.z, speed);
    }
}
