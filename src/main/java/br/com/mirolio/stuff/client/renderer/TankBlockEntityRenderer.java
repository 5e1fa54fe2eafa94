/*
 * Draws the fluid held by a TankBlockEntity as a tinted box inside the block. render reads the
 * fluid and fill fraction and stops when there is nothing to show. Otherwise it looks up the
 * fluid's still sprite in the block atlas and its tint, and works out the fluid's top height. It
 * then sends five faces (top, north, south, west, east) through quad, which hands four corners to
 * vertex, all into the translucent buffer.
 */
package br.com.mirolio.stuff.client.renderer;

import br.com.mirolio.stuff.common.blocks.tiles.TankBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Draws the tank's fluid as a box inside the walls, as high as getFillPercentage() of the inner
 * height, with the fluid's still texture and tint.
 */
@OnlyIn(Dist.CLIENT)
public class TankBlockEntityRenderer implements BlockEntityRenderer<TankBlockEntity> {
    /**
     * One pixel between the fluid and the tank walls, floor and lid.
     */
    private static final float INSET = 1.0f / 16.0f;

    /**
     * Called with block-local coordinates, so 0..1 spans the block the tank sits in.
     */
    @Override
    public void render(TankBlockEntity tank, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        FluidStack fluid = tank.getFluid();
        float fill = tank.getFillPercentage();
        // An empty stack or a fill of zero or less draws no faces at all.
        if (fluid.isEmpty() || fill <= 0) return;

        IClientFluidTypeExtensions extensions = IClientFluidTypeExtensions.of(fluid.getFluid());
        // The atlas lookup is a function from texture id to sprite; the fluid's still texture must
        // be stitched into the block atlas for this to find it.
        TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(extensions.getStillTexture(fluid));
        // The ARGB tint goes onto every vertex, so water-like fluids get their colour here and not
        // from the texture.
        int color = extensions.getTintColor(fluid);

        // Translucent so that alpha in the texture or tint blends with what is behind the tank.
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.translucent());
        // Positions and normals are both transformed by this top-of-stack pose.
        PoseStack.Pose pose = poseStack.last();
        float min = INSET;
        // With min 0.0625 and max 0.9375 the fluid can span 0.875 of the height; a quarter-full
        // tank tops out at 0.28125.
        float max = 1.0f - INSET;
        // A full tank reaches max; e.g. a quarter full tank tops out at 1/16 + 0.25 * 14/16.
        float top = min + (max - min) * fill;

        // Topo
        quad(consumer, pose, sprite, color, packedLight, 0, 1, 0,
                min, top, min, min, top, max, max, top, max, max, top, min);
        // Norte e sul
        quad(consumer, pose, sprite, color, packedLight, 0, 0, -1,
                max, min, min, min, min, min, min, top, min, max, top, min);
        // South face at z = max, normal pointing +z, mirroring the north face above.
        quad(consumer, pose, sprite, color, packedLight, 0, 0, 1,
                min, min, max, max, min, max, max, top, max, min, top, max);
        // Oeste e leste
        quad(consumer, pose, sprite, color, packedLight, -1, 0, 0,
                min, min, min, min, min, max, min, top, max, min, top, min);
        // East face at x = max, normal pointing +x.
        quad(consumer, pose, sprite, color, packedLight, 1, 0, 0,
                max, min, max, max, min, min, max, top, min, max, top, max);
    }

    /**
     * One face, corners counter-clockwise seen from outside; the whole sprite is stretched over it.
     */
    private static void quad(VertexConsumer consumer, PoseStack.Pose pose, TextureAtlasSprite sprite, int color, int light,
                             float normalX, float normalY, float normalZ,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float x4, float y4, float z4) {
        // Corners 1 and 2 take the sprite's bottom edge (V1) and corners 3 and 4 its top edge
        // (V0). The full sprite therefore squeezes into a short side face whatever the fill.
        vertex(consumer, pose, color, light, normalX, normalY, normalZ, x1, y1, z1, sprite.getU0(), sprite.getV1());
        vertex(consumer, pose, color, light, normalX, normalY, normalZ, x2, y2, z2, sprite.getU1(), sprite.getV1());
        vertex(consumer, pose, color, light, normalX, normalY, normalZ, x3, y3, z3, sprite.getU1(), sprite.getV0());
        vertex(consumer, pose, color, light, normalX, normalY, normalZ, x4, y4, z4, sprite.getU0(), sprite.getV0());
    }

    /**
     * addVertex has to come first, since it starts the vertex that the following setters fill in.
     */
    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, int color, int light,
                               float normalX, float normalY, float normalZ, float x, float y, float z, float u, float v) {
        consumer.addVertex(pose, x, y, z)
                .setColor(color)
                .setUv(u, v)
                .setLight(light)
                .setNormal(pose, normalX, normalY, normalZ);
    }
}
