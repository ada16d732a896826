/*
 * Registers an operator command that resolves a target by UUID or name and sends that player's
 * client a clear packet, which drops its stored story text at once.
 */
package net.belretro.storytextapi.command;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.belretro.storytextapi.network.NetworkHandler;
import net.belretro.storytextapi.network.StoryTextPacket;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Registers {@code /st_clear <player>}.
 *
 * <p>Sends an empty {@link StoryTextPacket} with {@code isClear=true} to the
 * target player's client, which removes the active text overlay.
 */
@Mod.EventBusSubscriber(modid = "storytextapi")
public class ClearCommand {

    /**
     * Registers this command when {@link RegisterCommandsEvent} fires.
     *
     * Usage: {@code /st_clear <playerName or UUID>}
     */
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // Requires permission level 2. The word argument cannot contain spaces, which suits both
        // UUID strings and usernames.
        event.getDispatcher().register(
                Commands.m_82127_("st_clear")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("player", StringArgumentType.word())
                                .executes(ctx -> {
                                    String idOrName = StringArgumentType.getString(ctx, "player");
                                    // Tries the argument as a UUID first, then as a name; the
                                    // result is null when neither matches an online player.
                                    ServerPlayer target = CommandUtils.resolvePlayer(ctx.getSource(), idOrName);
                                    if (target == null) {
                                        ctx.getSource().m_81352_(
                                                Component.m_237113_("Player not found"));
                                        // Zero tells Brigadier the command failed; the success
                                        // path returns 1.
                                        return 0;
                                    }

                                    // Text, system text and timestamp stay empty or zero because
                                    // the client returns on isClear before reading them.
                                    NetworkHandler.CHANNEL.send(
                                            PacketDistributor.PLAYER.with(() -> target),
                                            new StoryTextPacket(target.m_20148_(), "", "", 0L, true, false));
                                    return 1;
                                })
                        ));
    }
}
