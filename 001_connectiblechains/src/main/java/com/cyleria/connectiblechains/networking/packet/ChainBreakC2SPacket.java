/*
 * Client-to-server request to break one link. The server removes the link from its own copy and
 * tells every client to detach it too.
 */
package com.cyleria.connectiblechains.networking.packet;

import com.cyleria.connectiblechains.entity.Chainable;
import com.cyleria.connectiblechains.platform.services.INetworkHelper;
import com.cyleria.connectiblechains.util.MathHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

/** Asks the server to break the link from entityId to holderId. */
public record ChainBreakC2SPacket(int entityId, int holderId) implements CustomPacketPayload {
	public static final Type<ChainBreakC2SPacket> TYPE = new Type<>(MathHelper.identifier("c2s_chain_break"));
	public static final StreamCodec<ByteBuf, ChainBreakC2SPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, ChainBreakC2SPacket::entityId,
			ByteBufCodecs.INT, ChainBreakC2SPacket::holderId,
			ChainBreakC2SPacket::new);

	@Override
	public @NotNull Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(ChainBreakC2SPacket packet, Player player) {
		// removeIf reports whether anything was removed, so a request for a link that does not
		// exist sends nothing.
		if (player.level().getEntity(packet.entityId) instanceof Chainable chainable
				&& chainable.getChains().removeIf(data -> data.holderId == packet.holderId)) {
			// The detach goes to every client, the sender included, so each client's copy is
			// removed by ChainAttachS2CPacket's handler.
			INetworkHelper.INSTANCE.sendToAllClients(player.level().getServer(),
					new ChainAttachS2CPacket(packet.entityId, packet.holderId, false));
		}
	}
}
