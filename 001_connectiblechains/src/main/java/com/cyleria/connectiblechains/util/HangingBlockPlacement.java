/*
 * Maps a fraction along a link to a point in the world.
 */
package com.cyleria.connectiblechains.util;

import com.cyleria.connectiblechains.client.render.entity.ChainKnotEntityRenderer;

import net.minecraft.world.phys.Vec3;

public class HangingBlockPlacement {
	/** The point at fraction t along the chain from src to dst, sagging by the slack. */
	public static Vec3 anchor(Vec3 src, Vec3 dst, float t, float slack) {
		// A distanceXZ of 1 makes the curve's x equal t. For example, dy 0, slack 1 and t 0.5 give
		// y -1; x and z are interpolated in a straight line.
		float y = new ChainKnotEntityRenderer.ChainCurve(1, (float) (dst.y - src.y), slack).y(t);
		return new Vec3(src.x + (dst.x - src.x) * t, src.y + y, src.z + (dst.z - src.z) * t);
	}
}
