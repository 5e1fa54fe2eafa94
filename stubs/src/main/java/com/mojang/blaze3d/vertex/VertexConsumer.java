// Stand-in for Minecraft 1.21.1's VertexConsumer: only what this mod calls.
package com.mojang.blaze3d.vertex;

/** Takes the vertices of a batch, each begun by addVertex and completed by the setters. */
public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(int argb);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setLight(int packedLight);

    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);
}
