/*
 * Checks the rules under the features one part at a time in nested classes: reading and writing
 * the config, the two list-code formats, item counting with shulker boxes and the ender chest, the
 * HUD panel's size, placement and colours, the add-item checks, profile deletion and renaming, and
 * the HUD editor's limits. Most tests set static fields of BlockTrackerConfig or BlockTrackerData
 * directly and then call one method or draw a frame. Others click through screens as FeaturesTest
 * does. HostHarness's reset also runs before each nested test.
 */
package com.galrolix.blocktracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.class_1707;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_1277;
import net.minecraft.class_465;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** The rules the features rest on, grouped by part. */
class RulesTest extends HostHarness {

    /**
     * Maps each element through the given function and keeps list order. The function takes
     * Object, so callers cast.
     */
    static List<String> names(List<?> list, java.util.function.Function<Object, String> name) {
        return list.stream().map(name).toList();
    }

    @Nested
    class Config {
        @Test
        void roundTripKeepsFoldersProfilesIndicesSettingsAndTracker() throws Exception {
            // Folder 2 is one of the five defaults. Renaming it and adding one filled and one
            // empty profile checks that both survive a reload.
            FolderData nether = BlockTrackerConfig.folders.get(2);
            nether.name = "Nether";
            ProfileData quartz = new ProfileData("Quartz");
            quartz.items.put(item("quartz"), 128);
            nether.profiles.add(quartz);
            nether.profiles.add(new ProfileData("Empty"));
            // Active profile 1 is the empty one, and the assertions expect it to hold the tracked
            // stone=5 after the reload.
            BlockTrackerConfig.activeFolderIndex = 2;
            BlockTrackerConfig.activeProfileIndex = 1;
            BlockTrackerConfig.overlayX = 300;
            BlockTrackerConfig.overlayScale = 150;
            BlockTrackerData.addTrackedItem(item("stone"), 5);
            BlockTrackerData.markCompleted(item("stone"), true);
            // save is called directly here, and restart then clears every static field before the
            // launcher reads the file again.
            BlockTrackerConfig.save();
            restart();
            FolderData loaded = BlockTrackerConfig.folders.get(2);
            assertEquals("Nether", loaded.name);
            assertEquals("{minecraft:quartz=128}", loaded.profiles.get(0).items.toString());
            assertEquals("Empty", loaded.profiles.get(1).name);
            assertEquals("{minecraft:stone=5}", loaded.profiles.get(1).items.toString());
            assertEquals(2, BlockTrackerConfig.activeFolderIndex);
            assertEquals(1, BlockTrackerConfig.activeProfileIndex);
            assertEquals(300, BlockTrackerConfig.overlayX);
            assertEquals(150, BlockTrackerConfig.overlayScale);
            assertEquals("{minecraft:stone=5}", tracked());
            assertTrue(BlockTrackerData.isCompleted(item("stone")));
        }

        @Test
        void loadReadsShortLinesBadNumbersAndTopsFoldersUpToFive() throws Exception {
            // Each line tests one rule: theme:abc is a bad number, overlay_pos:5 has no Y, "no
            // pipe" has no separator, dirt:3 has no namespace or flag, sand carries true, and
            // notanumber:x has a bad amount.
            Files.writeString(CONFIG, "version:2\ntheme:abc\noverlay_pos:5\nFOLDER:Only:7\nPROFILE:P|stone:2\n"
                    + "PROFILE:no pipe\n---CURRENT_TRACKER---\ndirt:3\nminecraft:sand:4:true\nnotanumber:x\n");
            // These preset values show what load does with bad lines: the unparsable theme resets
            // to 0, while the short position line leaves overlayX at 77.
            BlockTrackerConfig.themeMode = 2;
            BlockTrackerConfig.overlayX = 77;
            BlockTrackerConfig.load();
            assertEquals(0, BlockTrackerConfig.themeMode);
            assertEquals(77, BlockTrackerConfig.overlayX);
            // The one folder in the file is kept, and the list is filled up to five with the
            // default names from the second on.
            assertEquals(List.of("Only", "Farming", "Redstone", "Building", "Misc"),
                    names(BlockTrackerConfig.folders, f -> ((FolderData) f).name));
            // The "no pipe" profile is dropped, which leaves only P.
            assertEquals(1, BlockTrackerConfig.folders.get(0).profiles.size());
            // The colour 7 stored on the folder line ends up as FOLDER_COLORS[2].
            assertEquals(FolderData.FOLDER_COLORS[2], BlockTrackerConfig.folders.get(0).getColor());
            // dirt gets the minecraft namespace, sand keeps its completed flag, and the notanumber
            // line is dropped.
            assertEquals("{minecraft:dirt=3, minecraft:sand=4}", tracked());
            assertTrue(BlockTrackerData.isCompleted(item("sand")));
        }
    }

    @Nested
    class ListCodes {
        @Test
        void exportLeavesOutAmountOneAndTheMinecraftNamespace() {
            Map<class_1792, Integer> items = new LinkedHashMap<>();
            // An empty map gives the empty string.
            assertEquals("", ListSharer.exportToCode(items));
            items.put(item("stone"), 64);
            items.put(item("dirt"), 1);
            // An amount of 1 is written as the bare id, minecraft: is left out, and entries are
            // joined by commas in map order.
            assertEquals("stone:64,dirt", ListSharer.exportToCode(items));
        }

        @Test
        void importTakesTheLastColonKeepsTheLastDuplicateAndDropsUnknownIds() throws Exception {
            // Traced: "minecraft:stone:5" splits at its last colon into minecraft:stone and 5, "
            // dirt " is trimmed and gets 1, and "Bad Id:3" and notanitem:2 are dropped. The empty
            // entry is skipped, "stone:7" replaces the 5 while stone stays first, and sand gets 1.
            assertEquals("{minecraft:stone=7, minecraft:dirt=1, minecraft:sand=1}",
                    ListSharer.importFromCode("minecraft:stone:5, dirt ,Bad Id:3,stone:7,,sand,notanitem:2").toString());
            // Blank input gives an empty map rather than failing.
            assertEquals("{}", ListSharer.importFromCode("  ").toString());
        }

        /**
         * Builds a code in the older format: semicolon-separated text, compressed with zlib
         * (Deflater) or gzip, then Base64-encoded.
         */
        String oldCode(String legacy, boolean zlib) throws Exception {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the stream in try-with-resources finishes the compressed data before the
            // bytes are read.
            try (OutputStream out = zlib ? new DeflaterOutputStream(bytes) : new GZIPOutputStream(bytes)) {
                out.write(legacy.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        }

        @Test
        void oldBase64CodesReadFromZlibAndGzipAndDropUnknownIds() throws Exception {
            // In the old format too, unknown ids such as bogus_thing:4 and bogus are dropped and
            // the rest keeps its order.
            assertEquals("{minecraft:stone=5, minecraft:dirt=1}", ListSharer.importFromCode(oldCode("stone:5;bogus_thing:4;dirt;bogus", true)).toString());
            assertEquals("{minecraft:stone=5, minecraft:dirt=1}", ListSharer.importFromCode(oldCode("stone:5;dirt", false)).toString());
        }

        @Test
        void unreadableOldCodesGiveNothing() throws Exception {
            assertEquals("{}", ListSharer.importFromCode("AAAAAAAAAAAAAAAAAAAAAAAA").toString());
            // Unlike an unknown id, one amount that is not a number ("many") makes the whole old
            // code give nothing, dirt included.
            assertEquals("{}", ListSharer.importFromCode(oldCode("dirt;stone:many", true)).toString());
        }
    }

    @Nested
    class Counting {
        @Test
        void shulkerBoxesCountTheirContentsButNotThemselves() {
            // The extra pairs after give fill the shulker box, so stone is its 20 plus the loose
            // 3, which is 23. The two empty white boxes add nothing.
            run("give shulker_box 1 stone 20 dirt 2", "give white_shulker_box 2", "give stone 3");
            assertEquals(23, ItemCounter.getItemCount(item("stone")));
            // The boxes themselves count 0, even the two white ones that are held.
            assertEquals(0, ItemCounter.getItemCount(item("shulker_box")));
            assertEquals(0, ItemCounter.getItemCount(item("white_shulker_box")));
        }

        @Test
        void theEnderChestCountsOnlyWhileAPlayerIsInTheWorld() {
            // The tick records the ender chest, and with a player present getItemCount adds its 15
            // stone to the inventory's 0.
            run("enderchest stone 15 red_shulker_box 1", "tick");
            assertEquals(15, ItemCounter.getItemCount(item("stone")));
            // With field_1724 null the combined count drops to 0, but getEnderChestCount still
            // answers from the remembered contents.
            host.client.field_1724 = null;
            assertEquals(0, ItemCounter.getItemCount(item("stone")));
            assertEquals(15, ItemCounter.getEnderChestCount(item("stone")));
        }

        @Test
        void onlyAnEnderChestIsRemembered() {
            var inventory = host.client.field_1724.method_31548();
            // A 27-slot container with 9 stone in slot 0, shown twice in a generic chest screen;
            // only the title differs between the two.
            class_1277 chest = new class_1277(27);
            chest.method_5447(0, new class_1799(item("stone"), 9));
            host.client.method_1507(new class_465<>(new class_1707(0, inventory, chest, 3), inventory, class_2561.method_43470("Chest")));
            run("tick");
            // The title "Chest" is not taken as an ender chest, so nothing is remembered.
            assertEquals(List.of(), EnderChestMemory.getItems());
            // A longer title with ENDER in capitals is taken as one.
            host.client.method_1507(new class_465<>(new class_1707(0, inventory, chest, 3), inventory, class_2561.method_43470("My ENDER stash")));
            run("tick");
            assertEquals(9, ItemCounter.getEnderChestCount(item("stone")));
        }

        @Test
        void loadingTheEnderChestDropsUnknownIdsAndDefaultsTheCount() throws Exception {
            class_2499 list = new class_2499();
            // Four entries: stone with count 5, an unknown id, dirt with no count, and one with no
            // id.
            for (String id : new String[]{"minecraft:stone", "minecraft:nothing", "minecraft:dirt", ""}) {
                class_2487 entry = new class_2487();
                if (!id.isEmpty()) entry.method_10582("id", id);
                if (!id.equals("minecraft:dirt")) entry.method_10569("count", 5);
                list.add(entry);
            }
            class_2487 root = new class_2487();
            root.method_10566("Items", list);
            // Writes the compound to the ender-chest file, so load reads it as it would after a
            // restart.
            class_2507.method_30614(root, ENDER_CHEST);
            EnderChestMemory.load();
            // The unknown id and the entry with no id are dropped, and dirt's missing count
            // becomes 1.
            assertEquals(List.of("minecraft:stone x5", "minecraft:dirt x1"),
                    names(EnderChestMemory.getItems(), s -> ((class_1799) s).method_7909() + " x" + ((class_1799) s).method_7947()));
        }
    }

    @Nested
    class HudPanel {
        @Test
        void sizeFollowsTheWidestRowAndModeThreeDropsThePadding() {
            // With no rows the panel is 100 by 50. One stone row makes it 82 wide, so the rows set
            // the width once there are any.
            assertEquals("[100, 50]", java.util.Arrays.toString(BlockTrackerOverlay.getUnscaledSize(host.client)));
            BlockTrackerData.addTrackedItem(item("stone"), 64);
            assertEquals("[82, 50]", java.util.Arrays.toString(BlockTrackerOverlay.getUnscaledSize(host.client)));
            // The ten-digit target widens the panel to 116, and the second row adds 20 in height,
            // from 50 to 70.
            BlockTrackerData.addTrackedItem(item("dirt"), 1234567890);
            assertEquals("[116, 70]", java.util.Arrays.toString(BlockTrackerOverlay.getUnscaledSize(host.client)));
            // Mode 3 takes 18 off the width (116 to 98) and draws no background fill at all.
            BlockTrackerConfig.overlayThemeMode = 3;
            assertEquals("[98, 70]", java.util.Arrays.toString(BlockTrackerOverlay.getUnscaledSize(host.client)));
            assertFalse(frame().contains("fill"));
        }

        @Test
        void rightAlignmentAnchorsTheRightEdgeScaled() {
            BlockTrackerData.addTrackedItem(item("stone"), 64);
            BlockTrackerConfig.overlayAlignment = 1;
            BlockTrackerConfig.overlayX = 300;
            BlockTrackerConfig.overlayScale = 150;
            String hud = frame();
            // Traced: 82 by 50 scaled by 1.5 is 123 by 75. Right-aligned at X 300, the left edge
            // is 300 - 123 = 177 and the bottom is 10 + 75 = 85.
            assertTrue(hud.startsWith("fill 177 10 300 85 #FF1E1E24"), hud);
            assertTrue(hud.contains("text \"0/64\" 212 57"), hud);
        }

        @Test
        void thePanelIsKeptOnScreen() {
            BlockTrackerData.addTrackedItem(item("stone"), 64);
            // At X 850 the 82-wide panel would run past the 854-wide screen, so it is moved left
            // to 854 - 82 = 772.
            BlockTrackerConfig.overlayX = 850;
            assertTrue(frame().startsWith("fill 772 10 854 60"));
            BlockTrackerConfig.overlayAlignment = 1;
            // Right-aligned at 30, its left edge would be 30 - 82 = -52, so it is clamped to 0.
            BlockTrackerConfig.overlayX = 30;
            assertTrue(frame().startsWith("fill 0 10 82 60"));
        }

        @Test
        void themesAndCompletedRowsPickTheirColours() {
            BlockTrackerData.addTrackedItem(item("stone"), 64);
            BlockTrackerData.markCompleted(item("stone"), true);
            // Mode 2 has its own panel colour, and the completed row gets a background fill and
            // grey text.
            BlockTrackerConfig.overlayThemeMode = 2;
            String hud = frame();
            assertTrue(hud.startsWith("fill 10 10 92 60 #FF3E2B1E"));
            assertTrue(hud.contains("fill 15 35 87 53 #FF355E28"));
            assertTrue(hud.contains("text \"0/64\" 45 41 #FF808080"));
        }

        @Test
        void nothingIsDrawnWithoutTrackedItems() {
            // With no rows the HUD draws nothing.
            assertEquals("", frame());
        }
    }

    @Nested
    class AddItem {
        @Test
        void aDisplayNameFindsTheItem() {
            // A display name typed with spaces and capitals is enough to find the item.
            track("Red Wool", "5");
            assertEquals("{minecraft:red_wool=5}", tracked());
        }

        @Test
        void unknownItemsBadAmountsAndEmptySearchesChangeNothing() throws Exception {
            // An unknown name stays in the search field.
            track("Not An Item", "5");
            assertTrue(frame().contains("text \"Not An Item\" 218 121"));
            // Each case starts from a restart. Because the config file never appears, none of the
            // four attempts saved anything.
            for (String[] input : new String[][]{{"notanitem", "5"}, {"stone", "abc"}, {"", "5"}}) {
                restart();
                track(input[0], input[1]);
            }
            assertEquals("{}", tracked());
            assertFalse(Files.exists(CONFIG));
        }

        @Test
        void addingATrackedItemAgainReplacesItsTargetInPlace() {
            track("stone", "5");
            track("dirt", "5");
            BlockTrackerData.markCompleted(item("stone"), true);
            // Adding stone again sets 9 in its first place and clears its completed mark.
            track("stone", "9");
            assertEquals("{minecraft:stone=9, minecraft:dirt=5}", tracked());
            assertFalse(BlockTrackerData.isCompleted(item("stone")));
        }
    }

    @Nested
    class Profiles {
        /**
         * Adds the named profiles to folder 0, makes that folder active with the given profile
         * index, and opens the profile screen with the click at 310 100.
         */
        void openFolderWithProfiles(int active, String... names) {
            for (String name : names) BlockTrackerConfig.folders.get(0).profiles.add(new ProfileData(name));
            BlockTrackerConfig.activeFolderIndex = 0;
            BlockTrackerConfig.activeProfileIndex = active;
            openTracker();
            run("click 310 100");
        }

        List<String> profileNames() {
            return names(BlockTrackerConfig.folders.get(0).profiles, p -> ((ProfileData) p).name);
        }

        @Test
        void deletingKeepsTheActiveIndexOnTheSameProfile() {
            // C is active at index 2. Deleting A at 340 95 shifts C to index 1, and the active
            // index follows it.
            openFolderWithProfiles(2, "A", "B", "C", "D");
            run("click 340 95");
            assertEquals(List.of("B", "C", "D"), profileNames());
            assertEquals(1, BlockTrackerConfig.activeProfileIndex);
            // Deleting D, which comes after the active profile, leaves the index at 1.
            run("click 620 95");
            assertEquals(List.of("B", "C"), profileNames());
            assertEquals(1, BlockTrackerConfig.activeProfileIndex);
            // This click leaves no profile active, which is -1.
            run("click 480 95");
            assertEquals(-1, BlockTrackerConfig.activeProfileIndex);
        }

        @Test
        void deletingInAnotherFolderLeavesTheActiveIndex() {
            openFolderWithProfiles(1, "A", "B");
            // The active folder is 3, so deleting in folder 0 must leave the active index alone.
            BlockTrackerConfig.activeFolderIndex = 3;
            run("click 340 95");
            assertEquals(1, BlockTrackerConfig.activeProfileIndex);
        }

        @Test
        void selectingLoadsTheProfileAndRightClickRenames() throws Exception {
            openFolderWithProfiles(-1, "A", "B");
            BlockTrackerConfig.folders.get(0).profiles.get(1).items.put(item("coal"), 3);
            // A right-click (button 1) on row A starts renaming. One Backspace removes its single
            // letter, and Enter saves Iron at once.
            run("click 290 120 1", "key 259", "type Iron", "key 257");
            assertEquals(List.of("Iron", "B"), profileNames());
            assertTrue(config().contains("PROFILE:Iron|\n"));
            // A plain click on B loads its items as the tracked list, makes it active and returns
            // to the tracker screen.
            assertEquals(List.of("screen: BlockTrackerScreen"), run("click 430 120"));
            assertEquals("{minecraft:coal=3}", tracked());
            assertEquals(1, BlockTrackerConfig.activeProfileIndex);
        }

        @Test
        void blankNamesFallBackAndEscapeCancels() {
            openFolderWithProfiles(-1);
            // A new profile whose name is erased falls back to Unnamed, and the second round,
            // ended with Escape, leaves only that one profile.
            run("click 280 120", "key 259", "key 257");
            run("click 310 100", "click 420 120", "key 256");
            assertEquals(List.of("Unnamed"), profileNames());
            // 427 45 edits the folder name: a blank name gives Folder, Escape throws away typed
            // text, and Enter keeps it.
            run("click 427 45", "key 259", "key 257");
            assertEquals("Folder", BlockTrackerConfig.folders.get(0).name);
            run("click 427 45", "type Ores", "key 256");
            assertEquals("Folder", BlockTrackerConfig.folders.get(0).name);
            run("click 427 45", "type Ores", "key 257");
            assertEquals("Ores", BlockTrackerConfig.folders.get(0).name);
            // With no edit open, Escape leaves the profile screen for the tracker.
            assertEquals(List.of("screen: BlockTrackerScreen"), run("key 256"));
        }
    }

    @Nested
    class HudEditor {
        @Test
        void scaleStaysWithinFiftyAndThreeHundredAndResetKeepsTheTheme() throws Exception {
            BlockTrackerConfig.overlayThemeMode = 2;
            BlockTrackerConfig.overlayScale = 290;
            openTracker();
            // 420 455 scales up: from 290 the first click reaches 300, and the second stays there.
            run("click 605 100", "click 420 455", "click 420 455");
            assertEquals(300, BlockTrackerConfig.overlayScale);
            BlockTrackerConfig.overlayScale = 60;
            // 490 455 scales down: 60 goes to 50 and then holds at 50.
            run("click 490 455", "click 490 455");
            assertEquals(50, BlockTrackerConfig.overlayScale);
            // 360 455 flips the alignment, and 550 455 resets scale to 100 and alignment to 0 but
            // leaves the overlay theme at 2.
            run("click 360 455", "click 550 455");
            assertEquals(100, BlockTrackerConfig.overlayScale);
            assertEquals(0, BlockTrackerConfig.overlayAlignment);
            assertEquals(2, BlockTrackerConfig.overlayThemeMode);
            // The button at 800 455 closes the editor, leaving no screen, and saves.
            assertEquals(List.of("screen: none"), run("click 800 455"));
            assertTrue(config().contains("overlay_scale:100\n"));
        }

        @Test
        void draggingKeepsThePanelOnScreen() {
            BlockTrackerData.addTrackedItem(item("stone"), 64);
            openTracker();
            // Dragging far past the corner stops the stored position at 854 by 430.
            run("click 605 100", "drag 20 20 900 900");
            assertEquals(854, BlockTrackerConfig.overlayX);
            assertEquals(430, BlockTrackerConfig.overlayY);
        }
    }
}
