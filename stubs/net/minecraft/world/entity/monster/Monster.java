// Stand-in for Minecraft's Monster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;

public class Monster extends PathfinderMob {
}
