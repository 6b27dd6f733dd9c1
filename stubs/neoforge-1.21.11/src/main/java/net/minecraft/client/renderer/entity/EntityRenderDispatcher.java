// Stand-in for Minecraft 1.21.11's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.world.entity.*;

@SuppressWarnings("unchecked")
public class EntityRenderDispatcher {
	private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
	public <E extends Entity> EntityRenderState extractEntity(E entity, float partialTick) {
		EntityRenderer<E, EntityRenderState> renderer = getRenderer(entity.getType());
		EntityRenderState state = renderer.createRenderState();
		state.entityType = entity.getType();
		renderer.extractRenderState(entity, state, partialTick);
		return state;
	}
	/**
	 * Only translates and delegates; Minecraft's dispatcher also applies the render offset,
	 * shadows and flames here.
	 */
	public <S extends EntityRenderState> void submit(S state, CameraRenderState cameraState, double x, double y, double z,
													 PoseStack poseStack, SubmitNodeCollector nodeCollector) {
		poseStack.pushPose();
		poseStack.translate(x, y, z);
		this.<Entity>getRenderer(state.entityType).submit(state, poseStack, nodeCollector, cameraState);
		poseStack.popPose();
	}
	/**
	 * Creates each renderer on first use; Minecraft creates them all on resource reload.
	 */
	private <E extends Entity> EntityRenderer<E, EntityRenderState> getRenderer(EntityType<?> type) {
		return (EntityRenderer<E, EntityRenderState>) renderers.computeIfAbsent(type,
				t -> EntityRenderers.PROVIDERS.get(t).create(new EntityRendererProvider.Context()));
	}
}
