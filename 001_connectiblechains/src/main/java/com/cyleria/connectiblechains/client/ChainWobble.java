/*
 * Rolls the camera pose slightly from side to side while the local player walks on a chain, fading
 * the effect in and out. apply rotates the last pose matrix by the angle from roll. roll keeps
 * static fade state shared across calls, updating it at most once per tick and interpolating it
 * between frames with partialTick.
 */
package com.cyleria.connectiblechains.client;

import com.cyleria.connectiblechains.CommonClass;
import com.cyleria.connectiblechains.util.ChainCollisionIndex;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

public class ChainWobble {
	private static final float AMPLITUDE_DEGREES = 1.2f;
	private static final float PERIOD_TICKS = 12.0f;
	// Step per tick used to ramp the effect in/out.
	private static final float FADE_PER_TICK = 0.25f;

	private static LocalPlayer trackedPlayer = null;
	private static int lastTick = -1;
	/**
	 * Kept in 0 to 1 and stepped by 0.25 per tick, so four ticks of walking reach full strength.
	 */
	private static float strength = 0.0f;
	private static float prevStrength = 0.0f;

	public static void apply(PoseStack poseStack, float partialTick) {
		float roll = roll(partialTick);
		if (roll != 0.0f) {
			poseStack.last().pose().rotateZ(roll * Mth.DEG_TO_RAD);
		}
	}

	private static float roll(float partialTick) {
		Minecraft client = Minecraft.getInstance();
		LocalPlayer player = client.player;
		if (player == null || player.isSpectator() || !CommonClass.runtimeConfig.isChainWobbleEnabled()) {
			prevStrength = strength = 0.0f;
			return 0.0f;
		}

		// A different player object restarts the fade from zero.
		if (player != trackedPlayer) {
			trackedPlayer = player;
			prevStrength = strength = 0.0f;
		}

		// Frames within one tick skip this update, so the fade speed doesn't depend on frame rate.
		if (player.tickCount != lastTick) {
			lastTick = player.tickCount;
			prevStrength = strength;
			strength = Mth.clamp(strength + (isWalkingOnChain(player) ? FADE_PER_TICK : -FADE_PER_TICK), 0.0f, 1.0f);
		}
		float blend = Mth.lerp(partialTick, prevStrength, strength);
		if (blend == 0.0f) {
			return 0.0f;
		}

		// One full sway takes 12 ticks, peaking at 1.2 degrees when blend is 1.
		float phase = (player.tickCount + partialTick) / PERIOD_TICKS;
		return Mth.sin(phase * Mth.TWO_PI) * AMPLITUDE_DEGREES * blend;
	}

	private static boolean isWalkingOnChain(LocalPlayer player) {
		if (player.getAbilities().flying) {
			return false;
		}
		// Only horizontal movement counts, so jumping in place keeps the effect fading out.
		boolean moving = player.getX() != player.xOld || player.getZ() != player.zOld;
		return moving && ChainCollisionIndex.isStandingOnChain(player);
	}
}
