/*
 * Server-to-client sync of a link's slack, the sag in blocks that the curve, the collision check
 * and decoration picking all read.
 */
package com.cyleria.connectiblechains.networking.packet;

import com.cyleria.connectiblechains.entity.Chainable;
import com.cyleria.connectiblechains.util.MathHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

/** Tells clients how slack the link from entityId to holderId hangs. */
public record ChainSlackSyncS2CPacket(int entityId, int holderId, float slack) implements CustomPacketPayload {
	public static final Type<ChainSlackSyncS2CPacket> TYPE = new Type<>(MathHelper.identifier("s2c_chain_slack_sync"));
	public static final StreamCodec<ByteBuf, ChainSlackSyncS2CPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, ChainSlackSyncS2CPacket::entityId,
			ByteBufCodecs.INT, ChainSlackSyncS2CPacket::holderId,
			ByteBufCodecs.FLOAT, ChainSlackSyncS2CPacket::slack,
			ChainSlackSyncS2CPacket::new);

	@Override
	public @NotNull Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(ChainSlackSyncS2CPacket packet, Player player) {
		Chainable.ChainData data = Chainable.find(player, packet.entityId, packet.holderId);
		// The value is stored as sent, with no clamping. It must arrive after the attach, because
		// before that find returns null and the value is lost.
		if (data != null) data.slack = packet.slack;
	}
}
