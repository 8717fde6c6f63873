// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/** The server side of a player's right clicks (what the client's use packets reach). */
public class ServerPlayerGameMode {
    /** useItem (right click in the air): RightClickItem (cancel stops), the item's use; the result stack goes back in the hand. */
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        // Spectators and cooldowns are not checked; the game returns PASS for both.
        PlayerInteractEvent.RightClickItem ev = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(ev)) return ev.getCancellationResult();
        InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(level, player, hand);
        player.m_21008_(hand, r.m_19095_().m_41619_() ? ItemStack.f_41583_ : r.m_19095_());
        return r.m_19089_();
    }

    /** useItemOn (right click on a block): RightClickBlock (cancel stops), the block's use, else the item's useOn. */
    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock ev = new PlayerInteractEvent.RightClickBlock(player, hand, hit.m_82425_(), hit);
        if (MinecraftForge.EVENT_BUS.post(ev)) return ev.getCancellationResult();
        // Block use runs even while sneaking with an item; the game skips it then.
        InteractionResult r = level.m_8055_(hit.m_82425_()).m_60664_(level, player, hand, hit);
        if (r != InteractionResult.PASS || stack.m_41619_()) return r;
        return stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
    }

    /** Host/test: destroyBlock (the player breaks a block): BreakEvent (cancel keeps it), then the block goes, with drops if harvestable. */
    public boolean destroyBlock(ServerPlayer player, BlockPos pos) {
        Level level = player.m_9236_();
        var state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        return level.m_46961_(pos, !state.m_60834_() || player.m_21205_().m_41735_(state));
    }
}
