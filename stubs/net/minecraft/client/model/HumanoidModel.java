// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
}
