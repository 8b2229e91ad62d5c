/*
 * Draws a centred, non-pausing panel that lists every SkillType with its level, an XP progress bar
 * and an XP label, reading ClientSkillCache on each frame. When the screen opens, init centres the
 * panel and sends a sync request. The reply refreshes the cache later, so the first frames can
 * show whatever the cache held before. Each frame draws the panel frame, then the title, then one
 * row per skill, with each row pushed down by its index times the row height.
 */
package net.evtenia.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.evtenia.network.LevelZPackets;
import net.evtenia.skill.ClientSkillCache;
import net.evtenia.skill.SkillData;
import net.evtenia.skill.SkillType;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * EvteNia skill screen — shows all 7 skills with level and XP progress bars.
 * Data is fetched from the server on open and cached in {@link ClientSkillCache}.
 */
@Environment(EnvType.CLIENT)
public class SkillScreen extends Screen {

    // ── layout ────────────────────────────────────────────────────────────────
    private static final int PANEL_W = 320;
    /**
     * Seven rows of 30 pixels, starting 24 below the top, end at 234, which fits inside this 240
     * height; more skills would run past the panel's bottom edge.
     */
    private static final int PANEL_H = 240;
    private static final int PADDING = 10;
    private static final int SKILL_ROW_H = 30;

    // ── colours (ARGB) ────────────────────────────────────────────────────────
    private static final int COL_BG        = 0xE0101010;
    private static final int COL_BORDER    = 0xFF444444;
    private static final int COL_HEADER    = 0xFF55FFFF;  // cyan
    private static final int COL_SKILL_NAME = 0xFFFFFFFF;
    private static final int COL_LEVEL     = 0xFFFFAA00;  // gold
    private static final int COL_XP_TEXT   = 0xFFAAAAAA;
    private static final int COL_BAR_BG    = 0xFF333333;
    private static final int COL_BAR_FILL  = 0xFF2255DD;  // blue
    private static final int COL_BAR_BORDER = 0xFF555555;
    private static final int COL_DIVIDER   = 0xFF2A2A2A;
    private static final int COL_TITLE_BG  = 0xFF1A1A2E;

    // Skill icons indexed by ordinal
    private static final String[] SKILL_ICONS = {"M", "F", "W", "S", "A", "~", "H"};

    // ── state ─────────────────────────────────────────────────────────────────
    private int panelX;
    private int panelY;

    public SkillScreen() {
        super(Component.translatable("screen.evtenia.skills"));
    }

    @Override
    protected void init() {
        // Integer division centres the panel; on a window narrower than 320 the offset goes
        // negative and the left part is drawn off-screen.
        panelX = (width  - PANEL_W) / 2;
        panelY = (height - PANEL_H) / 2;

        // Ask server for fresh data
        LevelZPackets.sendRequestSync();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        SkillData data = ClientSkillCache.get();
        // If the cache holds null, all custom drawing is skipped and only what the base Screen
        // draws appears.
        if (data == null) return;

        drawPanel(graphics);
        drawTitle(graphics);
        drawSkills(graphics, data, mouseX, mouseY);
    }

    // ── rendering ─────────────────────────────────────────────────────────────

    private void drawPanel(GuiGraphicsExtractor g) {
        int x = panelX, y = panelY, w = PANEL_W, h = PANEL_H;
        // This fill is one pixel larger on each side and is painted first, so the background fill
        // on top leaves a one-pixel frame showing.
        g.fill(x - 1, y - 1, x + w + 1, y + h + 1, COL_BORDER);
        g.fill(x, y, x + w, y + h, COL_BG);
        // Title strip
        g.fill(x, y, x + w, y + 18, COL_TITLE_BG);
        // Draws a one-pixel line under the 18-pixel title strip.
        g.fill(x, y + 18, x + w, y + 19, COL_BORDER);
    }

    private void drawTitle(GuiGraphicsExtractor g) {
        String title = "* Skill Progress *";
        // Centres the title by starting it half its rendered width left of the panel's midpoint.
        int tx = panelX + PANEL_W / 2 - font.width(title) / 2;
        g.text(font, Component.literal(title), tx, panelY + 5, COL_HEADER);
    }

    private void drawSkills(GuiGraphicsExtractor g, SkillData data, int mouseX, int mouseY) {
        SkillType[] skills = SkillType.values();
        int contentX = panelX + PADDING;
        // Starting 24 below the top clears the 19 pixels taken by the title strip and its line.
        int contentY = panelY + 24;
        int contentW = PANEL_W - PADDING * 2;

        for (int i = 0; i < skills.length; i++) {
            SkillType skill = skills[i];
            int rowY = contentY + i * SKILL_ROW_H;
            // The hover area is 28 pixels tall (SKILL_ROW_H - 2), matching the highlight fill
            // below.
            boolean hovered = mouseX >= contentX && mouseX <= contentX + contentW
                    && mouseY >= rowY && mouseY <= rowY + SKILL_ROW_H - 2;

            // Hover highlight
            if (hovered) {
                // Alpha 0x18 makes this a faint, mostly transparent white wash over the row.
                g.fill(contentX, rowY, contentX + contentW, rowY + SKILL_ROW_H - 2, 0x18FFFFFF);
            }

            // Row divider
            if (i > 0) {
                // Every row except the first gets a one-pixel divider on its top edge.
                g.fill(contentX, rowY, contentX + contentW, rowY + 1, COL_DIVIDER);
            }

            // The loop index also picks the icon, because values() returns the constants in
            // ordinal order.
            drawSkillRow(g, data, skill, contentX, rowY, contentW, i);
        }
    }

    private void drawSkillRow(GuiGraphicsExtractor g, SkillData data, SkillType skill,
                               int x, int y, int w, int index) {
        int level = data.getLevel(skill);
        int xpNow  = data.getXp(skill);
        // At MAX_LEVEL, xpRequired returns Integer.MAX_VALUE, but maxed rows never show it because
        // they use fixed text.
        int xpNeeded = SkillType.xpRequired(level);
        boolean maxed = level >= SkillType.MAX_LEVEL;

        // ── icon + name ───────────────────────────────────────────────────────
        String icon = SKILL_ICONS[index];
        String name = skillName(skill);
        g.text(font, Component.literal("[" + icon + "] " + name), x + 2, y + 3, COL_SKILL_NAME);

        // ── level label (right-aligned) ───────────────────────────────────────
        String lvlText = maxed ? "MAX" : "Lv." + level + " / " + SkillType.MAX_LEVEL;
        // Right-aligns the label with a 2-pixel margin by subtracting its rendered width from the
        // row's right edge.
        int lvlX = x + w - font.width(lvlText) - 2;
        g.text(font, Component.literal(lvlText), lvlX, y + 3, COL_LEVEL);

        // ── XP progress bar ───────────────────────────────────────────────────
        int barX = x + 2;
        int barY = y + 14;
        int barW = w - 4;
        int barH = 5;

        // border
        g.fill(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, COL_BAR_BORDER);
        // background
        g.fill(barX, barY, barX + barW, barY + barH, COL_BAR_BG);

        // fill
        if (!maxed && xpNeeded > 0) {
            // Example: level 1 with xpNow 50 gives xpNeeded 100 and pct 0.5; barW is 300 - 4 =
            // 296, so fillW is 148. Math.min keeps the fill within the bar if xpNow exceeds
            // xpNeeded.
            float pct = Math.min(1f, (float) xpNow / xpNeeded);
            int fillW = (int) (barW * pct);
            // Truncation can give zero width, for example 1 of 2500 XP gives 0.118 pixels, which
            // becomes 0, so nothing is drawn.
            if (fillW > 0) {
                g.fill(barX, barY, barX + fillW, barY + barH, COL_BAR_FILL);
                g.fill(barX, barY, barX + fillW, barY + 1, 0xFF4488FF); // bright top edge
            }
        } else if (maxed) {
            // Gold full bar for max level
            g.fill(barX, barY, barX + barW, barY + barH, COL_LEVEL);
            // Draws a brighter one-pixel top edge over the gold bar, in the same way the blue bar
            // gets one.
            g.fill(barX, barY, barX + barW, barY + 1,    0xFFFFDD44);
        }

        // ── XP label below bar ────────────────────────────────────────────────
        String xpText = maxed
                ? "Mastered!"
                : xpNow + " / " + xpNeeded + " XP";
        int xpTextX = x + w - font.width(xpText) - 2;
        g.text(font, Component.literal(xpText), xpTextX, y + 21, COL_XP_TEXT);
    }

    private static String skillName(SkillType skill) {
        // This switch expression has no default, so adding a SkillType constant stops compilation
        // until it gets a case here.
        return switch (skill) {
            case MINING  -> "Mining";
            case FARMING -> "Farming";
            case FORAGING -> "Foraging";
            case STRENGTH -> "Strength";
            case ARCHERY -> "Archery";
            case FISHING -> "Fishing";
            case HEALTH  -> "Health";
        };
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
