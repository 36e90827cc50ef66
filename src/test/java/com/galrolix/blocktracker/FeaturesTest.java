/*
 * Plays each feature end to end through HostHarness. Commands such as key, click, type, scroll and
 * drag go to the launcher's run, and its returned lines (screens opened, toasts, clipboard, the
 * drawn frame) are checked along with the static state of BlockTrackerConfig and BlockTrackerData
 * and the config file on disk. Key numbers are GLFW codes: 66 is B, 72 is H, 256 is Escape, 257 is
 * Enter and 259 is Backspace. Each test starts from the state freshStart sets up, so no test
 * depends on another.
 */
package com.galrolix.blocktracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** One test per feature, driven through the launcher as a player would. */
class FeaturesTest extends HostHarness {

    @Test
    void startLoadsDefaultFoldersAndRegistersHudAndKeys() {
        // After a start with no config file, the five default folders load in this order.
        assertEquals("[Main, Farming, Redstone, Building, Misc]",
                BlockTrackerConfig.folders.stream().map(f -> f.name).toList().toString());
        BlockTrackerData.addTrackedItem(item("stone"), 64);
        // The HUD draws once a row is tracked, and its title sits 5 inside the default overlay
        // position of 10,10.
        assertTrue(frame().contains("text \"BlockTracker\" 15 15 #FFFFFFFF"));
        // B followed by a tick opens the tracker screen, and that is the only output line.
        assertEquals(List.of("screen: BlockTrackerScreen"), run("key 66", "tick"));
    }

    @Test
    void bOpensTheTrackerOnlyWithAPlayer() {
        // field_1724 is kept so it can be put back; while it is null the same B press opens
        // nothing.
        var player = host.client.field_1724;
        host.client.field_1724 = null;
        assertEquals(List.of(), run("key 66", "tick"));
        host.client.field_1724 = player;
        assertEquals(List.of("screen: BlockTrackerScreen"), run("key 66", "tick"));
    }

    @Test
    void hTogglesTheHudAndSaves() throws Exception {
        BlockTrackerData.addTrackedItem(item("stone"), 64);
        // H hides the HUD even with a row tracked, and the toggle is saved at once, so the config
        // file exists without any other save.
        run("key 72", "tick");
        assertEquals("", frame());
        assertTrue(Files.exists(CONFIG));
        // Two more presses show the HUD and then hide it again, so the frame stays empty.
        run("key 72", "key 72", "tick");
        assertEquals("", frame());
    }

    @Test
    void hudShowsEachRowWithProgressAndHidesUnderF3() {
        run("give stone 40", "give dirt 8");
        track("stone", "64");
        track("dirt", "8");
        // Escape closes the tracker that track left open, so the frame holds only the HUD.
        run("key 256");
        String hud = frame();
        // HUD rows are 20 apart (41, then 61). A row short of its target is white, and a reached
        // one (8/8) is green.
        assertTrue(hud.contains("text \"40/64\" 45 41 #FFFFFFFF"), hud);
        assertTrue(hud.contains("text \"8/8\" 45 61 #FF55FF55"), hud);
        // While the debug screen is shown, the HUD draws nothing.
        run("f3");
        assertEquals("", frame());
    }

    @Test
    void gridSearchesByNameAndIdAndPages() {
        openTracker();
        // The unfiltered grid fills two pages: one wheel step down turns to page 2, and the click
        // at 225 365 goes back to page 1.
        assertTrue(frame().contains("\"Page 1 / 2\""));
        run("scroll 300 250 -1");
        assertTrue(frame().contains("\"Page 2 / 2\""));
        run("click 225 365");
        assertTrue(frame().contains("\"Page 1 / 2\""));
        // 250 125 focuses the search field. The name search must leave exactly one item drawn,
        // counted by the "item minecraft:" entries in the frame.
        run("click 250 125", "type red wool");
        String byName = frame();
        assertEquals(1, byName.split("item minecraft:").length - 1, byName);
        assertTrue(byName.contains("item minecraft:red_wool 220 152"));
        // Eight Backspaces clear the eight characters of "red wool", and then an id prefix with
        // its namespace finds red_bed.
        run("key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "key 259", "type minecraft:red_b");
        assertTrue(frame().contains("item minecraft:red_bed 220 152"));
    }

    @Test
    void clickingAGridCellPutsItsIdIntoTheSearchAndKeepsThePage() {
        openTracker();
        // Turn to page 2 first, then click a cell: the search field gets the id without its
        // namespace, and the page does not go back to 1.
        run("click 245 360", "click 243 155");
        String screen = frame();
        assertTrue(screen.contains("text \"magenta_bed\" 218 121"), screen);
        assertTrue(screen.contains("\"Page 2 / 2\""));
    }

    @Test
    void addTracksTheItemWithTheDefaultAmount() throws Exception {
        // An empty amount falls back to 64. The tracker section of the config stores id, target
        // and completed flag, separated by colons.
        track("stone", "");
        assertEquals("{minecraft:stone=64}", tracked());
        assertTrue(config().endsWith("---CURRENT_TRACKER---\nminecraft:stone:64:false\n"));
    }

    @Test
    void rowsAreRemovedResetAndCleared() throws Exception {
        track("stone", "10");
        track("dirt", "5");
        BlockTrackerData.markCompleted(item("dirt"), true);
        run("key 256");
        openTracker();
        // Rows in the screen list are 25 apart (160, 185). This click on dirt's row clears its
        // completed mark, 615 160 removes stone, and 560 125 empties the list, which the saved
        // tracker section then shows.
        run("click 590 185");
        assertFalse(BlockTrackerData.isCompleted(item("dirt")));
        run("click 615 160");
        assertEquals("{minecraft:dirt=5}", tracked());
        run("click 560 125");
        assertEquals("{}", tracked());
        assertTrue(config().endsWith("---CURRENT_TRACKER---\n"));
    }

    @Test
    void trackedListScrollsWithWheelAndThumb() {
        // The clipboard is set to twelve ids, which the import click at 590 365 brings in as the
        // list.
        run("clipboard stone,dirt,sand,gravel,coal,diamond,bone,stick,wheat,bread,torch,chest");
        openTracker();
        // One wheel step down brings dirt, the second row, to the top row at y 152.
        run("click 590 365", "scroll 500 250 -1");
        assertTrue(frame().contains("item minecraft:dirt 476 152"));
        // Dragging the scrollbar thumb down 140 pixels brings diamond, the sixth item, to the top.
        // The next click removes that visible row and not stone, so removal follows the scroll.
        run("drag 638 200 638 340");
        assertTrue(frame().contains("item minecraft:diamond 476 152"));
        run("click 617 160");
        assertFalse(tracked().contains("diamond"), tracked());
        assertTrue(tracked().contains("dirt"));
    }

    @Test
    void hoveringARowShowsInventoryEnderChestAndTotal() {
        // The tick records the open ender chest, as in RulesTest, and Escape closes it. The
        // tooltip labels are German, as drawn.
        run("give stone 40", "enderchest stone 15", "tick", "key 256");
        track("stone", "64");
        run("move 500 160");
        String tooltip = frame();
        assertTrue(tooltip.contains("\"Inventar: 40\""), tooltip);
        assertTrue(tooltip.contains("\"Ender Chest: 15\""));
        // The total is 40 + 15 = 55, and it is drawn red because it stays below the target of 64.
        assertTrue(tooltip.contains("\"Gesamt: 55 / 64\" 518 194 #FFFF5555"), tooltip);
    }

    @Test
    void exportCopiesTheCodeOrWarnsWhenEmpty() {
        openTracker();
        // With nothing tracked, export only warns. Once a row exists it reports success, and the
        // clipboard holds the code without the minecraft namespace.
        assertEquals(List.of("toast: Error | There is nothing to export."), run("click 500 365"));
        track("stone", "64");
        assertEquals(List.of("toast: List exported | The code was copied to the clipboard."), run("click 500 365"));
        assertEquals(List.of("clipboard: stone:64"), run("clipboard"));
    }

    @Test
    void importReplacesTheListOrLeavesItOnABadCode() {
        track("sand", "3");
        run("clipboard stone:5,dirt");
        // Importing replaces the tracked sand instead of adding to it, and dirt without an amount
        // gets 1.
        assertEquals(List.of("toast: List imported | 2 items imported."), run("click 590 365"));
        assertEquals("{minecraft:stone=5, minecraft:dirt=1}", tracked());
        run("clipboard ThisIsNoBase64CodeAtAll");
        // Text that is not a code leaves the list unchanged, while a single bare id is a valid
        // code.
        assertEquals(List.of("toast: Import failed | The clipboard holds no items."), run("click 590 365"));
        assertEquals("{minecraft:stone=5, minecraft:dirt=1}", tracked());
        run("clipboard light_blue_stained_glass", "click 590 365");
        assertEquals("{minecraft:light_blue_stained_glass=1}", tracked());
    }

    @Test
    void themeButtonCyclesAndSaves() throws Exception {
        openTracker();
        // One click sets theme 1 and two more bring it back to 0, so the screen theme cycles
        // through three values, each saved at once.
        run("click 630 100");
        assertTrue(config().contains("theme:1\n"));
        run("click 630 100", "click 630 100");
        assertTrue(config().contains("theme:0\n"));
    }

    @Test
    void hudEditorMovesThemesAlignsScalesAndSaves() throws Exception {
        track("stone", "64");
        assertEquals(List.of("screen: HudEditorScreen"), run("click 605 100"));
        // These clicks are the editor's theme, alignment and scale-up buttons (scale 100 to 110).
        // The drag by 100,50 then moves the panel from the default 10,10 to 110,60.
        run("click 290 455", "click 360 455", "click 420 455", "drag 20 20 120 70");
        String editor = frame();
        assertTrue(editor.contains("text \"Drag the panel to move it\" 352 20 #FFFFFFFF"));
        assertTrue(editor.contains("text \"X: 110 | Y: 60 | Scale: 110% | Align: Right\" 298 40 #FFAAAAAA"));
        // Escape saves the four overlay settings in this order.
        run("key 256");
        String saved = config();
        assertTrue(saved.contains("overlay_theme:1\noverlay_pos:110:60\noverlay_scale:110\noverlay_align:1\n"), saved);
    }

    @Test
    void creatingAProfileSelectsIt() throws Exception {
        track("stone", "64");
        assertEquals(List.of("screen: ProfileSelectionScreen"), run("click 310 100"));
        // 280 120 starts a new profile. Enter with the name Ores returns to the tracker with the
        // profile active at index 0 and the list empty, and the saved line is the name, a pipe and
        // no items.
        run("click 280 120", "type Ores");
        assertEquals(List.of("screen: BlockTrackerScreen"), run("key 257"));
        assertEquals(0, BlockTrackerConfig.activeProfileIndex);
        assertEquals("{}", tracked());
        assertTrue(config().contains("FOLDER:Main:0\nPROFILE:Ores|\n"));
    }

    @Test
    void enderChestContentsAreRememberedAcrossARestart() throws Exception {
        // The tick remembers the open ender chest, and Escape leaves it written to its file. After
        // the restart the count can only come from that file, with §d...§r marking the ender-chest
        // part.
        run("enderchest stone 15 dirt 3", "tick", "key 256");
        assertTrue(Files.exists(ENDER_CHEST));
        restart();
        track("stone", "64");
        run("key 256");
        assertTrue(frame().contains("text \"§d15§r/64\""));
    }

    @Test
    void countsTakeInventoryShulkerBoxesAndEnderChest() {
        // The shulker box's 20 stone add to the loose 10, drawn as 30, and the ender chest's 30
        // are shown apart in §d.
        run("give stone 10", "give red_shulker_box 1 stone 20 dirt 5", "enderchest stone 30", "tick", "key 256");
        track("stone", "100");
        run("key 256");
        assertTrue(frame().contains("text \"30 + §d30§r / 100\""));
    }

    @Test
    void settingsFoldersProfilesAndListSurviveARestart() throws Exception {
        openTracker();
        // This sets the theme to 1, makes folder 1 active through 334 100, and creates a profile
        // whose name holds a pipe.
        run("click 630 100", "click 334 100", "click 280 120", "type Farm|Wheat", "key 257");
        track("stone", "64");
        track("dirt", "7");
        // The name keeps its pipe in the config ahead of the items, and after the restart the test
        // expects the name to be read back whole.
        assertTrue(config().contains("PROFILE:Farm|Wheat|stone:64,dirt:7\n"));
        restart();
        // restart clears all static state, so these values can only come from the saved file.
        assertEquals(1, BlockTrackerConfig.themeMode);
        assertEquals(1, BlockTrackerConfig.activeFolderIndex);
        assertEquals(0, BlockTrackerConfig.activeProfileIndex);
        assertEquals("Farm|Wheat", BlockTrackerConfig.folders.get(1).profiles.get(0).name);
        assertEquals("{minecraft:stone=64, minecraft:dirt=7}", tracked());
    }
}
