// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public record PlayerList(List<ServerPlayer> m_11314_) {
    public void placeNewPlayer(ServerPlayer player) {
        m_11314_.add(player);
        player.f_19853_.addFreshEntity(player);
    }
}
