// Stand-in for GeckoLib 4: only the members this mod calls.
package software.bernie.geckolib.renderer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

/** Keeps its model and the armour-slot bones; drawing does nothing. */
public class GeoArmorRenderer<T extends Item & GeoItem> extends HumanoidModel<LivingEntity> {
    protected final GeoModel<T> model;
    protected GeoBone head, body, rightArm, leftArm, rightLeg, leftLeg, rightBoot, leftBoot;

    public GeoArmorRenderer(GeoModel<T> model) { this.model = model; }

    protected ItemStack currentStack;

    /** prepForRender: remembers the stack for the next draw. */
    public void prepForRender(Entity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> baseModel) {
        // Only the stack is kept; GeckoLib also keeps the entity, the slot and the base model.
        this.currentStack = stack;
    }

    public ItemStack getCurrentStack() { return currentStack; }

    public ResourceLocation getTextureLocation(T animatable) { return model.getTextureResource(animatable); }

    public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    /** Host/test: the bone kept for an armour slot name (head, body, rightArm, leftArm, rightLeg, leftLeg, rightBoot, leftBoot). */
    public GeoBone bone(String slot) {
        return switch (slot) {
            case "head" -> head; case "body" -> body; case "rightArm" -> rightArm; case "leftArm" -> leftArm;
            case "rightLeg" -> rightLeg; case "leftLeg" -> leftLeg; case "rightBoot" -> rightBoot; case "leftBoot" -> leftBoot;
            default -> null;
        };
    }
}
