// Stand-in for Minecraft's BufferBuilder.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
	public final List<float[]> vertices = new ArrayList<>();
	public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
		Vector3f at = pose.pose().transformPosition(x, y, z, new Vector3f());
		vertices.add(new float[]{at.x, at.y, at.z, 0, 0});
		return this;
	}
	public VertexConsumer setUv(float u, float v) { vertices.get(vertices.size() - 1)[3] = u; vertices.get(vertices.size() - 1)[4] = v; return this; }
	/**
	 * Color, overlay, light and normal are dropped; Minecraft's BufferBuilder writes them into the
	 * vertex data.
	 */
	public VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }
	public VertexConsumer setOverlay(int overlay) { return this; }
	public VertexConsumer setLight(int light) { return this; }
	public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
}
