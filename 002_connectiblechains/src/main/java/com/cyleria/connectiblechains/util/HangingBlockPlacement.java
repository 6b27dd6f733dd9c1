package com.cyleria.connectiblechains.util;

import com.cyleria.connectiblechains.client.render.entity.ChainKnotEntityRenderer;

import net.minecraft.class_243;

public class HangingBlockPlacement {
	/**
	 * The point at fraction t along the chain from src to dst, sagging by the slack.
	 */
	public static class_243 anchor(class_243 src, class_243 dst, float t, float slack) {
		float y = new ChainKnotEntityRenderer.ChainCurve(1, (float) (dst.field_1351 - src.field_1351), slack).y(t);
		return new class_243(src.field_1352 + (dst.field_1352 - src.field_1352) * t, src.field_1351 + y,
				src.field_1350 + (dst.field_1350 - src.field_1350) * t);
	}
}
