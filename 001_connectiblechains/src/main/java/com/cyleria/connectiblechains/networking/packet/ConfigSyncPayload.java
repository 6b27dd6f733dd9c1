/*
 * Server-to-client copy of the two runtime settings.
 */
package com.cyleria.connectiblechains.networking.packet;

import com.cyleria.connectiblechains.CommonClass;
import com.cyleria.connectiblechains.RuntimeConfig;
import com.cyleria.connectiblechains.util.MathHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.jetbrains.annotations.NotNull;

/** Hands clients the server's configuration. */
public record ConfigSyncPayload(boolean chainWobble, int quality) implements CustomPacketPayload {
	public static final Type<ConfigSyncPayload> TYPE = new Type<>(MathHelper.identifier("config_sync"));
	public static final StreamCodec<ByteBuf, ConfigSyncPayload> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.BOOL, ConfigSyncPayload::chainWobble,
			ByteBufCodecs.INT, ConfigSyncPayload::quality,
			ConfigSyncPayload::new);

	@Override
	public @NotNull Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/**
	 * Builds a fresh RuntimeConfig and swaps the shared reference in one assignment, so a reader
	 * gets either the old pair or the new pair, never a mix. It takes no player and applies to
	 * everything that reads CommonClass.
	 */
	public static void handle(ConfigSyncPayload payload) {
		CommonClass.runtimeConfig = new RuntimeConfig(payload.chainWobble, payload.quality);
	}
}
