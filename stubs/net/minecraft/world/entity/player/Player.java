// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    public boolean creative, spectator;

    public boolean m_7500_() { return creative; }
    public boolean m_5833_() { return spectator; }
}
