// Stand-in for Minecraft's network Connection: the one link from the integrated server to its client.
package net.minecraft.network;

public class Connection {
}
