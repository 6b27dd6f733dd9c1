// Stand-in for Minecraft 1.21.11's client.
package net.minecraft.client;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.model.AtlasManager;
import net.minecraft.server.packs.resources.*;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public ClientLevel level;
	public LocalPlayer player;
	private final AtlasManager atlasManager = new AtlasManager();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final ReloadableResourceManager resourceManager = new ReloadableResourceManager();
	public static Minecraft getInstance() { return INSTANCE; }
	public AtlasManager getAtlasManager() { return atlasManager; }
	public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
	public ResourceManager getResourceManager() { return resourceManager; }
	/**
	 * Reloads synchronously and returns a future that is already complete; Minecraft's reload runs
	 * in the background and completes later.
	 */
	public CompletableFuture<Void> reloadResourcePacks() { resourceManager.createReload(); return CompletableFuture.completedFuture(null); }
}
