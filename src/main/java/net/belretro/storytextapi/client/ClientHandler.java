/*
 * Keeps the client's story-text state as one ClientTextData per player UUID in a shared map.
 * handlePacket moves its work onto the client thread and drops packets addressed to another UUID.
 * It then removes the entry on a clear, stores a static system entry, or stores a dialogue entry
 * with its first character already revealed. TextOverlay calls tickAnimation on every GUI render
 * to lengthen the revealed prefix, reads the entry through getData and expires it through
 * handleClear. Each stored packet replaces the whole previous entry instead of queueing behind it.
 */
package net.belretro.storytextapi.client;

import com.mojang.logging.LogUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.belretro.storytextapi.StoryTextAPI;
import net.belretro.storytextapi.network.StoryTextPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;

public class ClientHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * While a line is animating, targetText holds the full line and animatingText its revealed
     * prefix. When the reveal finishes, the line moves to currentText and both are emptied.
     * receiveTime is the client clock used for expiry; timestamp is the sender's value.
     */
    public static class ClientTextData {
        public String currentText = "";
        public String systemText = "";
        public String targetText = "";
        public String animatingText = "";
        public long timestamp = 0;
        public long receiveTime = 0;
        public int animationTimer = 0;
        public double animationIndex = 0;
        public boolean isPlayer = false;
        public boolean isSystem = false;
    }

    private static final Map<UUID, ClientTextData> CLIENT_DATA = new ConcurrentHashMap<>();

    public static void handleClear(UUID playerId) {
        CLIENT_DATA.remove(playerId);
    }

    public static ClientTextData getData(UUID playerId) {
        return CLIENT_DATA.get(playerId);
    }

    public static void tickAnimation(Player player) {
        if (player == null) return;
        ClientTextData data = CLIENT_DATA.get(player.m_20148_());
        // System entries are drawn whole, and an empty targetText means no reveal is in progress.
        if (data == null || data.isSystem) return;
        if (data.targetText == null || data.targetText.isEmpty()) return;

        // For "Hi!" the index reaches 3 here, so currentText becomes "Hi!" and the emptied target
        // tells the overlay to start its fade.
        if (data.animationIndex >= data.targetText.length()) {
            data.currentText = data.animatingText;
            data.targetText = "";
            data.animatingText = "";
            data.animationIndex = 0;
            CLIENT_DATA.put(player.m_20148_(), data);
            return;
        }

        // Reveal one more character every third call
        data.animationTimer++;
        // The count is per render call, so reveal speed follows the frame rate: at 60 frames per
        // second that is about 20 characters a second.
        if (data.animationTimer < 3) return;
        data.animationTimer = 0;
        data.animationIndex++;
        // The index starts at 1 from handlePacket, so for "Hello" the first step here shows "He".
        data.animatingText = data.targetText.substring(0, (int) data.animationIndex);
        CLIENT_DATA.put(player.m_20148_(), data);

        if (player.m_9236_().m_5776_()) {
            SoundEvent sound = StoryTextAPI.PIP_SOUND.get();
            if (sound != null) {
                player.m_5496_(sound, 0.5F, 1.0F);
            }
        }
    }

    /**
     * Only the first log runs on the calling thread; everything inside execute runs later on the
     * client thread.
     */
    public static void handlePacket(StoryTextPacket packet) {
        LOGGER.info("[StoryText] ClientHandler.handlePacket called, player={}", Minecraft.m_91087_().f_91074_);
        Minecraft.m_91087_().execute(() -> {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) { LOGGER.warn("[StoryText] ClientHandler: player is null!"); return; }
            if (!player.m_20148_().equals(packet.getPlayerId())) { LOGGER.warn("[StoryText] ClientHandler: UUID mismatch! player={} packet={}", player.m_20148_(), packet.getPlayerId()); return; }

            if (packet.isClear()) {
                CLIENT_DATA.remove(packet.getPlayerId());
                LOGGER.info("[StoryText] ClientHandler: cleared data for {}", packet.getPlayerId());
                return;
            }
            // A non-empty systemText takes priority even if text is also set.
            if (packet.getSystemText() != null && !packet.getSystemText().isEmpty()) {
                ClientTextData data = new ClientTextData();
                data.systemText = packet.getSystemText();
                data.timestamp = packet.getTimestamp();
                data.receiveTime = System.currentTimeMillis();
                data.isSystem = true;
                CLIENT_DATA.put(packet.getPlayerId(), data);
                LOGGER.info("[StoryText] ClientHandler: stored system text '{}'", packet.getSystemText());
                return;
            }

            ClientTextData data = new ClientTextData();
            data.targetText = packet.getText();
            data.animatingText = packet.getText().length() > 0 ? packet.getText().substring(0, 1) : "";
            data.animationIndex = 1;
            data.timestamp = packet.getTimestamp();
            data.receiveTime = System.currentTimeMillis();
            data.isPlayer = packet.isPlayer();
            CLIENT_DATA.put(packet.getPlayerId(), data);
            LOGGER.info("[StoryText] ClientHandler: stored NPC text '{}' isPlayer={}", packet.getText(), packet.isPlayer());
        });
    }
}
