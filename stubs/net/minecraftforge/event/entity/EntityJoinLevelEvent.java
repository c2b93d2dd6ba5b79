// Stand-in for Forge's EntityJoinLevelEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Holds only living entities; Forge's event carries any Entity.
 */
public record EntityJoinLevelEvent(LivingEntity getEntity, Level getLevel) {
}
