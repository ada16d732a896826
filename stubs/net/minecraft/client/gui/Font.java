// Stand-in for Minecraft's Font: 6 GUI pixels a character; a §x formatting code has no width.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00A7') i++;
            else width += 6;
        }
        return width;
    }
}
