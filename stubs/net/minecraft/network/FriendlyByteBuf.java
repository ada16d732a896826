// Stand-in for Minecraft's FriendlyByteBuf: UUIDs and length-prefixed UTF-8 strings over a netty ByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf m_130077_(UUID uuid) {
        source.writeLong(uuid.getMostSignificantBits());
        source.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() {
        return new UUID(source.readLong(), source.readLong());
    }

    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        checkLength(text, maxLength);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The byte count is written as a four-byte int, where Minecraft writes a VarInt, so
        // encoded bytes differ from the game's.
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130136_(int maxLength) {
        return checkLength(source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString(), maxLength);
    }

    private static String checkLength(String text, int maxLength) {
        if (text.length() > maxLength) {
            // Minecraft throws EncoderException or DecoderException here instead.
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        return text;
    }

    public ByteBuf writeLong(long value) { return source.writeLong(value); }
    public long readLong() { return source.readLong(); }
    public ByteBuf writeBoolean(boolean value) { return source.writeBoolean(value); }
    public boolean readBoolean() { return source.readBoolean(); }
}
