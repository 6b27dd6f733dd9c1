/*
 * Server-to-client notice that a link was made or broken. The client adds or removes its ChainData
 * to match, and a new ChainData is blank until later sync packets fill it.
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

/** Tells clients that the link from entityId to holderId was made, or broken when attach is false. */
public record ChainAttachS2CPacket(int entityId, int holderId, boolean attach) implements CustomPacketPayload {
	public static final Type<ChainAttachS2CPacket> TYPE = new Type<>(MathHelper.identifier("s2c_chain_attach"));
	public static final StreamCodec<ByteBuf, ChainAttachS2CPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, ChainAttachS2CPacket::entityId,
			ByteBufCodecs.INT, ChainAttachS2CPacket::holderId,
			ByteBufCodecs.BOOL, ChainAttachS2CPacket::attach,
			ChainAttachS2CPacket::new);

	@Override
	public @NotNull Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(ChainAttachS2CPacket packet, Player player) {
		// Entity ids that are unknown on the client, or that name an entity which does not hold
		// links, are ignored.
		if (!(player.level().getEntity(packet.entityId) instanceof Chainable chainable)) return;
		if (!packet.attach) {
			// removeIf drops every link to this holder, so a detach clears duplicates as well.
			chainable.getChains().removeIf(data -> data.holderId == packet.holderId);
		} else if (chainable.getChainData(packet.holderId) == null) {
			// Attach is idempotent: an existing link keeps its slack and decorations and is not
			// reset. Sync packets for a link only take effect after this attach has arrived.
			chainable.getChains().add(new Chainable.ChainData(packet.holderId));
		}
	}
}
