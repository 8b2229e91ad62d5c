/*
 * Awards skill XP and enforces skill-level limits on the server by hooking Fabric events for block
 * breaking, damage, server ticks and player connections. Each handler reads the player's SkillData
 * through the SkillHolder cast, calls addXp or a ToolRestrictionHelper check, and calls
 * EvteNia.syncAndSave when something changed. The lastHealth map is the only state shared between
 * calls: it carries each player's health from one tick to the next and is cleared on disconnect.
 * register must run once to attach all handlers.
 */
package net.evtenia.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.evtenia.EvteNia;
import net.evtenia.skill.SkillData;
import net.evtenia.skill.SkillHolder;
import net.evtenia.skill.SkillType;
import net.evtenia.skill.ToolRestrictionHelper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelZEvents {

    /**
     * Health seen at the end of the previous tick, keyed by player UUID, so the next tick can
     * measure how much was healed.
     */
    private static final Map<UUID, Float> lastHealth = new HashMap<>();
    /**
     * The four worn armor slots scanned every tick by checkAndUnequipArmor.
     */
    private static final List<EquipmentSlot> ARMOR_SLOTS = List.of(
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    );

    /**
     * Each call adds another set of listeners, so calling it twice would award XP twice for every
     * action.
     */
    public static void register() {
        registerBlockEvents();
        registerCombatEvents();
        registerTickEvents();
        registerConnectionEvents();
    }

    private static void registerConnectionEvents() {
        // The sync is queued with server.execute instead of running inside the join callback, so
        // it runs later as a server task.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                server.execute(() -> EvteNia.syncAndSave(handler.player))
        );

        // Saves before dropping the health entry, so a later rejoin starts with no stale baseline
        // and earns no XP on its first tick.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            EvteNia.syncAndSave(handler.player);
            lastHealth.remove(handler.player.getUUID());
        });
    }

    // ─── Block breaking ───────────────────────────────────────────────────────

    private static void registerBlockEvents() {
        // Returning false cancels the break. Players that are not ServerPlayer are always allowed,
        // and the only check is the main-hand item against canUse.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (!(player instanceof ServerPlayer sp)) return true;
            SkillData data = ((SkillHolder) sp).evtenia$getSkillData();
            Item held = player.getMainHandItem().getItem();
            return ToolRestrictionHelper.canUse(data, held);
        });

        // The three checks are independent, so a block in several tags earns XP in each skill: a
        // block tagged for both pickaxe and shovel gives mining and farming XP. The `|=` does not
        // short-circuit, so every matching addXp runs even after one returns true.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!(player instanceof ServerPlayer sp)) return;

            SkillData data = ((SkillHolder) sp).evtenia$getSkillData();
            boolean changed = false;

            if (isMining(state))   changed |= data.addXp(SkillType.MINING,   miningXp(state));
            if (isFarming(state))  changed |= data.addXp(SkillType.FARMING,  farmingXp(state));
            if (isForaging(state)) changed |= data.addXp(SkillType.FORAGING, foragingXp(state));

            if (changed) EvteNia.syncAndSave(sp);
        });
    }

    private static boolean isMining(BlockState s) {
        return s.is(BlockTags.MINEABLE_WITH_PICKAXE);
    }

    /**
     * Checks run in order and the first match wins. Ancient debris gives 30, and any other pickaxe
     * block, such as stone, falls through to 3.
     */
    private static int miningXp(BlockState s) {
        if (s.is(BlockTags.DIAMOND_ORES) || s.is(BlockTags.EMERALD_ORES)) return 25;
        if (s.is(BlockTags.GOLD_ORES)    || s.is(BlockTags.REDSTONE_ORES) || s.is(BlockTags.LAPIS_ORES)) return 15;
        if (s.is(BlockTags.IRON_ORES)    || s.is(BlockTags.COPPER_ORES))  return 10;
        if (s.is(BlockTags.COAL_ORES))                                    return 8;
        if (s.is(Blocks.ANCIENT_DEBRIS))                                   return 30;
        return 3;
    }

    /**
     * Any shovel- or hoe-mineable block counts, not only crops.
     */
    private static boolean isFarming(BlockState s) {
        return s.is(BlockTags.MINEABLE_WITH_HOE) || s.is(BlockTags.MINEABLE_WITH_SHOVEL) || s.is(BlockTags.DIRT);
    }

    /**
     * Flat 5 for every farming block; the state is not read.
     */
    private static int farmingXp(BlockState s) {
        return 5;
    }

    private static boolean isForaging(BlockState s) {
        return s.is(BlockTags.LOGS) || s.is(BlockTags.LEAVES) 
            || s.is(BlockTags.PLANKS) || s.is(BlockTags.WOODEN_STAIRS) || s.is(BlockTags.WOODEN_SLABS);
    }

    /**
     * Logs give 5, leaves 2, and planks, wooden stairs and slabs fall through to 3.
     */
    private static int foragingXp(BlockState s) {
        if (s.is(BlockTags.LOGS)) return 5;
        if (s.is(BlockTags.LEAVES)) return 2;
        return 3;
    }

    // ─── Combat ───────────────────────────────────────────────────────────────

    private static void registerCombatEvents() {
        // Returning false cancels the damage entirely. Arrow and trident damage always returns
        // true from its own branch, so ranged hits never reach the melee check.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Archery
            if (source.is(DamageTypes.ARROW) || source.is(DamageTypes.TRIDENT)) {
                if (source.getDirectEntity() != null) {
                    var ownerEntity = ((Projectile) source.getDirectEntity()).getOwner();
                    if (ownerEntity instanceof ServerPlayer shooter) {
                        SkillData data = ((SkillHolder) shooter).evtenia$getSkillData();
                        // XP is the damage truncated to an int with a floor of 1: 0.5 damage gives
                        // 1 and 6.8 gives 6.
                        data.addXp(SkillType.ARCHERY, Math.max(1, (int) amount));
                        EvteNia.syncAndSave(shooter);
                    }
                }
                return true;
            }

            // Melee
            if (source.getEntity() instanceof ServerPlayer attacker) {
                // Registry path of the main-hand item, such as "diamond_sword"; an empty hand
                // gives "air", which matches neither check.
                String heldPath = BuiltInRegistries.ITEM
                        .getKey(attacker.getMainHandItem().getItem())
                        .getPath();

                boolean isSword = heldPath.contains("sword");
                // "pickaxe" contains "axe", so it is excluded explicitly.
                boolean isAxe   = heldPath.contains("axe") && !heldPath.contains("pickaxe");

                if (isSword || isAxe) {
                    SkillData data = ((SkillHolder) attacker).evtenia$getSkillData();
                    int req = isSword
                            ? ToolRestrictionHelper.strengthRequired(attacker.getMainHandItem().getItem())
                            : ToolRestrictionHelper.axeStrengthRequired(attacker.getMainHandItem().getItem());

                    // A requirement of 0 or less means unrestricted. Below the required level the
                    // hit is cancelled and earns no XP.
                    if (req > 0 && data.getLevel(SkillType.STRENGTH) < req) return false;

                    data.addXp(SkillType.STRENGTH, Math.max(1, (int) amount));
                    EvteNia.syncAndSave(attacker);
                }
            }

            return true;
        });
    }

    // ─── Tick: health XP + armor check ───────────────────────────────────────

    private static void registerTickEvents() {
        // Runs for every online player at the end of each server tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                SkillData data = ((SkillHolder) player).evtenia$getSkillData();
                boolean changed = false;

                // Health XP
                float current = player.getHealth();
                // On a player's first tick, the previous value defaults to the current one, so no
                // XP is awarded. A previous value of zero is a death, so the respawn earns none.
                float previous = lastHealth.getOrDefault(player.getUUID(), current);
                // Example: health going from 10 to 12 heals 2, giving 8 XP. A heal of 0.1 gives
                // (int)0.4 = 0, which is raised to 1.
                if (current > previous && previous > 0) {
                    float healed = current - previous;
                    changed |= data.addXp(SkillType.HEALTH, Math.max(1, (int)(healed * 4)));
                }
                // Stored after the comparison on every tick, so damage just lowers the baseline
                // and only later healing counts.
                lastHealth.put(player.getUUID(), current);

                // Armor restriction check
                changed |= checkAndUnequipArmor(player, data);

                // At most one save per player per tick, covering both health XP and armor removal.
                if (changed) EvteNia.syncAndSave(player);
            }
        });
    }

    /**
     * Goes through each armor slot and unequips any piece the player doesn't
     * have enough Health level to wear. Returns true if anything was removed.
     */
    private static boolean checkAndUnequipArmor(ServerPlayer player, SkillData data) {
        // Runs every tick, so armor equipped again is removed on the next tick.
        boolean changed = false;

        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack armor = player.getItemBySlot(slot);
            // An empty slot has nothing to check.
            if (armor.isEmpty()) continue;

            int required = ToolRestrictionHelper.healthRequired(armor.getItem());
            if (required <= 0) continue;  // 0 = unrestricted

            if (data.getLevel(SkillType.HEALTH) < required) {
                // Unequip and move into inventory
                player.setItemSlot(slot, ItemStack.EMPTY);
                // The slot is cleared first so the piece is not worn and held at once. A copy goes
                // to the inventory, and if that fails the original stack is dropped.
                if (!player.addItem(armor.copy())) {
                    // Inventory full → drop on ground
                    player.drop(armor, false);
                }
                changed = true;
            }
        }

        return changed;
    }

}
