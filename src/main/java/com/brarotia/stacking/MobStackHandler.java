package com.brarotia.stacking;

import java.util.List;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gère le stacking de mobs :
 *
 * SPAWN  : un mob apparu naturellement (ou à la génération de chunk) reçoit une pile aléatoire.
 *          Un mob sans pile qui rejoint le monde fusionne avec un mob identique proche
 *          (rayon de 6 blocs) ayant moins de MAX_STACK_SIZE.
 *
 * COMBAT : bonus dégâts de +15 % par mob supplémentaire dans la pile.
 *
 * MORT   : à la mort, la pile perd 1..min(5, count) mobs ; un clone porte le reste.
 *          Les drops et l'XP sont multipliés par le nombre réellement perdu.
 *
 * EXCLUSIONS : Ender Dragon, Wither, mobs apprivoisés, villageois, raiders,
 *              mobs nommés par un joueur, créatures aquatiques.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class MobStackHandler {

    private static final String TAG_COUNT      = "brarotia_stack_count";
    private static final String TAG_PENDING_STEP = "brarotia_pending_step";

    private static final double MERGE_RADIUS       = 6.0;
    private static final int    MAX_STACK_SIZE      = 30;
    private static final int    MAX_DEATH_STEP      = 5;
    private static final double XP_BALANCE_FACTOR   = 0.70;
    private static final double DAMAGE_BONUS_PER_EXTRA = 0.15;

    private static final Random RANDOM = new Random();

    // ------------------------------------------------------------------ //
    //  HELPERS
    // ------------------------------------------------------------------ //

    private static boolean isPlayerNamed(Mob mob) {
        // A stack label is a custom name too. Only names on mobs with no count tag count as
        // player-given.
        return mob.m_8077_() && !mob.getPersistentData().m_128441_(TAG_COUNT);
    }

    /** Mobs exclus de tout stacking. */
    private static boolean isExcluded(Mob mob) {
        if (mob instanceof EnderDragon || mob instanceof WitherBoss) return true;
        if (mob instanceof TamableAnimal tamable && tamable.m_21824_()) return true;
        if (mob instanceof Villager) return true;
        if (mob instanceof Raider) return true;
        if (isPlayerNamed(mob)) return true;

        MobCategory cat = mob.m_6095_().m_20674_();
        return cat == MobCategory.WATER_CREATURE
            || cat == MobCategory.WATER_AMBIENT
            || cat == MobCategory.UNDERGROUND_WATER_CREATURE
            || cat == MobCategory.AXOLOTLS;
    }

    /**
     * Babies never merge with adults, and sheep must match in both fleece values.
     */
    private static boolean sameTraits(Mob mobA, Mob mobB) {
        if (mobA.m_6162_() != mobB.m_6162_()) return false;
        if (mobA instanceof Sheep sheepA && mobB instanceof Sheep sheepB) {
            if (sheepA.m_29874_() != sheepB.m_29874_()) return false;
            if (sheepA.m_29875_() != sheepB.m_29875_()) return false;
        }
        return true;
    }

    private static int getCount(Mob mob) {
        CompoundTag tag = mob.getPersistentData();
        int c = tag.m_128451_(TAG_COUNT);
        // A missing or non-positive tag reads as a single mob.
        return c <= 0 ? 1 : c;
    }

    private static void setCount(Mob mob, int count) {
        mob.getPersistentData().m_128405_(TAG_COUNT, count);
        if (count > 1) {
            mob.m_6593_(Component.m_237113_("x" + count));
            // The "xN" label is always visible. At count 1 both the name and its visibility are
            // cleared.
            mob.m_20340_(true);
        } else {
            mob.m_6593_(null);
            mob.m_20340_(false);
        }
    }

    /**
     * Nombre de stack à l'apparition naturelle, entre 1 et 19.
     * L'exposant élevé pondère vers les petites valeurs : les gros stacks sont rares.
     */
    private static int randomWeightedCount() {
        double roll = Math.pow(RANDOM.nextDouble(), 2.5);
        // Yields 1 to 19, not 20: roll is below 1, so floor(roll × 19) is at most 18. A roll of
        // 0.5 gives 0.5^2.5 ≈ 0.18, so the count is 4.
        return 1 + (int)(Math.floor(roll * 19.0));
    }

    // ------------------------------------------------------------------ //
    //  SPAWN
    // ------------------------------------------------------------------ //

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        Mob mob = event.getEntity();
        if (mob.m_9236_().m_5776_()) return;
        if (isExcluded(mob)) return;

        if (event.getSpawnType() == MobSpawnType.NATURAL
                || event.getSpawnType() == MobSpawnType.CHUNK_GENERATION) {
            // Only natural and chunk-generation spawns get a random size; spawners, eggs and the
            // rest start at 1.
            setCount(mob, randomWeightedCount());
        }
    }

    /**
     * Fusion à l'arrivée dans le monde : si un mob identique proche a de la place, on absorbe.
     * Ce qui ne tient pas dans la pile cible reste sur le mob arrivant.
     */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (isExcluded(mob)) return;
        // Mobs that already carry a count are skipped. This covers naturally spawned stacks, death
        // clones (already tagged by setCount) and mobs reloaded from save, so they never merge
        // again.
        if (mob.getPersistentData().m_128441_(TAG_COUNT)) return;

        Level level = event.getLevel();
        EntityType<?> type = mob.m_6095_();

        AABB searchBox = mob.m_20191_().m_82400_(MERGE_RADIUS);
        List<Mob> nearby = level.m_6443_(Mob.class, searchBox,
            other -> other != mob
                  && !other.m_213877_()
                  && other.m_6095_() == type
                  && !isExcluded(other)
                  && sameTraits(mob, other));

        if (nearby.isEmpty()) return;

        // Trouver un mob avec de la place (strictement inférieur à MAX_STACK_SIZE)
        Mob target = null;
        int targetCount = 0;
        // Picks the first neighbour with room, not the fullest or the nearest.
        for (Mob candidate : nearby) {
            int c = getCount(candidate);
            if (c < MAX_STACK_SIZE) {
                target = candidate;
                targetCount = c;
                break;
            }
        }
        if (target == null) return;

        // Tenter de fusionner le mob nouvellement spawné dans le target
        int incomingCount = getCount(mob);
        int space = MAX_STACK_SIZE - targetCount;
        // An untagged incoming mob is worth 1, so this is almost always a single mob being
        // absorbed.
        int transfer = Math.min(space, incomingCount);

        setCount(target, targetCount + transfer);

        int remaining = incomingCount - transfer;
        if (remaining <= 0) {
            // Tout absorbé → ne pas ajouter le mob au monde
            event.setCanceled(true);
        } else {
            // Il reste des mobs dans ce stack → les garder sur le mob courant
            setCount(mob, remaining);
            // On laisse le mob spawner normalement
        }
    }

    // ------------------------------------------------------------------ //
    //  COMBAT — DÉGÂTS
    // ------------------------------------------------------------------ //

    /**
     * Un mob stacké de N fait +15 % de dégâts par mob supplémentaire.
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;

        DamageSource source = event.getSource();
        // Only the attacker's stack counts; this does nothing for projectiles whose causing entity
        // is not a Mob.
        if (!(source.m_7639_() instanceof Mob attacker)) return;
        if (isExcluded(attacker)) return;

        int count = getCount(attacker);
        if (count <= 1) return;

        // Chaque mob supplémentaire dans la pile ajoute +15 % de dégâts
        double bonus = 1.0 + (count - 1) * DAMAGE_BONUS_PER_EXTRA;
        event.setAmount((float)(event.getAmount() * bonus));
    }

    // ------------------------------------------------------------------ //
    //  MORT
    // ------------------------------------------------------------------ //

    /**
     * À la mort du stack :
     * 1. On tire un "pending_step" (1..min(5, count)).
     * 2. S'il reste des mobs, un clone portant (count - step) est spawné à la même position.
     * 3. Le mob tué conserve le step dans son NBT pour multiplier ses drops/XP.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (isExcluded(mob)) return;

        int count = getCount(mob);
        if (count <= 1) return;

        // With count 3 this is 1 to 3, and with count 30 it is 1 to 5.
        int step = 1 + RANDOM.nextInt(Math.min(MAX_DEATH_STEP, count));
        // Stored on the dying mob so that the drop and XP events can read it later.
        mob.getPersistentData().m_128405_(TAG_PENDING_STEP, step);

        int remaining = count - step;
        // The whole stack died, so there is no clone.
        if (remaining <= 0) return;

        // Clone pour continuer à vivre dans le monde
        Mob clone = (Mob) mob.m_6095_().m_20615_(mob.m_9236_());
        if (clone == null) return;
        clone.m_7678_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                      mob.m_146908_(), mob.m_146909_());
        // The clone is tagged before it joins the level, so onJoin does not merge it.
        setCount(clone, remaining);
        mob.m_9236_().m_7967_(clone);
    }

    /**
     * Multiplie chaque ItemStack du loot drop par le nombre réellement perdu.
     */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;

        CompoundTag data = mob.getPersistentData();
        if (!data.m_128441_(TAG_PENDING_STEP)) return;

        int step = data.m_128451_(TAG_PENDING_STEP);
        // The tag is kept here, since onXp reads it and clears it afterwards.
        if (step <= 1) return;

        for (ItemEntity itemEntity : event.getDrops()) {
            ItemStack stack = itemEntity.m_32055_();
            // Counts can go past the max stack size, e.g. 16 × 5 = 80 in one entity.
            stack.m_41764_(stack.m_41613_() * step);
        }
    }

    /**
     * XP multiplié par le nombre réellement perdu × XP_BALANCE_FACTOR.
     */
    @SubscribeEvent
    public static void onXp(LivingExperienceDropEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;

        CompoundTag data = mob.getPersistentData();
        if (!data.m_128441_(TAG_PENDING_STEP)) return;

        int step = data.m_128451_(TAG_PENDING_STEP);
        // Cleared before the step check, so the tag never outlives the XP event.
        data.m_128473_(TAG_PENDING_STEP);
        if (step <= 1) return;

        // 10 XP with step 4 gives round(10 × 4 × 0.7) = 28.
        int newXp = (int)Math.round(event.getDroppedExperience() * step * XP_BALANCE_FACTOR);
        event.setDroppedExperience(newXp);
    }
}
