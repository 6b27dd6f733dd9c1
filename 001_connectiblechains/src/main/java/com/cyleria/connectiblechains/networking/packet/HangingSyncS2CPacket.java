/*
 * Server-to-client sync of one link's hanging decoration, keyed by the entity ids at both of the
 * link's ends.
 */
package com.cyleria.connectiblechains.networking.packet;

import com.cyleria.connectiblechains.entity.Chainable;
import com.cyleria.connectiblechains.util.MathHelper;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

/** Tells clients which hanging decorates the link from entityId to holderId. An empty value clears it. */
public record HangingSyncS2CPacket(int entityId, int holderId, Optional<Identifier> hanging) implements CustomPacketPayload {
	/**
	 * This path is how the registry names the payload, and the tests expect it among the ids bound
	 * for clients.
	 */
	public static final Type<HangingSyncS2CPacket> TYPE = new Type<>(MathHelper.identifier("s2c_hanging_sync"));
	/**
	 * Record order on the wire: entityId, holderId, then a presence flag and the id only when one
	 * is present.
	 */
	public static final StreamCodec<ByteBuf, HangingSyncS2CPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, HangingSyncS2CPacket::entityId,
			ByteBufCodecs.INT, HangingSyncS2CPacket::holderId,
			ByteBufCodecs.optional(Identifier.STREAM_CODEC), HangingSyncS2CPacket::hanging,
			HangingSyncS2CPacket::new);

	@Override
	public @NotNull Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/**
	 * Handled on the client. A link the client lacks is skipped without error, and an empty value
	 * sets null so the hanging is removed.
	 */
	public static void handle(HangingSyncS2CPacket packet, Player player) {
		Chainable.ChainData data = Chainable.find(player, packet.entityId, packet.holderId);
		if (data != null) data.hanging = packet.hanging.orElse(null);
	}
}
