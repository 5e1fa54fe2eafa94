// Stand-in for Minecraft 1.21.1's MenuScreens: only what this mod calls.
package net.minecraft.client.gui.screens;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.slf4j.Logger;

/** The screen constructor registered for each menu type, and the opening of a menu's screen. */
public class MenuScreens {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        ScreenConstructor<?, ?> previous = SCREENS.put(type, constructor);
        if (previous != null) {
            throw new IllegalStateException("Duplicate registration for " + type);
        }
    }

    /**
     * Opens a menu on the client: builds the client's menu from the type with the player's
     * inventory, makes it the player's open menu, and shows the screen registered for the type.
     */
    public static <T extends AbstractContainerMenu> void create(MenuType<T> type, Minecraft minecraft,
                                                                int containerId, Component title) {
        ScreenConstructor<T, ?> constructor = getConstructor(type);
        if (constructor == null) {
            LOGGER.warn("Failed to create screen for menu type: {}", type);
            return;
        }
        constructor.fromPacket(title, type, minecraft, containerId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends AbstractContainerMenu> ScreenConstructor<T, ?> getConstructor(MenuType<T> type) {
        return (ScreenConstructor<T, ?>) SCREENS.get(type);
    }

    /**
     * Bound on U: Screen only (register keeps Screen & MenuAccess), so that javac 17 can type the
     * implicitly typed lambdas this mod registers.
     */
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);

        default void fromPacket(Component title, MenuType<T> type, Minecraft minecraft, int containerId) {
            Inventory inventory = minecraft.player.getInventory();
            T menu = type.create(containerId, inventory);
            U screen = create(menu, inventory, title);
            minecraft.player.containerMenu = menu;
            minecraft.setScreen(screen);
        }
    }
}
