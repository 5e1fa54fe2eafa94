package br.com.mirolio.stuff.client.gui.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import br.com.mirolio.stuff.api.Menu;
import br.com.mirolio.stuff.common.menus.AuctionMenu;
import br.com.mirolio.stuff.common.menus.ChunkMapMenu;
import br.com.mirolio.stuff.common.menus.GenericMenu;
import br.com.mirolio.stuff.common.registries.TCBBlocks;
import br.com.mirolio.stuff.common.registries.TCBMenus;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

import testsupport.TestHost;

/** The screens ClientHandler registers for the chunk map and auction menus, and the chunk map itself. */
class MenuScreensTest {
    private static ServerLevel level;
    private static ServerPlayer player;

    @BeforeAll
    static void boot() {
        TestHost.boot();
        level = Host.server().overworld();
        player = Host.serverPlayer();
    }

    @AfterEach
    void closeAndBackToSpawn() {
        player.closeContainer();
        player.teleportTo(level, 0.5, 64, 0.5, 0, 0);
    }

    @Test
    void eachMenuOpensItsScreen() {
        Menu.openInventory(ChunkMapMenu.class, player.getUUID());
        Host.tick(1);
        assertInstanceOf(ChunkMapScreen.class, Minecraft.getInstance().screen);

        Menu.openInventory(AuctionMenu.class, player.getUUID());
        Host.tick(1);
        assertEquals(AuctionScreen.class, Minecraft.getInstance().screen.getClass());

        // A plugin opening the bid menu type: the client builds AuctionMenu for it and shows the bid screen.
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new GenericMenu(TCBMenus.AUCTION_BID_MENU.get(), id) {
        }, Component.literal("Lance")));
        AuctionBidScreen bid = assertInstanceOf(AuctionBidScreen.class, Minecraft.getInstance().screen);
        assertInstanceOf(AuctionMenu.class, bid.getMenu());
    }

    @Test
    void chunkMapPaintsPlacedBlocksInTheirMapColourOverTheGrassAndShadesByHeight() {
        // The player's chunk is (10, 10), so the map's 144 columns start at block 168 - 72 = 96 on both axes.
        player.teleportTo(level, 168.5, 64, 168.5, 0, 0);
        level.standInPlace(player, TCBBlocks.RADIO_BLOCK.get(), new BlockPos(170, 64, 170));
        Menu.openInventory(ChunkMapMenu.class, player.getUUID());
        Host.tick(1);
        // The panel has its place from the first frame.
        assertEquals(0xFF7FB238, pixel(Minecraft.getInstance().renderFrame(), 200, 120), "flat grass");
        Host.tick(19);

        GuiGraphics frame = Minecraft.getInstance().renderFrame();
        assertEquals(0xFFF7F737, pixel(frame, 170, 170), "yellow radio one block above the ground beyond it: 1.08 times brighter");
        assertEquals(0xFF74A333, pixel(frame, 169, 169), "grass below the radio beyond it: 0.92 times as bright");
        assertEquals(0xFF7FB238, pixel(frame, 200, 120), "flat grass");
    }

    /** The colour last filled at the middle of block column (x, z): the map starts at (71, 8) and draws 1.2 GUI pixels a column. */
    private static int pixel(GuiGraphics frame, int x, int z) {
        float guiX = 71 + 1.2f * (x - 96 + 0.5f);
        float guiY = 8 + 1.2f * (z - 96 + 0.5f);
        List<GuiGraphics.DrawnFill> covering = frame.drawnFills().stream()
                .filter(f -> f.minX() <= guiX && guiX < f.maxX() && f.minY() <= guiY && guiY < f.maxY()).toList();
        return covering.get(covering.size() - 1).color();
    }
}
