/*
 * Draws glow-light sleeves along a chain knot's links. Each frame, extractRenderState turns every
 * link that has glow lights and a loaded knot holder into a Link: its yaw, its sagging ChainCurve
 * and a sleeve from the shared GLOW_LIGHTS cache. submit then rotates the pose for each Link and
 * hands the geometry to GLOW_LIGHTS.render.
 */
package com.cyleria.connectiblechains.client.render.entity;

import com.cyleria.connectiblechains.entity.ChainKnotEntity;
import com.cyleria.connectiblechains.entity.Chainable;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class ChainKnotEntityRenderer extends EntityRenderer<ChainKnotEntity, ChainKnotEntityRenderer.State> {
	/** The sleeve cache, cleared when the client reloads resources. */
	public static final GlowLightsRenderer GLOW_LIGHTS = new GlowLightsRenderer();

	public ChainKnotEntityRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(ChainKnotEntity knot, State state, float partialTick) {
		super.extractRenderState(knot, state, partialTick);
		// Extraction only appends, so clearing first keeps a reused State from carrying last
		// frame's links.
		state.links.clear();
		Vec3 src = knot.getChainPos(partialTick);
		for (Chainable.ChainData data : knot.getChains()) {
			// A link without glow lights, or whose holder is missing or is not a knot, draws
			// nothing.
			if (data.glowLights == null || !(knot.level().getEntity(data.holderId) instanceof ChainKnotEntity holder)) continue;
			Vec3 d = holder.getChainPos(partialTick).subtract(src);
			ChainCurve curve = new ChainCurve(Mth.sqrt((float) (d.x * d.x + d.z * d.z)), (float) d.y, data.getSlack());
			// An empty sleeve lookup, as for a sprite absent from the atlas, drops the link.
			// atan2(-dz, dx) makes rotationY map local +x onto (dx, 0, dz); a holder 20 blocks
			// along +z gives -π/2.
			GLOW_LIGHTS.sleeve(data.glowLights).ifPresent(sleeve -> state.links.add(new Link((float) Mth.atan2(-d.z, d.x), curve, sleeve)));
		}
	}

	@Override
	public void submit(State state, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraState) {
		for (Link link : state.links) {
			// Push and pop keep one link's rotation from turning the next.
			poseStack.pushPose();
			// turn the link's local x axis towards the holder
			poseStack.mulPose(new Quaternionf().rotationY(link.yaw()));
			nodeCollector.submitCustomGeometry(poseStack, link.sleeve().renderType(),
					(pose, buffer) -> GLOW_LIGHTS.render(pose, buffer, link.curve(), link.sleeve()));
			poseStack.popPose();
		}
	}

	/** The knot's links that carry a sleeve, as they stand this frame. */
	public static class State extends EntityRenderState {
		final List<Link> links = new ArrayList<>();
	}

	record Link(float yaw, ChainCurve curve, GlowLightsRenderer.Sleeve sleeve) {
	}

	/**
	 * A link's sagging curve in its local frame: x runs along the ground from the knot, y up. The middle hangs `slack`
	 * below the straight line to the holder, `dy` above the knot.
	 */
	public record ChainCurve(float distanceXZ, float dy, float slack) {
		public float y(float x) {
			float t = x / distanceXZ;
			// This is the straight line dy·t minus a parabola that is zero at both ends. With dy
			// 0, slack 1.5 and t 0.5, y is -1.5.
			return dy * t - 4 * slack * t * (1 - t);
		}

		public float slope(float x) {
			float t = x / distanceXZ;
			// This is the derivative of y by x, hence the division by distanceXZ.
			return (dy - 4 * slack * (1 - 2 * t)) / distanceXZ;
		}
	}
}
