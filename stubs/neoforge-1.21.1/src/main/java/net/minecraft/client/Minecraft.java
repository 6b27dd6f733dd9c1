// Stand-in for Minecraft 1.21.1's client.
package net.minecraft.client;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	private final ModelManager modelManager = new ModelManager();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final ReloadableResourceManager resourceManager = new ReloadableResourceManager();
	public static Minecraft getInstance() { return INSTANCE; }
	public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation location) { return modelManager.getAtlas(location)::getSprite; }
	public ModelManager getModelManager() { return modelManager; }
	public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
	public ResourceManager getResourceManager() { return resourceManager; }
	/**
	 * Returns an already completed future, unlike Minecraft, whose future completes only when the
	 * reload ends.
	 */
	public CompletableFuture<Void> reloadResourcePacks() { resourceManager.createReload(); return CompletableFuture.completedFuture(null); }
}
