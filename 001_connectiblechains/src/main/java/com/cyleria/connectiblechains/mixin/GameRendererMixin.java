/*
 * Hooks the camera's bob step so chain wobble acts on the same pose stack as the view bob.
 */
package com.cyleria.connectiblechains.mixin;

import com.cyleria.connectiblechains.client.ChainWobble;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Sways the camera after the vanilla view bobbing while the player walks along a chain. */
@Mixin(GameRenderer.class)
public class GameRendererMixin {
	/**
	 * The handler passes bobView's own pose stack and partial tick to ChainWobble.apply unchanged.
	 * The tests look it up by reflection under this exact name, so renaming it breaks them.
	 */
	@Inject(method = "bobView", at = @At("TAIL"))
	private void connectiblechains$chainWobble(PoseStack poseStack, float partialTicks, CallbackInfo ci) {
		ChainWobble.apply(poseStack, partialTicks);
	}
}
