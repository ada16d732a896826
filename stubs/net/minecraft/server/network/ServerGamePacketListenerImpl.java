// Stand-in for Minecraft's ServerGamePacketListenerImpl: holds a player's Connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_ = new Connection();
}
