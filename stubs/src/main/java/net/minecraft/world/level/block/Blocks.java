// Stand-in for Minecraft's Blocks: a few blocks of each kind the mod's block events tell apart, with their tags.
package net.minecraft.world.level.block;

import static net.minecraft.tags.BlockTags.*;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public final class Blocks {
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", MINEABLE_WITH_PICKAXE);

    static {
        register("stone", MINEABLE_WITH_PICKAXE);
        register("coal_ore", MINEABLE_WITH_PICKAXE, COAL_ORES);
        register("iron_ore", MINEABLE_WITH_PICKAXE, IRON_ORES);
        register("copper_ore", MINEABLE_WITH_PICKAXE, COPPER_ORES);
        register("gold_ore", MINEABLE_WITH_PICKAXE, GOLD_ORES);
        register("redstone_ore", MINEABLE_WITH_PICKAXE, REDSTONE_ORES);
        register("lapis_ore", MINEABLE_WITH_PICKAXE, LAPIS_ORES);
        register("diamond_ore", MINEABLE_WITH_PICKAXE, DIAMOND_ORES);
        register("emerald_ore", MINEABLE_WITH_PICKAXE, EMERALD_ORES);
        register("dirt", MINEABLE_WITH_SHOVEL, DIRT);
        // Wooden blocks lack the axe-mineable tag here, which Minecraft gives logs, planks, wooden
        // stairs and slabs.
        register("oak_log", LOGS);
        register("oak_leaves", MINEABLE_WITH_HOE, LEAVES);
        register("oak_planks", PLANKS);
        register("oak_stairs", WOODEN_STAIRS);
        register("oak_slab", WOODEN_SLABS);
    }

    @SafeVarargs
    private static Block register(String path, TagKey<Block>... tags) {
        return Registry.register(BuiltInRegistries.BLOCK, path, new Block(tags));
    }
}
