// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private boolean onGround;
    private Vec3 deltaMovement;
    private final CompoundTag persistentData = new CompoundTag();
    private Component customName;
    private RemovalReason removalReason;
    private int remainingFireTicks;
    private boolean shiftKeyDown;
    public int f_19797_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** tick */
    public void m_8119_() {
        f_19797_++;
        // Burning only counts down here; Minecraft also hurts a burning entity that is not
        // fire-immune every 20 ticks.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    /** Host: sets the level (e.g. on a dimension change). */
    public void setLevel(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }

    // position and rotation
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    /** getY(fraction of height) */
    public double m_20227_(double f) { return y + m_20206_() * f; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos(m_146903_(), m_146904_(), m_146907_()); }
    public int m_146903_() { return (int) Math.floor(x); }
    public int m_146904_() { return (int) Math.floor(y); }
    public int m_146907_() { return (int) Math.floor(z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }
    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); }
    public float m_20192_() { return m_20206_() * 0.85F; }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    /** setPos */
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /** moveTo(x, y, z, yRot, xRot) */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    /** teleportTo */
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public Vec3 m_20184_() { return deltaMovement == null ? new Vec3(0, 0, 0) : deltaMovement; }
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }

    public float m_20205_() { return type == null ? 0.6F : type.m_20678_(); }
    public float m_20206_() { return type == null ? 1.8F : type.m_20679_(); }
    public AABB m_20191_() {
        double hw = m_20205_() / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + m_20206_(), z + hw);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    // names
    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type == null ? "entity" : type.m_20675_());
    }
    /** sendSystemMessage: an entity that is not a server player hears nothing. */
    public void m_213846_(Component c) {}
    public boolean m_8077_() { return customName != null; }
    public void m_6593_(Component name) { this.customName = name; }
    public Component m_7770_() { return customName; }
    /**
     * The flag is dropped in this stub; Minecraft stores it to decide whether the name tag shows.
     */
    public void m_20340_(boolean visible) {}

    // state
    public CompoundTag getPersistentData() { return persistentData; }
    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_213877_() { return removalReason != null; }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    /** unsetRemoved */
    public void m_146912_() { removalReason = null; }
    public boolean m_5833_() { return false; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }

    public int m_20094_() { return remainingFireTicks; }
    public void m_7311_(int ticks) { this.remainingFireTicks = ticks; }
    public boolean m_6060_() { return remainingFireTicks > 0; }

    /** hurt: plain entities take no damage. */
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) { return false; }

    /** spawnAtLocation(stack): an ItemEntity at this entity's position, added to the level. */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level == null || level.m_5776_()) return null;
        // No pickup delay is set here, while Minecraft gives the dropped item its default delay of
        // 10 ticks.
        ItemEntity item = new ItemEntity(level, x, y, z, stack.m_41777_());
        level.m_7967_(item);
        return item;
    }

    @Override
    public String toString() {
        // Minecraft's version also names the level and rounds the coordinates to two decimals.
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
