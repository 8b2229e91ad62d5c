/*
 * Sets up the client side: a K key that opens the skill screen, a receiver that stores synced
 * skill data in ClientSkillCache, and item tooltips that list skill requirements. On the tooltip
 * path, the code reads the cached SkillData and asks ToolRestrictionHelper for each of the item's
 * requirements. Each positive requirement becomes a coloured line through addReq, which looks up
 * the player's level by display name in getSkillLevel.
 */
package net.evtenia;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.evtenia.network.LevelZPackets;
import net.evtenia.screen.SkillScreen;
import net.evtenia.skill.ClientSkillCache;
import net.evtenia.skill.SkillData;
import net.evtenia.skill.SkillNbtSerializer;
import net.evtenia.skill.SkillType;
import net.evtenia.skill.ToolRestrictionHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

@Environment(EnvType.CLIENT)
public class EvteNiaClient implements ClientModInitializer {

    /**
     * Static so the tick handler below can poll it; it is set once in onInitializeClient.
     */
    public static KeyMapping OPEN_SKILLS_KEY;

    @Override
    public void onInitializeClient() {
        // ── Keybind ──
        OPEN_SKILLS_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.evtenia.open_skills",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_K,
                KeyMapping.Category.MISC
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Looping on consumeClick uses up every press queued in this tick, but only the first
            // can open the screen, because after setScreen the screen is no longer null.
            while (OPEN_SKILLS_KEY.consumeClick()) {
                if (client.screen == null && client.player != null) {
                    client.setScreen(new SkillScreen());
                }
            }
        });

        // ── S2C receiver ──
        LevelZPackets.registerClientReceiver((payload, ctx) ->
                ctx.client().execute(() ->
                        ClientSkillCache.update(SkillNbtSerializer.read(payload.nbt()))
                )
        );

        // ── Tooltip injection ──
        ItemTooltipCallback.EVENT.register((stack, tooltipContext, tooltipType, lines) -> {
            SkillData data = ClientSkillCache.get();

            List<Component> reqs = new ArrayList<>();

            addReq(reqs, "Mining",   ToolRestrictionHelper.miningRequired(stack.getItem()),      data);
            addReq(reqs, "Farming",  ToolRestrictionHelper.farmingRequired(stack.getItem()),     data);
            addReq(reqs, "Foraging", ToolRestrictionHelper.foragingRequired(stack.getItem()),    data);
            addReq(reqs, "Strength", ToolRestrictionHelper.strengthRequired(stack.getItem()),    data);
            // Strength is checked twice, once for the general requirement and once for the axe
            // requirement, so an item with both gets two Strength lines.
            addReq(reqs, "Strength", ToolRestrictionHelper.axeStrengthRequired(stack.getItem()), data);
            addReq(reqs, "Health",   ToolRestrictionHelper.healthRequired(stack.getItem()),      data);
            addReq(reqs, "Archery",  ToolRestrictionHelper.archeryArrowRequired(stack.getItem()), data);

            if (!reqs.isEmpty()) {
                // The blank spacer and the header are added only when at least one requirement
                // line exists, so other tooltips stay unchanged.
                lines.add(Component.literal(" "));
                lines.add(Component.literal("§eRequirements:"));
                lines.addAll(reqs);
            }
        });
    }

    private static void addReq(List<Component> reqs, String skillName, int required, SkillData data) {
        // Zero or a negative value means the item has no requirement for this skill, so no line is
        // added.
        if (required <= 0) return;
        // Without synced data the requirement is shown as not met
        boolean met = data != null && getSkillLevel(data, skillName) >= required;
        // Met requirements show in green with a tick and unmet ones in red with a cross; e.g. a
        // requirement of 10 at level 12 gives "Mining: Lv.10 ✔" in green.
        String color = met ? "§a" : "§c";
        String symbol = met ? " ✔" : " ✘";
        String line = "§7 - §6" + skillName + ": " + color + "Lv." + required + symbol;
        reqs.add(Component.literal(line));
    }

    /**
     * Maps the display names used in the tooltip back to SkillType; an unmatched name yields 0,
     * which fails every positive requirement.
     */
    private static int getSkillLevel(SkillData data, String skillName) {
        return switch (skillName) {
            case "Mining"   -> data.getLevel(SkillType.MINING);
            case "Farming"  -> data.getLevel(SkillType.FARMING);
            case "Foraging" -> data.getLevel(SkillType.FORAGING);
            case "Strength" -> data.getLevel(SkillType.STRENGTH);
            case "Archery"  -> data.getLevel(SkillType.ARCHERY);
            case "Health"   -> data.getLevel(SkillType.HEALTH);
            default         -> 0;
        };
    }
}
