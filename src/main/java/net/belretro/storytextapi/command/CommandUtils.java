package net.belretro.storytextapi.command;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/**
 * Shared helpers used by all {@code /st_*} commands.
 */
public class CommandUtils {

    /**
     * Resolves a player from a string that is either a UUID or a plain username.
     * Tries UUID first; falls back to name lookup on the player list.
     *
     * @param source    command source (used to access the server)
     * @param idOrName  UUID string or username
     * @return the matching {@link ServerPlayer}, or {@code null} if not found
     */
    @Nullable
    public static ServerPlayer resolvePlayer(CommandSourceStack source, String idOrName) {
        try {
            UUID uuid = UUID.fromString(idOrName);
            ServerPlayer byId = source.m_81377_().m_6846_().m_11259_(uuid);
            if (byId != null) return byId;
        } catch (IllegalArgumentException ignored) {}
        return source.m_81377_().m_6846_().m_11255_(idOrName);
    }
}
