/*
 * Carries a chain's glow-lights decoration from server to client: the packet holds the chained
 * entity's id, the holder's id and an optional item identifier, and the client handler writes that
 * identifier into the matching ChainData.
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

public record GlowLightsSyncS2CPacket(int entityId, int holderId, Optional<Identifier> glowLights) implements CustomPacketPayload {

    public static final Type<GlowLightsSyncS2CPacket> TYPE = new Type<>(MathHelper.identifier("s2c_glow_lights_sync"));

    /**
     * Fields are encoded in record order: entity id, holder id, then the optional identifier.
     */
    public static final StreamCodec<ByteBuf, GlowLightsSyncS2CPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            GlowLightsSyncS2CPacket::entityId,
            ByteBufCodecs.INT,
            GlowLightsSyncS2CPacket::holderId,
            ByteBufCodecs.optional(Identifier.STREAM_CODEC),
            GlowLightsSyncS2CPacket::glowLights,
            GlowLightsSyncS2CPacket::new
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(GlowLightsSyncS2CPacket packet, Player player) {
        // A missing or non-chainable entity, or a holder with no chain data, ends the handler with
        // nothing changed.
        if (!(player.level().getEntity(packet.entityId) instanceof Chainable chainable)) {
            return;
        }
        Chainable.ChainData data = chainable.getChainData(packet.holderId);
        if (data == null) {
            return;
        }
        // An empty optional becomes null, which clears the decoration.
        data.glowLights = packet.glowLights.orElse(null);
    }
}
