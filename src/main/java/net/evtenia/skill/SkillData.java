package net.evtenia.skill;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds all skill levels and XP for a player.
 *
 * The helpers getPlayerLevel and getLevelXp delegate to the Mining skill;
 * getSkillPoints always returns 0.
 */
public class SkillData {
    private final Map<SkillType, Integer> levels = new EnumMap<>(SkillType.class);
    private final Map<SkillType, Integer> xp = new EnumMap<>(SkillType.class);

    public SkillData() {
        for (SkillType s : SkillType.values()) {
            levels.put(s, 1);
            xp.put(s, 0);
        }
    }

    public int getLevel(SkillType skill) { return levels.getOrDefault(skill, 1); }
    public int getXp(SkillType skill) { return xp.getOrDefault(skill, 0); }
    /**
     * Level is clamped to 1..MAX_LEVEL, while XP is only kept at zero or above.
     */
    public void setLevel(SkillType skill, int level) { levels.put(skill, Math.max(1, Math.min(level, SkillType.MAX_LEVEL))); }
    public void setXp(SkillType skill, int amount) { xp.put(skill, Math.max(0, amount)); }

    /**
     * Adds XP to a skill, handling level-ups.
     * The amount is scaled by the Farming multiplier and is at least 1.
     * Returns true if a level-up occurred.
     */
    public boolean addXp(SkillType skill, int baseAmount) {
        int current = getLevel(skill);
        // At the cap, XP is neither added nor stored.
        if (current >= SkillType.MAX_LEVEL) return false;

        // The multiplier is applied and then rounded, with a minimum of 1: 2 XP at Farming 20
        // gives round(2.5) = 3, and 0 XP still gives 1.
        int amount = Math.max(1, Math.round(baseAmount * getFarmingMultiplier()));
        int newXp = getXp(skill) + amount;
        int required = SkillType.xpRequired(current);

        // At most one level per call; 500 XP at level 1 gives level 2 with 400 XP, already equal
        // to the next requirement of 400.
        if (newXp >= required) {
            levels.put(skill, current + 1);
            xp.put(skill, newXp - required);
            return true;
        } else {
            xp.put(skill, newXp);
            return false;
        }
    }

    /** Farming grants +6.25% XP per 5 Farming levels (5→1.0625 … 20→1.25). */
    public float getFarmingMultiplier() {
        int lv = getLevel(SkillType.FARMING);
        if (lv >= 20) return 1.25f;
        if (lv >= 15) return 1.1875f;
        if (lv >= 10) return 1.125f;
        if (lv >= 5)  return 1.0625f;
        return 1.0f;
    }

    // ── Helpers delegating to Mining ─────────────────────────────────────────

    public int getPlayerLevel() { return getLevel(SkillType.MINING); }
    public int getLevelXp() { return getXp(SkillType.MINING); }
    public int getSkillPoints() { return 0; }

    /**
     * These are the live maps; writes through them skip the clamps in setLevel and setXp.
     */
    public Map<SkillType, Integer> getLevels() { return levels; }
    public Map<SkillType, Integer> getAllXp() { return xp; }
}
