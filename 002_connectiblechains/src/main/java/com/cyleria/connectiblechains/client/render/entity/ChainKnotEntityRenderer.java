package com.cyleria.connectiblechains.client.render.entity;

import com.cyleria.connectiblechains.entity.ChainKnotEntity;
import com.cyleria.connectiblechains.entity.Chainable;

import java.util.Optional;

import net.minecraft.class_1059;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.Quaternionf;

public class ChainKnotEntityRenderer extends class_897<ChainKnotEntity> {
	/**
	 * The sleeve cache, cleared when the client reloads resources.
	 */
	public static final GlowLightsRenderer GLOW_LIGHTS = new GlowLightsRenderer();

	public ChainKnotEntityRenderer(class_5617.class_5618 context) {
		super(context);
	}

	@Override
	public void method_3936(ChainKnotEntity knot, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		class_243 src = knot.getChainPos(tickDelta);
		for (Chainable.ChainData data : knot.getChains()) {
			if (data.glowLights == null || !(knot.method_37908().method_8469(data.holderId) instanceof ChainKnotEntity holder)) continue;
			Optional<GlowLightsRenderer.Sleeve> sleeve = GLOW_LIGHTS.sleeve(data.glowLights);
			if (sleeve.isEmpty()) continue;

			class_243 d = holder.getChainPos(tickDelta).method_1020(src);
			matrices.method_22903();
			// turn the link's local x axis towards the holder
			matrices.method_22907(new Quaternionf().rotationY((float) class_3532.method_15349(-d.field_1350, d.field_1352)));
			ChainCurve curve = new ChainCurve(class_3532.method_15355((float) (d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350)),
					(float) d.field_1351, data.getSlack());
			GLOW_LIGHTS.render(matrices.method_23760(), vertexConsumers.getBuffer(sleeve.get().renderType()), curve, sleeve.get());
			matrices.method_22909();
		}
	}

	@Override
	public class_2960 method_3931(ChainKnotEntity knot) {
		return class_1059.field_5275;
	}

	/**
	 * A link's sagging curve in its local frame: x runs along the ground from the knot, y up. The middle hangs `slack`
	 * below the straight line to the holder, `dy` above the knot.
	 */
	public record ChainCurve(float distanceXZ, float dy, float slack) {
		public float y(float x) {
			float t = x / distanceXZ;
			return dy * t - 4 * slack * t * (1 - t);
		}

		public float slope(float x) {
			float t = x / distanceXZ;
			return (dy - 4 * slack * (1 - 2 * t)) / distanceXZ;
		}
	}
}
