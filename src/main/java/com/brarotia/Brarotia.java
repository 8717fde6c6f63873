/*
 * Forge mod entry point for a mod with several feature areas, among them death chests, wings, a
 * market and a cat companion. The constructor takes the mod event bus and attaches the setup and
 * key-mapping listeners to it. It registers each network channel, passes the bus to each registry
 * holder, and puts handler instances on the global Forge bus. On the client only, it adds the cat
 * render-layer listener. The channels and registries are created during construction, which
 * happens before any of the setup events this class listens for.
 */
package com.brarotia;

import com.brarotia.cat.CatAttributes;
import com.brarotia.cat.CatMenuTypes;
import com.brarotia.cat.CatNetwork;
import com.brarotia.cat.CatRenderLayers;
import com.brarotia.cat.CatScreen;
import com.brarotia.core.ModCreativeTabs;
import com.brarotia.death.DeathChestBlockEntity;
import com.brarotia.death.DeathInventoryGuard;
import com.brarotia.death.ModDeathBlocks;
import com.brarotia.death.ModEnchantments;
import com.brarotia.death.ModKeyItems;
import com.brarotia.difficulty.DifficultyNetwork;
import com.brarotia.hub.HubNetwork;
import com.brarotia.market.MarketMenuTypes;
import com.brarotia.market.MarketNetwork;
import com.brarotia.market.MarketScreen;
import com.brarotia.maudit.MauditCombatHandler;
import com.brarotia.maudit.MauditMobAIHandler;
import com.brarotia.maudit.MauditMobHandler;
import com.brarotia.maudit.MauditNetwork;
import com.brarotia.maudit.MauditZombieBreakHandler;
import com.brarotia.mobs.HostileAnimalsAttributes;
import com.brarotia.mobs.MobSettingsNetwork;
import com.brarotia.rpg.RpgKeyHandler;
import com.brarotia.rpg.RpgNetwork;
import com.brarotia.structures.HousePlacementNetwork;
import com.brarotia.structures.ModStructureItems;
import com.brarotia.track.TrackNetwork;
import com.brarotia.wings.DDWingsFlightHandler;
import com.brarotia.wings.DDWingsKeyHandler;
import com.brarotia.wings.DDWingsNetwork;
import com.brarotia.wings.ModWingsItems;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Brarotia.MODID)
public class Brarotia {
    public static final String MODID = "brarotia";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public Brarotia() {
        // Calls that are passed modEventBus attach to mod lifecycle and registry events, while
        // MinecraftForge.EVENT_BUS below receives gameplay events.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
        
        LOGGER.info("Brarotia is loading!");
        
        // The network register() calls take no bus and run once, here in the constructor.
        DifficultyNetwork.register();
        HostileAnimalsAttributes.register(modEventBus);
        HubNetwork.register();
        MobSettingsNetwork.register();
        MauditNetwork.register();

        // Death system
        ModDeathBlocks.register(modEventBus);
        DeathChestBlockEntity.register(modEventBus);
        // Registering an instance rather than a class means the instance's non-static subscriber
        // methods receive the events.
        MinecraftForge.EVENT_BUS.register(new DeathInventoryGuard());
        
        // Key items
        ModKeyItems.register(modEventBus);

        // Enchantments
        ModEnchantments.register(modEventBus);
        
        // Creative Tabs
        ModCreativeTabs.register(modEventBus);

        // Maudit handlers
        MinecraftForge.EVENT_BUS.register(new MauditCombatHandler());
        MinecraftForge.EVENT_BUS.register(new MauditMobHandler());

        // DD-Wings
        ModWingsItems.register(modEventBus);
        ModStructureItems.register(modEventBus);
        HousePlacementNetwork.register();
        DDWingsNetwork.register();
        MinecraftForge.EVENT_BUS.register(new DDWingsFlightHandler());
        // Registered alongside the wings setup, but the listener also registers the RPG keys.
        modEventBus.addListener(this::registerKeyMappings);

        // RPG
        RpgNetwork.register();

        // Tracker
        TrackNetwork.register();

        // Market
        MarketMenuTypes.register(modEventBus);
        MarketNetwork.register();

        MinecraftForge.EVENT_BUS.register(new MauditMobAIHandler());
        MinecraftForge.EVENT_BUS.register(new MauditZombieBreakHandler());

        // Cat Companion
        CatMenuTypes.register(modEventBus);
        CatNetwork.register();
        // Adds a base attack damage attribute to the vanilla cat type, which the cat combat
        // features rely on.
        CatAttributes.register(modEventBus);

        // Render layers du chat (client only).
        DistExecutor.unsafeRunWhenOn(
            Dist.CLIENT,
            () -> () -> modEventBus.addListener(CatRenderLayers::register)
        );
    }

    /**
     * Only logs; there is no common setup work yet.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Brarotia common setup done.");
    }

    /**
     * RegistryObject.get() is only valid once registration has finished, so the
     * menu-type-to-screen bindings are made here instead of in the constructor.
     */
    private void clientSetup(FMLClientSetupEvent event) {
        MenuScreens.m_96206_(MarketMenuTypes.MARKET.get(),
            (menu, inv, title) -> new MarketScreen(menu, inv, title));
        MenuScreens.m_96206_(CatMenuTypes.CAT.get(),
            (menu, inv, title) -> new CatScreen(menu, inv, title));
    }

    /**
     * Both key handlers receive the same event so that all their key mappings are registered
     * together.
     */
    private void registerKeyMappings(RegisterKeyMappingsEvent event) {
        DDWingsKeyHandler.register(event);
        RpgKeyHandler.register(event);
    }
}
