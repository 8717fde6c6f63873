/*
 * Integration tests that boot the whole mod through Game.start and check that its pieces came up
 * together. The first test walks the registries, the network channels, the command tree, the
 * client menu screens, the key mappings, the cat renderer's layers and the subscriber list. The
 * second checks the creative tab's contents and order. Both share the one booted server and the
 * Loader state. Exact counts asserted here change whenever the mod gains or loses a menu screen,
 * key mapping, layer or subscriber.
 */
package com.brarotia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.brarotia.cat.CatMenuTypes;
import com.brarotia.core.ModCommands;
import com.brarotia.core.ModCreativeTabs;
import com.brarotia.death.DeathChestBlockEntity;
import com.brarotia.death.ModDeathBlocks;
import com.brarotia.death.ModEnchantments;
import com.brarotia.death.ModKeyItems;
import com.brarotia.market.MarketMenu;
import com.brarotia.market.MarketMenuTypes;
import com.brarotia.market.MarketScreen;
import com.brarotia.stacking.ItemStackMerger;
import com.brarotia.structures.ModStructureItems;
import com.brarotia.wings.ModWingsItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Loader;

class BrarotiaLoadTest {

    @Test
    void theModLoadsWhole() throws Exception {
        Game.start();
        // Loader.modInstance is filled during boot, so its type shows that the main mod class was
        // built.
        assertInstanceOf(Brarotia.class, Loader.modInstance);

        // Registries: every deferred entry resolves, under its id.
        assertSame(ModKeyItems.DEATH_KEY.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("brarotia", "death_key")));
        assertSame(ModDeathBlocks.DEATH_CHEST.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("brarotia", "death_chest")));
        assertSame(ModEnchantments.RAPPEL.get(), ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("brarotia", "rappel")));
        // isPresent covers deferred entries not fetched by id above: the death chest block entity
        // type, a wings item, a structure item and the tab.
        assertTrue(DeathChestBlockEntity.DEATH_CHEST.isPresent());
        assertTrue(ModWingsItems.DD_WINGS_FLY.isPresent() && ModStructureItems.HOUSE_PLAN.isPresent());
        assertTrue(ModCreativeTabs.BRAROTIA.isPresent());

        // Every channel carries its messages.
        for (String name : List.of("difficulty", "hub", "mob_settings", "maudit", "house_placement", "wings", "rpg",
                "track", "market", "cat")) {
            SimpleChannel channel = NetworkRegistry.CHANNELS.get(new ResourceLocation("brarotia", name));
            // Fails when a channel is missing or has no registered messages, and names the failing
            // channel in the message.
            assertTrue(channel != null && channel.messageCount() > 0, name);
        }

        // Every command.
        Set<String> commands = Game.start().m_129892_().m_82094_().getRoot().getChildren().stream()
                .map(n -> n.getName()).collect(Collectors.toSet());
        // Game.start returns the already booted server, so the root command names come from the
        // same instance. On failure the message lists every name found.
        assertTrue(commands.containsAll(List.of("tpa", "tpaccept", "tpdeny", "hub", "market", "coin", "sellall",
                "mauditforce", "mobspeed", "mobattackspeed", "rpg", "reroll")), commands.toString());

        // Client: menu screens, key mappings, the cat's render layer, the subscribers.
        Field factories = MenuScreens.class.getDeclaredField("FACTORIES");
        // FACTORIES is private, so reflection opens it. The exact key set means no other menu type
        // was given a screen factory.
        factories.setAccessible(true);
        assertEquals(Set.of(MarketMenuTypes.MARKET.get(), CatMenuTypes.CAT.get()), ((Map<?, ?>) factories.get(null)).keySet());
        MarketMenu menu = new MarketMenu(1, Game.player("alice").m_150109_());
        // A market menu built for alice must come back from MenuScreens as a MarketScreen.
        assertInstanceOf(MarketScreen.class, MenuScreens.create(MarketMenuTypes.MARKET.get(), menu, Component.m_237113_("")));
        // Exactly these two key mapping names may be registered, no more and no fewer.
        assertEquals(Set.of("key.brarotia.open_skills", "key.brarotia.wings"),
                Loader.keyMappings.registered().stream().map(KeyMapping::m_90860_).collect(Collectors.toSet()));
        // The cat renderer must carry exactly one added layer.
        assertEquals(1, Loader.renderers.getRenderer(EntityType.f_20553_).layers().size());
        assertTrue(Loader.SUBSCRIBERS.containsAll(List.of(ModCommands.class, ItemStackMerger.class)));
        // Exact subscriber count: adding or removing any event subscriber class changes this
        // number.
        assertEquals(32, Loader.SUBSCRIBERS.size());
    }

    @Test
    void theCreativeTabListsTheModsItems() {
        Game.start();
        List<Item> items = ModCreativeTabs.BRAROTIA.get().m_260957_().stream().map(ItemStack::m_41720_).toList();
        // Lists compare position by position, so the tab's item order matters. The wings appear as
        // their folded idle item.
        assertEquals(List.of(ModDeathBlocks.DEATH_CHEST_ITEM.get(), ModKeyItems.DEATH_KEY.get(),
                ModKeyItems.DEATH_KEY_ENCHANTED.get(), ModWingsItems.DD_WINGS_INIDLE.get(),
                ModStructureItems.HOUSE_PLAN.get()), items);
        // The tab's title must read "Brarotia".
        assertEquals("Brarotia", ModCreativeTabs.BRAROTIA.get().m_40786_().getString());
    }
}
