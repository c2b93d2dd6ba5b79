// Plays the host: loads TensuraAIFixMod as Forge does and runs a server.
package example;

import Wind.tensuraaifix.TensuraAIFixMod;
import com.github.manasmods.tensura.api.entity.ai.PassiveMeleeAttackGoal;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.fml.ModLoader;

public class HostExample {
    public static void main(String[] args) throws ReflectiveOperationException {
        MinecraftServer server = new MinecraftServer(true);
        ServerLevel level = new ServerLevel(server);
        ServerPlayer player = new ServerPlayer(level);
        // Unlike a real Forge server, the player joins before the mod loads and before start, so
        // its join event reaches no listener.
        server.m_6846_().placeNewPlayer(player);
        ModLoader.load(TensuraAIFixMod.class);
        server.start();
        List<String> ids = List.of("tensura:goblin", "tensura:clone", "tensura:orc_lord", "minecraft:zombie");
        List<Monster> mobs = ids.stream().map(id -> new EntityType<>(id, Monster::new).create(level)).toList();
        mobs.get(0).f_21345_.m_25352_(1, new PassiveMeleeAttackGoal());
        mobs.get(0).f_21345_.m_25352_(2, new MeleeAttackGoal(mobs.get(0), 1.0D, true));
        mobs.forEach(level::addFreshEntity);
        for (int tick = 0; tick < 200; tick++) server.tick();

        player.messages.forEach(message -> System.out.println("player got: " + message));
        for (int i = 0; i < ids.size(); i++) {
            Monster mob = mobs.get(i);
            System.out.println(ids.get(i) + ": goals " + mob.f_21345_ + ", targets " + mob.f_21346_ + ", AI off " + mob.noAi);
        }
    }
}
