// Stand-in for Minecraft's ServerPlayer: keeps its messages.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level) { f_19853_ = level; }

    /**
     * Records the text; Minecraft sends it to the client.
     */
    public void m_213846_(Component message) { messages.add(message.text()); }
}
