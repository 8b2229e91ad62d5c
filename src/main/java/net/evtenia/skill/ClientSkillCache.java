package net.evtenia.skill;

/**
 * Client-side store for the player's current skill data.
 * Updated when a sync packet arrives; read by
 * {@link net.evtenia.screen.SkillScreen} to render the UI.
 */
public final class ClientSkillCache {

    /**
     * Starts as default data so the screen can draw before the first sync arrives.
     */
    private static SkillData current = new SkillData();

    private ClientSkillCache() {}

    /**
     * Stores the given reference as-is; later changes to that object show up here.
     */
    public static void update(SkillData data) {
        current = data;
    }

    public static SkillData get() {
        return current;
    }
}
