/*
 * Checks the rules below the game: the XP curve, how SkillData levels up and scales awards, how
 * SkillNbtSerializer writes and clamps save data, which level each item asks for in
 * ToolRestrictionHelper, and how FishingLootHandler sorts a catch. Tests build SkillData and
 * ItemStack values directly, with no Main. Items come from the built-in registry through item().
 * Enchanted books come from book(), which stores each given enchantment at level 1.
 */
package net.evtenia;

import static net.evtenia.skill.SkillType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.evtenia.skill.FishingLootHandler;
import net.evtenia.skill.FishingLootHandler.LootCategory;
import net.evtenia.skill.SkillData;
import net.evtenia.skill.SkillNbtSerializer;
import net.evtenia.skill.SkillType;
import net.evtenia.skill.ToolRestrictionHelper;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.Test;

/** The XP, save data, level gate and catch rules the jobs rest on. */
class SkillRulesTest {
    private static Item item(String name) {
        Objects.requireNonNull(Items.AIR); // loading Items fills the item registry
        return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(name));
    }

    @Test
    void xpRequiredIsHundredTimesLevelSquaredUntilTheCap() {
        // 100 × 1² = 100 and 100 × 19² = 36100. Level 20 is the cap, so its requirement is
        // Integer.MAX_VALUE and no amount of XP reaches it.
        assertEquals(100, SkillType.xpRequired(1));
        assertEquals(36100, SkillType.xpRequired(19));
        assertEquals(Integer.MAX_VALUE, SkillType.xpRequired(20));
    }

    @Test
    void addXpLevelsUpOnceACallKeepingTheRemainderAndStoresNothingAtTheCap() {
        SkillData data = new SkillData();
        // With 500 XP at level 1, 100 is spent to reach level 2 and 400 is kept. The 400 equals
        // level 2's requirement, yet there is no second level-up, because one call levels up at
        // most once.
        assertTrue(data.addXp(MINING, 500));
        assertEquals(2, data.getLevel(MINING));
        assertEquals(400, data.getXp(MINING));
        // One more XP makes 401, at least the 400 needed, so the player reaches level 3 with 1
        // left.
        assertTrue(data.addXp(MINING, 1));
        assertEquals(3, data.getLevel(MINING));
        assertEquals(1, data.getXp(MINING));
        data.setLevel(MINING, 20);
        data.setXp(MINING, 0);
        // At level 20 the award is refused: addXp returns false and XP stays 0.
        assertFalse(data.addXp(MINING, 1000));
        assertEquals(0, data.getXp(MINING));
    }

    @Test
    void farmingLevelScalesEveryXpAwardRoundedWithAMinimumOfOne() {
        SkillData data = new SkillData();
        data.addXp(MINING, 0);
        // An award of 0 still stores 1, the minimum.
        assertEquals(1, data.getXp(MINING));
        // The farming level scales awards to every skill: at farming 5 an award of 16 gives
        // strength 17, and at farming 20 an award of 2 gives archery 3.
        data.setLevel(FARMING, 5);
        data.addXp(STRENGTH, 16);
        assertEquals(17, data.getXp(STRENGTH));
        data.setLevel(FARMING, 20);
        data.addXp(ARCHERY, 2);
        assertEquals(3, data.getXp(ARCHERY));
    }

    @Test
    void savedDataRoundTripsIsClampedAndMissingSkillsLoadAtLevelOne() {
        SkillData data = new SkillData();
        data.setLevel(HEALTH, 12);
        data.setXp(HEALTH, 345);
        // Reading back what write produced must give the same level and XP.
        SkillData back = SkillNbtSerializer.read(SkillNbtSerializer.write(data));
        assertEquals(12, back.getLevel(HEALTH));
        assertEquals(345, back.getXp(HEALTH));

        CompoundTag root = new CompoundTag();
        CompoundTag mining = new CompoundTag();
        // These saved values are out of range: level 99 loads as 20 and XP -5 as 0. FISHING is
        // absent from the tag and loads at level 1.
        mining.putInt("level", 99);
        mining.putInt("xp", -5);
        root.put("MINING", mining);
        SkillData read = SkillNbtSerializer.read(root);
        assertEquals(20, read.getLevel(MINING));
        assertEquals(0, read.getXp(MINING));
        assertEquals(1, read.getLevel(FISHING));
    }

    @Test
    void gatesFollowTheMaterialAndTheItemName() {
        // Wood asks for 1; stone, gold and copper for 5; iron for 10; diamond for 15; netherite
        // for 20. Armour follows the same steps, with leather and chainmail at 1.
        Map<String, Integer> pickaxes = Map.of("wooden_pickaxe", 1, "stone_pickaxe", 5, "golden_pickaxe", 5,
                "copper_pickaxe", 5, "iron_pickaxe", 10, "diamond_pickaxe", 15, "netherite_pickaxe", 20);
        pickaxes.forEach((name, level) -> assertEquals(level, ToolRestrictionHelper.miningRequired(item(name)), name));
        Map<String, Integer> armour = Map.of("leather_boots", 1, "chainmail_helmet", 1, "golden_leggings", 5,
                "copper_chestplate", 5, "iron_boots", 10, "diamond_helmet", 15, "netherite_leggings", 20);
        armour.forEach((name, level) -> assertEquals(level, ToolRestrictionHelper.healthRequired(item(name)), name));
        // -1 means no requirement of that kind. A pickaxe has no foraging gate, and an axe's
        // strength gate comes from axeStrengthRequired, not strengthRequired.
        assertEquals(-1, ToolRestrictionHelper.foragingRequired(item("iron_pickaxe")));
        assertEquals(10, ToolRestrictionHelper.axeStrengthRequired(item("iron_axe")));
        assertEquals(-1, ToolRestrictionHelper.strengthRequired(item("iron_axe")));
        // Shovels are gated by farming.
        assertEquals(15, ToolRestrictionHelper.farmingRequired(item("diamond_shovel")));
        assertEquals(10, ToolRestrictionHelper.archeryArrowRequired(Items.SPECTRAL_ARROW));
        assertEquals(-1, ToolRestrictionHelper.archeryArrowRequired(Items.ARROW));

        SkillData data = new SkillData();
        assertTrue(ToolRestrictionHelper.canUse(data, item("wooden_axe")));
        assertFalse(ToolRestrictionHelper.canUse(data, item("stone_axe")));
        // canUse passes a tipped arrow at archery 1, so arrow gates are not part of it.
        assertTrue(ToolRestrictionHelper.canUse(data, Items.TIPPED_ARROW));
        // A stone axe needs foraging 5, and canUse turns true once that level is set.
        data.setLevel(FORAGING, 5);
        assertTrue(ToolRestrictionHelper.canUse(data, item("stone_axe")));
    }

    @Test
    void catchesAreFishBooksTreasureBooksOrJunk() {
        assertEquals(LootCategory.FISH, FishingLootHandler.categorize(new ItemStack(Items.PUFFERFISH)));
        assertEquals(LootCategory.JUNK, FishingLootHandler.categorize(new ItemStack(Items.STICK)));
        assertEquals(LootCategory.JUNK, FishingLootHandler.categorize(ItemStack.EMPTY));
        assertEquals(LootCategory.ENCHANTED_BOOK, FishingLootHandler.categorize(book("minecraft:sharpness")));
        // One treasure enchantment makes the whole book a treasure book, even when it is under a
        // namespace other than minecraft.
        assertEquals(LootCategory.TREASURE_BOOK, FishingLootHandler.categorize(book("minecraft:sharpness", "othermod:mending")));
        // A book with no stored enchantments still counts as an ordinary enchanted book.
        assertEquals(LootCategory.ENCHANTED_BOOK, FishingLootHandler.categorize(new ItemStack(Items.ENCHANTED_BOOK)));
    }

    private static ItemStack book(String... enchantments) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        Map<Holder<Enchantment>, Integer> stored = new LinkedHashMap<>();
        for (String id : enchantments) {
            // Each id must contain a colon; without one, parts[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] parts = id.split(":");
            stored.put(new Holder<>(new ResourceKey<>(Identifier.fromNamespaceAndPath(parts[0], parts[1]))), 1);
        }
        // The LinkedHashMap keeps the given order, and every enchantment is stored at level 1.
        book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(stored));
        return book;
    }
}
