/*
 * Draws glow lights sleeves along a knot's links. A link is drawn only if it is held by another
 * knot and its glow lights id has a sleeve in the shared GLOW_LIGHTS cache. Each such link is
 * turned to run along local x and described by a ChainCurve, and GLOW_LIGHTS.render turns that
 * curve into vertices.
 */
package com.cyleria.connectiblechains.client.render.entity;

import com.cyleria.connectiblechains.entity.ChainKnotEntity;
import com.cyleria.connectiblechains.entity.Chainable;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Optional;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class ChainKnotEntityRenderer extends EntityRenderer<ChainKnotEntity> {
	/** The sleeve cache, cleared when the client reloads resources. */
	public static final GlowLightsRenderer GLOW_LIGHTS = new GlowLightsRenderer();

	public ChainKnotEntityRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public void render(ChainKnotEntity knot, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
		Vec3 src = knot.getChainPos(partialTick);
		for (Chainable.ChainData data : knot.getChains()) {
			// Nothing is drawn for a link with no glow lights, a holder not in the level, or a
			// holder that is no knot.
			if (data.glowLights == null || !(knot.level().getEntity(data.holderId) instanceof ChainKnotEntity holder)) continue;
			Optional<GlowLightsRenderer.Sleeve> sleeve = GLOW_LIGHTS.sleeve(data.glowLights);
			if (sleeve.isEmpty()) continue;

			Vec3 d = holder.getChainPos(partialTick).subtract(src);
			poseStack.pushPose();
			// turn the link's local x axis towards the holder
			poseStack.mulPose(new Quaternionf().rotationY((float) Mth.atan2(-d.z, d.x)));
			// Horizontal length only: since the turn is about y alone, the height difference goes
			// in separately as dy.
			ChainCurve curve = new ChainCurve(Mth.sqrt((float) (d.x * d.x + d.z * d.z)), (float) d.y, data.getSlack());
			GLOW_LIGHTS.render(poseStack.last(), buffers.getBuffer(sleeve.get().renderType()), curve, sleeve.get());
			poseStack.popPose();
		}
	}

	@Override
	public ResourceLocation getTextureLocation(ChainKnotEntity knot) {
		return TextureAtlas.LOCATION_BLOCKS;
	}

	/**
	 * A link's sagging curve in its local frame: x runs along the ground from the knot, y up. The middle hangs `slack`
	 * below the straight line to the holder, `dy` above the knot.
	 */
	public record ChainCurve(float distanceXZ, float dy, float slack) {
		public float y(float x) {
			// t runs from 0 at the knot to 1 at the holder; a zero horizontal distance gives an
			// infinite or NaN t.
			float t = x / distanceXZ;
			// The straight line minus a parabola that is 0 at both ends: dy 0, slack 1, length 20
			// gives y(10) = -1.
			return dy * t - 4 * slack * t * (1 - t);
		}

		public float slope(float x) {
			float t = x / distanceXZ;
			// dy/dx of y: with dy 0, slack 1 and length 20 it is -0.2 at x 0 and 0 midway.
			return (dy - 4 * slack * (1 - 2 * t)) / distanceXZ;
		}
	}
}
