/*
 * Platform-neutral calls for sending and receiving. INSTANCE is bound once, when the interface
 * initialises, to the first service provider found, and orElseThrow makes that initialisation fail
 * when there is none.
 */
package com.cyleria.connectiblechains.platform.services;

import java.util.ServiceLoader;
import java.util.function.Function;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public interface INetworkHelper {
	/** The platform's implementation, named in its META-INF/services entry. */
	INetworkHelper INSTANCE = ServiceLoader.load(INetworkHelper.class).findFirst().orElseThrow();

	<T> void registerClientReceiver(Class<T> packetClass, Identifier id, Function<RegistryFriendlyByteBuf, T> decoder);

	/**
	 * The packet is typed as Object, not as a payload.
	 */
	void sendToClient(ServerPlayer player, Object packet);

	/**
	 * Broadcasts reach every client, including the player whose request caused them.
	 */
	void sendToAllClients(MinecraftServer server, Object packet);
}
