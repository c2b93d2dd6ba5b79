/*
 * Adjusts the AI goals of mobs from the tensura and tensura_neb namespaces on the server, using
 * static Forge event handlers. Each such mob object is handled once, when it joins a level. Clones
 * have their AI disabled, and orc_lord gains predation targeting plus a melee goal. Other mobs
 * lose passive melee goals, swap melee goals for a throttled version when they don't fly, and gain
 * hurt-by and player targeting if they are monsters. A tick handler reports how many mobs were
 * changed after 200 ticks, and every 40 ticks it scrubs passive melee goals from a capped batch of
 * mobs. Per-server counters are kept in maps keyed by the server instance.
 */
package Wind.tensuraaifix;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod("tensuraaifix")
@Mod.EventBusSubscriber(modid = "tensuraaifix", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TensuraAIFixMod {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final boolean VERBOSE_LOGGING = false;

    private static final List<String> TARGET_NAMESPACES = Arrays.asList("tensura", "tensura_neb");
    /**
     * Matched against the entity id path only, so each name is skipped in both target namespaces.
     */
    private static final Set<String> SKIP_ENTITIES = Set.of("giant_salmon", "giant_cod", "spear_toro", "hover_lizard", "landfish");
    // Clones get their AI disabled when they join a level.
    private static final Set<String> CLONE_IDS = Set.of("clone_default", "clone");
    // Mobs that keep their own goals and get predation targeting plus a melee goal instead.
    private static final Set<String> EXEMPT_PASSIVE_MELEE = Set.of("orc_lord");
    /**
     * Passed as the cooldown of ThrottledMeleeAttackGoal, so away from its target a mob runs the
     * vanilla melee tick once every 11 ticks.
     */
    private static final int MELEE_RECALC_TICKS = 10;

    /**
     * Counts mobs whose join handling reported a change through markFixed; the periodic scrub
     * never adds to it.
     */
    private static final Map<MinecraftServer, Integer> fixedMobCount = new HashMap<>();
    /**
     * Reset to 0 when the server has started and raised once per END-phase server tick, driving
     * the one-time report at 200.
     */
    private static final Map<MinecraftServer, Integer> tickCounter = new HashMap<>();
    private static final Set<String> warnedEntities = ConcurrentHashMap.newKeySet();
    // Dedupe so we only touch a given mob object once; a reloaded mob has fresh goals.
    private static final Set<PathfinderMob> SESSION_FIXED = Collections.newSetFromMap(new WeakHashMap<>());

    // Passive melee goal class used by Tensura mobs, matched by class name.
    private static final String TENSURA_PASSIVE_MELEE_FQCN =
            "com.github.manasmods.tensura.api.entity.ai.PassiveMeleeAttackGoal";

    public TensuraAIFixMod() {
        MinecraftForge.EVENT_BUS.register(TensuraAIFixMod.class);
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("[TensuraAIFix] Mod loaded successfully!");
        event.getServer().m_6846_().m_11314_().forEach(player ->
                player.m_213846_(Component.m_237113_("[TensuraAIFix] Mod loaded successfully!"))
        );
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        // putIfAbsent keeps an earlier count if the same server instance starts again, while
        // tickCounter is always reset so the 200-tick report fires again.
        fixedMobCount.putIfAbsent(server, 0);
        tickCounter.put(server, 0);
        if (server.m_129792_()) {
            server.m_6846_().m_11314_().forEach(player ->
                    player.m_213846_(Component.m_237113_("§d[TensuraAIFix] Running in Singleplayer Mode!"))
            );
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;

        // merge returns the updated value; the test is equality, so the report fires on exactly
        // one tick and the counter then keeps climbing without firing again.
        int count = tickCounter.merge(server, 1, Integer::sum);
        if (count == 200) {
            int fixed = fixedMobCount.getOrDefault(server, 0);
            String msg = (fixed > 0)
                    ? "§b[TensuraAIFix] Fixed " + fixed + " Tensura mob AIs!"
                    : "§e[TensuraAIFix] No Tensura mobs found to fix yet.";
            server.m_6846_().m_11314_().forEach(player -> player.m_213846_(Component.m_237113_(msg)));
            if (fixed > 0) LOGGER.info("[TensuraAIFix] Fixed {} Tensura mob AIs total.", fixed);
        }

        // Periodically scrub passive melee goals.
        // We only touch a capped number of mobs per scan.
        if (server.m_129921_() % 40 != 0) return;
        // How many mobs to scrub per 40-tick window (approx every 2s).
        int budget = 256;

        // The budget is shared by all levels, so once it is spent, later levels are not scanned in
        // this window.
        for (ServerLevel level : server.m_129785_()) {
            if (budget <= 0) break;
            var entities = level.m_45976_(
                    PathfinderMob.class,
                    level.m_6857_().m_61946_().m_83215_()
            );
            for (PathfinderMob mob : entities) {
                // Post-decrement counts every mob examined, including ones skipped below: with 256
                // the loop handles 256 mobs, then breaks with budget at -1, which also stops the
                // outer loop.
                if (budget-- <= 0) break;
                ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
                if (id == null) continue;
                if (!TARGET_NAMESPACES.contains(id.m_135827_())) continue;
                if (SKIP_ENTITIES.contains(id.m_135815_())) continue;

                // Clones and exempt mobs are left alone.
                if (CLONE_IDS.contains(id.m_135815_())) continue;
                if (EXEMPT_PASSIVE_MELEE.contains(id.m_135815_())) continue;

                // The scan ignores SESSION_FIXED and does not call markFixed, so goals it removes
                // never raise the fixed count.
                scrubPassiveMeleeOnly(mob);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Level level = event.getLevel();
        if (level.m_5776_()) return;

        if (!(event.getEntity() instanceof PathfinderMob mob)) return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        if (id == null) return;

        if (!TARGET_NAMESPACES.contains(id.m_135827_())) return;
        if (SKIP_ENTITIES.contains(id.m_135815_())) return;

        // Dedupe: handle each mob object at most once.
        if (!SESSION_FIXED.add(mob)) return;

        // Set by each branch's helpers; only a true result marks the mob and raises the server's
        // count.
        boolean changed = false;

        if (CLONE_IDS.contains(id.m_135815_())) {
            // Clones get their AI disabled.
            mob.m_21557_(true);
            changed = true;
        } else if (EXEMPT_PASSIVE_MELEE.contains(id.m_135815_())) {
            // ensureOrcLordPredation returns true on every call, so an orc_lord always counts as
            // fixed.
            changed |= ensureOrcLordPredation(mob);
            changed |= ensureOrcLordMelee(mob);
        } else {
            // Flying mobs keep their melee goals untouched; they still have passive melee goals
            // scrubbed and can gain targeting.
            boolean isFlying = mob.m_21573_() instanceof FlyingPathNavigation;

            // Remove only the passive melee goals.
            changed |= scrubPassiveMeleeOnly(mob);

            if (!isFlying) {
                changed |= replaceMeleeWithThrottled(mob);
            }

            // Basic awareness: hurt + nearest player
            if (mob instanceof Monster m) {
                changed |= ensureBasicTargeting(m);
            }
        }

        if (changed) markFixed(level, mob);
    }

    /**
     * Records a boolean flag under the tensuraaifix:ai_fixed key in the mob's persistent data and
     * raises the count for the level's server when one is returned.
     */
    private static void markFixed(Level level, PathfinderMob mob) {
        mob.getPersistentData().m_128379_("tensuraaifix:ai_fixed", true);

        MinecraftServer server = level.m_7654_();
        if (server != null)
            fixedMobCount.put(server, fixedMobCount.getOrDefault(server, 0) + 1);
    }

    /**
     * Returns true if at least one goal was removed from either selector.
     */
    private static boolean scrubPassiveMeleeOnly(PathfinderMob mob) {
        boolean removed = false;
        // Each selector's goals are copied into an ArrayList first because matching goals are
        // removed from that same selector inside the loop.
        try {
            // Remove Tensura PassiveMeleeAttackGoal by class name.
            for (WrappedGoal wg : new ArrayList<>(mob.f_21345_.m_148105_())) {
                Goal g = wg.m_26015_();
                // A goal matches by its full class name or by its simple name alone, so a
                // same-named class in another package is removed too.
                if (TENSURA_PASSIVE_MELEE_FQCN.equals(g.getClass().getName()) || "PassiveMeleeAttackGoal".equals(g.getClass().getSimpleName())) {
                    mob.f_21345_.m_25363_(g);
                    removed = true;
                }
            }
            // Also check the target selector.
            for (WrappedGoal wg : new ArrayList<>(mob.f_21346_.m_148105_())) {
                Goal g = wg.m_26015_();
                if (TENSURA_PASSIVE_MELEE_FQCN.equals(g.getClass().getName()) || "PassiveMeleeAttackGoal".equals(g.getClass().getSimpleName())) {
                    mob.f_21346_.m_25363_(g);
                    removed = true;
                }
            }
        } catch (Throwable ignored) {
        }
        // Any Throwable is swallowed, so the result reflects only removals made before a failure.
        return removed;
    }

    /**
     * Removes every MeleeAttackGoal from the goal selector and adds a single throttled one at
     * priority 2, so the removed goals' own priorities and speeds are not kept.
     */
    private static boolean replaceMeleeWithThrottled(PathfinderMob mob) {
        boolean hadVanilla = false;
        try {
            for (WrappedGoal wg : new ArrayList<>(mob.f_21345_.m_148105_())) {
                Goal g = wg.m_26015_();
                // ThrottledMeleeAttackGoal is itself a MeleeAttackGoal, so this check must come
                // first or the mob's throttled goal would be removed and replaced.
                if (g instanceof ThrottledMeleeAttackGoal) return false; // already fixed
                if (g instanceof MeleeAttackGoal) {
                    hadVanilla = true;
                    mob.f_21345_.m_25363_(g);
                }
            }
            if (hadVanilla) {
                mob.f_21345_.m_25352_(2, new ThrottledMeleeAttackGoal(mob, 1.0D, true, MELEE_RECALC_TICKS));
                return true;
            }
        } catch (Throwable ignored) {}
        return false;
    }

    // Adds HurtByTarget + NearestAttackableTarget<Player> when they are missing.
    private static boolean ensureBasicTargeting(Monster mob) {
        // Goals are only read here, so the live collection is looped over without copying.
        boolean hasNearestPlayer = false, hasHurtBy = false;
        try {
            for (WrappedGoal wg : mob.f_21346_.m_148105_()) {
                Goal g = wg.m_26015_();
                String simple = g.getClass().getSimpleName();
                // A substring match on the simple name, so any goal class whose name contains this
                // text counts, whatever class it targets.
                if (simple.contains("NearestAttackableTargetGoal")) hasNearestPlayer = true;
                if (simple.contains("HurtByTargetGoal")) hasHurtBy = true;
                if (hasNearestPlayer && hasHurtBy) break;
            }
        } catch (Throwable ignored) {}

        boolean changed = false;
        // Hurt-by targeting goes in at priority 1, ahead of player targeting at priority 2.
        if (!hasHurtBy) {
            mob.f_21346_.m_25352_(1, new HurtByTargetGoal(mob));
            changed = true;
        }
        if (!hasNearestPlayer) {
            mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, Player.class, true));
            changed = true;
        }
        return changed;
    }

    /**
     * Adds both target goals without first checking for existing ones, relying on SESSION_FIXED to
     * keep a mob object from getting them twice.
     */
    private static boolean ensureOrcLordPredation(PathfinderMob mob) {
        Predicate<LivingEntity> predationFilter = target -> {
            if (target == mob) return false;
            if (!target.m_6084_()) return false;
            if (mob.m_7307_(target)) return false;
            if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
            ResourceLocation targetId = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
            // A target is accepted when its id is unknown, lies outside the tensura namespace, or
            // has no "orc" in its path: tensura:goblin passes, tensura:orc_lord is refused,
            // tensura_neb:orc passes.
            return targetId == null
                    || !"tensura".equals(targetId.m_135827_())
                    || !targetId.m_135815_().contains("orc");
        };

        mob.f_21346_.m_25352_(1, new HurtByTargetGoal(mob));
        mob.f_21346_.m_25352_(
                2,
                new NearestAttackableTargetGoal<>(
                        mob,
                        LivingEntity.class,
                        10,
                        true,
                        false,
                        predationFilter
                )
        );
        return true;
    }

    /**
     * Adds a MeleeAttackGoal at priority 2 with speed 1.2 only when the goal selector has none.
     */
    private static boolean ensureOrcLordMelee(PathfinderMob mob) {
        try {
            for (WrappedGoal wg : mob.f_21345_.m_148105_()) {
                // instanceof also matches subclasses, so an existing ThrottledMeleeAttackGoal
                // counts as a melee goal here.
                if (wg.m_26015_() instanceof MeleeAttackGoal) {
                    return false;
                }
            }
            mob.f_21345_.m_25352_(2, new MeleeAttackGoal(mob, 1.2D, true));
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Runs the inherited melee tick only on some ticks, to reduce how often it recomputes the
     * chase toward the target.
     */
    public static class ThrottledMeleeAttackGoal extends MeleeAttackGoal {
        private final int recalcEveryTicks;
        private int cooldown = 0;

        public ThrottledMeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen, int recalcEveryTicks) {
            super(mob, speed, followEvenIfNotSeen);
            // Clamped to at least 1, so 0 or a negative value still leaves one skipped tick
            // between out-of-reach updates.
            this.recalcEveryTicks = Math.max(1, recalcEveryTicks);
        }

        @Override
        public void m_8037_() {
            // In reach, tick every time so attacks keep their pace.
            LivingEntity target = f_25540_.m_5448_();
            // With 10: a run sets cooldown to 10, the next ten ticks see 10 down to 1 and skip,
            // and the tick that sees 0 runs again; within reach every tick runs and resets the
            // cooldown.
            if (cooldown-- <= 0 || (target != null && f_25540_.m_20280_(target) <= m_6639_(target))) {
                cooldown = recalcEveryTicks;
                super.m_8037_();
            }
        }
    }

    /**
     * Nudges the mob a short step toward a random nearby player, then waits about 20 canUse checks
     * before it can start again.
     */
    public static class SlowFollowPlayerGoal extends Goal {
        private final PathfinderMob mob;
        private final double speed;
        private final double followDistance;
        private int cooldown = 0;

        public SlowFollowPlayerGoal(PathfinderMob mob, double speed, double followDistance) {
            this.mob = mob;
            this.speed = speed;
            this.followDistance = followDistance;
        }

        @Override
        public boolean m_8036_() {
            if (!mob.m_6084_()) return false;
            // The cooldown is only counted down while canUse is polled, so the 20-check wait runs
            // on calls, not on a fixed clock.
            if (cooldown > 0) {
                cooldown--;
                return false;
            }
            if (!(mob.f_19853_ instanceof ServerLevel serverLevel)) return false;
            // Squared distance is compared with followDistance squared, avoiding a square root;
            // for followDistance 8, any player under 64 passes.
            List<? extends ServerPlayer> players = serverLevel.m_8795_(p -> p.m_20280_(mob) < (followDistance * followDistance));
            return !players.isEmpty();
        }

        @Override
        public void m_8056_() {
            if (!(mob.f_19853_ instanceof ServerLevel serverLevel)) return;
            List<? extends ServerPlayer> players = serverLevel.m_8795_(p -> p.m_20280_(mob) < (followDistance * followDistance));
            if (!players.isEmpty()) {
                ServerPlayer player = players.get(mob.m_217043_().m_188503_(players.size()));
                double dx = player.m_20185_() - mob.m_20185_();
                double dz = player.m_20189_() - mob.m_20189_();
                // Moves 10% of the horizontal gap at the mob's own height: a player 20 blocks east
                // puts the target 2 blocks east of the mob.
                mob.m_21573_().m_26519_(mob.m_20185_() + (dx * 0.1), mob.m_20186_(), mob.m_20189_() + (dz * 0.1), speed);
            }
            // Set even when no player was found, so a failed start still waits out the cooldown.
            cooldown = 20;
        }
    }
}
