// Stand-in for NeoForge's NetworkRegistry.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.*;

public class NetworkRegistry {
	public static final Map<Identifier, Registration<?>> TO_CLIENT = new HashMap<>(), TO_SERVER = new HashMap<>();
	public static ServerPlayer connection;

	static <T extends CustomPacketPayload> void register(Map<Identifier, Registration<?>> direction, CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		if (TO_CLIENT.containsKey(type.id()) || TO_SERVER.containsKey(type.id())) throw new IllegalStateException(type.id() + " is already registered");
		direction.put(type.id(), new Registration<>(codec, handler));
	}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void deliver(T payload, boolean toServer) {
		Registration<T> registration = (Registration<T>) (toServer ? TO_SERVER : TO_CLIENT).get(payload.type().id());
		if (registration == null) throw new UnsupportedOperationException(payload.type().id() + " is not registered that way");
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		registration.codec().encode(buffer, payload);
		// Handled right away after a local round trip; NeoForge decodes on the receiving side.
		registration.handler().handle(registration.codec().decode(buffer), new Context(toServer ? connection : Minecraft.getInstance().player));
	}

	public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

	record Context(Player player) implements IPayloadContext {
		/**
		 * Runs the task now on the calling thread; NeoForge queues it for the main thread.
		 */
		public CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
	}
}
