package net.evtenia.skill;

import java.util.List;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Replaces specific fish/junk loot based on fishing level and
 * awards fishing XP accordingly.
 */
public class FishingLootHandler {

    public enum LootCategory {
        FISH,           // Cod, Salmon, Tropical Fish, Pufferfish
        ENCHANTED_BOOK, // Random enchanted book
        TREASURE_BOOK,  // Enchanted book holding a treasure enchantment
        JUNK            // Anything else
    }

    // Enchantment IDs that qualify for "treasure" tier
    private static final Set<String> TREASURE_ENCHANTS =
        Set.of("mending", "frost_walker", "soul_speed", "swift_sneak", "wind_burst", "breach");

    /**
     * Categorises a fished itemstack.
     */
    public static LootCategory categorize(ItemStack stack) {
        // Empty stacks count as junk and still earn junk XP in process().
        if (stack.isEmpty()) return LootCategory.JUNK;

        Item item = stack.getItem();
        if (item == Items.ENCHANTED_BOOK) {
            // Check if it's a "treasure" book
            ItemEnchantments stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
            if (stored != null) {
                for (var entry : stored.entrySet()) {
                    // Only the path is compared, so an enchantment with a matching name in any
                    // namespace counts as treasure.
                    String enchId = entry.getKey().unwrapKey()
                            .map(k -> k.identifier().getPath()).orElse("");
                    // One treasure enchantment is enough, even when the book holds other
                    // enchantments as well.
                    if (TREASURE_ENCHANTS.contains(enchId)) return LootCategory.TREASURE_BOOK;
                }
            }
            return LootCategory.ENCHANTED_BOOK;
        }

        if (item == Items.COD || item == Items.SALMON
                || item == Items.TROPICAL_FISH || item == Items.PUFFERFISH) {
            return LootCategory.FISH;
        }

        return LootCategory.JUNK;
    }

    /**
     * Returns the fishing XP awarded for a catch category.
     */
    public static int xpFor(LootCategory cat) {
        return switch (cat) {
            case FISH           -> 8;
            case ENCHANTED_BOOK -> 25;
            case TREASURE_BOOK  -> 60;
            case JUNK           -> 2;
        };
    }

    /**
     * Processes a list of fishing catches:
     * 1. Blocks treasure books if level < 15.
     * 2. Blocks enchanted books if level < 10.
     *    Blocked catches become a cod (level >= 5) or a stick.
     * 3. Below level 5, fish have a 50% chance to become a stick.
     * 4. Awards XP for each catch.
     * 5. Bonus extra fish: 15% chance from level 5, 25% at level 20.
     */
    public static void process(List<ItemEntity> entities, ServerPlayer player, SkillData data) {
        // Level is read once, so a level-up partway through the batch changes no gate or chance
        // for the rest of this catch.
        int level = data.getLevel(SkillType.FISHING);

        for (ItemEntity entity : entities) {
            ItemStack stack = entity.getItem();
            LootCategory cat = categorize(stack);

            boolean allowed = switch (cat) {
                case TREASURE_BOOK  -> level >= 15;
                case ENCHANTED_BOOK -> level >= 10;
                case FISH, JUNK     -> true;
            };

            if (!allowed) {
                // Replace with a common fish or a stick
                ItemStack replacement = level >= 5 ? new ItemStack(Items.COD) : new ItemStack(Items.STICK);
                // At levels 5–9 a blocked book becomes a cod worth 8 XP; below 5 it becomes a
                // stick worth 2.
                entity.setItem(replacement);
                data.addXp(SkillType.FISHING, xpFor(level >= 5 ? LootCategory.FISH : LootCategory.JUNK));
                continue;
            }

            // At low levels, fish have a 50% chance to be replaced with a stick
            if (cat == LootCategory.FISH && level < 5
                    && player.level().getRandom().nextFloat() < 0.5f) {
                // Reached only for FISH below level 5: about half of those become sticks at junk
                // XP.
                entity.setItem(new ItemStack(Items.STICK));
                data.addXp(SkillType.FISHING, xpFor(LootCategory.JUNK));
                continue;
            }

            // Every award in this method goes through addXp, so the Farming multiplier applies to
            // all of them.
            data.addXp(SkillType.FISHING, xpFor(cat));
        }

        // Bonus catch from level 5 (15%) and level 20 (25%)
        float bonusChance = level >= 20 ? 0.25f : level >= 5 ? 0.15f : 0f;
        // One bonus roll per call, not per item, and only with a non-empty list; the extra cod
        // spawns at the first entity's position.
        if (bonusChance > 0 && player.level().getRandom().nextFloat() < bonusChance) {
            if (!entities.isEmpty()) {
                ItemEntity bonus = entities.get(0);
                ItemEntity bonusFish = new ItemEntity(player.level(),
                        bonus.getX(), bonus.getY(), bonus.getZ(),
                        new ItemStack(Items.COD));
                player.level().addFreshEntity(bonusFish);
                data.addXp(SkillType.FISHING, xpFor(LootCategory.FISH));
            }
        }
    }
}
