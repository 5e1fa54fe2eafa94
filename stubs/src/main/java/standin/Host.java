// Stand-in for the game's launcher and FML's mod loading: the host that runs the mod here.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

/**
 * Loads the mod once per process and runs its server and client side by side, as single player
 * does. boot() finds the @Mod class and the @EventBusSubscriber classes among the compiled
 * classes of the mod's package, builds the mod bus, constructs the mod, registers the subscribers,
 * posts the loading events in order, starts the server and the client and joins one operator
 * player. tick(n) then advances both sides.
 */
public final class Host {
    public static final String MOD_PACKAGE = "br.com.mirolio.stuff";
    public static final String PLAYER_NAME = "Jogador";

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String MIXER_PROPERTY = "javax.sound.sampled.SourceDataLine";
    /** The registries in the order they are filled (blocks before the items and types using them). */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(
            Registries.SOUND_EVENT, Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
            Registries.MENU, Registries.CREATIVE_MODE_TAB);

    private static volatile boolean booted;
    private static Throwable bootFailure;
    private static ModContainer container;
    private static MinecraftServer server;
    private static ServerPlayer serverPlayer;
    private static Minecraft minecraft;

    private Host() {
    }

    /** Loads the mod and starts both sides; later calls do nothing (or fail again if it failed). */
    public static synchronized void boot() {
        if (bootFailure != null) {
            throw new IllegalStateException("Host.boot() failed earlier in this process", bootFailure);
        }
        if (booted) {
            return;
        }
        try {
            load();
            booted = true;
        } catch (RuntimeException | Error e) {
            bootFailure = e;
            throw e;
        }
    }

    private static void load() {
        if (System.getProperty(MIXER_PROPERTY) == null) {
            System.setProperty(MIXER_PROPERTY, "standin.sound.StandInMixerProvider#" + standin.sound.StandInMixer.NAME);
        }
        // The client exists before the mod is built, as in the game: mods may read it then.
        minecraft = new Minecraft();

        List<Class<?>> classes = findAnnotatedClasses();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                if (modClass != null) {
                    throw new IllegalStateException("Two @Mod classes: " + modClass.getName() + " and " + type.getName());
                }
                modClass = type;
            }
            if (type.isAnnotationPresent(EventBusSubscriber.class)) {
                subscribers.add(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class in package " + MOD_PACKAGE);
        }
        String modId = modClass.getAnnotation(Mod.class).value();
        LOGGER.info("Loading mod {} ({})", modId, modClass.getName());

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        container = new ModContainer(modId, modBus);
        for (Class<?> subscriber : subscribers) {
            registerSubscriber(subscriber, modId, modBus);
        }
        construct(modClass, modBus);

        // NeoForge posts RegisterEvent for every registry; here only the six in REGISTRY_ORDER get
        // one, so a DeferredRegister for any other registry is never filled and its holders stay
        // unbound.
        for (ResourceKey<? extends Registry<?>> registry : REGISTRY_ORDER) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        postSetup(modBus, new FMLCommonSetupEvent());
        postSetup(modBus, new FMLClientSetupEvent());
        LOGGER.info("Window icon: {}", minecraft.getWindow().describeIcon());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());

        server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        ClientLevel clientLevel = new ClientLevel();
        server.overworld().setClientMirror(clientLevel);
        minecraft.level = clientLevel;

        GameProfile profile = new GameProfile(offlineUuid(PLAYER_NAME), PLAYER_NAME);
        serverPlayer = new ServerPlayer(server, server.overworld(), profile);
        LocalPlayer localPlayer = new LocalPlayer(clientLevel, profile);
        double spawnY = Level.GROUND_Y + 1;
        serverPlayer.moveTo(0.5, spawnY, 0.5, 0.0F, 0.0F);
        localPlayer.moveTo(0.5, spawnY, 0.5, 0.0F, 0.0F);
        server.getPlayerList().op(profile);
        server.getPlayerList().addPlayer(serverPlayer);
        minecraft.player = localPlayer;
        LOGGER.info("{} joined the game (operator)", PLAYER_NAME);

        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        LOGGER.info("Mod {} loaded", modId);
    }

    /** Advances both sides n ticks: payloads in flight are delivered, then the server and the client tick. */
    public static void tick(int n) {
        checkBooted();
        for (int i = 0; i < n; i++) {
            PayloadChannel.deliver();
            server.tickServer();
            minecraft.tickClient();
        }
    }

    public static MinecraftServer server() {
        checkBooted();
        return server;
    }

    public static ServerPlayer serverPlayer() {
        checkBooted();
        return serverPlayer;
    }

    /**
     * Posts ClientPlayerNetworkEvent.LoggingOut as the client does when it leaves the world. The
     * player stays joined, so the one host of the process keeps running.
     */
    public static void logOut() {
        checkBooted();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(minecraft.player));
    }

    private static void checkBooted() {
        if (!booted) {
            throw new IllegalStateException("Host.boot() has not run");
        }
    }

    /** The UUID an offline-mode server gives a player name. */
    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static void postSetup(IEventBus modBus, ParallelDispatchEvent event) {
        // FML dispatches this event to mods on worker threads and runs the enqueued work later on
        // the main thread; here both happen on the calling thread, one right after the other.
        modBus.post(event);
        event.runEnqueuedWork();
    }

    /**
     * Builds the mod with the first public constructor whose parameters the loader can supply
     * (IEventBus, ModContainer, Dist), while its container is the active one.
     */
    private static void construct(Class<?> modClass, IEventBus modBus) {
        ModLoadingContext.get().setActiveContainer(container);
        try {
            // Unlike FML, which requires exactly one public constructor, any public constructor
            // whose parameters can all be supplied is taken here, the first in getConstructors()
            // order, which Java leaves unspecified.
            for (Constructor<?> constructor : modClass.getConstructors()) {
                Object[] args = new Object[constructor.getParameterCount()];
                Class<?>[] types = constructor.getParameterTypes();
                boolean supplied = true;
                for (int i = 0; i < types.length && supplied; i++) {
                    if (types[i] == IEventBus.class) {
                        args[i] = modBus;
                    } else if (types[i] == ModContainer.class) {
                        args[i] = container;
                    } else if (types[i] == Dist.class) {
                        args[i] = FMLEnvironment.dist;
                    } else {
                        supplied = false;
                    }
                }
                if (supplied) {
                    constructor.newInstance(args);
                    return;
                }
            }
            throw new IllegalStateException("No public constructor of " + modClass.getName()
                    + " takes only IEventBus, ModContainer or Dist");
        } catch (InvocationTargetException e) {
            throw rethrow("Constructing " + modClass.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        } finally {
            ModLoadingContext.get().setActiveContainer(null);
        }
    }

    /**
     * Registers the class's static @SubscribeEvent methods when it is meant for this dist and mod:
     * those for mod-bus events (IModBusEvent) on the mod bus, the others on NeoForge.EVENT_BUS.
     */
    private static void registerSubscriber(Class<?> type, String modId, IEventBus modBus) {
        EventBusSubscriber annotation = type.getAnnotation(EventBusSubscriber.class);
        String target = annotation.modid().isEmpty() ? modId : annotation.modid();
        if (!target.equals(modId) || !Arrays.asList(annotation.value()).contains(FMLEnvironment.dist)) {
            return;
        }
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            if (!Modifier.isStatic(method.getModifiers()) || parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0])) {
                throw new IllegalStateException("@SubscribeEvent method " + type.getName() + "." + method.getName()
                        + " of an @EventBusSubscriber must be static and take one event");
            }
            method.setAccessible(true);
            // In FML the bus comes from the annotation's bus setting; here it is chosen only by
            // whether the event type is an IModBusEvent.
            IEventBus bus = IModBusEvent.class.isAssignableFrom(parameters[0]) ? modBus : NeoForge.EVENT_BUS;
            addListener(bus, subscribe, parameters[0].asSubclass(Event.class), method);
        }
        LOGGER.debug("Registered event subscriber {}", type.getName());
    }

    private static <T extends Event> void addListener(IEventBus bus, SubscribeEvent subscribe, Class<T> eventType, Method method) {
        Consumer<T> listener = event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw rethrow(method.getDeclaringClass().getName() + "." + method.getName() + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), eventType, listener);
    }

    private static RuntimeException rethrow(String message, Throwable cause) {
        if (cause instanceof RuntimeException runtime) {
            return runtime;
        }
        if (cause instanceof Error error) {
            throw error;
        }
        return new IllegalStateException(message, cause);
    }

    /**
     * The classes of the mod's package (directories or jars on the class path) whose bytecode names
     * @Mod or @EventBusSubscriber; only those are loaded.
     */
    private static List<Class<?>> findAnnotatedClasses() {
        ClassLoader loader = Host.class.getClassLoader();
        // FML scans every class of the mod's files with a bytecode reader; here only classes under
        // MOD_PACKAGE are read, and a class counts if its bytes merely contain the annotation's
        // descriptor text.
        String packagePath = MOD_PACKAGE.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader.getResources(packagePath);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    scanDirectory(Paths.get(root.toURI()), packagePath, names);
                } else if (root.getProtocol().equals("jar")) {
                    scanJar(((JarURLConnection) root.openConnection()).getJarFile(), packagePath, names);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the class path for " + MOD_PACKAGE, e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.warn("Skipped class {}: {}", name, e.toString());
            }
        }
        return classes;
    }

    private static void scanDirectory(Path directory, String packagePath, TreeSet<String> names) throws IOException {
        Path base = directory;
        for (int i = 0; i < packagePath.split("/").length; i++) {
            base = base.getParent();
        }
        Path classRoot = base;
        try (Stream<Path> files = Files.walk(directory)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                if (namesAnnotation(Files.readAllBytes(file))) {
                    String relative = classRoot.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                    names.add(toClassName(relative));
                }
            }
        }
    }

    private static void scanJar(JarFile jar, String packagePath, TreeSet<String> names) throws IOException {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            JarEntry entry = entries.nextElement();
            if (entry.getName().startsWith(packagePath + "/") && entry.getName().endsWith(".class")) {
                try (InputStream in = jar.getInputStream(entry)) {
                    if (namesAnnotation(in.readAllBytes())) {
                        names.add(toClassName(entry.getName()));
                    }
                }
            }
        }
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    /** Whether the class file's constant pool names one of the two loader annotations. */
    private static boolean namesAnnotation(byte[] classFile) {
        String text = new String(classFile, StandardCharsets.ISO_8859_1);
        return text.contains("L" + Mod.class.getName().replace('.', '/') + ";")
                || text.contains("L" + EventBusSubscriber.class.getName().replace('.', '/') + ";");
    }
}
