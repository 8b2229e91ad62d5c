/*
 * Maps an item's registry path to the minimum skill level needed to use it. The item kind comes
 * from a substring of the path and the material tier from its prefix. Each per-skill method
 * returns a level from 1 to 20, or -1 when the item is not of that kind. canUse runs the mining,
 * farming, foraging, strength and health gates in that order and returns false at the first one
 * whose level the player lacks.
 */
package net.evtenia.skill;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Tool requirements for each skill.
 */
public class ToolRestrictionHelper {

    /**
     * A null key becomes an empty path, so every substring test fails and every gate returns -1.
     */
    private static String id(Item item) {
        Identifier key = BuiltInRegistries.ITEM.getKey(item);
        return key == null ? "" : key.getPath();
    }

    /**
     * Any unrecognised prefix falls to tier 1. For example, "iron_pickaxe" gives 10 and
     * "netherite_sword" gives 20.
     */
    private static int toolTier(String name) {
        if (name.startsWith("wooden_"))    return 1;
        if (name.startsWith("stone_"))     return 5;
        if (name.startsWith("golden_"))    return 5;
        if (name.startsWith("copper_"))    return 5;
        if (name.startsWith("iron_"))      return 10;
        if (name.startsWith("diamond_"))   return 15;
        if (name.startsWith("netherite_")) return 20;
        return 1;
    }

    /**
     * Leather and chainmail share tier 1, as does any unrecognised armour prefix.
     */
    private static int armorTier(String name) {
        if (name.startsWith("leather_") || name.startsWith("chainmail_")) return 1;
        if (name.startsWith("golden_") || name.startsWith("copper_"))  return 5;
        if (name.startsWith("iron_"))      return 10;
        if (name.startsWith("diamond_"))   return 15;
        if (name.startsWith("netherite_")) return 20;
        return 1;
    }

    // ── Per-skill minimum levels ──────────────────────────────────────────────

    public static int miningRequired(Item item) {
        String n = id(item);
        return n.contains("pickaxe") ? toolTier(n) : -1;
    }

    public static int farmingRequired(Item item) {
        String n = id(item);
        // Shovels count under Farming alongside hoes.
        return (n.contains("hoe") || n.contains("shovel")) ? toolTier(n) : -1;
    }

    /**
     * "pickaxe" contains "axe", so pickaxes are excluded here. For example, "stone_axe" gives 5,
     * while "diamond_pickaxe" gives -1.
     */
    public static int foragingRequired(Item item) {
        String n = id(item);
        // axes, but NOT pickaxes
        return (n.contains("axe") && !n.contains("pickaxe")) ? toolTier(n) : -1;
    }

    public static int strengthRequired(Item item) {
        String n = id(item);
        return n.contains("sword") ? toolTier(n) : -1;
    }

    public static int healthRequired(Item item) {
        String n = id(item);
        return (n.contains("helmet") || n.contains("chestplate")
                || n.contains("leggings") || n.contains("boots")) ? armorTier(n) : -1;
    }

    public static int archeryArrowRequired(Item item) {
        String n = id(item);
        // Matches exact names, so only these two arrow items are gated; plain "arrow" gives -1.
        if (n.equals("spectral_arrow")) return 10;
        if (n.equals("tipped_arrow"))   return 15;
        return -1;
    }

    /** Returns the Strength gate for an axe used as weapon. -1 = no extra gate. */
    public static int axeStrengthRequired(Item item) {
        String n = id(item);
        // Uses the same test and tier as foragingRequired, so an axe asks the same level of
        // Strength as of Foraging.
        return (n.contains("axe") && !n.contains("pickaxe")) ? toolTier(n) : -1;
    }

    // ── Unified gate check ────────────────────────────────────────────────────

    /** Returns true if the player meets every skill requirement to equip/use the item. */
    public static boolean canUse(SkillData data, Item item) {
        int r;
        // The r > 0 test skips the -1 "not this kind" result. For example, an iron_pickaxe gives r
        // = 10, so a Mining level of 9 returns false.
        r = miningRequired(item);    if (r > 0 && data.getLevel(SkillType.MINING)    < r) return false;
        r = farmingRequired(item);   if (r > 0 && data.getLevel(SkillType.FARMING)   < r) return false;
        r = foragingRequired(item);  if (r > 0 && data.getLevel(SkillType.FORAGING)  < r) return false;
        r = strengthRequired(item);  if (r > 0 && data.getLevel(SkillType.STRENGTH)  < r) return false;
        r = healthRequired(item);    if (r > 0 && data.getLevel(SkillType.HEALTH)    < r) return false;
        return true;
    }
}
