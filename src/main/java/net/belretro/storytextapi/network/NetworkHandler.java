/*
 * Sets up one Forge SimpleChannel for story text and registers StoryTextPacket on it. Each
 * registration takes the next id from a counter, so both sides must register messages in the same
 * order.
 */
package net.belretro.storytextapi.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1.0";
    /**
     * The channel is accepted on both client and server only when the peer reports exactly the
     * same protocol string, so changing PROTOCOL_VERSION makes peers that still use the old string
     * incompatible.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("storytextapi:main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    private static int packetId = 0;

    public static void register() {
        CHANNEL.registerMessage(
            packetId++,
            StoryTextPacket.class,
            StoryTextPacket::encode,
            StoryTextPacket::decode,
            StoryTextPacket::handle
        );
        // The counter is printed after the increment, so with the single message registered here
        // it reports 1.
        System.out.println("[NetworkHandler] Registered " + packetId + " packets");
    }
}
