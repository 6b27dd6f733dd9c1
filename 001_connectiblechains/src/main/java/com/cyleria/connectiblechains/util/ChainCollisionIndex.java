/*
 * Decides whether a player is standing on any tracked link. It projects the feet onto each link's
 * line as seen from above, then compares them with the sagging curve at that point.
 */
package com.cyleria.connectiblechains.util;

import com.cyleria.connectiblechains.entity.Chainable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ChainCollisionIndex {
	/** How far from the chain's line the feet may be, sideways. */
	private static final double HORIZONTAL_REACH = 0.4;
	/** How far above or below the curve the feet may be. */
	private static final double VERTICAL_TOLERANCE = 0.3;

	/** Whether the player's feet rest on one of the chains tracked in its level. */
	public static boolean isStandingOnChain(Player player) {
		Level level = player.level();
		Vec3 feet = player.getPosition(1);
		for (Chainable chainable : ChainTracker.getChains(level)) {
			Vec3 src = ((Entity) chainable).getPosition(1);
			for (Chainable.ChainData data : chainable.getChains()) {
				Entity holder = level.getEntity(data.holderId);
				if (holder == null) continue;
				Vec3 dst = holder.getPosition(1);
				double dx = dst.x - src.x;
				double dz = dst.z - src.z;
				double lengthSq = dx * dx + dz * dz;
				// A holder straight above or below the knot leaves no horizontal line to project
				// onto, so that link is skipped.
				if (lengthSq == 0) continue;
				// the fraction along the chain nearest the feet, seen from above
				double t = Math.max(0, Math.min(1, ((feet.x - src.x) * dx + (feet.z - src.z) * dz) / lengthSq));
				// Clamping t to 0..1 makes feet past either end compare with that end. With knots
				// at (0,64,0) and (20,64,0), slack 1.5 and feet at (10,62.5,0), t is 0.5 and the
				// anchor equals the feet; feet at z -1 are 1 block to the side.
				Vec3 at = HangingBlockPlacement.anchor(src, dst, (float) t, data.getSlack());
				// Returns on the first link that matches.
				if (Math.hypot(feet.x - at.x, feet.z - at.z) < HORIZONTAL_REACH && Math.abs(feet.y - at.y) < VERTICAL_TOLERANCE) {
					return true;
				}
			}
		}
		return false;
	}
}
