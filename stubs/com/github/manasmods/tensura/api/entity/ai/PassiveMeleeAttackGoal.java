// Stand-in for Tensura's PassiveMeleeAttackGoal.
package com.github.manasmods.tensura.api.entity.ai;

import net.minecraft.world.entity.ai.goal.Goal;

public class PassiveMeleeAttackGoal extends Goal {
}
