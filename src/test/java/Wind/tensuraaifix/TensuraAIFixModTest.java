/*
 * Drives TensuraAIFixMod through the stub server: the mod loads once for the class, and each test
 * starts a server with one player, builds monsters with chosen type ids and goals, then checks
 * goal lists, persistent marks, path requests and the player's chat lines. The event bus is
 * static, so the listeners from that one load serve every server started here. Goal lists print as
 * the simple class names of their goals, in insertion order.
 */
package Wind.tensuraaifix;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.api.entity.ai.PassiveMeleeAttackGoal;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TensuraAIFixModTest {
    @BeforeAll
    static void load() throws ReflectiveOperationException {
        ModLoader.load(TensuraAIFixMod.class);
    }

    /**
     * The player is placed before start, so it is already in the level and the player list when
     * the starting events post.
     */
    static ServerPlayer start(boolean singleplayer) {
        MinecraftServer server = new MinecraftServer(singleplayer);
        ServerPlayer player = new ServerPlayer(new ServerLevel(server));
        server.m_6846_().placeNewPlayer(player);
        server.start();
        return player;
    }

    static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) player.f_19853_.m_7654_().tick();
    }

    /**
     * Goals go in before the caller adds the mob, so its join event already sees them; the stub
     * selector ignores priority and keeps insertion order.
     */
    static Monster monster(ServerPlayer player, String id, double x, boolean passive, boolean melee) {
        Monster mob = new EntityType<>(id, Monster::new).create(player.f_19853_);
        mob.x = x;
        if (passive) mob.f_21345_.m_25352_(1, new PassiveMeleeAttackGoal());
        if (melee) mob.f_21345_.m_25352_(2, new MeleeAttackGoal(mob, 1.0D, true));
        return mob;
    }

    @Test
    void fixesTensuraMobsOnJoinAndReportsOnce() {
        ServerPlayer player = start(true);
        player.creative = true;
        player.x = 1;
        Monster goblin = monster(player, "tensura:goblin", 50, true, true);
        Monster clone = monster(player, "tensura:clone", 50, false, false);
        Monster orcLord = monster(player, "tensura:orc_lord", 0, false, false);
        Monster zombie = monster(player, "minecraft:zombie", 3, true, false);
        Monster salmon = monster(player, "tensura:giant_salmon", 50, true, false);
        Monster flyer = monster(player, "tensura:flyer", 50, false, true);
        flyer.navigation = new FlyingPathNavigation();
        // The orc lord is listed twice, so its join event posts twice while the level's set keeps
        // one copy.
        List.of(goblin, clone, orcLord, monster(player, "tensura:orc", 2, false, false), zombie, salmon, flyer, orcLord)
                .forEach(player.f_19853_::addFreshEntity);
        assertEquals("[ThrottledMeleeAttackGoal]", goblin.f_21345_.toString());
        assertEquals("[HurtByTargetGoal, NearestAttackableTargetGoal]", goblin.f_21346_.toString());
        assertTrue(goblin.getPersistentData().m_128471_("tensuraaifix:ai_fixed"));
        assertTrue(clone.noAi);
        assertEquals("[MeleeAttackGoal]", flyer.f_21345_.toString());

        tick(player, 240);
        assertEquals(List.of("[TensuraAIFix] Mod loaded successfully!", "§d[TensuraAIFix] Running in Singleplayer Mode!",
                "§b[TensuraAIFix] Fixed 5 Tensura mob AIs!"), player.messages);
        // The zombie is in the minecraft namespace; the salmon is expected to keep its passive
        // goal despite its tensura namespace.
        assertEquals("[PassiveMeleeAttackGoal]", zombie.f_21345_.toString());
        assertEquals("[PassiveMeleeAttackGoal]", salmon.f_21345_.toString());

        // Loaded again: the mark kept, fresh goals.
        Monster reloaded = monster(player, "tensura:goblin", 50, true, true);
        // The mark is copied before the add, so the join event already finds it, yet the goals are
        // still expected to be replaced.
        reloaded.getPersistentData().putAll(goblin.getPersistentData());
        player.f_19853_.addFreshEntity(reloaded);
        assertEquals("[ThrottledMeleeAttackGoal]", reloaded.f_21345_.toString());

        // Nearest the orc lord: the creative player, the orc, then the zombie.
        assertEquals("[MeleeAttackGoal]", orcLord.f_21345_.toString());
        // List.copyOf keeps the set's insertion order. Squared distances from the orc lord at x 0
        // are 1 to the player, 4 to the orc and 9 to the zombie, so the zombie is picked only if
        // every nearer entity is excluded.
        var predation = List.copyOf(orcLord.f_21346_.m_148105_()).get(1).m_26015_();
        assertTrue(predation.m_8036_());
        predation.m_8056_();
        assertEquals(zombie, orcLord.target);

        ServerPlayer other = start(false);
        tick(other, 200);
        assertEquals(List.of("[TensuraAIFix] Mod loaded successfully!", "§e[TensuraAIFix] No Tensura mobs found to fix yet."),
                other.messages);
    }

    @Test
    void scanRemovesLatePassiveMeleeButSparesClones() {
        ServerPlayer player = start(true);
        Monster goblin = monster(player, "tensura:goblin", 0, false, false);
        Monster clone = monster(player, "tensura:clone", 0, true, false);
        List.of(goblin, clone).forEach(player.f_19853_::addFreshEntity);
        goblin.f_21345_.m_25352_(1, new PassiveMeleeAttackGoal());
        // This server's tick count starts at 0, so the late goal is expected to survive 39 ticks
        // and be gone once the count reaches 40.
        tick(player, 39);
        assertEquals("[PassiveMeleeAttackGoal]", goblin.f_21345_.toString());
        tick(player, 1);
        assertEquals("[]", goblin.f_21345_.toString());
        assertEquals("[PassiveMeleeAttackGoal]", clone.f_21345_.toString());
    }

    @Test
    void throttledMeleePathsOncePerInterval() {
        ServerPlayer player = start(true);
        Monster mob = monster(player, "tensura:goblin", 5, false, false);
        mob.target = player;
        var goal = new TensuraAIFixMod.ThrottledMeleeAttackGoal(mob, 1.0D, true, 10);
        // The target is at x 0 and the mob at x 5, out of reach; with interval 10, twenty calls
        // should request two paths.
        for (int i = 0; i < 20; i++) goal.m_8037_();
        assertEquals(2, mob.navigation.requests);
        mob.x = 1;
        // Squared distance 1 is within the stub reach of 2.04; 21 calls are expected to land two
        // hits, taking health from 20 to 18.
        for (int i = 0; i < 21; i++) goal.m_8037_();
        assertEquals(18, player.health);
    }

    @Test
    void slowFollowStepsATenthTowardANearPlayerThenWaits() {
        ServerPlayer player = start(true);
        Monster mob = monster(player, "tensura:goblin", 20, false, false);
        var goal = new TensuraAIFixMod.SlowFollowPlayerGoal(mob, 1.0D, 16.0D);
        // At x 20 the player is 20 away, beyond the 16.0 passed in; at x 10 it is inside.
        assertFalse(goal.m_8036_());
        mob.x = 10;
        assertTrue(goal.m_8036_());
        goal.m_8056_();
        assertEquals(9, mob.navigation.x);
        for (int i = 0; i < 20; i++) assertFalse(goal.m_8036_());
        assertTrue(goal.m_8036_());
    }
}
