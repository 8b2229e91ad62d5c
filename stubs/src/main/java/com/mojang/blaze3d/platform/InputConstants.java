// Stand-in for Minecraft's InputConstants: key codes as GLFW numbers them (a letter is its upper-case character).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_K = 'K';

    public enum Type { KEYSYM }
}
