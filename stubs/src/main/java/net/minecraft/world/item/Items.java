// Stand-in for Minecraft's Items: the items the mod names, and every tool and armour piece its level gates know.
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Registers only a few items, unlike Minecraft's Items, which registers every item of the game.
 */
public final class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item BOW = register("bow", new BowItem());
    public static final Item ARROW = register("arrow", new Item());
    public static final Item SPECTRAL_ARROW = register("spectral_arrow", new Item());
    public static final Item TIPPED_ARROW = register("tipped_arrow", new Item());
    public static final Item FISHING_ROD = register("fishing_rod", new Item());
    public static final Item TRIDENT = register("trident", new Item());
    public static final Item COD = register("cod", new Item());
    public static final Item SALMON = register("salmon", new Item());
    public static final Item TROPICAL_FISH = register("tropical_fish", new Item());
    public static final Item PUFFERFISH = register("pufferfish", new Item());
    public static final Item STICK = register("stick", new Item());
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item());

    static {
        // These tools and armour pieces get no fields, unlike in Minecraft, so only the registry
        // reaches them.
        for (String material : List.of("wooden", "stone", "golden", "copper", "iron", "diamond", "netherite")) {
            for (String tool : List.of("sword", "shovel", "pickaxe", "axe", "hoe")) {
                register(material + "_" + tool, new Item());
            }
        }
        Map<String, EquipmentSlot> pieces = Map.of("helmet", EquipmentSlot.HEAD, "chestplate", EquipmentSlot.CHEST,
                "leggings", EquipmentSlot.LEGS, "boots", EquipmentSlot.FEET);
        for (String material : List.of("leather", "chainmail", "golden", "copper", "iron", "diamond", "netherite")) {
            pieces.forEach((piece, slot) -> register(material + "_" + piece, new Item(slot)));
        }
    }

    private static Item register(String path, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, path, item);
    }
}
