package com.brarotia.death;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/**
 * A key that can teleport the holder to their last recorded death chest.
 *
 * <ul>
 *   <li>Basic variant: teleportation only works if the Rappel enchantment
 *       is applied (the {@link ModKeyItems#DEATH_KEY_ENCHANTED} variant always behaves as if it were).</li>
 *   <li>Using the key teleports the player 1 block above the recorded chest position
 *       and consumes the item.</li>
 * </ul>
 */
public class DeathKeyItem extends Item {

    /** Whether this variant always behaves as if Rappel were applied. */
    private final boolean alwaysEnchanted;

    public DeathKeyItem(Properties props, boolean alwaysEnchanted) {
        super(props);
        this.alwaysEnchanted = alwaysEnchanted;
    }

    // ── Enchantment glow ─────────────────────────────────────────────────────

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Show enchantment glint only when the key can teleport.
        return hasTeleportPower(stack);
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    /** Returns {@code true} if this key can currently trigger a teleport. */
    public boolean hasTeleportPower(ItemStack stack) {
        return alwaysEnchanted
            || EnchantmentHelper.m_44843_(
                   ModEnchantments.RAPPEL.get(), stack) > 0;
    }

    // ── Use ──────────────────────────────────────────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // On the client the key passes, so no client-side action runs; the server makes the
        // decision.
        if (level.m_5776_()) return InteractionResultHolder.m_19098_(stack);

        if (!hasTeleportPower(stack)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // Only a server player in a server level can look up saved data and teleport.
        if (!(player instanceof ServerPlayer sp) || !(level instanceof ServerLevel sl)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        BlockPos chestPos = DeathChestLocations.getOrCreate(sl).getLocation(player.m_20148_());

        if (chestPos == null) {
            player.m_213846_(Component.m_237115_("brarotia.death.key.no_chest_known"));
            // Use is consumed without teleporting and without spending a key, and the message is
            // sent to the player.
            return InteractionResultHolder.m_19100_(stack);
        }

        // Teleport to just above the chest.
        sp.m_6021_(
            chestPos.m_123341_() + 0.5,
            chestPos.m_123342_() + 1.0,
            chestPos.m_123343_() + 0.5
        );
        player.m_213846_(Component.m_237115_("brarotia.death.key.teleported"));

        // Consume one key.
        stack.m_41774_(1);

        // Returned after shrink, so the held stack reflects the key that was used.
        return InteractionResultHolder.m_19090_(stack);
    }
}
