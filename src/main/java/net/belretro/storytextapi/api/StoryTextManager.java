package net.belretro.storytextapi.api;

import net.belretro.storytextapi.network.NetworkHandler;
import net.belretro.storytextapi.network.StoryTextPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;

/**
 * Public API for external mods to display story text on player screens.
 *
 * <p>All methods send a {@link StoryTextPacket} directly to the target player's
 * client, which displays the text over the HUD. Calls for players that are not
 * {@link ServerPlayer}s are ignored.
 *
 * <p>For broadcast, iterate over all players and call one of these methods.
 *
 * <p>Examples:
 * <pre>{@code
 * StoryTextManager.addNpcDialogue(player, "Guide", "Hello adventurer!");
 * StoryTextManager.addPlayerDialogue(player, "I thought I'd help.");
 * StoryTextManager.addSystemMessage(player, "[Quest] New objective received");
 * StoryTextManager.clearLocalText(player);
 * }</pre>
 */
public class StoryTextManager {

    /**
     * Clears all story text overlays for the target player's client.
     *
     * @param player the player whose overlays will be cleared
     */
    public static void clearLocalText(Player player) {
        if (player instanceof ServerPlayer sp) {
            NetworkHandler.CHANNEL.sendTo(
                    new StoryTextPacket(player.m_20148_(), "", "", 0L, true, false),
                    sp.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
    }

    /**
     * Displays an NPC's dialogue line. Shown with a {@code [npc]} prefix
     * and plays the pip sound.
     *
     * @param player  target player
     * @param npcName display name of the NPC
     * @param text    dialogue string
     */
    public static void addNpcDialogue(Player player, String npcName, String text) {
        if (player instanceof ServerPlayer sp) {
            String prefixed = "\u00A76[" + npcName + "]\u00A7f " + text;
            NetworkHandler.CHANNEL.sendTo(
                    new StoryTextPacket(player.m_20148_(), prefixed, "", System.currentTimeMillis(), false, false),
                    sp.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
    }

    /**
     * Displays a dialogue line attributed to the player themselves (green prefix).
     *
     * @param player target player
     * @param text   dialogue string
     */
    public static void addPlayerDialogue(Player player, String text) {
        if (player instanceof ServerPlayer sp) {
            String playerName = player.m_7755_().getString();
            String prefixed = "\u00A7a[" + playerName + "]\u00A7f " + text;
            NetworkHandler.CHANNEL.sendTo(
                    new StoryTextPacket(player.m_20148_(), prefixed, "", System.currentTimeMillis(), false, true),
                    sp.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
    }

    /**
     * Displays a system message (italic, gray [!] prefix). Does not play the pip sound.
     *
     * @param player target player
     * @param text   system message
     */
    public static void addSystemMessage(Player player, String text) {
        if (player instanceof ServerPlayer sp) {
            String prefixed = "\u00A77[!] \u00A7o" + text;
            NetworkHandler.CHANNEL.sendTo(
                    new StoryTextPacket(player.m_20148_(), "", prefixed, System.currentTimeMillis(), false, false),
                    sp.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
    }
}
