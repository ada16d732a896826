// Stand-in for Minecraft's CommandSourceStack: the player running a command, on its server.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer m_81377_() { return server; }

    /** Whether the source has at least this permission level: 0 for a plain player, 2 and up for an operator. */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** Shows the message to the player who ran the command: this stand-in has one, at the console. */
    public void m_81352_(Component message) {
        System.out.println(message.getString());
    }
}
