package br.com.mirolio.stuff.client.renderer;

import br.com.mirolio.stuff.common.blocks.tiles.AuctionDisplayBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * Draws the display item floating above the stand and, above it, the bid lines from
 * getDisplayText(). An empty display draws nothing.
 */
@OnlyIn(Dist.CLIENT)
public class AuctionDisplayRenderer implements BlockEntityRenderer<AuctionDisplayBlockEntity> {
    /**
     * One text pixel is 1/40 of a block, so a 9 px line is a little under a quarter block.
     */
    private static final float TEXT_SCALE = 0.025f;

    private final ItemRenderer itemRenderer;
    private final Font font;

    public AuctionDisplayRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
        this.font = context.getFont();
    }

    @Override
    public void render(AuctionDisplayBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack stack = blockEntity.getDisplayItem();
        if (stack.isEmpty()) return;

        // Item at half size, centred a quarter block above the stand.
        poseStack.pushPose();
        poseStack.translate(0.5f, 1.25f, 0.5f);
        poseStack.scale(0.5f, 0.5f, 0.5f);
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), 0);
        poseStack.popPose();

        // Lines stacked above the item, the first one on top, each centred on the block.
        String[] lines = blockEntity.getDisplayText();
        poseStack.pushPose();
        poseStack.translate(0.5f, 1.5f + lines.length * font.lineHeight * TEXT_SCALE, 0.5f);
        // Negative x and y make the text upright and readable from the north side.
        poseStack.scale(-TEXT_SCALE, -TEXT_SCALE, TEXT_SCALE);
        Matrix4f matrix = poseStack.last().pose();
        for (int i = 0; i < lines.length; i++) {
            float x = -font.width(lines[i]) / 2f;
            font.drawInBatch(lines[i], x, i * font.lineHeight, 0xFFFFFFFF, false, matrix, bufferSource, Font.DisplayMode.NORMAL, 0, packedLight);
        }
        poseStack.popPose();
    }
}
