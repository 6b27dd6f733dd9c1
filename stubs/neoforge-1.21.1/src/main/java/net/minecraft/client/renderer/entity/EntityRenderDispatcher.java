// Stand-in for Minecraft 1.21.1's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.*;

public class EntityRenderDispatcher {
	private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
	@SuppressWarnings("unchecked")
	public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
										  PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		// Renderers are built on first use here; Minecraft builds them all at resource reload.
		EntityRenderer<E> renderer = (EntityRenderer<E>) renderers.computeIfAbsent(entity.getType(),
				type -> EntityRenderers.PROVIDERS.get(type).create(new EntityRendererProvider.Context()));
		poseStack.pushPose();
		poseStack.translate(x, y, z);
		renderer.render(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
		poseStack.popPose();
	}
}
