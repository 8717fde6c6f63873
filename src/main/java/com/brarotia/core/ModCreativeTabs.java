/*
 * Declares the mod's single creative tab through a deferred register and lists what it shows. The
 * title comes from a translation key, the icon is a death chest item, and the contents are five
 * items from the death, wings and structure registries, added in the order written.
 */
package com.brarotia.core;

import com.brarotia.death.ModDeathBlocks;
import com.brarotia.death.ModKeyItems;
import com.brarotia.structures.ModStructureItems;
import com.brarotia.wings.ModWingsItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** L'onglet créatif du mod, avec ses objets. */
public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "brarotia");

    /**
     * Each supplier here calls get() on registry objects from other classes, so those item
     * registries must already be registered when the tab's icon or contents are built.
     */
    public static final RegistryObject<CreativeModeTab> BRAROTIA = TABS.register("brarotia",
            () -> CreativeModeTab.m_257815_()
                    .m_257941_(Component.m_237115_("itemGroup.brarotia"))
                    .m_257737_(() -> new ItemStack(ModDeathBlocks.DEATH_CHEST_ITEM.get()))
                    .m_257501_((params, output) -> {
                        output.m_246326_(ModDeathBlocks.DEATH_CHEST_ITEM.get());
                        output.m_246326_(ModKeyItems.DEATH_KEY.get());
                        output.m_246326_(ModKeyItems.DEATH_KEY_ENCHANTED.get());
                        output.m_246326_(ModWingsItems.DD_WINGS_INIDLE.get());
                        output.m_246326_(ModStructureItems.HOUSE_PLAN.get());
                    })
                    .m_257652_());

    /**
     * Attaches TABS to the given bus, so the tab is registered when that bus runs registration.
     */
    public static void register(IEventBus bus) {
        TABS.register(bus);
    }
}
