// Stand-in for Minecraft 1.21.1's RenderType: only what this mod calls.
package net.minecraft.client.renderer;

/** A kind of geometry batch, known by name. */
public class RenderType {
    private static final RenderType TRANSLUCENT = new RenderType("translucent");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }

    @Override
    public String toString() {
        return name;
    }
}
