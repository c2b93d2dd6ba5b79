// Stand-in for Minecraft's server: starts and ticks, posting Forge's events.
package net.minecraft.server;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(new ArrayList<>());
    private final boolean singleplayer;
    private int tickCount;

    public MinecraftServer(boolean singleplayer) { this.singleplayer = singleplayer; }

    public PlayerList m_6846_() { return playerList; }
    public boolean m_129792_() { return singleplayer; }
    public int m_129921_() { return tickCount; }
    public Iterable<ServerLevel> m_129785_() { return levels; }

    public void start() {
        EVENT_BUS.post(new ServerStartingEvent(this));
        EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /**
     * Unlike Minecraft, which also ticks every level and its mobs' goals here, this tick only
     * posts the two events and counts.
     */
    public void tick() {
        EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
