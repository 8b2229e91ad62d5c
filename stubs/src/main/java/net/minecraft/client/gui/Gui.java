// Stand-in for Minecraft's Gui: the in-game HUD; the stand-in draws none.
package net.minecraft.client.gui;

public class Gui {
}
