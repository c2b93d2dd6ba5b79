// Stand-in for Minecraft's EntityType: registered under an id, it creates its entities.
package net.minecraft.world.entity;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends LivingEntity> {
    private final Supplier<T> factory;

    /**
     * Registers itself when constructed, which Minecraft's EntityType does not do.
     */
    public EntityType(String id, Supplier<T> factory) {
        this.factory = factory;
        ForgeRegistries.ENTITY_TYPES.put(this, new ResourceLocation(id));
    }

    public T create(Level level) {
        T entity = factory.get();
        entity.type = this;
        entity.f_19853_ = level;
        return entity;
    }
}
