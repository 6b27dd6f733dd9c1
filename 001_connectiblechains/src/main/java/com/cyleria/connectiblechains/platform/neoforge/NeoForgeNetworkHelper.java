/*
 * Binds the mod's packets to NeoForge's payload system and sends outgoing payloads through
 * PacketDistributor. register has to run when the payload-registration event fires; it pairs each
 * payload type with its stream codec and a handler, seven client-bound and two server-bound. Each
 * handler queues the packet's static handle method to run on the main game thread. The send
 * methods only send objects that implement CustomPacketPayload.
 */
package com.cyleria.connectiblechains.platform.neoforge;

import com.cyleria.connectiblechains.networking.packet.BannerSyncS2CPacket;
import com.cyleria.connectiblechains.networking.packet.BuntingSyncS2CPacket;
import com.cyleria.connectiblechains.networking.packet.ChainAttachS2CPacket;
import com.cyleria.connectiblechains.networking.packet.ChainBreakC2SPacket;
import com.cyleria.connectiblechains.networking.packet.ChainSlackSyncS2CPacket;
import com.cyleria.connectiblechains.networking.packet.ConfigSyncPayload;
import com.cyleria.connectiblechains.networking.packet.DecorationRemoveC2SPacket;
import com.cyleria.connectiblechains.networking.packet.GlowLightsSyncS2CPacket;
import com.cyleria.connectiblechains.networking.packet.HangingSyncS2CPacket;
import com.cyleria.connectiblechains.platform.services.INetworkHelper;

import java.util.function.Function;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class NeoForgeNetworkHelper implements INetworkHelper {

    public static void register(final RegisterPayloadHandlersEvent event) {
        // All payloads below share network version "1", which NeoForge compares between client and
        // server.
        final PayloadRegistrar registrar = event.registrar("1");

        // Client-bound: the lambda runs when the client receives the payload, and context.player()
        // is the local player whose level the handler can reach.
        registrar.playToClient(
                ChainAttachS2CPacket.TYPE,
                ChainAttachS2CPacket.STREAM_CODEC,
                (payload, context) -> {
                    // enqueueWork moves the handler off the network thread that decoded the
                    // payload and onto the main thread, so it changes entities in step with the
                    // game tick.
                    context.enqueueWork(() -> {
                        ChainAttachS2CPacket.handle(payload, context.player());
                    });
                }
        );

        // Register the config sync packet
        registrar.playToClient(
                ConfigSyncPayload.TYPE,
                ConfigSyncPayload.STREAM_CODEC,
                (payload, context) -> {
                    // This handler receives only the payload, no player.
                    context.enqueueWork(() -> {
                        ConfigSyncPayload.handle(payload);
                    });
                }
        );

        registrar.playToClient(
                ChainSlackSyncS2CPacket.TYPE,
                ChainSlackSyncS2CPacket.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        ChainSlackSyncS2CPacket.handle(payload, context.player());
                    });
                }
        );

        registrar.playToClient(
                BuntingSyncS2CPacket.TYPE,
                BuntingSyncS2CPacket.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        BuntingSyncS2CPacket.handle(payload, context.player());
                    });
                }
        );

        registrar.playToClient(
                BannerSyncS2CPacket.TYPE,
                BannerSyncS2CPacket.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        BannerSyncS2CPacket.handle(payload, context.player());
                    });
                }
        );

        registrar.playToClient(
                HangingSyncS2CPacket.TYPE,
                HangingSyncS2CPacket.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        HangingSyncS2CPacket.handle(payload, context.player());
                    });
                }
        );

        registrar.playToClient(
                GlowLightsSyncS2CPacket.TYPE,
                GlowLightsSyncS2CPacket.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        GlowLightsSyncS2CPacket.handle(payload, context.player());
                    });
                }
        );

        // Server-bound: here context.player() is the ServerPlayer who sent the packet.
        registrar.playToServer(
                ChainBreakC2SPacket.TYPE,
                ChainBreakC2SPacket.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        ChainBreakC2SPacket.handle(payload, context.player());
                    });
                }
        );

        registrar.playToServer(
                DecorationRemoveC2SPacket.TYPE,
                DecorationRemoveC2SPacket.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        // Only the sending player is passed on; the decoded payload is not handed
                        // to the handler.
                        DecorationRemoveC2SPacket.handle(context.player());
                    });
                }
        );
    }

    @Override
    public <T> void registerClientReceiver(Class<T> packetClass, Identifier id, Function<RegistryFriendlyByteBuf, T> decoder) {
        // No-op: payloads are registered in register().
    }

    @Override
    public void sendToClient(ServerPlayer player, Object packet) {
        // Any object that is not a CustomPacketPayload is dropped without sending or error.
        if (packet instanceof CustomPacketPayload payload) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    @Override
    public void sendToAllClients(MinecraftServer server, Object packet) {
        if (packet instanceof CustomPacketPayload payload) {
            // Broadcasts to every connected player; non-payload objects are dropped as in
            // sendToClient.
            PacketDistributor.sendToAllPlayers(payload);
        }
    }
}
