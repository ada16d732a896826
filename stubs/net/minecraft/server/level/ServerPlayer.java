// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection to its client.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    public ServerPlayer(UUID uuid, String name) {
        super(new Level(false), uuid, name);
    }
}
