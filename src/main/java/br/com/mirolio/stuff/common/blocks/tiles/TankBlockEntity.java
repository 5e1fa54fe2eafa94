/*
 * Block entity for a fluid tank that fills itself with lava over time and records an owner.
 * Capacity, generation interval and rate come from the TankTier of its block. serverTick counts
 * ticks and, once per interval, fills the tier's rate of lava. A change to the contents runs the
 * tank's onContentsChanged hook, which marks the entity changed and, on the server, calls
 * syncWithClient. That block update makes the client receive getUpdatePacket, built from
 * getUpdateTag, which uses the same "tank" and "owner" keys that saveAdditional writes to disk.
 * showTankInfo and showTankInfoClient report the same fields to a player's chat and to standard
 * output.
 */
package br.com.mirolio.stuff.common.blocks.tiles;

import br.com.mirolio.stuff.common.TankTier;
import br.com.mirolio.stuff.common.blocks.TankBlock;
import br.com.mirolio.stuff.common.registries.TCBBlocksEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class TankBlockEntity extends BlockEntity {

    private final FluidTank tank;
    /**
     * Null until setOwner is called or a saved UUID is loaded; every reader checks for null.
     */
    private UUID owner = null;

    /**
     * Not saved, so the countdown starts again from zero after a reload.
     */
    private int tickCounter = 0;

    public TankBlockEntity(BlockPos pos, BlockState state) {
        super(TCBBlocksEntity.TANK_BLOCK_ENTITY.get(), pos, state);

        // Descobre o tier pelo bloco
        TankTier tier = getBlockState().getBlock() instanceof TankBlock b
                ? b.getTier()
                : TankTier.BASIC;

        // Capacity is chosen once here from the block's tier, with BASIC when the state's block is
        // not a TankBlock.
        this.tank = new FluidTank(tier.getCapacity()) {
            @Override
            protected void onContentsChanged() {
                // Runs on both sides, but only the server pushes the new contents to clients.
                setChanged();
                if (level != null && !level.isClientSide) {
                    syncWithClient();
                    System.out.println("Tank contents changed: " + tank.getFluid() + " amount: " + tank.getFluidAmount());
                }
            }
        };
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, TankBlockEntity tank) {
        if (level.isClientSide) return;

        // The tier is read from the current block state on every tick, while capacity stays as set
        // in the constructor.
        TankTier tier = ((TankBlock) state.getBlock()).getTier();

        tank.tickCounter++;
        // With an interval of 20, lava is added on ticks 20, 40 and so on; after that the counter
        // goes back to 0.
        if (tank.tickCounter >= tier.getGenerationInterval()) {
            tank.tickCounter = 0;

            // Gera lava conforme o tier
            FluidStack toFill = new FluidStack(Fluids.LAVA, tier.getGenerationRate());
            int prevAmount = tank.tank.getFluidAmount();
            // EXECUTE accepts only what fits and only lava or an empty tank, so a full tank takes
            // nothing; comparing amounts syncs only when something went in.
            tank.tank.fill(toFill, IFluidHandler.FluidAction.EXECUTE);
            if (prevAmount != tank.tank.getFluidAmount()) {
                tank.syncWithClient();
            }
        }
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, TankBlockEntity tank) {
    }

    public void setOwner(ServerPlayer player) {
        this.owner = player.getUUID();
        this.setChanged();
    }

    public UUID getOwner() {
        return owner;
    }

    public FluidStack getFluid() {
        return tank.getFluid();
    }

    public int getFluidAmount() {
        return tank.getFluidAmount();
    }

    public int getCapacity() {
        return tank.getCapacity();
    }

    public float getFillPercentage() {
        // Gives a ratio from 0 to 1, so 4000 of 16000 mB is 0.25; an empty tank returns 0 without
        // dividing.
        return tank.isEmpty() ? 0.0f : (float) tank.getFluidAmount() / tank.getCapacity();
    }

    public void showTankInfo(ServerPlayer player) {
        FluidStack fluid = tank.getFluid();
        player.sendSystemMessage(Component.literal("§6=== Tanque " + ((TankBlock) this.getBlockState().getBlock()).getTier().getName() + " ==="));
        player.sendSystemMessage(Component.literal("§7Fluido: §b" + (fluid.isEmpty() ? "Vazio" : fluid.getHoverName().getString() + " (§f" + fluid.getAmount() + " mB§b)")));
        player.sendSystemMessage(Component.literal("§7Capacidade: §e" + getCapacity() + " mB"));
        if (owner != null) {
            // getPlayerByUUID searches only players in this level, so an owner who is elsewhere or
            // offline shows as "Desconhecido".
            String name = level.getPlayerByUUID(owner) != null
                    ? level.getPlayerByUUID(owner).getName().getString()
                    : "Desconhecido";
            player.sendSystemMessage(Component.literal("§7Dono: §a" + name));
        }
    }

    public FluidTank getTank() {
        return this.tank;
    }

    // SALVA NO NBT
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        System.out.println("Saving tank with fluid: " + tank.getFluid() + " amount: " + tank.getFluidAmount());
        // The fluid goes under "tank" and the owner under "owner"; loadAdditional and
        // handleUpdateTag read both keys back.
        tag.put("tank", tank.writeToNBT(provider, new CompoundTag()));
        if (owner != null) tag.putUUID("owner", owner);
        this.setChanged();
    }

    // LÊ DO NBT
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        System.out.println("Loading tank...");
        // A missing key keeps the current value, so a tag without "owner" leaves the owner as it
        // is instead of clearing it.
        if (tag.contains("tank")) this.tank.readFromNBT(provider, tag.getCompound("tank"));
        if (tag.hasUUID("owner")) owner = tag.getUUID("owner");
    }

    public void showTankInfoClient() {
        FluidStack fluid = tank.getFluid();

        System.out.println("=== CLIENT TANK INFO ===");
        System.out.println("Fluido: " + (fluid.isEmpty() ? "Vazio " : fluid.getHoverName().getString() + " (" + fluid.getAmount() + " mB" + ")"));
        System.out.println("Capacidade: " + getCapacity() + " mB");

        if (owner != null) {
            String name = level.getPlayerByUUID(owner) != null
                    ? level.getPlayerByUUID(owner).getName().getString()
                    : "Desconhecido";
            System.out.println("Dono: " + name);
        }

    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        CompoundTag tag = super.getUpdateTag(provider);
        // Uses the same keys as the disk save, so handleUpdateTag on the client reads it the way
        // loadAdditional does.
        tag.put("tank", this.tank.writeToNBT(provider, new CompoundTag()));
        if (owner != null) tag.putUUID("owner", owner);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider provider) {
        super.handleUpdateTag(tag, provider);
        // Applied when a client receives the tag from getUpdateTag; a missing key leaves the
        // client's value unchanged.
        if (tag.contains("tank")) this.tank.readFromNBT(provider, tag.getCompound("tank"));
        if (tag.hasUUID("owner")) owner = tag.getUUID("owner");
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // create takes its tag from getUpdateTag, so fluid and owner travel in this packet.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public void syncWithClient() {
        // A call on the client does nothing; only the server's update reaches clients.
        if (level != null && !level.isClientSide) {
            // Sincroniza o menu/tank com os clientes.
            // UPDATE_ALL: block update + send to client
            level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

}
