// Stand-in for Minecraft 1.21.1's TextureAtlasSprite.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.lang.reflect.Proxy;

public class TextureAtlasSprite {
	private final SpriteContents contents;
	private final float u0, u1, v0, v1;
	/**
	 * Takes the UV bounds directly; Minecraft derives them from the sprite's pixel position and
	 * the atlas size.
	 */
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
	public VertexConsumer wrap(VertexConsumer consumer) {
		return (VertexConsumer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{VertexConsumer.class}, (proxy, method, args) -> {
			if (method.getName().equals("setUv")) args = new Object[]{u0 + (u1 - u0) * (float) args[0], v0 + (v1 - v0) * (float) args[1]};
			method.invoke(consumer, args);
			return proxy;
		});
	}
}
