/*
 * Places tank blocks as the host's server player and advances Host ticks to check, for each tier,
 * lava generation, claiming by the first user, syncing to the client copy, the fluid capability
 * and save and reload. Each test uses its own positions; place records them so removeTanks can
 * delete them after the class, and the tanks stop ticking in the shared level. server and client
 * read the block entity at one position from the server level and from the client level, and
 * comparing the two checks syncing.
 */
package br.com.mirolio.stuff.common.blocks.tiles;

import testsupport.TestHost;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.mirolio.stuff.common.TankConfig;
import br.com.mirolio.stuff.common.registries.TCBBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Lava tanks: claim, generation by tier and config, client sync, the fluid capability and reload. */
class TankBlockEntityTest {
    private static ServerLevel level;
    private static Minecraft mc;
    /**
     * Every position place used, for removeTanks.
     */
    private static final List<BlockPos> placed = new ArrayList<>();

    @BeforeAll
    static void boot() {
        TestHost.boot();
        level = Host.server().overworld();
        mc = Minecraft.getInstance();
    }

    /** The shared level keeps no ticking tanks of this class. */
    @AfterAll
    static void removeTanks() {
        placed.forEach(pos -> level.removeBlock(pos, false));
    }

    private static TankBlockEntity place(Supplier<Block> block, BlockPos pos) {
        // The placement must yield a state; the tank's block entity is then read from the server
        // level.
        assertNotNull(level.standInPlace(Host.serverPlayer(), block.get(), pos));
        placed.add(pos);
        return server(pos);
    }

    private static TankBlockEntity server(BlockPos pos) {
        return (TankBlockEntity) level.getBlockEntity(pos);
    }

    private static TankBlockEntity client(BlockPos pos) {
        return (TankBlockEntity) mc.level.getBlockEntity(pos);
    }

    /** The chat lines the player receives while using the block at pos. */
    private static List<String> use(BlockPos pos) {
        // Only lines received during this use are returned.
        int before = mc.receivedChat().size();
        level.standInUse(Host.serverPlayer(), mc.player, pos);
        return mc.receivedChat().subList(before, mc.receivedChat().size()).stream().map(Component::getString).toList();
    }

    @Test
    void tankFromPlacementThroughClaimGenerationAndReload() {
        BlockPos pos = new BlockPos(100, 64, 0);
        TankBlockEntity tank = place(TCBBlocks.BASIC_TANK, pos);
        assertNull(tank.getOwner());

        // The first use of an unowned tank claims it, adding the claim line before the info; the
        // second use shows only the info.
        assertEquals(List.of("Tanque definido como seu!", "=== Tanque Básico ===", "Fluido: Vazio",
                "Capacidade: 16000 mB", "Dono: Jogador"), use(pos));
        assertEquals(Host.serverPlayer().getUUID(), tank.getOwner());
        assertEquals(List.of("=== Tanque Básico ===", "Fluido: Vazio", "Capacidade: 16000 mB", "Dono: Jogador"), use(pos));

        // The basic tier adds 10 mB every 20 ticks: 200 ticks give 10 steps, 100 mB.
        Host.tick(200);
        assertEquals(100, tank.getFluidAmount());
        assertEquals(Fluids.LAVA, tank.getFluid().getFluid());
        assertEquals(100, client(pos).getFluidAmount());
        assertEquals(tank.getOwner(), client(pos).getOwner());
        // 100 / 16000 = 0.00625.
        assertEquals(100f / 16000f, client(pos).getFillPercentage(), 1e-6);
        mc.renderFrame();
        // The frame drew the tank through its renderer.
        assertTrue(mc.describeScreen().contains("  TankBlockEntity at 100 64 0: 20 vertices"), mc.describeScreen().toString());

        // Saving and reloading makes a new block entity and removes the old one; fluid and owner
        // survive and reach the client again.
        level.saveAndReloadBlockEntities();
        TankBlockEntity reloaded = server(pos);
        assertTrue(reloaded != tank && tank.isRemoved());
        assertEquals(100, reloaded.getFluidAmount());
        assertEquals(Host.serverPlayer().getUUID(), reloaded.getOwner());
        assertEquals(100, client(pos).getFluidAmount());
        assertEquals(reloaded.getOwner(), client(pos).getOwner());
        assertEquals(List.of("=== Tanque Básico ===", "Fluido: Lava (100 mB)", "Capacidade: 16000 mB", "Dono: Jogador"), use(pos));
        // 20 more ticks add one 10 mB step, so generation goes on after the reload: 110.
        Host.tick(20);
        assertEquals(110, server(pos).getFluidAmount());
    }

    /**
     * interval is the number of ticks between generation steps for the tier.
     */
    private record Tier(Supplier<Block> block, ModConfigSpec.IntValue rate, ModConfigSpec.IntValue capacity, int interval) {
    }

    @Test
    void tierRatesIntervalsAndCapacitiesComeFromTheConfig() {
        List<Tier> tiers = List.of(
                new Tier(TCBBlocks.BASIC_TANK, TankConfig.BASIC_GENERATION_RATE, TankConfig.BASIC_CAPACITY, 20),
                new Tier(TCBBlocks.ADVANCED_TANK, TankConfig.ADVANCED_GENERATION_RATE, TankConfig.ADVANCED_CAPACITY, 10),
                new Tier(TCBBlocks.ELITE_TANK, TankConfig.ELITE_GENERATION_RATE, TankConfig.ELITE_CAPACITY, 5));
        // the defaults: 10/50/100 mB every 20/10/5 ticks, 16000/32000/64000 mB
        int[] defaultRates = {10, 50, 100};
        int[] defaultCapacities = {16000, 32000, 64000};
        for (int i = 0; i < tiers.size(); i++) {
            Tier tier = tiers.get(i);
            BlockPos pos = new BlockPos(110 + i, 64, 0);
            TankBlockEntity tank = place(tier.block(), pos);
            assertEquals(defaultCapacities[i], tank.getCapacity());
            // interval − 1 ticks give nothing and the next tick adds one rate: the basic tier
            // shows 0 after 19 ticks and 10 after 20, then 40 after three more intervals.
            Host.tick(tier.interval() - 1);
            assertEquals(0, tank.getFluidAmount());
            Host.tick(1);
            assertEquals(defaultRates[i], tank.getFluidAmount());
            Host.tick(tier.interval() * 3);
            assertEquals(defaultRates[i] * 4, tank.getFluidAmount());
        }
        for (int i = 0; i < tiers.size(); i++) {
            Tier tier = tiers.get(i);
            // Rates 7, 8, 9 and capacities 1000, 1001, 1002 apply to newly placed tanks, so two
            // intervals give 14, 16 and 18 mB.
            tier.rate().set(7 + i);
            tier.capacity().set(1000 + i);
            try {
                TankBlockEntity tank = place(tier.block(), new BlockPos(115 + i, 64, 0));
                assertEquals(1000 + i, tank.getCapacity());
                Host.tick(tier.interval() * 2);
                assertEquals((7 + i) * 2, tank.getFluidAmount());
            } finally {
                tier.rate().set(tier.rate().getDefault());
                tier.capacity().set(tier.capacity().getDefault());
            }
        }
    }

    @Test
    void aFullTankGainsNothingAndSendsNoSync() {
        BlockPos pos = new BlockPos(120, 64, 0);
        TankBlockEntity tank = place(TCBBlocks.ELITE_TANK, pos);
        // The fill leaves 63850 mB; the elite tier adds 100 every 5 ticks, giving 63950, and the
        // next step stops at 64000 instead of 64050.
        tank.getTank().fill(new FluidStack(Fluids.LAVA, 64000 - 150), FluidAction.EXECUTE);
        Host.tick(5);
        assertEquals(64000 - 50, tank.getFluidAmount());
        Host.tick(5);
        assertEquals(64000, tank.getFluidAmount(), "the last fill stops at the capacity");
        assertEquals(64000, client(pos).getFluidAmount());

        // the client's copy is lowered by hand: a sync from the server would bring it back to full
        client(pos).getTank().drain(300, FluidAction.EXECUTE);
        // 20 ticks are four elite intervals at full capacity; the client copy stays at 63700, so
        // no sync was sent.
        Host.tick(20);
        assertEquals(64000, tank.getFluidAmount());
        assertEquals(64000 - 300, client(pos).getFluidAmount(), "a full tank sent a sync");

        // A drain on the server syncs the whole amount, so the client shows 63999 rather than
        // 63700 less one.
        tank.getTank().drain(1, FluidAction.EXECUTE);
        assertEquals(64000 - 1, client(pos).getFluidAmount(), "a change is synced");
    }

    @Test
    void theFluidCapabilityDrainsTheTank() {
        BlockPos pos = new BlockPos(130, 64, 0);
        TankBlockEntity tank = place(TCBBlocks.BASIC_TANK, pos);
        // 40 ticks are two basic steps: 20 mB.
        Host.tick(40);
        assertEquals(20, tank.getFluidAmount());

        IFluidHandler handler = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
        // The capability hands out the tank's own handler, for the null side and for UP alike.
        assertTrue(handler == tank.getTank());
        assertEquals(handler, level.getCapability(Capabilities.FluidHandler.BLOCK, pos, net.minecraft.core.Direction.UP));
        // A simulated drain reports 5 mB but leaves the tank at 20.
        assertEquals(5, handler.drain(5, FluidAction.SIMULATE).getAmount());
        assertEquals(20, tank.getFluidAmount());
        // Asking for water from a lava tank drains nothing.
        assertTrue(handler.drain(new FluidStack(Fluids.WATER, 5), FluidAction.EXECUTE).isEmpty());

        FluidStack drained = handler.drain(5, FluidAction.EXECUTE);
        assertEquals(Fluids.LAVA, drained.getFluid());
        assertEquals(5, drained.getAmount());
        assertEquals(15, tank.getFluidAmount());
        assertEquals(15, client(pos).getFluidAmount());
        // Asking for 50 mB returns only the 15 left.
        assertEquals(15, handler.drain(new FluidStack(Fluids.LAVA, 50), FluidAction.EXECUTE).getAmount());
        assertTrue(tank.getFluid().isEmpty());
        assertTrue(client(pos).getFluid().isEmpty());
        assertEquals(0f, client(pos).getFillPercentage());
        // The next position holds no tank, so no handler is found.
        assertNull(level.getCapability(Capabilities.FluidHandler.BLOCK, new BlockPos(131, 64, 0), null));
    }
}
