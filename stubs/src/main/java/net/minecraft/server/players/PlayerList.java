// Stand-in for Minecraft's PlayerList: who is online, the operators, and each player's save data kept while the server runs.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<UUID, CompoundTag> saves = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getName().getString().equals(name)).findFirst().orElse(null);
    }

    public boolean isOp(NameAndId profile) {
        return ops.contains(profile.name());
    }

    public void op(String name) {
        ops.add(name);
    }

    public void deop(String name) {
        ops.remove(name);
    }

    /** Reads the player's saved data, if any, connects it (to the client, if given) and fires JOIN. */
    public void placeNewPlayer(ServerPlayer player, Minecraft client) {
        CompoundTag saved = saves.get(player.getUUID());
        if (saved != null) player.readAdditionalSaveData(new ValueInput(saved));
        ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(player, client);
        players.add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, connection, server);
    }

    /** Fires DISCONNECT, then writes the player's save data and takes it off the list. */
    public void remove(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
        CompoundTag tag = new CompoundTag();
        player.addAdditionalSaveData(new ValueOutput(tag));
        saves.put(player.getUUID(), tag);
        players.remove(player);
    }
}
