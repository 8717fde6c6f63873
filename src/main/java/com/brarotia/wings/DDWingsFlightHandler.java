package com.brarotia.wings;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Server side: open wings let the player fly, and the worn item follows what the player does.
 * The unfolding (out) and folding (in1) states last TRANSITION_TICKS, counted on the worn stack.
 */
public class DDWingsFlightHandler {
    private static final int TRANSITION_TICKS = 20;
    private static final String TICKS_KEY = "DDWingsTicks";

    /** Players whose flight comes from the wings. */
    private final Set<UUID> winged = new HashSet<>();

    /**
     * Instance method: an object must be registered, and its winged set lives only in memory.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server, so each player is handled once per tick.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        ItemStack worn = player.m_6844_(EquipmentSlot.CHEST);
        Item item = worn.m_41720_();

        if (!(item instanceof DDWingsOutItem)) {
            // Only players the wings made fly are landed, so other chest items never touch flight.
            if (winged.remove(player.m_20148_())) land(player);
            return;
        }
        // Folded wings: nothing to do.
        if (item == ModWingsItems.DD_WINGS_INIDLE.get()) return;
        if (item == ModWingsItems.DD_WINGS_IN1.get()) {
            // Folding counts its 20 ticks, then swaps to folded wings and takes flight away.
            if (transitionDone(worn)) {
                wear(player, ModWingsItems.DD_WINGS_INIDLE.get());
                winged.remove(player.m_20148_());
                land(player);
            }
            return;
        }

        // Open wings (out, idle, hover_idle, fly): the player may fly.
        winged.add(player.m_20148_());
        // Abilities are re-sent to the client only when the flag actually changes, not every tick.
        if (!player.m_150110_().f_35936_) {
            player.m_150110_().f_35936_ = true;
            player.m_6885_();
        }
        Item next;
        if (item == ModWingsItems.DD_WINGS_OUT.get()) {
            next = transitionDone(worn) ? ModWingsItems.DD_WINGS_IDLE.get() : item;
        } else if (player.m_20096_()) {
            next = ModWingsItems.DD_WINGS_IDLE.get();
        } else {
            Vec3 v = player.m_20184_();
            // Horizontal speed squared above 1e-4, i.e. 0.01 blocks per tick; x 0.008 and z 0.006
            // give exactly 1e-4, which counts as hovering.
            boolean moving = v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_ > 1.0E-4;
            next = moving ? ModWingsItems.DD_WINGS_FLY.get() : ModWingsItems.DD_WINGS_HOVER_IDLE.get();
        }
        if (next != item) wear(player, next);
    }

    /** Counts one tick on the worn stack; true once the transition clip has played. */
    private static boolean transitionDone(ItemStack worn) {
        // The first call gives 1, so the 20th tick returns true; at 20 ticks per second that is
        // one second.
        int ticks = worn.m_41784_().m_128451_(TICKS_KEY) + 1;
        worn.m_41784_().m_128405_(TICKS_KEY, ticks);
        return ticks >= TRANSITION_TICKS;
    }

    private static void wear(Player player, Item item) {
        // A fresh stack has no tag, so the tick counter starts again at zero for the next state.
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(item));
    }

    /** Flight is taken away, except in creative or spectator. */
    private static void land(Player player) {
        // Creative and spectator players keep their own flight.
        if (player.m_7500_() || player.m_5833_()) return;
        player.m_150110_().f_35936_ = false;
        player.m_150110_().f_35935_ = false;
        player.m_6885_();
    }
}
