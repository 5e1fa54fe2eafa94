// Stand-in for NeoForge 21.1's FluidStack: only what this mod calls.
package net.neoforged.neoforge.fluids;

import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/** An amount (mB) of one fluid. Empty when the fluid is EMPTY or the amount is not positive. */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(int amount) {
        if (this == EMPTY) {
            throw new IllegalStateException("Can't modify the empty stack");
        }
        this.amount = amount;
    }

    public void grow(int added) {
        setAmount(amount + added);
    }

    public void shrink(int removed) {
        setAmount(amount - removed);
    }

    public boolean isEmpty() {
        return this == EMPTY || fluid == Fluids.EMPTY || amount <= 0;
    }

    public static boolean isSameFluid(FluidStack first, FluidStack second) {
        return first.getFluid() == second.getFluid();
    }

    public FluidStack copy() {
        return isEmpty() ? EMPTY : new FluidStack(fluid, amount);
    }

    public FluidStack copyWithAmount(int newAmount) {
        return isEmpty() || newAmount <= 0 ? EMPTY : new FluidStack(fluid, newAmount);
    }

    /** The fluid's name, from the language table when it has one, else its English name. */
    public Component getHoverName() {
        Fluid shown = getFluid();
        return Component.translatableWithFallback(shown.getDescriptionId(), shown.getEnglishName());
    }

    /** {id: "namespace:path", amount: N}; an empty stack cannot be saved. */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty FluidStack");
        }
        CompoundTag tag = new CompoundTag();
        tag.putString("id", fluid.getId().toString());
        tag.putInt("amount", amount);
        return tag;
    }

    /**
     * Reads only "id" and "amount" and ignores the registries, so no data components come back,
     * unlike NeoForge's codec-based parse.
     */
    public static Optional<FluidStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag compound) || !compound.contains("id")) {
            return Optional.empty();
        }
        Fluid fluid = Fluids.byId(ResourceLocation.parse(compound.getString("id")));
        FluidStack stack = new FluidStack(fluid, compound.getInt("amount"));
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack);
    }

    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override
    public String toString() {
        return getAmount() + " " + getFluid();
    }
}
