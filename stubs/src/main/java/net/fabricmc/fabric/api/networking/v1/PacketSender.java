// Stand-in for Fabric API's PacketSender: what a connection sends payloads through.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
