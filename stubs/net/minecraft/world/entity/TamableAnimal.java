// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private UUID ownerUUID;
    private boolean tame;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() { return tame; }
    public void m_7105_(boolean tame) { this.tame = tame; }
    public void m_21816_(UUID owner) { this.ownerUUID = owner; }
    /** tame(player) */
    public void m_21828_(Player player) {
        // Unlike the game, no tame-animal advancement trigger fires for the player.
        m_7105_(true);
        m_21816_(player.m_20148_());
    }
    /** getOwner: the owner if it is in this level. */
    @Override
    public LivingEntity m_269323_() {
        if (ownerUUID == null || m_9236_() == null) return null;
        return m_9236_().m_46003_(ownerUUID);
    }
    public boolean m_21830_(LivingEntity e) { return e != null && e.m_20148_().equals(ownerUUID); }
    public boolean m_21827_() { return orderedToSit; }
}
