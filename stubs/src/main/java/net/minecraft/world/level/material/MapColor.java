// Stand-in for Minecraft 1.21.1's MapColor: only what this mod calls.
package net.minecraft.world.level.material;

/** The colour a block shows on maps, as 0xRRGGBB in col. */
public class MapColor {
    public static final MapColor NONE = new MapColor(0x000000);
    public static final MapColor GRASS = new MapColor(0x7FB238);
    public static final MapColor COLOR_YELLOW = new MapColor(0xE5E533);

    public final int col;

    private MapColor(int col) {
        this.col = col;
    }
}
