/*
 * Draws a client-side top-down terrain map of the 9 by 9 chunks around the player inside a
 * centered panel of a container screen. init and containerTick both position the panel and call
 * rebuildMapPixels. rebuildMapPixels samples the heightmap for each block column, shades the
 * block's map color by height difference, and stores opaque ARGB values in the shared mapPixels
 * array. renderBg paints that array one scaled pixel per block and lays a semi-transparent chunk
 * grid over it. Left and right clicks are printed to standard output and then passed to the base
 * screen.
 */
package br.com.mirolio.stuff.client.gui.screens;

import br.com.mirolio.stuff.common.menus.ChunkMapMenu;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class ChunkMapScreen extends GenericScreen<ChunkMapMenu> {

    // Configurações
    private final static int CHUNK_SIZE = 16;        // blocos
    private final static int MAP_SIZE = 144;         // 9 x 9 chunks
    private final static float MAP_RENDER_SCALE = 1.2f;

    /**
     * Row-major by z: the color for map column x and row z is at index z * 144 + x. Entries start
     * as 0, fully transparent, until rebuildMapPixels gets past its null checks.
     */
    private final int[] mapPixels = new int[MAP_SIZE * MAP_SIZE];

    /**
     * Counts client ticks since the last rebuild; containerTick resets it once it reaches 20.
     */
    private int ticksSinceLastMapRender = 0;

    private static final int GUI_WIDTH = 300;
    private static final int GUI_HEIGHT = 240;
    private static final int GUI_BORDER = 8;

    /**
     * Map origin and panel top-left corner in GUI pixels, set in init, refreshed in containerTick
     * and read by renderBg.
     */
    private int mapPosX = 0;
    private int mapPosY = 0;
    private int panelX = 0;
    private int panelY = 0;

    private Set<Long> selectedAlwaysOnChunks = new HashSet<Long>() {{
        add(ChunkPos.asLong(2, 0));
        add(ChunkPos.asLong(2, 1));
        add(ChunkPos.asLong(1, 1));
    }};

    private Set<Long> selectedOnlineOnChunks = new HashSet<Long>() {{
        add(ChunkPos.asLong(0, 0));
        add(ChunkPos.asLong(1, 0));
        add(ChunkPos.asLong(0, 1));
    }};

    public ChunkMapScreen(ChunkMapMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Centers the 300 by 240 panel; for example a 480-wide screen gives panelX = 240 - 150 =
        // 90 and mapPosX = 98.
        panelX = (width / 2) - (GUI_WIDTH / 2);
        panelY = (height / 2) - (GUI_HEIGHT / 2);
        mapPosX = panelX + GUI_BORDER;
        mapPosY = panelY + GUI_BORDER;
        rebuildMapPixels();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        ticksSinceLastMapRender++;
        // Every 20 ticks the panel position is recomputed along with the map, as init does when
        // the screen opens or resizes.
        if (ticksSinceLastMapRender >= 20) {
            panelX = (width / 2) - (GUI_WIDTH / 2);
            panelY = (height / 2) - (GUI_HEIGHT / 2);
            mapPosX = panelX + GUI_BORDER;
            mapPosY = panelY + GUI_BORDER;
            rebuildMapPixels();
            ticksSinceLastMapRender = 0;
        }
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // The panel is drawn before the map so the map appears on top of it.
        GenericScreen.blitGenericGui(guiGraphics, panelX, panelY, GUI_WIDTH, GUI_HEIGHT);

        // === DESENHAR MAPA ===
        guiGraphics.pose().pushPose();
        // The pose is pushed just above and popped after the grid, so this translate and the scale
        // below apply only to the map.
        guiGraphics.pose().translate(mapPosX, mapPosY, 0);
        // Applied after the translate, so map pixel (x, z) lands at the map position plus
        // 1.2 * (x, z). The 144-pixel map spans about 173 GUI pixels.
        guiGraphics.pose().scale(MAP_RENDER_SCALE, MAP_RENDER_SCALE, 1f);

        for (int x = 0; x < MAP_SIZE; x++) {
            for (int z = 0; z < MAP_SIZE; z++) {
                // Each block column becomes a 1 by 1 fill in map space, 20,736 fills per frame,
                // reading cached colors instead of querying the level every frame.
                guiGraphics.fill(x, z, x + 1, z + 1,
                        mapPixels[z * MAP_SIZE + x]);
            }
        }

        // linhas verticais da grade de chunks 9x9
        for (int x = 0; x <= MAP_SIZE; x += CHUNK_SIZE) {
            // x runs 0, 16, ..., 144, giving 10 lines. Column 0 starts on a chunk border, so each
            // line sits on a chunk edge. The color is white at half alpha.
            guiGraphics.fill(x, 0, x + 1, MAP_SIZE, 0x80FFFFFF);
        }

        // linhas horizontais da grade de chunks 9x9
        for (int z = 0; z <= MAP_SIZE; z += CHUNK_SIZE) {
            guiGraphics.fill(0, z, MAP_SIZE, z + 1, 0x80FFFFFF);
        }

        guiGraphics.pose().popPose();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) { // botão esquerdo
            if (isMouseInMapArea(mouseX, mouseY)) {
                System.out.println("Mouse clicked in map area at: " + mouseX + ", " + mouseY);
            }
        }
        if (button == 1) { // botão direito
            if (isMouseInMapArea(mouseX, mouseY)) {
                System.out.println("Right-clicked in map area at: " + mouseX + ", " + mouseY);
            }
        }
        // Every click is forwarded, whatever the button, so the base screen still handles it.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private boolean isMouseInMapArea(double mouseX, double mouseY) {
        return true;
    }

    // ===============================
    //  CONSTRUÇÃO DO MAPA
    // ===============================
    private void rebuildMapPixels() {
        // Without a level or player there is nothing to sample, so the previous pixels are kept.
        if (minecraft == null || minecraft.level == null || minecraft.player == null)
            return;

        ClientLevel level = minecraft.level;

        ChunkPos centerChunk = minecraft.player.chunkPosition();
        // Adding 8 to the chunk's minimum block makes pixel 72 the chunk's middle block. Pixel 0
        // then lands on chunkMin - 64, a chunk border four chunks away, and the player's chunk
        // fills pixels 64 to 79.
        int centerX = centerChunk.getMinBlockX() + 8;
        int centerZ = centerChunk.getMinBlockZ() + 8;

        int halfSize = MAP_SIZE / 2; // 72

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = 0; x < MAP_SIZE; x++) {
            for (int z = 0; z < MAP_SIZE; z++) {
                int worldX = centerX + (x - halfSize);
                int worldZ = centerZ + (z - halfSize);

                int surfaceY = getSurfaceY(level, worldX, worldZ);
                // Samples the column one block further along both +x and +z; its height difference
                // drives the shading below.
                int northSurfaceY = getSurfaceY(level, worldX + 1, worldZ + 1);

                // A column whose top is at or below the minimum build height gets opaque black
                // instead of a block color.
                if (surfaceY <= level.getMinBuildHeight()) {
                    mapPixels[z * MAP_SIZE + x] = 0xFF000000;
                    continue;
                }

                pos.set(worldX, surfaceY, worldZ);

                MapColor mapColor = level.getBlockState(pos)
                        .getMapColor(level, pos);

                int rgb = mapColor.col;

                // sombreamento pela diferença de altura com o bloco vizinho
                int heightDiff = surfaceY - northSurfaceY;

                // Each block of height difference changes brightness by 8%. A column 3 higher
                // gives 1.24; +5 gives 1.40, clamped to 1.35; -6 gives 0.52, raised to 0.55.
                float brightness = 1.0f + heightDiff * 0.08f;
                brightness = clamp(brightness, 0.55f, 1.35f);

                int shadedColor = applyBrightness(rgb, brightness);

                // Full alpha is added here because applyBrightness returns only the 24 RGB bits.
                mapPixels[z * MAP_SIZE + x] = (0xFF << 24) | shadedColor;
            }
        }
    }

    /**
     * The WORLD_SURFACE height is the first free y above the highest non-air block, so subtracting
     * 1 gives that block's y.
     */
    private int getSurfaceY(Level level, int x, int z) {
        return level.getHeight(
                Heightmap.Types.WORLD_SURFACE,
                x, z
        ) - 1;
    }

    /**
     * Scales and clamps each 8-bit channel on its own, so a channel of 220 at 1.24 gives 272 and
     * is capped at 255. Any alpha bits in rgb are dropped.
     */
    private int applyBrightness(int rgb, float brightness) {
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;

        r = clamp((int) (r * brightness), 0, 255);
        g = clamp((int) (g * brightness), 0, 255);
        b = clamp((int) (b * brightness), 0, 255);

        return (r << 16) | (g << 8) | b;
    }

    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
