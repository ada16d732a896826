// Stand-in for Minecraft's CommandSourceStack: the player running a command, on its server.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;

    public CommandSourceStack(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer m_81377_() { return server; }

    /** Shows the message to the player who ran the command: this stand-in has one, at the console. */
    public void m_81352_(Component message) {
        System.out.println(message.getString());
    }
}
