package net.evtenia.skill;

/**
 * Provides access to per-player skill data.
 */
public interface SkillHolder {
    /**
     * The evtenia$ prefix keeps these from clashing with other methods on the implementing
     * class.
     */
    SkillData evtenia$getSkillData();
    void evtenia$setSkillData(SkillData data);
}
