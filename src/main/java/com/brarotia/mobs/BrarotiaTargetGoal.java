package com.brarotia.mobs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;

/**
 * Targets players only, and only while the world settings for this mob's type allow hostility.
 */
public class BrarotiaTargetGoal extends NearestAttackableTargetGoal<Player> {

    private final PathfinderMob owner; // référence au mob pour les vérifications de réglages

    public BrarotiaTargetGoal(PathfinderMob mob, boolean mustSee) {
        super(mob, Player.class, mustSee); // obligatoire : initialise le parent
        this.owner = mob;                  // stocke notre référence pour les vérifications
    }

    @Override
    public boolean m_8036_() { // quand peut-on démarrer ce goal ?
        // Settings live in server saved data, so the goal never starts on a client level.
        if (!(owner.m_9236_() instanceof ServerLevel level)) return false;
        if (!HostileAnimalsEvents.settingsAllow(level, owner.m_6095_())) return false;
        // A tamed animal keeps the goal it got while wild, but never starts it.
        if (owner instanceof TamableAnimal tamable && tamable.m_21824_()) return false;
        return super.m_8036_(); // puis seulement la logique vanilla de recherche
    }

    @Override
    public boolean m_8045_() { // est-ce qu'on peut CONTINUER à poursuivre ?
        if (!(owner.m_9236_() instanceof ServerLevel level)) return false;
        // Rechecked while continuing, so toggling the setting off stops a chase already in
        // progress.
        if (!HostileAnimalsEvents.settingsAllow(level, owner.m_6095_())) return false;
        return super.m_8045_();
    }
}
