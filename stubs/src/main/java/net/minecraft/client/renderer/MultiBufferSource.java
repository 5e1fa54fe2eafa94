// Stand-in for Minecraft 1.21.1's MultiBufferSource: only what this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Hands out the vertex batch for each render type. */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /**
     * The frame's buffers. Nothing is drawn: vertices are counted, and the items and text that
     * the item renderer and the font put into it are kept as descriptions.
     */
    class BufferSource implements MultiBufferSource {
        private final List<String> drawn = new ArrayList<>();
        private int vertices;

        private final VertexConsumer consumer = new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                vertices++;
                return this;
            }

            @Override
            public VertexConsumer setColor(int argb) {
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                return this;
            }

            @Override
            public VertexConsumer setLight(int packedLight) {
                return this;
            }

            @Override
            public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
                return this;
            }
        };

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return consumer;
        }

        /** Stand-in: notes an item or a text put into the frame. */
        public void addDrawn(String description) {
            drawn.add(description);
        }

        /** Stand-in: the items and text put into the frame, in order. */
        public List<String> drawn() {
            return Collections.unmodifiableList(drawn);
        }

        /** Stand-in: how many vertices were given. */
        public int vertexCount() {
            return vertices;
        }
    }
}
