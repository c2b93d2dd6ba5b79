// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        super(server);
        server.levels.add(this);
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        return entities.stream().filter(e -> e instanceof ServerPlayer p && filter.test(p)).map(ServerPlayer.class::cast).toList();
    }
}
