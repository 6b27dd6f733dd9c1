// Stand-in for Minecraft 1.21.1's MissingTextureAtlasSprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public final class MissingTextureAtlasSprite {
	public static ResourceLocation getLocation() { return ResourceLocation.fromNamespaceAndPath("minecraft", "missingno"); }
}
