// Stand-in for Minecraft's Font: text width, 6 pixels a character as most of the default font's glyphs are.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
