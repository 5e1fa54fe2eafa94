/*
 * Hooks the mod's client-side features into NeoForge events; the annotation subscribes every
 * static @SubscribeEvent method here for the client side only. At setup it registers the auction
 * display renderer, calls the radio manager initializer, brands the window and registers the
 * season renderer manager. Menu types get screen factories and the tank gets its renderer during
 * their registration events. Each client tick reapplies the window title and updates radios, chat
 * is reformatted as it arrives, and radios are cleared on logout.
 */
package br.com.mirolio.stuff.client;

import br.com.mirolio.stuff.api.TextFormatter;
import br.com.mirolio.stuff.client.gui.screens.AuctionBidScreen;
import br.com.mirolio.stuff.client.gui.screens.AuctionScreen;
import br.com.mirolio.stuff.client.gui.screens.ChunkMapScreen;
import br.com.mirolio.stuff.client.gui.screens.bank.BankScreen;
import br.com.mirolio.stuff.client.renderer.AuctionDisplayRenderer;
import br.com.mirolio.stuff.client.renderer.TankBlockEntityRenderer;
import br.com.mirolio.stuff.client.renderer.seasons.SeasonRendererManager;
import br.com.mirolio.stuff.common.MiroLioMod;
import br.com.mirolio.stuff.common.registries.TCBBlocksEntity;
import br.com.mirolio.stuff.common.registries.TCBMenus;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Handles client-side events for the mod.
 * This class listens for client setup events and registers block entity renderers.
 */
@EventBusSubscriber(modid = "techcraftbrasilmod", value = Dist.CLIENT)
public class ClientHandler {
    /**
     * Client setup event handler.
     *
     * @param event The FMLClientSetupEvent.
     */
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the lambda to the main thread after parallel setup, so the print
        // below can run before this work has finished.
        event.enqueueWork(() -> {
            BlockEntityRenderers.register(TCBBlocksEntity.AUCTION_DISPLAY_BLOCK_ENTITY.get(), AuctionDisplayRenderer::new);
            // Initialize ClientRadioManager
            MiroLioMod.initializeRadioManager();
            WindowBranding.apply();
            NeoForge.EVENT_BUS.register(new SeasonRendererManager());
        });

        System.out.println("Client setup complete - AudioManager3D initialized");
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Each factory maps a menu type to the screen the client opens for it. The lambdas pass
        // the menu, the player inventory and the title straight to the screen's constructor.
        event.register(TCBMenus.BANK_MENU.get(),
                (menu, inventory, title) -> new BankScreen(menu, inventory, title));
        event.register(TCBMenus.CHUNK_MAP_MENU.get(),
                (menu, inventory, title) -> new ChunkMapScreen(menu, inventory, title));
        event.register(TCBMenus.AUCTION_MENU.get(),
                (menu, inventory, title) -> new AuctionScreen(menu, inventory, title));
        event.register(TCBMenus.AUCTION_BID_MENU.get(),
                (menu, inventory, title) -> new AuctionBidScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Resetting the title every tick overwrites any other change to it within one tick.
        WindowBranding.applyTitle();

        // Update radio effects based on player position
        Minecraft mc = Minecraft.getInstance();
        // Radios update only while a world and a local player exist. The null check skips ticks
        // before the manager exists.
        if (mc.level != null && mc.player != null) {
            if(MiroLioMod.getRadioManager() != null)
                MiroLioMod.getRadioManager().updateAllRadios();
        }
    }

    @SubscribeEvent
    public static void onChatReceived(ClientChatReceivedEvent event) {
        // Every incoming chat component is replaced by TextFormatter's result before it is
        // displayed.
        event.setMessage(TextFormatter.format(event.getMessage()));
    }

    @SubscribeEvent
    public static void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clean up all radios when player logs out
        if(MiroLioMod.getRadioManager() != null)
            MiroLioMod.getRadioManager().clearAllRadios();
    }

    /**
     * The context argument is ignored because TankBlockEntityRenderer is built with no arguments.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // --- REGISTRO DO RENDERER DO TANQUE ---
        event.registerBlockEntityRenderer(
                TCBBlocksEntity.TANK_BLOCK_ENTITY.get(),
                context -> new TankBlockEntityRenderer()
        );
    }
}
