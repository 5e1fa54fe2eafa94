// Stand-in for NeoForge 21.1's FMLEnvironment: only what this mod calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** The stand-in host always runs the client (with its integrated server). */
    public static final Dist dist = Dist.CLIENT;
}
