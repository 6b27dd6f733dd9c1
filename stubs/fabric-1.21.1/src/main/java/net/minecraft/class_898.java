// Stand-in for Minecraft 1.21.1's EntityRenderDispatcher.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_898 {
	private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
	@SuppressWarnings("unchecked")
	public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
												   class_4587 matrices, class_4597 vertexConsumers, int light) {
		class_897<E> renderer = (class_897<E>) renderers.computeIfAbsent(entity.method_5864(),
				type -> class_5619.RENDERER_FACTORIES.get(type).create(new class_5617.class_5618()));
		matrices.method_22903();
		matrices.method_46416((float) x, (float) y, (float) z);
		renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
		matrices.method_22909();
	}
}
