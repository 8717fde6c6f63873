// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.Mule;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static final EntityType<Player> f_20532_ = register("player", null, MobCategory.MISC, 0.6F, 1.8F, 20, 0.1, 1);
    public static final EntityType<ItemEntity> f_20461_ = register("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<Arrow> f_20548_ = register("arrow", Arrow::new, MobCategory.MISC, 0.5F, 0.5F);
    /**
     * Allay, bee and parrot get no flying speed in this stub, though Minecraft gives each of them
     * one.
     */
    public static final EntityType<Allay> f_217014_ = register("allay", Allay::new, MobCategory.CREATURE, 0.35F, 0.6F, 20, 0.1, 2);
    public static final EntityType<Axolotl> f_147039_ = register("axolotl", Axolotl::new, MobCategory.AXOLOTLS, 0.75F, 0.42F, 14, 1.0, 2);
    public static final EntityType<Bee> f_20550_ = register("bee", Bee::new, MobCategory.CREATURE, 0.7F, 0.6F, 10, 0.3, 2);
    public static final EntityType<Camel> f_243976_ = register("camel", Camel::new, MobCategory.CREATURE, 1.7F, 2.375F, 32, 0.09, Double.NaN);
    public static final EntityType<Cat> f_20553_ = register("cat", Cat::new, MobCategory.CREATURE, 0.6F, 0.7F, 10, 0.3, 3);
    public static final EntityType<Chicken> f_20555_ = register("chicken", Chicken::new, MobCategory.CREATURE, 0.4F, 0.7F, 4, 0.25, Double.NaN);
    public static final EntityType<Cod> f_20556_ = register("cod", Cod::new, MobCategory.WATER_AMBIENT, 0.5F, 0.3F, 3, 0.7, Double.NaN);
    public static final EntityType<Cow> f_20557_ = register("cow", Cow::new, MobCategory.CREATURE, 0.9F, 1.4F, 10, 0.2, Double.NaN);
    public static final EntityType<Creeper> f_20558_ = register("creeper", Creeper::new, MobCategory.MONSTER, 0.6F, 1.7F, 20, 0.25, 2);
    public static final EntityType<Dolphin> f_20559_ = register("dolphin", Dolphin::new, MobCategory.WATER_CREATURE, 0.9F, 0.6F, 10, 1.2, 3);
    /**
     * Donkey, horse, mule and both llamas get a fixed 20 health here; Minecraft's default for them
     * is 53, and each one spawned then rolls its own maximum health.
     */
    public static final EntityType<Donkey> f_20560_ = register("donkey", Donkey::new, MobCategory.CREATURE, 1.3964844F, 1.5F, 20, 0.175, Double.NaN);
    public static final EntityType<EnderMan> f_20566_ = register("enderman", EnderMan::new, MobCategory.MONSTER, 0.6F, 2.9F, 40, 0.3, 7);
    public static final EntityType<Fox> f_20452_ = register("fox", Fox::new, MobCategory.CREATURE, 0.6F, 0.7F, 10, 0.3, 2);
    public static final EntityType<Frog> f_217012_ = register("frog", Frog::new, MobCategory.CREATURE, 0.5F, 0.5F, 10, 1.0, 10);
    public static final EntityType<GlowSquid> f_147034_ = register("glow_squid", GlowSquid::new, MobCategory.UNDERGROUND_WATER_CREATURE, 0.8F, 0.8F, 10, 0.7, Double.NaN);
    public static final EntityType<Goat> f_147035_ = register("goat", Goat::new, MobCategory.CREATURE, 0.9F, 1.3F, 10, 0.2, 2);
    public static final EntityType<Horse> f_20457_ = register("horse", Horse::new, MobCategory.CREATURE, 1.3964844F, 1.6F, 20, 0.225, Double.NaN);
    /**
     * Minecraft also gives the iron golem full knockback resistance, which this stub does not set.
     */
    public static final EntityType<IronGolem> f_20460_ = register("iron_golem", IronGolem::new, MobCategory.MISC, 1.4F, 2.7F, 100, 0.25, 15);
    public static final EntityType<Llama> f_20466_ = register("llama", Llama::new, MobCategory.CREATURE, 0.9F, 1.87F, 20, 0.175, Double.NaN);
    public static final EntityType<MushroomCow> f_20504_ = register("mooshroom", MushroomCow::new, MobCategory.CREATURE, 0.9F, 1.4F, 10, 0.2, Double.NaN);
    public static final EntityType<Mule> f_20503_ = register("mule", Mule::new, MobCategory.CREATURE, 1.3964844F, 1.6F, 20, 0.175, Double.NaN);
    public static final EntityType<Ocelot> f_20505_ = register("ocelot", Ocelot::new, MobCategory.CREATURE, 0.6F, 0.7F, 10, 0.3, 3);
    public static final EntityType<Panda> f_20507_ = register("panda", Panda::new, MobCategory.CREATURE, 1.3F, 1.25F, 20, 0.15, 6);
    public static final EntityType<Parrot> f_20508_ = register("parrot", Parrot::new, MobCategory.CREATURE, 0.5F, 0.9F, 6, 0.2, Double.NaN);
    public static final EntityType<Pig> f_20510_ = register("pig", Pig::new, MobCategory.CREATURE, 0.9F, 0.9F, 10, 0.25, Double.NaN);
    public static final EntityType<Piglin> f_20511_ = register("piglin", Piglin::new, MobCategory.MONSTER, 0.6F, 1.95F, 16, 0.35, 5);
    public static final EntityType<PolarBear> f_20514_ = register("polar_bear", PolarBear::new, MobCategory.CREATURE, 1.4F, 1.4F, 30, 0.25, 6);
    public static final EntityType<Pufferfish> f_20516_ = register("pufferfish", Pufferfish::new, MobCategory.WATER_AMBIENT, 0.7F, 0.7F, 3, 0.7, Double.NaN);
    public static final EntityType<Rabbit> f_20517_ = register("rabbit", Rabbit::new, MobCategory.CREATURE, 0.4F, 0.5F, 3, 0.3, Double.NaN);
    public static final EntityType<Salmon> f_20519_ = register("salmon", Salmon::new, MobCategory.WATER_AMBIENT, 0.7F, 0.4F, 3, 0.7, Double.NaN);
    public static final EntityType<Sheep> f_20520_ = register("sheep", Sheep::new, MobCategory.CREATURE, 0.9F, 1.3F, 8, 0.23, Double.NaN);
    public static final EntityType<Skeleton> f_20524_ = register("skeleton", Skeleton::new, MobCategory.MONSTER, 0.6F, 1.99F, 20, 0.25, 2);
    public static final EntityType<Sniffer> f_271264_ = register("sniffer", Sniffer::new, MobCategory.CREATURE, 1.9F, 1.75F, 14, 0.1, Double.NaN);
    public static final EntityType<Spider> f_20479_ = register("spider", Spider::new, MobCategory.MONSTER, 1.4F, 0.9F, 16, 0.3, 2);
    public static final EntityType<Squid> f_20480_ = register("squid", Squid::new, MobCategory.WATER_CREATURE, 0.8F, 0.8F, 10, 0.7, Double.NaN);
    public static final EntityType<Strider> f_20482_ = register("strider", Strider::new, MobCategory.CREATURE, 0.9F, 1.7F, 20, 0.175, Double.NaN);
    public static final EntityType<TraderLlama> f_20488_ = register("trader_llama", TraderLlama::new, MobCategory.CREATURE, 0.9F, 1.87F, 20, 0.175, Double.NaN);
    public static final EntityType<TropicalFish> f_20489_ = register("tropical_fish", TropicalFish::new, MobCategory.WATER_AMBIENT, 0.5F, 0.4F, 3, 0.7, Double.NaN);
    public static final EntityType<Turtle> f_20490_ = register("turtle", Turtle::new, MobCategory.CREATURE, 1.2F, 0.4F, 30, 0.25, Double.NaN);
    /**
     * Attack damage is 4 here; Minecraft's wolf starts at 2 and is raised to 4 when tamed.
     */
    public static final EntityType<Wolf> f_20499_ = register("wolf", Wolf::new, MobCategory.CREATURE, 0.6F, 0.85F, 8, 0.3, 4);
    /**
     * Minecraft's zombie also has 2 armor and a chance to call reinforcements, neither of which
     * this stub sets.
     */
    public static final EntityType<Zombie> f_20501_ = register("zombie", Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F, 20, 0.23, 3);
    public static final EntityType<ZombifiedPiglin> f_20531_ = register("zombified_piglin", ZombifiedPiglin::new, MobCategory.MONSTER, 0.6F, 1.95F, 20, 0.23, 5);
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, MobCategory category, float w, float h) {
        EntityType<T> type = new EntityType<>(factory, category, w, h);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), type);
        return type;
    }

    /** A living type with its default max health, movement speed and (NaN for none) attack damage. */
    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, MobCategory category, float w, float h,
                                                            double health, double speed, double damage) {
        EntityType<T> type = register(id, factory, category, w, h);
        Map<Attribute, Double> attrs = DefaultAttributes.of(type);
        attrs.put(Attributes.f_22276_, health);
        attrs.put(Attributes.f_22279_, speed);
        attrs.put(Attributes.f_22277_, 16.0);
        attrs.put(Attributes.f_22282_, 0.0);
        if (!Double.isNaN(damage)) attrs.put(Attributes.f_22281_, damage);
        if (id.equals("player")) {
            attrs.put(Attributes.f_22283_, 4.0);
            attrs.put(Attributes.f_22286_, 0.0);
        }
        return type;
    }

    public static ResourceLocation m_20613_(EntityType<?> type) { return ForgeRegistries.ENTITY_TYPES.getKey(type); }

    /** create(level): a new entity of this type, or null for types the host builds itself (player). */
    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    public MobCategory m_20674_() { return category; }
    public float m_20678_() { return width; }
    public float m_20679_() { return height; }
    public String m_20675_() {
        if (descriptionId == null) {
            ResourceLocation key = m_20613_(this);
            descriptionId = key == null ? "entity.unregistered" : "entity." + key.m_135827_() + "." + key.m_135815_();
        }
        return descriptionId;
    }

    @Override
    public String toString() { return m_20675_(); }
}
