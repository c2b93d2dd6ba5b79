// Stand-in for Minecraft's Level: posts Forge's join event for each entity added.
package net.minecraft.world.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public final Set<LivingEntity> entities = new LinkedHashSet<>();
    private final WorldBorder worldBorder = new WorldBorder(59999968);
    private final MinecraftServer server;

    public Level(MinecraftServer server) { this.server = server; }

    public boolean m_5776_() { return server == null; }
    public MinecraftServer m_7654_() { return server; }
    public WorldBorder m_6857_() { return worldBorder; }

    public <T extends LivingEntity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && box.contains(e.x, e.y, e.z)).map(type::cast).toList();
    }

    public void addFreshEntity(LivingEntity entity) {
        // Nothing can cancel this add; in Forge, cancelling the join event keeps the entity out of
        // the level.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        entities.add(entity);
    }
}
