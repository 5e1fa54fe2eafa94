/*
 * Checks the Auction API's get and set of a display stand's item by coordinates and world name, on
 * one shared overworld. It checks that the server value reaches the client copy and the rendered
 * description, and that it survives a save and reload. It also checks that worlds, positions or
 * blocks that are no display read as empty and ignore writes. Each test uses its own x so the
 * tests do not disturb each other, and the blocks stay until all tests finish.
 */
package br.com.mirolio.stuff.api;

import testsupport.TestHost;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.mirolio.stuff.common.blocks.tiles.AuctionDisplayBlockEntity;
import br.com.mirolio.stuff.common.MiroLioMod;
import br.com.mirolio.stuff.common.registries.TCBBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** The auction display through the Auction API: server, client copy, reload and the empty cases. */
class AuctionTest {
    private static ServerLevel level;
    private static Minecraft mc;

    @BeforeAll
    static void boot() {
        // Boots server and client once for every test in the class.
        TestHost.boot();
        level = Host.server().overworld();
        mc = Minecraft.getInstance();
    }

    @AfterAll
    static void removeBlocks() {
        // Covers every x the tests touch, 140 to 143 at y 64, z 0.
        for (int x = 140; x <= 143; x++) {
            level.removeBlock(new BlockPos(x, 64, 0), false);
        }
    }

    private static ItemStack clientItem(BlockPos pos) {
        // Reads the client level's entity, not the server's, so a match shows the value was
        // synced.
        return ((AuctionDisplayBlockEntity) mc.level.getBlockEntity(pos)).getDisplayItem();
    }

    @Test
    void displayItemThroughTheApiAndReload() {
        BlockPos pos = new BlockPos(140, 64, 0);
        assertNotNull(level.standInPlace(Host.serverPlayer(), TCBBlocks.AUCTION_DISPLAY_BLOCK.get(), pos));
        // A newly placed stand starts with no item.
        assertTrue(Auction.getDisplayItemFromPosition(140, 64, 0, "world").isEmpty());

        Auction.setDisplayItemFromPosition(140, 64, 0, "world", new ItemStack(Items.DIAMOND, 3));
        // "world" and "minecraft:overworld" must both reach the same overworld stand.
        for (String world : new String[] {"world", "minecraft:overworld"}) {
            ItemStack shown = Auction.getDisplayItemFromPosition(140, 64, 0, world);
            assertEquals(Items.DIAMOND, shown.getItem());
            assertEquals(3, shown.getCount());
        }
        assertEquals(Items.DIAMOND, clientItem(pos).getItem());
        assertEquals(3, clientItem(pos).getCount());
        mc.renderFrame();
        // A frame has to render before the description lists the entity. The expected line is the
        // stand's item with its four text lines, and the full description is the failure message.
        assertTrue(mc.describeScreen().contains("  AuctionDisplayBlockEntity at 140 64 0: 0 vertices, item 3 minecraft:diamond, "
                + "text \"Ultimo Lance\", text \"R$ 700,00\", text \"Dado por\", text \"JogadorExemplo\""), mc.describeScreen().toString());

        // The item has to survive writing the entity to NBT and reading it back, on the server and
        // the client.
        level.saveAndReloadBlockEntities();
        ItemStack reloaded = Auction.getDisplayItemFromPosition(140, 64, 0, "minecraft:overworld");
        assertEquals(Items.DIAMOND, reloaded.getItem());
        assertEquals(3, reloaded.getCount());
        assertEquals(Items.DIAMOND, clientItem(pos).getItem());

        // Written through the full id and read back through the short name.
        Auction.setDisplayItemFromPosition(140, 64, 0, "minecraft:overworld", new ItemStack(Items.DIAMOND_BLOCK));
        assertEquals(Items.DIAMOND_BLOCK, Auction.getDisplayItemFromPosition(140, 64, 0, "world").getItem());
        assertEquals(Items.DIAMOND_BLOCK, clientItem(pos).getItem());

        // Clearing writes no key; the client's copy empties too, without a reload.
        Auction.setDisplayItemFromPosition(140, 64, 0, "world", ItemStack.EMPTY);
        assertTrue(clientItem(pos).isEmpty());
    }

    @Test
    void itemTagReadsBackAsTheItem() {
        // save returns a general Tag. The cast relies on an item stack saving as a compound, and
        // registry access is needed to encode the item.
        CompoundTag tag = (CompoundTag) new ItemStack(Items.DIAMOND, 3).save(Host.server().registryAccess());
        ItemStack read = MiroLioMod.getItemStackFromTag(tag);
        assertEquals(Items.DIAMOND, read.getItem());
        assertEquals(3, read.getCount());
    }

    @Test
    void unknownWorldsAndPositionsThatAreNoDisplayGiveTheEmptyStack() {
        BlockPos pos = new BlockPos(141, 64, 0);
        level.standInPlace(Host.serverPlayer(), TCBBlocks.AUCTION_DISPLAY_BLOCK.get(), pos);
        Auction.setDisplayItemFromPosition(141, 64, 0, "world", new ItemStack(Items.DIAMOND));

        // An unknown world gives the empty stack rather than failing, whether it is another
        // dimension or not a dimension at all.
        assertTrue(Auction.getDisplayItemFromPosition(141, 64, 0, "minecraft:the_nether").isEmpty());
        assertTrue(Auction.getDisplayItemFromPosition(141, 64, 0, "outro_mundo").isEmpty());
        assertTrue(Auction.getDisplayItemFromPosition(142, 64, 0, "world").isEmpty(), "air");
        assertTrue(Auction.getDisplayItemFromPosition(141, 63, 0, "world").isEmpty(), "the ground");
        // A tank has a block entity of another type, so it must not be read as a display.
        level.standInPlace(Host.serverPlayer(), TCBBlocks.BASIC_TANK.get(), new BlockPos(143, 64, 0));
        assertTrue(Auction.getDisplayItemFromPosition(143, 64, 0, "world").isEmpty(), "another block entity");

        // setting through an unknown world or on no display changes nothing
        Auction.setDisplayItemFromPosition(141, 64, 0, "outro_mundo", new ItemStack(Items.DIAMOND_BLOCK));
        // A write to a non-display entity is dropped; the next lines show neither the stand nor
        // the tank changed.
        Auction.setDisplayItemFromPosition(143, 64, 0, "world", new ItemStack(Items.DIAMOND_BLOCK));
        assertEquals(Items.DIAMOND, Auction.getDisplayItemFromPosition(141, 64, 0, "world").getItem());
        assertTrue(Auction.getDisplayItemFromPosition(143, 64, 0, "world").isEmpty());
    }
}
