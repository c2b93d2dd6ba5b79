// Stand-in for Minecraft's WorldBorder: a square around 0, 0.
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public record WorldBorder(double size) {
    /**
     * Gives the inside box, where Minecraft's border shape is the space outside it.
     */
    public VoxelShape m_61946_() {
        return new VoxelShape(new AABB(-size / 2, Double.NEGATIVE_INFINITY, -size / 2, size / 2, Double.POSITIVE_INFINITY, size / 2));
    }
}
