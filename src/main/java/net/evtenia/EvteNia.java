/*
 * Starts the mod on the server side by registering the packet types, the event handlers and the
 * levelz command. It also offers static helpers that other code calls to change or test a player's
 * skills. Each helper reaches the player's SkillData through the SkillHolder cast, and the helpers
 * that change data finish with syncAndSave so the client's copy follows each change.
 */
package net.evtenia;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.evtenia.command.LevelZCommand;
import net.evtenia.event.LevelZEvents;
import net.evtenia.network.LevelZPackets;
import net.evtenia.skill.SkillData;
import net.evtenia.skill.SkillHolder;
import net.evtenia.skill.SkillNbtSerializer;
import net.evtenia.skill.SkillType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvteNia implements ModInitializer {

    public static final String MOD_ID = "evtenia";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[EvteNia] Initialising for Minecraft 26.1.2 (Fabric, official mappings)");

        LevelZPackets.register();
        LevelZEvents.register();

        CommandRegistrationCallback.EVENT.register((dispatcher, ctx, env) -> LevelZCommand.register(dispatcher));

        LOGGER.info("[EvteNia] Ready.");
    }

    // ── Public API ──────────────────────────────

    public static void syncAndSave(ServerPlayer player) {
        // Serialises the whole SkillData to NBT and sends it as one payload, so the client gets a
        // full snapshot rather than only what changed.
        SkillData data = ((SkillHolder) player).evtenia$getSkillData();
        CompoundTag nbt = SkillNbtSerializer.write(data);
        ServerPlayNetworking.send(player, new LevelZPackets.SyncSkillDataPayload(nbt));
    }

    public static void setSkillLevel(ServerPlayer player, SkillType skill, int level) {
        SkillData data = ((SkillHolder) player).evtenia$getSkillData();
        data.setLevel(skill, level);
        // Setting a level also clears that skill's XP to 0, so progress toward the next level
        // starts from nothing.
        data.setXp(skill, 0);
        syncAndSave(player);
    }

    public static void addSkillXp(ServerPlayer player, SkillType skill, int amount) {
        SkillData data = ((SkillHolder) player).evtenia$getSkillData();
        data.addXp(skill, amount);
        syncAndSave(player);
    }

    /**
     * A level equal to the requirement passes, e.g. level 5 against a requirement of 5 returns
     * true.
     */
    public static boolean meetsRequirement(ServerPlayer player, SkillType skill, int required) {
        return ((SkillHolder) player).evtenia$getSkillData().getLevel(skill) >= required;
    }
}
