/*
 * Places the auction manager, radio and ATM blocks as the host's server player in the overworld,
 * checking which way the auction manager faces and which blocks keep a block entity, and checks
 * the order of the creative tab's items. backToSpawn moves the player back after each test, since
 * the facing test teleports it.
 */
package br.com.mirolio.stuff.common.blocks;

import testsupport.TestHost;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.com.mirolio.stuff.common.registries.TCBBlocks;
import br.com.mirolio.stuff.common.registries.TCBCreativeTabs;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The auction manager, radio and ATM blocks, and the creative tab listing the mod's items. */
class OtherBlocksAndTabTest {
    private static ServerLevel level;
    private static ServerPlayer player;

    @BeforeAll
    static void boot() {
        TestHost.boot();
        level = Host.server().overworld();
        player = Host.serverPlayer();
    }

    @AfterEach
    void backToSpawn() {
        player.teleportTo(level, 0.5, 64, 0.5, 0, 0);
    }

    @Test
    void auctionManagerFacesThePlayersHorizontalDirection() {
        // Yaws of 10, 100, 190 and 280 degrees keep clear of the quadrant edges; in Minecraft yaw
        // 0 looks south and 90 west, so the block takes the direction the player faces.
        Direction[] byYaw = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        for (int i = 0; i < 4; i++) {
            // A pitch of 30 looks downward, showing that only the horizontal direction counts.
            player.teleportTo(level, 160.5, 64, 2.5, 90 * i + 10, 30);
            BlockState placed = level.standInPlace(player, TCBBlocks.AUCTION_MANAGER_BLOCK.get(), new BlockPos(160 + i, 64, 0));
            assertEquals(byYaw[i], placed.getValue(AuctionManagerBlock.FACING));
            // The auction manager keeps no block entity.
            assertNull(level.getBlockEntity(new BlockPos(160 + i, 64, 0)));
        }
    }

    @Test
    void radioIsPlainAndTheAtmHoldsItsBlockEntity() {
        level.standInPlace(player, TCBBlocks.RADIO_BLOCK.get(), new BlockPos(165, 64, 0));
        assertNull(level.getBlockEntity(new BlockPos(165, 64, 0)));
        level.standInPlace(player, TCBBlocks.ATM_BLOCK.get(), new BlockPos(166, 64, 0));
        assertNotNull(level.getBlockEntity(new BlockPos(166, 64, 0)));
        // The ATM's block entity also reaches the client mirror of the level.
        assertNotNull(Host.server().overworld().getClientMirror().getBlockEntity(new BlockPos(166, 64, 0)));
    }

    @Test
    void creativeTabListsItsEightItemsInOrder() {
        CreativeModeTab tab = TCBCreativeTabs.BLOCK_TAB.get();
        // Builds the tab's display items, which are read back below.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        assertEquals(List.of("atm", "radio", "auction_manager", "auction_display", "technium_ingot", "tank_basic",
                        "tank_advanced", "tank_elite"),
                tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
    }
}
