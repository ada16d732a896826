// Stand-in for Minecraft's GuiGraphics: records each texture and string drawn, one line each.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        String path = "assets/" + texture.toString().replace(':', '/');
        // A missing texture throws here, where the game draws its missing-texture pattern instead.
        if (GuiGraphics.class.getClassLoader().getResource(path) == null) {
            throw new IllegalStateException("Missing texture " + path);
        }
        drawn.add(String.format("blit %s at %d,%d size %dx%d alpha %.2f",
                texture, x, y, width, height, RenderSystem.getShaderColor()[3]));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(String.format("text \"%s\" at %d,%d color %08x", text, x, y, color));
        return x + font.m_92895_(text);
    }
}
