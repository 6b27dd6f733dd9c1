// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
	/**
	 * Ignores the target player; NeoForge sends only to that player.
	 */
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { NetworkRegistry.deliver(payload, false); }
	public static void sendToAllPlayers(CustomPacketPayload payload) { NetworkRegistry.deliver(payload, false); }
}
