/*
 * Mod entry point that, when constructed, connects the content registries, networking, the common
 * config and command registration to the mod and game event buses. On the client it also starts a
 * background thread that publishes a Discord rich-presence activity and keeps polling SDK
 * callbacks. Static helpers use the currently running server to find a level by name, an online
 * player by UUID, or an item stack from saved tag data. They also hold a lazily created client
 * radio manager.
 */
package br.com.mirolio.stuff.common;

import br.com.mirolio.stuff.client.audio.ClientRadioManager;
import br.com.mirolio.stuff.common.commands.AudioCommands;
import br.com.mirolio.stuff.common.commands.MenuCommand;
import br.com.mirolio.stuff.common.commands.SpeakerCommand;
import br.com.mirolio.stuff.common.network.NetworkHandler;
import br.com.mirolio.stuff.common.registries.TCBBlocks;
import br.com.mirolio.stuff.common.registries.TCBBlocksEntity;
import br.com.mirolio.stuff.common.registries.TCBCapabilities;
import br.com.mirolio.stuff.common.registries.TCBCreativeTabs;
import br.com.mirolio.stuff.common.registries.TCBItems;
import br.com.mirolio.stuff.common.registries.TCBMenus;
import br.com.mirolio.stuff.common.registries.TCBSounds;

import com.mojang.logging.LogUtils;

import de.jcm.discordgamesdk.Core;
import de.jcm.discordgamesdk.CreateParams;
import de.jcm.discordgamesdk.activity.Activity;
import de.jcm.discordgamesdk.activity.ActivityButton;
import de.jcm.discordgamesdk.activity.ActivityButtonsMode;
import de.jcm.discordgamesdk.activity.ActivityType;

import java.time.Instant;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

@Mod(MiroLioMod.MODID)
public class MiroLioMod {
    public static final String MODID = "techcraftbrasilmod";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Client-only singleton that stays null until initializeRadioManager runs on the client, so
     * getRadioManager can return null.
     */
    private static ClientRadioManager radioManager;

    public MiroLioMod(IEventBus modEventBus) {
        // Registers TankConfig's spec as this mod's common config, which is where the tank tier
        // suppliers get their loaded values.
        ModLoadingContext.get().getActiveContainer().registerConfig(ModConfig.Type.COMMON, TankConfig.SPEC);

        modEventBus.register(new TCBCapabilities());
        // Each deferred register has to be attached to the mod bus here, during construction, or
        // its entries are never registered.
        TCBBlocks.BLOCKS.register(modEventBus);
        TCBItems.ITEMS.register(modEventBus);
        TCBSounds.SOUND_EVENTS.register(modEventBus);
        TCBCreativeTabs.TABS.register(modEventBus);
        TCBMenus.MENU_TYPES.register(modEventBus);
        TCBBlocksEntity.BLOCK_ENTITIES.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        // Registering this instance on the game bus is what lets onRegisterCommands, marked with
        // SubscribeEvent, receive command registration events.
        NeoForge.EVENT_BUS.register(this);
        startDiscordRPC();

        modEventBus.register(new NetworkHandler());
    }

    public static ClientRadioManager getRadioManager() {
        return radioManager;
    }

    /**
     * Creates the manager on the first call and returns that same one afterwards. On a dedicated
     * server it returns null and leaves the field unset.
     */
    public static ClientRadioManager initializeRadioManager() {
        if (!FMLEnvironment.dist.isClient()) {
            return null;
        }

        if (radioManager == null) {
            radioManager = new ClientRadioManager();
        }

        return radioManager;
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // All three command trees are added to the same dispatcher each time the event fires.
        MenuCommand.register(event.getDispatcher());
        AudioCommands.register(event.getDispatcher());
        SpeakerCommand.register(event.getDispatcher());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
        });
    }

    /**
     * Only the physical client gets this thread. It is a daemon thread, so it never keeps the game
     * process alive on exit.
     */
    private void startDiscordRPC() {
        if (FMLEnvironment.dist.isClient()) {
            Thread thread = new Thread(() -> {
                // CreateParams, Core and Activity are each closed by their own try-with-resources
                // block: the activity right after it is sent, and the core when the polling loop
                // ends.
                try (CreateParams params = new CreateParams()) {
                    // Discord application id
                    params.setClientID(0L);
                    params.setFlags(CreateParams.getDefaultFlags());

                    try (Core core = new Core(params)) {
                        try (Activity activity = new Activity()) {
                            // Elapsed time is counted from when this thread ran, not from when a
                            // world was joined.
                            activity.timestamps().setStart(Instant.now());
                            activity.setDetails("SERVIDOR COM MODS");
                            activity.assets().setLargeImage("techcraft");
                            activity.assets().setLargeText("ExemploCraft, Seu servidor com MODS");
                            // The status line shows the local user's name, read from the client
                            // instance on this background thread.
                            activity.setState(Minecraft.getInstance().getUser().getName());
                            activity.party().setID("exemplocraft!");
                            activity.secrets().setJoinSecret("JOIN_SECRET_PLACEHOLDER");

                            activity.addButton(new ActivityButton("DISCORD", "https://server.example/discord"));
                            activity.addButton(new ActivityButton("SITE", "https://server.example"));
                            activity.setActivityButtonsMode(ActivityButtonsMode.BUTTONS);

                            activity.setType(ActivityType.PLAYING);

                            activity.setInstance(true);
                            // The activity is sent once here and not updated again by this code.
                            core.activityManager().updateActivity(activity);
                        }

                        // Pump Discord SDK callbacks until the thread is interrupted
                        while (true) {
                            core.runCallbacks();
                            try {
                                // A 16 ms pause gives about 60 polls per second. An interrupt ends
                                // the loop, which closes the core, and the stack trace is printed
                                // rather than logged.
                                Thread.sleep(16);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while creating the core or sending the activity is logged and
                    // ends this thread, while the game keeps running.
                    LOGGER.error("Erro no Discord RPC", e);
                }
            });
            thread.setName("Discord-RPC");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Returns null when no server is running or no level matches.
     */
    public static Level getLevel(String world) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null)
            return null;
        for (ServerLevel level : server.getAllLevels()) {
            // If world equals the save's level name, the first level the loop visits is returned,
            // whichever dimension that is.
            if (server.getWorldData().getLevelName().equals(world)) {
                return level;
            }
            // Otherwise a full dimension id must match, e.g. "minecraft:the_nether" selects the
            // Nether level.
            if (level.dimension().location().toString().equals(world)) {
                return level;
            }
        }
        return null;
    }

    /**
     * Finds only players currently online on this server. Returns null when there is no server or
     * the UUID is not online.
     */
    public static ServerPlayer getPlayer(UUID uuid) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null)
            return null;
        return server.getPlayerList().getPlayer(uuid);
    }

    /**
     * Only compound tags are parsed, with the running server's registries; any other tag,
     * including null, gives ItemStack.EMPTY.
     */
    public static ItemStack getItemStackFromTag(Tag tag) {
        if (tag instanceof CompoundTag compoundTag) {
            // Needs a running server, whose registry access resolves the item id and components
            // stored in the tag.
            return ItemStack.parseOptional(ServerLifecycleHooks.getCurrentServer().registryAccess(), compoundTag);
        }
        return ItemStack.EMPTY;
    }
}
