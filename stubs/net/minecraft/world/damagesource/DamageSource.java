// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;

    /** Stand-in constructor: a damage type id (e.g. "mob", "player", "generic") and the entities. */
    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** getEntity: the one responsible */
    public Entity m_7639_() { return causingEntity; }
    /** getDirectEntity: the one that hit (e.g. the arrow) */
    public Entity m_7640_() { return directEntity; }

    @Override
    public String toString() { return "DamageSource (" + msgId + ")"; }
}
