/*
 * Registers /mobattackspeed for sources with permission level 2. With a multiplier argument, it
 * stores the attack-speed value in the overworld's MauditSettings and announces it. With no
 * argument, it reports the stored value to the caller only.
 */
package com.brarotia.mobspeed;

import com.brarotia.maudit.MauditSettings;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class MobAttackSpeedCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("mobattackspeed")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82129_("multiplicateur", FloatArgumentType.floatArg(0.1F, 50.0F))
                        .executes(context -> {
                            // Brigadier rejects anything outside 0.1 to 50.0 before this lambda
                            // runs, so value always lies in that range here.
                            float value = FloatArgumentType.getFloat(context, "multiplicateur");
                            ServerLevel overworld = context.getSource().m_81377_().m_129783_();
                            MauditSettings.getOrCreate(overworld).setMobAttackSpeedValue(value);

                            // Passing true also echoes the change to other operators; the
                            // read-only branch below passes false so a query stays private.
                            context.getSource().m_288197_(() ->
                                Component.m_237110_("brarotia.mob.attack_speed.set", value), true);

                            return 1;
                        })
                    )
                    .executes(context -> {
                        // Reached when the command is typed with no argument; it reads the same
                        // overworld store, so it shows what the set branch last wrote.
                        ServerLevel overworld = context.getSource().m_81377_().m_129783_();
                        float current = MauditSettings.getOrCreate(overworld).getMobAttackSpeedValue();

                        context.getSource().m_288197_(() ->
                            Component.m_237110_("brarotia.mob.attack_speed.current", current), false);

                        // Returning 1 reports one successful execution to the dispatcher.
                        return 1;
                    })
        );
    }
}
