/*
 * Server-to-client sync of one link's bunting decoration, keyed by the entity ids at both ends of
 * the link.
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

/** Tells clients which bunting decorates the link from entityId to holderId. An empty value clears it. */
public record BuntingSyncS2CPacket(int entityId, int holderId, Optional<Identifier> bunting) implements CustomPacketPayload {
	/**
	 * The path is the key under which the payload appears in the registry, and the tests list it
	 * among the client-bound ids.
	 */
	public static final Type<BuntingSyncS2CPacket> TYPE = new Type<>(MathHelper.identifier("s2c_bunting_sync"));
	/**
	 * Encoded in record order: the entity id, the holder id, then a presence flag followed by the
	 * id only when there is one.
	 */
	public static final StreamCodec<ByteBuf, BuntingSyncS2CPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, BuntingSyncS2CPacket::entityId,
			ByteBufCodecs.INT, BuntingSyncS2CPacket::holderId,
			ByteBufCodecs.optional(Identifier.STREAM_CODEC), BuntingSyncS2CPacket::bunting,
			BuntingSyncS2CPacket::new);

	@Override
	public @NotNull Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/**
	 * Client-side. If find returns null because the entity or the link is unknown, the packet does
	 * nothing. An empty Optional writes null, clearing the bunting.
	 */
	public static void handle(BuntingSyncS2CPacket packet, Player player) {
		Chainable.ChainData data = Chainable.find(player, packet.entityId, packet.holderId);
		if (data != null) data.bunting = packet.bunting.orElse(null);
	}
}
