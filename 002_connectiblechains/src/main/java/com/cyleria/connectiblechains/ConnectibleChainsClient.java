/*
 * Client entrypoint: builds the chain_knot type CHAIN_KNOT from ChainKnotEntity::new. At client
 * start it registers ChainKnotEntityRenderer for that type, plus a resource reload listener under
 * connectiblechains:glow_lights that empties ChainKnotEntityRenderer.GLOW_LIGHTS.
 */
package com.cyleria.connectiblechains;

import com.cyleria.connectiblechains.client.render.entity.ChainKnotEntityRenderer;
import com.cyleria.connectiblechains.entity.ChainKnotEntity;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

public class ConnectibleChainsClient implements ClientModInitializer {
	/**
	 * Created once at class load. The host creates its knots from this same object, so they find
	 * the renderer registered below.
	 */
	public static final class_1299<ChainKnotEntity> CHAIN_KNOT =
			class_1299.class_1300.method_5903(ChainKnotEntity::new, class_1311.field_17715).method_5905("chain_knot");

	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(CHAIN_KNOT, ChainKnotEntityRenderer::new);
		// Sleeves hold atlas sprites, which a resource reload replaces.
		ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
			@Override
			public class_2960 getFabricId() {
				return class_2960.method_60655("connectiblechains", "glow_lights");
			}

			@Override
			public void method_14491(class_3300 resourceManager) {
				// This only empties the cache. The next sleeve lookup then resolves sprites from
				// the reloaded atlas, which the test's green case depends on.
				ChainKnotEntityRenderer.GLOW_LIGHTS.clear();
			}
		});
	}
}
