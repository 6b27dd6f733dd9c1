// Stand-in for NeoForge's ClientPacketDistributor.
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
	/**
	 * Runs the server handler at once in-process; NeoForge sends the payload over the connection.
	 */
	public static void sendToServer(CustomPacketPayload payload) { NetworkRegistry.deliver(payload, true); }
}
