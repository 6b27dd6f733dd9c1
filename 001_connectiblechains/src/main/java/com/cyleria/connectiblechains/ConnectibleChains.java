/*
 * Mod entry point that NeoForge builds with the mod event bus. The constructor only adds
 * listeners, so nothing runs until the bus posts payload registration, renderer registration and
 * client reload-listener events.
 */
package com.cyleria.connectiblechains;

import com.cyleria.connectiblechains.client.render.entity.ChainKnotEntityRenderer;
import com.cyleria.connectiblechains.entity.ChainKnotEntity;
import com.cyleria.connectiblechains.platform.neoforge.NeoForgeNetworkHelper;
import com.cyleria.connectiblechains.util.MathHelper;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@Mod("connectiblechains")
public class ConnectibleChains {
	public static final EntityType<ChainKnotEntity> CHAIN_KNOT =
			EntityType.Builder.of(ChainKnotEntity::new, MobCategory.MISC).build("chain_knot");

	public ConnectibleChains(IEventBus modBus) {
		// Payload registration is passed on to the NeoForge network helper. The renderer listener
		// binds ChainKnotEntityRenderer to CHAIN_KNOT, so every knot draws its sleeves through it.
		modBus.addListener(NeoForgeNetworkHelper::register);
		modBus.addListener((EntityRenderersEvent.RegisterRenderers event) ->
				event.registerEntityRenderer(CHAIN_KNOT, ChainKnotEntityRenderer::new));
		// Sleeves hold atlas sprites, which a resource reload replaces.
		modBus.addListener((AddClientReloadListenersEvent event) -> event.addListener(MathHelper.identifier("glow_lights"),
				(ResourceManagerReloadListener) resourceManager -> ChainKnotEntityRenderer.GLOW_LIGHTS.clear()));
	}
}
