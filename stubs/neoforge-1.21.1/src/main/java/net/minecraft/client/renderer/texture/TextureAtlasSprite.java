// Stand-in for Minecraft 1.21.1's TextureAtlasSprite: a named rectangle of the atlas.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class TextureAtlasSprite {
    private final SpriteContents contents;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    TextureAtlasSprite(SpriteContents contents, float u0, float u1, float v0, float v1) {
        this.contents = contents;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public SpriteContents contents() { return contents; }

    public float getU0() { return u0; }

    public float getU1() { return u1; }

    public float getV0() { return v0; }

    public float getV1() { return v1; }

    /** A consumer that maps 0..1 uvs into this sprite's rectangle. */
    public VertexConsumer wrap(VertexConsumer consumer) {
        return new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                consumer.addVertex(pose, x, y, z);
                return this;
            }

            @Override
            public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                consumer.setColor(red, green, blue, alpha);
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                consumer.setUv(u0 + (u1 - u0) * u, v0 + (v1 - v0) * v);
                return this;
            }

            @Override
            public VertexConsumer setOverlay(int overlay) {
                consumer.setOverlay(overlay);
                return this;
            }

            @Override
            public VertexConsumer setLight(int light) {
                consumer.setLight(light);
                return this;
            }

            @Override
            public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
                consumer.setNormal(pose, x, y, z);
                return this;
            }
        };
    }
}
