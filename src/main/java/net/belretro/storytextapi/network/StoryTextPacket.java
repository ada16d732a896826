/*
 * Carries one story text message over the channel, with a player id, main and system text, a
 * timestamp and two flags. encode and decode serve as the channel codec, and handle queues the
 * decoded message for ClientHandler on the main thread.
 */
package net.belretro.storytextapi.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.belretro.storytextapi.client.ClientHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class StoryTextPacket {
    private final UUID playerId;
    private final String text;
    private final String systemText;
    private final long timestamp;
    private final boolean clear;
    private final boolean isPlayer;

    public StoryTextPacket(UUID playerId, String text, String systemText, long timestamp, boolean clear, boolean isPlayer) {
        this.playerId = playerId;
        this.text = text;
        this.systemText = systemText;
        this.timestamp = timestamp;
        this.clear = clear;
        this.isPlayer = isPlayer;
    }

    public static void encode(StoryTextPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.playerId);
        // Null text is written as an empty string, so after decoding a null comes back as "" and
        // the receiver cannot tell the two apart.
        buf.m_130072_(msg.text != null ? msg.text : "", 1024);
        buf.m_130072_(msg.systemText != null ? msg.systemText : "", 1024);
        buf.writeLong(msg.timestamp);
        buf.writeBoolean(msg.clear);
        buf.writeBoolean(msg.isPlayer);
    }

    public static StoryTextPacket decode(FriendlyByteBuf buf) {
        // Java evaluates these arguments left to right, so the reads follow the field order used
        // by encode; reordering either method corrupts every later field.
        return new StoryTextPacket(
                buf.m_130259_(),
                buf.m_130136_(1024),
                buf.m_130136_(1024),
                buf.readLong(),
                buf.readBoolean(),
                buf.readBoolean()
        );
    }

    public static void handle(StoryTextPacket msg, Supplier<NetworkEvent.Context> ctx) {
        System.out.println("[StoryText] Packet received on side: " + ctx.get().getDirection());
        // Forge calls network handlers off the main thread, so the work is queued to run on the
        // main thread instead of touching game state here.
        ctx.get().enqueueWork(() -> {
            System.out.println("[StoryText] Processing packet on main thread");
            ClientHandler.handlePacket(msg);
        });
        ctx.get().setPacketHandled(true);
    }

    // Getters
    public UUID getPlayerId() { return playerId; }
    public String getText() { return text; }
    public String getSystemText() { return systemText; }
    public long getTimestamp() { return timestamp; }
    public boolean isClear() { return clear; }
    public boolean isPlayer() { return isPlayer; }
}
