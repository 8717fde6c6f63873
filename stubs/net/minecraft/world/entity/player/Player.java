// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity.player;

import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChestInventory = new PlayerEnderChestContainer();
    private final Abilities abilities = new Abilities();
    protected FoodData f_36097_ = new FoodData();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public int f_36078_;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
        this.f_36095_ = new InventoryMenu(inventory, level == null || !level.m_5776_(), this);
        this.f_36096_ = f_36095_;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        f_36097_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    public GameProfile m_36316_() { return gameProfile; }
    @Override
    public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }
    /** displayClientMessage: shown by the side that has a screen (ServerPlayer, LocalPlayer). */
    public void m_5661_(Component c, boolean actionBar) {}
    public Inventory m_150109_() { return inventory; }
    public PlayerEnderChestContainer m_36327_() { return enderChestInventory; }
    public Abilities m_150110_() { return abilities; }
    /** onUpdateAbilities: sends the abilities to the client; nothing to send in one process. */
    public void m_6885_() {}
    public FoodData m_36324_() { return f_36097_; }
    public void m_36399_(float exhaustion) {
        if (!abilities.f_35934_ && m_9236_() != null && !m_9236_().m_5776_()) f_36097_.m_38703_(exhaustion);
    }
    /** isCreative */
    public abstract boolean m_7500_();
    @Override
    public abstract boolean m_5833_();

    // experience
    public void m_6749_(int levels) {
        // Only the level changes here, while vanilla also resets progress and total experience
        // when the level falls below zero.
        f_36078_ += levels;
        if (f_36078_ < 0) {
            f_36078_ = 0;
        }
    }
    /**
     * Vanilla gives nothing when keepInventory is on or the player is a spectator; this stub
     * always gives level x 7, capped at 100, so level 20 gives 100.
     */
    @Override
    public int m_213860_() { return Math.min(f_36078_ * 7, 100); }

    // equipment lives in the inventory
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }
    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack s = stack == null ? ItemStack.f_41583_ : stack;
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, s);
            case OFFHAND -> inventory.f_35976_.set(0, s);
            default -> inventory.f_35975_.set(slot.m_20749_(), s);
        }
        super.m_8061_(slot, s);
    }

    /** drop(stack, includeThrowerName): the stack as an ItemEntity in the level. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_() || m_9236_() == null) return null;
        // Spawned without motion or pickup delay, unlike vanilla, which tosses it forward and
        // delays pickup.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.32, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    /** attack: AttackEntityEvent (cancel stops), then a hit with the attack damage attribute. */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        // Flat attribute damage only, with no attack cooldown, critical hits, sweeps, enchantment
        // bonus or knockback as in vanilla.
        float dmg = (float) m_21133_(Attributes.f_22281_);
        if (target.m_6469_(m_269291_().m_269075_(this), dmg)) m_21335_(target);
    }

    /** An invulnerable (creative, spectator) player takes no damage. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Vanilla lets damage that bypasses invulnerability, such as the void, through, while here
        // every source is blocked.
        if (abilities.f_35934_) return false;
        return super.m_6469_(source, amount);
    }

    /** On death a player drops its whole inventory (what is still in it after the death event). */
    @Override
    protected void collectDeathDrops(DamageSource source, List<ItemStack> out) {
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack s = inventory.m_8016_(i);
            if (!s.m_41619_()) out.add(s);
        }
    }

    /** A dead player stays in the level until it respawns. */
    @Override
    protected void onDeathRemoval() {}

}
