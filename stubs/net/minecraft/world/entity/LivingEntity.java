// Stand-in for Minecraft's LivingEntity, with Entity's members.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class LivingEntity {
    public Level f_19853_;
    public EntityType<?> type;
    public double x, y, z;
    public float health = 20;
    public String team;
    private final CompoundTag persistentData = new CompoundTag();
    private final RandomSource random = new RandomSource();

    public EntityType<?> m_6095_() { return type; }
    public CompoundTag getPersistentData() { return persistentData; }
    public boolean m_6084_() { return health > 0; }
    public boolean m_7307_(LivingEntity other) { return team != null && team.equals(other.team); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public RandomSource m_217043_() { return random; }

    public double m_20280_(LivingEntity other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }
}
