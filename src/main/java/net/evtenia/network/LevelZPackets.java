package net.evtenia.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.evtenia.EvteNia;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Custom payload packets for EvteNia.
 *
 * SyncSkillDataPayload is a clientbound CustomPacketPayload that carries the
 * full player skill NBT to the client. The client calls ClientSkillCache.update()
 * in the handler so SkillScreen always shows up-to-date data.
 *
 * RequestSyncPayload is a serverbound payload sent when the player opens the
 * skill screen, prompting the server to send fresh data immediately.
 */
public final class LevelZPackets {

    // Use evtenia namespace for EvteNia-specific packet types.
    public static final CustomPacketPayload.Type<SyncSkillDataPayload> SYNC_SKILLS =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("evtenia", "sync_skills"));

    public static final CustomPacketPayload.Type<RequestSyncPayload> REQUEST_SYNC =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("evtenia", "request_sync"));

    /** Payload carrying the player's skill data NBT compound. */
    public record SyncSkillDataPayload(CompoundTag nbt) implements CustomPacketPayload {
        /**
         * The full skill compound is written and read as one NBT value, so every sync replaces the
         * whole client cache rather than patching it.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SyncSkillDataPayload> CODEC = StreamCodec.of(
                (buf, p) -> buf.writeNbt(p.nbt()),
                buf -> new SyncSkillDataPayload(buf.readNbt())
        );
        /**
         * Ties the payload to SYNC_SKILLS, the id its codec is registered under in register().
         */
        @Override public Type<? extends CustomPacketPayload> type() { return SYNC_SKILLS; }
    }

    /** Serverbound request: client asks server to sync skill data right now. */
    public record RequestSyncPayload() implements CustomPacketPayload {
        /**
         * Nothing is written: the type id alone carries the request, and the decoder ignores the
         * buffer.
         */
        public static final StreamCodec<FriendlyByteBuf, RequestSyncPayload> CODEC =
                StreamCodec.of((buf, p) -> {}, buf -> new RequestSyncPayload());
        @Override public Type<? extends CustomPacketPayload> type() { return REQUEST_SYNC; }
    }

    /** Registers the payload types and the server-side sync request receiver. */
    public static void register() {
        // Both types must be registered before any receiver is added or any payload is sent; the
        // clientbound codec needs a RegistryFriendlyByteBuf, while the serverbound one takes a
        // plain FriendlyByteBuf.
        PayloadTypeRegistry.clientboundPlay().register(SYNC_SKILLS,  SyncSkillDataPayload.CODEC);
        // The receiver below is queued onto the server thread with execute before it touches
        // player data.
        PayloadTypeRegistry.serverboundPlay().register(REQUEST_SYNC, RequestSyncPayload.CODEC);

        // Handle the client's sync request on the server thread.
        ServerPlayNetworking.registerGlobalReceiver(REQUEST_SYNC, (payload, ctx) ->
                ctx.server().execute(() -> EvteNia.syncAndSave(ctx.player())));
    }

    /** Register the client-side receiver. Call only from the client module. */
    public static void registerClientReceiver(ClientPlayNetworking.PlayPayloadHandler<SyncSkillDataPayload> handler) {
        // ClientPlayNetworking is client-only Fabric API, so calling this on a dedicated server
        // fails.
        ClientPlayNetworking.registerGlobalReceiver(SYNC_SKILLS, handler);
    }

    /** Send skill data from server to the given player. */
    public static void sendSync(ServerPlayer player, CompoundTag nbt) {
        // Valid only after register() has run, since SYNC_SKILLS must already have a codec.
        ServerPlayNetworking.send(player, new SyncSkillDataPayload(nbt));
    }

    /** Request an immediate sync from the server. Call from client only. */
    public static void sendRequestSync() {
        // The reply arrives later as a SyncSkillDataPayload, so the cache is not updated when this
        // returns.
        ClientPlayNetworking.send(new RequestSyncPayload());
    }

    private LevelZPackets() {}
}
