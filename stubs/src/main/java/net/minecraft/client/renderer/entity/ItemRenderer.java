// Stand-in for Minecraft 1.21.1's ItemRenderer: only what this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Draws item models; here an item drawn into the frame's buffers is only noted there. */
public class ItemRenderer {
    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
        if (!stack.isEmpty() && bufferSource instanceof MultiBufferSource.BufferSource frame) {
            frame.addDrawn("item " + stack.getCount() + " " + stack.getItem());
        }
    }
}
