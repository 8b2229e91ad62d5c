// Stand-in for Minecraft's Enchantment: an enchantment, known by its key.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
}
