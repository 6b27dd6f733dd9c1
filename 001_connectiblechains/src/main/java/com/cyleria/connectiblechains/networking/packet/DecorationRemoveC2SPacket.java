/*
 * Client-to-server request with no fields. Among tracked knots in the sender's level, the server
 * finds the decorated link passing closest to the sender's feet, strips all four decorations from
 * it, and broadcasts empty syncs so clients clear them too.
 */
package com.cyleria.connectiblechains.networking.packet;

import com.cyleria.connectiblechains.entity.Chainable;
import com.cyleria.connectiblechains.platform.services.INetworkHelper;
import com.cyleria.connectiblechains.util.ChainTracker;
import com.cyleria.connectiblechains.util.HangingBlockPlacement;
import com.cyleria.connectiblechains.util.MathHelper;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/** Asks the server to strip the decorations off the decorated link passing nearest the sender, within reach. */
public record DecorationRemoveC2SPacket() implements CustomPacketPayload {
	public static final Type<DecorationRemoveC2SPacket> TYPE = new Type<>(MathHelper.identifier("c2s_decoration_remove"));
	/**
	 * A unit codec writes nothing, and every decode yields this one instance.
	 */
	public static final StreamCodec<ByteBuf, DecorationRemoveC2SPacket> STREAM_CODEC = StreamCodec.unit(new DecorationRemoveC2SPacket());
	private static final double REACH = 5;
	/** Points sampled along each link to find how near it passes. */
	private static final int SAMPLES = 16;

	@Override
	public @NotNull Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(Player player) {
		Level level = player.level();
		Vec3 feet = player.getPosition(1);
		// Starting at REACH means only a sample strictly closer than 5 blocks can be chosen.
		double nearest = REACH;
		Entity knot = null;
		Chainable.ChainData link = null;
		for (Chainable chainable : ChainTracker.getChains(level)) {
			Vec3 src = ((Entity) chainable).getPosition(1);
			for (Chainable.ChainData data : chainable.getChains()) {
				Entity holder = level.getEntity(data.holderId);
				// Links with a missing holder or with no decoration at all are skipped, so a
				// nearer plain chain cannot hide a decorated one.
				if (holder == null || data.glowLights == null && data.bunting == null && data.banner == null && data.hanging == null) continue;
				Vec3 dst = holder.getPosition(1);
				// i runs from 0 to SAMPLES inclusive, giving 17 points that include both ends.
				// With knots at (0,64,0) and (20,64,0) and slack 1, the t 0.5 sample is (10,63,0),
				// 2 blocks from feet at (10,65,0).
				for (int i = 0; i <= SAMPLES; i++) {
					double distance = HangingBlockPlacement.anchor(src, dst, (float) i / SAMPLES, data.getSlack()).distanceTo(feet);
					// Strict less-than keeps the first of several equal distances.
					if (distance < nearest) {
						nearest = distance;
						knot = (Entity) chainable;
						link = data;
					}
				}
			}
		}
		if (link == null) return;
		// Only the server's record is cleared here; clients clear theirs when the four syncs below
		// arrive.
		link.glowLights = link.bunting = link.banner = link.hanging = null;
		int entityId = knot.getId();
		int holderId = link.holderId;
		// One empty sync per decoration kind, sent to all clients in order: glow lights, bunting,
		// banner, hanging.
		for (CustomPacketPayload sync : List.of(new GlowLightsSyncS2CPacket(entityId, holderId, Optional.empty()),
				new BuntingSyncS2CPacket(entityId, holderId, Optional.empty()), new BannerSyncS2CPacket(entityId, holderId, Optional.empty()),
				new HangingSyncS2CPacket(entityId, holderId, Optional.empty()))) {
			INetworkHelper.INSTANCE.sendToAllClients(level.getServer(), sync);
		}
	}
}
