// Stand-in for Minecraft's NearestAttackableTargetGoal: picks the nearest match.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final PathfinderMob mob;
    private final Class<T> targetType;
    private final Predicate<LivingEntity> filter;
    private LivingEntity target;

    public NearestAttackableTargetGoal(PathfinderMob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, entity -> true);
    }

    public NearestAttackableTargetGoal(PathfinderMob mob, Class<T> targetType, int interval, boolean mustSee,
                                       boolean mustReach, Predicate<LivingEntity> filter) {
        this.mob = mob;
        this.targetType = targetType;
        this.filter = filter;
    }

    /**
     * Searches the whole level on every call, ignoring interval, sight, reach and range, all of
     * which Minecraft's goal applies.
     */
    public boolean m_8036_() {
        target = mob.f_19853_.entities.stream().filter(entity -> targetType.isInstance(entity) && filter.test(entity))
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return target != null;
    }

    public void m_8056_() { mob.target = target; }
}
