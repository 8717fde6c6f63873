package com.brarotia.stars;

import com.brarotia.Brarotia;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gère les vies supplémentaires accordées par le palier d'un outil.
 * Quand un outil casse, on le restaure avec 0 dégâts et un compteur
 * de vie réduit jusqu'à épuisement des vies.
 */
@Mod.EventBusSubscriber(modid = "brarotia")
public class StarDurabilityHandler {

    /**
     * Reacts to a tool breaking while it still has lives. It puts a fully repaired copy back and
     * uses up one life.
     */
    @SubscribeEvent
    public static void onItemBroken(PlayerDestroyItemEvent event) {
        ItemStack original = event.getOriginal();
        if (!StarRatingSystem.hasTier(original)) return;

        int livesRemaining = StarRatingSystem.getLivesRemaining(original);
        // At zero lives the tool breaks for good. Setting a tier grants multiplier minus 1 lives.
        if (livesRemaining <= 0) return;

        // Copie propre de l'outil qui vient de casser
        ItemStack revived = new ItemStack(original.m_41720_());
        CompoundTag originalTag = original.m_41783_();
        if (originalTag != null) {
            // The tag is deep-copied so the revived stack does not share NBT with the broken one.
            // Tier, name and enchantments carry over.
            revived.m_41751_(originalTag.m_6426_());
        }
        revived.m_41721_(0);
        // Written after the tag copy, or else the copy would put back the old count.
        revived.m_41784_().m_128405_(StarRatingSystem.NBT_LIVES_REMAINING, livesRemaining - 1);

        Player player = event.getEntity();
        InteractionHand hand = event.getHand();

        // Without a hand, the item is added to the inventory. If the inventory is full, it is
        // dropped at the player.
        if (hand != null) {
            player.m_21008_(hand, revived);
        } else if (!player.m_150109_().m_36054_(revived)) {
            player.m_36176_(revived, false);
        }

        Brarotia.LOGGER.info("[Stars] {} reforge, il reste {} vie(s).",
            revived.m_41720_(), livesRemaining - 1);
    }
}
