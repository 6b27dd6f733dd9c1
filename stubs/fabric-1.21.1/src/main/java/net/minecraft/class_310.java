// Stand-in for Minecraft 1.21.1's MinecraftClient.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	private final class_1092 bakedModelManager = new class_1092();
	private final class_898 entityRenderDispatcher = new class_898();
	private final class_3300 resourceManager = new class_3300() {};
	public static class_310 method_1551() { return INSTANCE; }
	public Function<class_2960, class_1058> method_1549(class_2960 id) { return bakedModelManager.method_24153(id)::method_4608; }
	public class_1092 method_1554() { return bakedModelManager; }
	public class_898 method_1561() { return entityRenderDispatcher; }
	/** Runs the client resource reloaders, Fabric's among them. */
	public CompletableFuture<Void> method_1521() {
		for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14188).listeners) {
			if (listener instanceof class_4013 reloader) reloader.method_14491(resourceManager);
		}
		return CompletableFuture.completedFuture(null);
	}
}
