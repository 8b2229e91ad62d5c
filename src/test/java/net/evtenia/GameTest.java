/*
 * Drives the mod end to end. Each test builds a new Main, feeds it text lines through play, and
 * checks either the text the last line showed or the skill state behind it. Server-side state is
 * read by casting the ServerPlayer to SkillHolder and taking its SkillData. Client-side state is
 * read through ClientSkillCache.get(). Most commands need operator rights, so tests play an op
 * line before setlevel or addxp, and check refusals only by their opening words.
 */
package net.evtenia;

import static net.evtenia.skill.SkillType.*;
import static org.junit.jupiter.api.Assertions.*;

import net.evtenia.network.LevelZPackets;
import net.evtenia.skill.ClientSkillCache;
import net.evtenia.skill.SkillData;
import net.evtenia.skill.SkillHolder;
import net.evtenia.skill.SkillNbtSerializer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a job of the mod, played through the stand-in game as its player plays it. */
class GameTest {
    /**
     * Opening words of the reply when a command's requirement hides it from the sender, as for a
     * player who is not an operator; tests match it with startsWith because more text follows.
     */
    private static final String REFUSED = "Unknown or incomplete command";
    private Main game;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // Built again before every test, so each test starts from a new player, which checks such
        // as the 0/100 xp line depend on.
        game = new Main("Steve", 1);
    }

    @AfterEach
    void stop() {
        // JUnit runs this after every test, including one whose assertions failed.
        game.stop();
    }

    /** Plays the lines; returns what the last one showed. */
    private String play(String... lines) {
        // Starts empty, so a call with no lines returns an empty string; each line's output
        // replaces the one before, so only the last is returned.
        String shown = "";
        for (String line : lines) shown = game.play(line);
        return shown;
    }

    private SkillData data(ServerPlayer player) {
        // The cast works only because the game's ServerPlayer also implements SkillHolder;
        // otherwise it throws ClassCastException.
        return ((SkillHolder) player).evtenia$getSkillData();
    }

    private SkillData data() {
        return data(game.player());
    }

    @Test
    void startRegistersTheCommandAndTheClientHooks() {
        // A new player's mining line reads level 1 with 0 of 100 XP, 100 being
        // SkillType.xpRequired(1).
        assertTrue(play("/levelz info").contains("§eMINING     §flv. 1  §7(0/100 xp)"));
        // The wooden pickaxe asks for mining level 1, which a new player already has, so the line
        // is green with a tick.
        assertTrue(play("tooltip wooden_pickaxe").contains("§7 - §6Mining: §aLv.1 ✔"));
        assertTrue(play("press k").contains("screen \"Skills\" drawn to"));
    }

    @Test
    void skillDataIsSavedUnderLevelZSkillsAndKeptOnRejoin() {
        // The op line must come first, because setlevel is refused to non-operators.
        play("op Steve", "/levelz setlevel fishing 7");
        CompoundTag saved = new CompoundTag();
        // Writes the player's save data into an empty CompoundTag; getIntOr gives 0 if the level
        // entry is missing, which fails against 7.
        game.player().addAdditionalSaveData(new ValueOutput(saved));
        assertEquals(7, saved.getCompound("LevelZSkills").orElseThrow().getCompound("FISHING").orElseThrow().getIntOr("level", 0));
        // The check after this passes only if rejoining loads the level back from saved data.
        play("rejoin");
        assertEquals(7, data().getLevel(FISHING));
    }

    @Test
    void changesAndTheOpenedScreenSyncTheClientCache() {
        play("op Steve", "/levelz addxp mining 50");
        // A command's XP change is already in the client cache when the command's line returns.
        assertEquals(50, ClientSkillCache.get().getXp(MINING));
        // Set straight on the server data with no command, so the cache is checked only after the
        // skills screen has been opened and closed.
        data().setLevel(FARMING, 9);
        play("press k", "close");
        assertEquals(9, ClientSkillCache.get().getLevel(FARMING));
    }

    @Test
    void infoOnOthersIsForOperatorsAndTheConsole() {
        play("join Alex");
        // Without operator rights the info branch for another player is hidden, so the reply is
        // the refusal.
        assertTrue(play("/levelz info Alex").startsWith(REFUSED));
        // The console may read another player without any op step.
        assertTrue(play("console levelz info Alex").startsWith("§6[LevelZ] Alex\n"));
        assertTrue(play("op Steve", "/levelz info Alex").startsWith("§6[LevelZ] Alex\n"));
        // From the console a name is required, since the console is not a player.
        assertEquals("A player is required to run this command here\n", play("console levelz info"));
        assertEquals("No player was found\n", play("console levelz info Nobody"));
    }

    @Test
    void setlevelTakesKnownSkillsAndLevelsOneToTwenty() {
        assertTrue(play("/levelz setlevel mining 5").startsWith(REFUSED));
        assertEquals("§a[LevelZ] Set MINING to level 5 for Steve\n", play("op Steve", "/levelz setlevel mining 5"));
        assertEquals("§cUnknown skill: magic\n", play("/levelz setlevel magic 5"));
        // Levels outside 1 to 20 fail while the number is parsed, before the command runs, so
        // mining stays at 5.
        assertEquals("Integer must not be less than 1, found 0\n", play("/levelz setlevel mining 0"));
        assertEquals("Integer must not be more than 20, found 21\n", play("/levelz setlevel mining 21"));
        play("console levelz setlevel archery 12 Steve");
        assertEquals(5, data().getLevel(MINING));
        assertEquals(12, data().getLevel(ARCHERY));
    }

    @Test
    void addxpTakesKnownSkillsAndAmountsFromOne() {
        assertTrue(play("/levelz addxp mining 150").startsWith(REFUSED));
        // At level 1 the first 100 of the 150 XP buy level 2 and the other 50 are kept.
        play("op Steve", "/levelz addxp mining 150");
        assertEquals(2, data().getLevel(MINING));
        assertEquals(50, data().getXp(MINING));
        assertEquals("Integer must not be less than 1, found 0\n", play("/levelz addxp mining 0"));
        assertEquals("§cUnknown skill: magic\n", play("/levelz addxp magic 5"));
    }

    @Test
    void resetPutsEverySkillBackToLevelOne() {
        play("join Alex", "console levelz setlevel health 9 Alex");
        assertTrue(play("/levelz reset Alex").startsWith(REFUSED));
        play("console levelz reset Alex");
        // The other player is looked up by name on the server, since data() reads only the main
        // player.
        assertEquals(1, data(game.server.getPlayerList().getPlayerByName("Alex")).getLevel(HEALTH));
    }

    @Test
    void breakingGivesXpByTagFirstMatchFirstAndUnderLevelledToolsBreakNothing() {
        // A wooden pickaxe meets mining level 1, so stone breaks and gives 3 mining XP.
        assertEquals("stone broke\n", play("hold wooden_pickaxe", "break stone"));
        assertEquals(3, data().getXp(MINING));
        // Mining grows by 25 + 30 to 58, while the leaves and planks together bring foraging to 5
        // and farming to 5.
        play("break diamond_ore", "break ancient_debris", "break oak_leaves", "break oak_planks");
        assertEquals(3 + 25 + 30, data().getXp(MINING));
        assertEquals(2 + 3, data().getXp(FORAGING));
        assertEquals(5, data().getXp(FARMING));
        // A diamond pickaxe needs mining 15 and the player is still level 1, so stone stays and
        // mining XP stays at 58.
        assertEquals("stone did not break\n", play("hold diamond_pickaxe", "break stone"));
        assertEquals(3 + 25 + 30, data().getXp(MINING));
    }

    @Test
    void swordAndAxeHitsGiveStrengthXpAndUnderLevelledOnesDealNoDamage() {
        assertEquals("the mob took 5.0 damage\n", play("hold wooden_axe", "attack 5"));
        // The stone sword's requirement is above the player's level 1, so the hit deals nothing.
        assertEquals("the mob took no damage\n", play("hold stone_sword", "attack 5"));
        play("hold wooden_pickaxe", "attack 4");
        // Strength XP reads 5 after all three hits; the pickaxe is neither sword nor axe.
        assertEquals(5, data().getXp(STRENGTH));
    }

    @Test
    void arrowAndTridentHitsGiveArcheryXp() {
        // Plain arrows have no archery requirement, so the shot lands its full 4.7 damage.
        assertEquals("the mob took 4.7 damage\n", play("give arrow", "hold bow", "shoot 4.7"));
        play("hold trident", "throw 0.5");
        // The arrow hit gives 4 archery XP and the thrown trident 1; neither counts toward
        // strength.
        assertEquals(4 + 1, data().getXp(ARCHERY));
        assertEquals(0, data().getXp(STRENGTH));
    }

    @Test
    void spectralArrowsNeedArcheryTenAndTippedArrowsFifteen() {
        // Spectral arrows need archery 10, so at level 1 the bow fires nothing.
        assertEquals("the bow fired nothing\n", play("give spectral_arrow", "hold bow", "shoot 3"));
        assertTrue(play("op Steve", "/levelz setlevel archery 10", "shoot 3").startsWith("the mob took"));
        // At archery 10 a tipped arrow is still refused; it needs 15.
        assertEquals("the bow fired nothing\n", play("give tipped_arrow", "shoot 3"));
        assertTrue(play("/levelz setlevel archery 15", "shoot 3").startsWith("the mob took"));
    }

    @Test
    void healingGivesHealthXpAndArmourAboveTheLevelComesOff() {
        play("hurt 5", "heal 2.5");
        // Healing 2.5 after taking 5 damage gives 10 health XP.
        assertEquals(10, data().getXp(HEALTH));
        play("hurt 20", "heal 20"); // the stand-in has no respawn: zero, then full health, stands for one
        assertEquals(10, data().getXp(HEALTH));
        assertEquals("leather_boots is worn\n", play("wear leather_boots"));
        // An iron helmet asks for health 10, so it is taken off and goes into the inventory while
        // there is room.
        assertEquals("iron_helmet went into the inventory\n", play("wear iron_helmet"));
        // The sticks fill the inventory, so the next over-level piece can only go to the ground.
        play("give stick 35");
        for (int i = 0; i < 34; i++) play("give stick");
        assertEquals("iron_chestplate was dropped on the ground\n", play("wear iron_chestplate"));
    }

    @Test
    void fishingJudgesTheCatchByFishingLevel() {
        // At fishing level 1 one cod is kept and each of the other five becomes a stick.
        assertEquals("on the ground: 1 cod, 1 stick, 1 stick, 1 stick, 1 stick, 1 stick\n", play("fish cod cod cod cod cod cod"));
        // Both books hold only treasure enchantments, so at this level both become sticks.
        assertEquals("on the ground: 1 stick, 1 stick\n", play("fish enchanted_book:mending enchanted_book:soul_speed"));
        // 8 for the kept cod plus 2 for each of the seven replaced catches gives 22 XP.
        assertEquals(8 + 5 * 2 + 2 * 2, data().getXp(FISHING));
        play("op Steve", "/levelz setlevel fishing 10");
        // At fishing 10 the sharpness book is kept, but the mending book comes out as a cod.
        assertEquals("on the ground: 1 enchanted_book, 1 cod\n", play("fish enchanted_book:sharpness enchanted_book:mending"));
        play("/levelz setlevel fishing 15");
        // At fishing 15 a book with a treasure enchantment beside a normal one is kept whole.
        assertEquals("on the ground: 1 enchanted_book\n", play("fish enchanted_book:frost_walker,sharpness"));
        assertEquals(60, data().getXp(FISHING));
    }

    @Test
    void kOpensTheSkillScreenOnlyWithAPlayerAndNoOtherScreen() {
        String drawn = play("op Steve", "/levelz setlevel strength 20", "press k");
        // Level 1 mining shows its 100 XP target; level 20 has no target and shows MAX instead.
        assertTrue(drawn.contains("[M] Mining\nLv.1 / 20\n0 / 100 XP\n"));
        assertTrue(drawn.contains("[S] Strength\nMAX\nMastered!\n"));
        Screen open = game.client.screen;
        play("press k");
        // A second K press while a screen is open leaves the same screen object in place.
        assertSame(open, game.client.screen);
        play("close");
        game.client.player = null;
        play("press k");
        // With no client player, a K press opens nothing.
        assertNull(game.client.screen);
        game.client.player = game.server.getPlayerList().getPlayerByName("Steve");
    }

    @Test
    void tooltipsTurnFromRedToGreenWhenTheLevelIsReached() {
        // An iron axe carries two gates, foraging 10 and strength 10, and both are red at level 1.
        assertEquals("iron_axe\n \n§eRequirements:\n§7 - §6Foraging: §cLv.10 ✘\n§7 - §6Strength: §cLv.10 ✘\n", play("tooltip iron_axe"));
        assertTrue(play("op Steve", "/levelz setlevel foraging 10", "tooltip iron_axe").contains("Foraging: §aLv.10 ✔"));
        assertTrue(play("tooltip golden_hoe").contains("Farming: §cLv.5 ✘"));
        assertTrue(play("tooltip diamond_chestplate").contains("Health: §cLv.15 ✘"));
        assertTrue(play("tooltip tipped_arrow").contains("Archery: §cLv.15 ✘"));
        // An item without gates gets only its name, with no requirement lines.
        assertEquals("stick\n", play("tooltip stick"));
    }

    @Test
    void apiChangesSkillsAndSyncsThemToTheClient() {
        ServerPlayer player = game.player();
        EvteNia.addSkillXp(player, FORAGING, 60);
        EvteNia.setSkillLevel(player, FORAGING, 4);
        // The 60 XP stay below level 1's 100, and setSkillLevel then clears them.
        assertEquals(0, data().getXp(FORAGING));
        // meetsRequirement is true at exactly the required level and false one level above it.
        assertTrue(EvteNia.meetsRequirement(player, FORAGING, 4));
        assertFalse(EvteNia.meetsRequirement(player, FORAGING, 5));
        play("close");
        assertEquals(4, ClientSkillCache.get().getLevel(FORAGING));
        SkillData sent = new SkillData();
        sent.setLevel(MINING, 7);
        // A new SkillData with only mining set to 7 is sent as save data, and the cache then takes
        // its mining level from it.
        LevelZPackets.sendSync(player, SkillNbtSerializer.write(sent));
        play("close");
        assertEquals(7, ClientSkillCache.get().getLevel(MINING));
    }
}
