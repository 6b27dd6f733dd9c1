// Stand-in for Minecraft's GameRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

public class GameRenderer {
	/**
	 * Empty here; Minecraft shifts and tilts the pose for view bobbing.
	 */
	private void bobView(PoseStack poseStack, float partialTicks) {}
}
