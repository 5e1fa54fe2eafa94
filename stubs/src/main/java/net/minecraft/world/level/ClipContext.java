// Stand-in for Minecraft 1.21.1's ClipContext: only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** A ray from one point to another, with which shapes it stops at. */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    @Nullable
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    /** Which block shape stops the ray; every block here is a full cube, so all stop at the cube. */
    public enum Block {
        OUTLINE
    }

    /** Which fluids stop the ray; the stand-in world holds no fluid blocks. */
    public enum Fluid {
        NONE
    }
}
