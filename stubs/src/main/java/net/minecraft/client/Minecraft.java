// Stand-in for Minecraft 1.21.1's Minecraft: only what this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * The client. Besides what the game holds (player, level, open screen, font, window, sounds,
 * toasts, user), the stand-in has the entry points a host drives it with: a client tick, a frame
 * (screen, block entities, toasts), chat arriving from the server, and pointer and key input. The
 * GUI is 427 x 240 scaled pixels; the pointer starts at (0, 0).
 */
public class Minecraft {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final long TICK_MILLIS = 50;
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final int NO_OVERLAY = 0xA0000;

    private static Minecraft instance;

    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    private final User user = new User("Jogador");
    private final SoundManager soundManager = new SoundManager();
    private final ToastComponent toasts = new ToastComponent(this);
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final List<Component> receivedChat = new ArrayList<>();
    private Window window;
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers;
    private boolean running = true;
    private double mouseX;
    private double mouseY;
    private GuiGraphics lastScreenFrame = new GuiGraphics();
    private GuiGraphics lastToastFrame = new GuiGraphics();
    private List<String> lastWorldFrame = List.of();

    public Minecraft() {
        instance = this;
    }

    /** The client, or null before one is made. */
    public static Minecraft getInstance() {
        return instance;
    }

    /** The window, opened (hidden) on first use. */
    public Window getWindow() {
        if (window == null) {
            window = new Window("Minecraft 1.21.1");
        }
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ToastComponent getToasts() {
        return toasts;
    }

    public User getUser() {
        return user;
    }

    /** The sprites of a texture atlas by name. */
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) {
        return name -> new TextureAtlasSprite(atlas, name);
    }

    /** Shows the screen (or none), telling the one it replaces; a new screen is built at the GUI size. */
    public void setScreen(@Nullable Screen newScreen) {
        Screen old = screen;
        screen = newScreen;
        if (old != null && old != newScreen) {
            old.removed();
        }
        if (newScreen != null) {
            newScreen.init(this, getWindow().getGuiScaledWidth(), getWindow().getGuiScaledHeight());
        }
    }

    /** Quits the game. */
    public void stop() {
        LOGGER.info("Stopping!");
        running = false;
    }

    /** Stand-in: false once the game was told to stop. */
    public boolean isRunning() {
        return running;
    }

    /**
     * Stand-in: one client tick. Ticks the client level's block entities and the open screen,
     * moves the toasts' clock on by 50 ms and draws them (so each toast sees its time pass), then
     * posts ClientTickEvent.Post.
     */
    public void tickClient() {
        if (level != null) {
            level.tickBlockEntities();
        }
        if (screen != null) {
            screen.tick();
        }
        toasts.advanceTime(TICK_MILLIS);
        toasts.render(new GuiGraphics());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * Stand-in: one frame at the pointer's position. Renders each client block entity through the
     * renderer registered for its type, then the open screen (posting ScreenEvent.Render.Post after
     * it), then the toasts. Returns the screen's drawing.
     */
    public GuiGraphics renderFrame() {
        renderBlockEntities();
        GuiGraphics guiGraphics = new GuiGraphics();
        Screen rendered = screen;
        if (rendered != null) {
            rendered.render(guiGraphics, (int) mouseX, (int) mouseY, 0.0F);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(rendered, guiGraphics, (int) mouseX, (int) mouseY, 0.0F));
        }
        lastScreenFrame = guiGraphics;
        lastToastFrame = new GuiGraphics();
        toasts.render(lastToastFrame);
        return guiGraphics;
    }

    @SuppressWarnings("unchecked")
    private void renderBlockEntities() {
        List<String> lines = new ArrayList<>();
        if (level != null) {
            if (blockEntityRenderers == null) {
                blockEntityRenderers = BlockEntityRenderers.createEntityRenderers(
                        new BlockEntityRendererProvider.Context(itemRenderer, font));
            }
            for (BlockEntity blockEntity : List.copyOf(level.blockEntities())) {
                BlockEntityRenderer<BlockEntity> renderer =
                        (BlockEntityRenderer<BlockEntity>) blockEntityRenderers.get(blockEntity.getType());
                if (renderer == null) {
                    continue;
                }
                MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
                renderer.render(blockEntity, 0.0F, new PoseStack(), buffers, FULL_BRIGHT, NO_OVERLAY);
                BlockPos pos = blockEntity.getBlockPos();
                StringBuilder line = new StringBuilder(String.format("%s at %d %d %d: %d vertices",
                        blockEntity.getClass().getSimpleName(), pos.getX(), pos.getY(), pos.getZ(),
                        buffers.vertexCount()));
                buffers.drawn().forEach(drawn -> line.append(", ").append(drawn));
                lines.add(line.toString());
            }
        }
        lastWorldFrame = lines;
    }

    /**
     * Stand-in: renders a frame and describes it: the open screen with the text it drew (by
     * position, top to bottom; a text drawn twice at one place is listed once) and the images it
     * used, each rendered block entity, and the toasts still shown.
     */
    public List<String> describeScreen() {
        renderFrame();
        List<String> lines = new ArrayList<>();
        if (screen == null) {
            lines.add("screen: none");
        } else {
            lines.add("screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
            describeText(lastScreenFrame, lines);
            Map<ResourceLocation, Integer> images = lastScreenFrame.drawnImages();
            if (!images.isEmpty()) {
                List<String> counted = new ArrayList<>();
                images.forEach((texture, count) -> counted.add(texture + " x" + count));
                lines.add("  images: " + String.join(", ", counted));
            }
            Map<Integer, Integer> fills = new LinkedHashMap<>();
            lastScreenFrame.drawnFills().forEach(fill -> fills.merge(fill.color(), 1, Integer::sum));
            if (!fills.isEmpty()) {
                lines.add("  fills by colour: " + String.join(", ", fills.entrySet().stream()
                        .sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed())
                        .map(entry -> String.format("#%08X x%d", entry.getKey(), entry.getValue())).toList()));
            }
        }
        if (!lastWorldFrame.isEmpty()) {
            lines.add("block entities:");
            lastWorldFrame.forEach(line -> lines.add("  " + line));
        }
        List<Toast> shown = toasts.toasts();
        if (shown.isEmpty()) {
            lines.add("toasts: none");
        } else {
            lines.add("toasts: " + String.join(", ", shown.stream().map(Toast::name).toList()));
            describeText(lastToastFrame, lines);
        }
        return lines;
    }

    private static void describeText(GuiGraphics frame, List<String> lines) {
        Set<String> seen = new LinkedHashSet<>();
        frame.drawnText().stream()
                .sorted(Comparator.comparingInt(GuiGraphics.DrawnText::y).thenComparingInt(GuiGraphics.DrawnText::x))
                .forEach(text -> seen.add(String.format("  (%d, %d) %s", text.x(), text.y(), text.text())));
        lines.addAll(seen);
    }

    /**
     * Stand-in: a system chat message reaching this client. ClientChatReceivedEvent is posted on
     * the game bus; unless a listener cancels it, the message it ends with is kept and printed as
     * "[chat] " and each piece of text followed by its style in brackets.
     */
    public void receiveSystemChat(Component message) {
        ClientChatReceivedEvent event = NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent(message));
        if (event.isCanceled()) {
            return;
        }
        receivedChat.add(event.getMessage());
        System.out.println("[chat] " + describeStyled(event.getMessage()));
    }

    /** Stand-in: the chat messages shown so far, as shown. */
    public List<Component> receivedChat() {
        return Collections.unmodifiableList(receivedChat);
    }

    /** Each piece's text, then its style in brackets (colour, formats, a font other than the default) when it has one. */
    public static String describeStyled(Component message) {
        StringBuilder out = new StringBuilder();
        message.visit((style, text) -> {
            String described = describeStyle(style);
            if (described.isEmpty()) {
                out.append(text);
            } else {
                String body = text.stripTrailing();
                out.append(body).append(" [").append(described).append(']').append(text.substring(body.length()));
            }
            return Optional.empty();
        }, Style.EMPTY);
        return out.toString();
    }

    private static String describeStyle(Style style) {
        List<String> parts = new ArrayList<>();
        if (style.getColor() != null) {
            parts.add(String.format("color=#%06X", style.getColor().getValue()));
        }
        if (style.isBold()) {
            parts.add("bold");
        }
        if (style.isItalic()) {
            parts.add("italic");
        }
        if (style.isUnderlined()) {
            parts.add("underlined");
        }
        if (style.isStrikethrough()) {
            parts.add("strikethrough");
        }
        if (style.isObfuscated()) {
            parts.add("obfuscated");
        }
        if (!Style.DEFAULT_FONT.equals(style.getFont())) {
            parts.add("font=" + style.getFont());
        }
        return String.join(",", parts);
    }

    /** Stand-in: moves the pointer and draws a frame there, as the game draws while the pointer moves. */
    public void moveMouse(double x, double y) {
        mouseX = x;
        mouseY = y;
        renderFrame();
    }

    /** Stand-in: a click (press and release) at the point, given to the open screen. */
    public boolean click(double x, double y, int button) {
        moveMouse(x, y);
        if (screen == null) {
            return false;
        }
        boolean handled = screen.mouseClicked(x, y, button);
        if (screen != null) {
            screen.mouseReleased(x, y, button);
        }
        return handled;
    }

    /** Stand-in: scrolls the wheel with the pointer at the point. */
    public boolean scroll(double x, double y, double amount) {
        moveMouse(x, y);
        return screen != null && screen.mouseScrolled(x, y, 0.0, amount);
    }

    /** Stand-in: types the characters into the open screen, one by one. */
    public void type(String text) {
        text.chars().forEach(c -> {
            if (screen != null) {
                screen.charTyped((char) c, 0);
            }
        });
    }

    /** Stand-in: presses a key (a GLFW key code) on the open screen. */
    public boolean pressKey(int keyCode) {
        return screen != null && screen.keyPressed(keyCode, 0, 0);
    }
}
