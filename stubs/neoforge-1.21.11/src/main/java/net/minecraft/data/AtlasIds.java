// Stand-in for Minecraft 1.21.11's AtlasIds.
package net.minecraft.data;

import net.minecraft.resources.Identifier;

public class AtlasIds {
	public static final Identifier BLOCKS = Identifier.fromNamespaceAndPath("minecraft", "blocks");
}
