/*
 * Base wings armour item: a GeckoLib-animated leather chestplate in which only the played clip
 * varies. Subclasses pass their RawAnimation through the protected constructor.
 * registerControllers wires that clip into one controller. The client extension gives the game a
 * DDWingsOutArmorRenderer as the armour model, built on first use. The wings change state by
 * swapping which item is worn, never by changing this controller's clip.
 */
package com.brarotia.wings;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The DD wings worn in the chest slot, while unfolding. The five other states extend this class:
 * same model and renderer, each plays its own clip of ddwingsv3_animation.json.
 */
public class DDWingsOutItem extends ArmorItem implements GeoItem {
    /**
     * Per-item GeckoLib cache that holds animation state; getAnimatableInstanceCache hands it out.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final RawAnimation animation;

    public DDWingsOutItem() {
        // The unfolding clip plays once and then holds on its last frame.
        this(RawAnimation.begin().thenPlayAndHold("animation.ddwingsv3.out"));
    }

    protected DDWingsOutItem(RawAnimation animation) {
        super(ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, new Item.Properties());
        this.animation = animation;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The transition length is 0 ticks, so a new clip starts without blending. The state
        // handler always asks for this item's fixed clip and keeps the controller running.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> state.setAndContinue(animation)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GeoArmorRenderer<?> renderer;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
                // The renderer is created on the first call and reused on later calls to this
                // extension. prepForRender loads it with the current entity, stack, slot and base
                // model before it is returned.
                if (renderer == null) renderer = new DDWingsOutArmorRenderer();
                renderer.prepForRender(entity, stack, slot, original);
                return renderer;
            }
        });
    }
}
