// Stand-in for NeoForge 21.1's IFluidHandler: only what this mod calls.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

/** Something that holds fluid in one or more tanks and lets it be filled and drained. */
public interface IFluidHandler {
    enum FluidAction {
        EXECUTE,
        SIMULATE;

        public boolean execute() {
            return this == EXECUTE;
        }
    }

    int getTanks();

    FluidStack getFluidInTank(int tank);

    int getTankCapacity(int tank);

    boolean isFluidValid(int tank, FluidStack stack);

    /** Returns the amount that was (or, simulated, would be) filled. */
    int fill(FluidStack resource, FluidAction action);

    /** Drains up to the resource's amount of that fluid; returns what was drained. */
    FluidStack drain(FluidStack resource, FluidAction action);

    /** Drains up to maxDrain of whatever is held; returns what was drained. */
    FluidStack drain(int maxDrain, FluidAction action);
}
