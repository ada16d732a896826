// Stand-in for Forge's PacketDistributor: names the player a packet is sent to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor {
    public static final PacketDistributor PLAYER = new PacketDistributor();

    public PacketTarget with(Supplier<ServerPlayer> player) {
        // The supplier is called here at once, whereas Forge calls it only when each packet is
        // sent.
        return new PacketTarget(player.get().f_8906_.f_9742_);
    }

    public static class PacketTarget {
        public final Connection connection;

        PacketTarget(Connection connection) {
            this.connection = connection;
        }
    }
}
