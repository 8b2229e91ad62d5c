package net.evtenia.skill;

import net.minecraft.nbt.CompoundTag;

/**
 * Persists SkillData to/from a CompoundTag.
 * Format: { "MINING": {level: x, xp: y}, "FARMING": {...}, ... }
 * Loads default level-1 for any skill not yet saved (handles older saves gracefully).
 */
public class SkillNbtSerializer {

    public static CompoundTag write(SkillData data) {
        CompoundTag root = new CompoundTag();
        for (SkillType skill : SkillType.values()) {
            CompoundTag entry = new CompoundTag();
            entry.putInt("level", data.getLevel(skill));
            entry.putInt("xp", data.getXp(skill));
            // Keys are enum constant names, so renaming a constant orphans its saved entry, and
            // that skill reloads at level 1.
            root.put(skill.name(), entry);
        }
        return root;
    }

    public static SkillData read(CompoundTag root) {
        SkillData data = new SkillData();
        for (SkillType skill : SkillType.values()) {
            // Skills with no saved compound keep the SkillData defaults.
            root.getCompound(skill.name()).ifPresent(entry -> {
                // Goes through setLevel and setXp, so out-of-range saved values are clamped on
                // load.
                data.setLevel(skill, entry.getIntOr("level", 1));
                data.setXp(skill, entry.getIntOr("xp", 0));
            });
        }
        return data;
    }
}
