/*
 * Registers an operator command that shows a player a line attributed to themselves on their own
 * screen. The target is resolved by UUID or name, its own name becomes a green prefix, and the
 * packet goes to that player alone with the player flag set. The client animates the line like NPC
 * dialogue and stores the flag on its entry.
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
 * Registers {@code /st_player <player> <text...>}.
 *
 * <p>Formats the text as {@code §a[username]§f text} (green) and sends a
 * {@link StoryTextPacket} with {@code isPlayer=true}.
 */
@Mod.EventBusSubscriber(modid = "storytextapi")
public class PlayerCommand {

    /**
     * Registers this command when {@link RegisterCommandsEvent} fires.
     *
     * Usage: {@code /st_player <player> <text...>}
     */
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // The command has only two arguments, and the greedy text must stay last because it takes
        // all remaining words.
        event.getDispatcher().register(
                Commands.m_82127_("st_player")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("player", StringArgumentType.word())
                                .then(Commands.m_82129_("text", StringArgumentType.greedyString())
                                        .executes(ctx -> {
                                            String idOrName = StringArgumentType.getString(ctx, "player");
                                            String text = StringArgumentType.getString(ctx, "text");
                                            ServerPlayer target = CommandUtils.resolvePlayer(ctx.getSource(), idOrName);
                                            if (target == null) {
                                                ctx.getSource().m_81352_(
                                                        Component.m_237113_("Player not found"));
                                                return 0;
                                            }
                                            // The prefix names the target, not whoever ran the
                                            // command: for a target named Scout and text On my
                                            // way, the line becomes §a[Scout]§f On my way.
                                            String playerName = target.m_7755_().getString();
                                            String formatted = "\u00A7a[" + playerName + "]\u00A7f " + text;
                                            // isPlayer set to true is the only field that
                                            // separates this from an NPC packet; isClear false and
                                            // an empty systemText keep it on the animated path.
                                            NetworkHandler.CHANNEL.send(
                                                    PacketDistributor.PLAYER.with(() -> target),
                                                    new StoryTextPacket(target.m_20148_(), formatted, "",
                                                            System.currentTimeMillis(), false, true));
                                            return 1;
                                        })))
        );
    }
}
