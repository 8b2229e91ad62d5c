package net.evtenia.skill;

/**
 * The 7 skills in EvteNia's single-source leveling system.
 * All XP formulas: xpRequired(level) = 100 * level^2
 *   Lv 1→2: 100 XP | Lv 5→6: 2500 XP | Lv 10→11: 10000 XP
 *   Lv 15→16: 22500 XP | Lv 19→20: 36100 XP | Lv 20: MAX
 */
public enum SkillType {
    MINING,
    FARMING,
    FORAGING,
    STRENGTH,
    ARCHERY,
    FISHING,
    HEALTH;

    public static final int MAX_LEVEL = 20;

    /** XP needed to advance from {@code currentLevel} to the next. Returns Integer.MAX_VALUE at cap. */
    public static int xpRequired(int currentLevel) {
        // MAX_VALUE at the cap keeps any stored XP below the requirement.
        if (currentLevel >= MAX_LEVEL) return Integer.MAX_VALUE;
        // Level 19 needs 100 × 19 × 19 = 36100, far inside int range for levels up to MAX_LEVEL.
        return 100 * currentLevel * currentLevel;
    }
}
