package net.belretro.storytextapi.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders the story text dialogue box on top of the player HUD every frame.
 *
 * <p>Event: {@link RenderGuiEvent.Pre} on the Forge event bus (client side).
 *
 * <p>Behaviour:
 * <ul>
 *   <li>System messages (from {@link net.belretro.storytextapi.api.StoryTextManager#addSystemMessage})
 *       are shown in gray italic for {@value #BASE_DELAY} ms and then cleared.</li>
 *   <li>NPC/player dialogue is shown for a duration proportional to text length:
 *       {@code BASE_DELAY + textLength * MS_PER_CHAR + EXTRA_MS}. Fades out over the last second.</li>
 *   <li>Texture: {@code storytextapi:textures/screens/text_bg.png} (427x240 source pixels).</li>
 * </ul>
 *
 * <p>Timing constants (all in ms):
 * <ul>
 *   <li>{@value #BASE_DELAY} ms base</li>
 *   <li>{@value #MS_PER_CHAR} ms per character of text</li>
 *   <li>{@value #EXTRA_MS} ms extra overhead</li>
 * </ul>
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "storytextapi")
public class TextOverlay {

    private static final ResourceLocation TEXTURE = new ResourceLocation("storytextapi", "textures/screens/text_bg.png");

    private static final int TEXTURE_WIDTH = 427;
    private static final int TEXTURE_HEIGHT = 240;
    private static final long BASE_DELAY = 5000L;

    private static final int MS_PER_CHAR = 50;
    private static final int EXTRA_MS = 4000;

    /**
     * Forge event handler that draws the text overlay each frame.
     * Also ticks the per-character typewriter animation via {@link ClientHandler#tickAnimation}.
     *
     * @param event the Pre-rendering event
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        ClientHandler.tickAnimation(player);

        ClientHandler.ClientTextData data = ClientHandler.getData(player.m_20148_());
        if (data == null) return;

        long elapsed = System.currentTimeMillis() - data.receiveTime;

        if (data.isSystem && data.systemText != null && !data.systemText.isEmpty()) {
            if (elapsed >= BASE_DELAY) {
                ClientHandler.handleClear(player.m_20148_());
                return;
            }
            drawText(event, data.systemText, elapsed);
            return;
        }
        String textToShow = "";
        if (data.animatingText != null && !data.animatingText.isEmpty()) {
            textToShow = data.animatingText;
        } else if (data.currentText != null && !data.currentText.isEmpty()) {
            textToShow = data.currentText;
        }
        if (textToShow.isEmpty()) return;

        int textLength = data.targetText != null && !data.targetText.isEmpty() ? data.targetText.length() : textToShow.length();
        long disappearDelay = BASE_DELAY + (textLength * MS_PER_CHAR) + EXTRA_MS;

        if (elapsed >= disappearDelay) {
            ClientHandler.handleClear(player.m_20148_());
            return;
        }

        float alpha = 1.0F;
        if (data.targetText == null || data.targetText.isEmpty()) {
            long remaining = disappearDelay - elapsed;
            if (remaining < 1000) {
                alpha = (float) (remaining / 1000.0);
            }
        }

        drawTextWithTexture(event, textToShow, alpha);
    }

    private static void drawText(RenderGuiEvent.Pre event, String text, long elapsed) {
        float alpha = 1.0F;
        if (elapsed > BASE_DELAY - 1000) {
            alpha = (BASE_DELAY - elapsed) / 1000.0F;
        }
        drawTextWithTexture(event, text, alpha);
    }

    private static void drawTextWithTexture(RenderGuiEvent.Pre event, String text, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        int scaledWidth = event.getWindow().m_85445_();
        int scaledHeight = event.getWindow().m_85446_();
        Font font = mc.f_91062_;
        List<String> wrappedLines = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();
        for (String word : words) {
            if (font.m_92895_(currentLine + word) > scaledWidth - 100) {
                wrappedLines.add(currentLine.toString());
                currentLine = new StringBuilder(word);
            } else {
                if (currentLine.length() > 0) currentLine.append(" ");
                currentLine.append(word);
            }
        }
        if (currentLine.length() > 0) {
            wrappedLines.add(currentLine.toString());
        }

        // Widen the background for lines longer than 30 characters
        int maxCharsInLine = 0;
        for (String line : wrappedLines) {
            if (line.length() > maxCharsInLine) maxCharsInLine = line.length();
        }
        int currentWidth = TEXTURE_WIDTH + Math.max(0, (maxCharsInLine - 30) * 18);
        int bgX = scaledWidth / 2 - currentWidth / 2;
        int bgY = scaledHeight / 2 - 80;
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        RenderSystem.defaultBlendFunc();
        event.getGuiGraphics().m_280163_(TEXTURE, bgX, bgY, 0.0F, 0.0F, currentWidth, TEXTURE_HEIGHT, currentWidth, TEXTURE_HEIGHT);
        int textStartY = scaledHeight / 2 + 72;
        int color = Math.max(4, (int) (alpha * 255)) << 24 | 0xFFFFFF;
        for (int i = 0; i < wrappedLines.size() && i < 12; i++) {
            String line = wrappedLines.get(i);
            int lineWidth = font.m_92895_(line);
            int lineX = bgX + (currentWidth - lineWidth) / 2;
            event.getGuiGraphics().m_280056_(font, line, lineX, textStartY + (i * 11), color, false);
        }
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }
}
