/*
 * Keeps the display settings, the folders of saved tracking profiles and the live tracker state in
 * one line-based text file under the loader's config directory. The static initializer runs load
 * on first use of the class. load fills the static fields and hands every line after
 * ---CURRENT_TRACKER--- to BlockTrackerData.deserialize. save first copies the live tracker into
 * the active profile, then writes the settings, the folder section and finally the tracker
 * section, which must stay last because load treats every line after its marker as tracker data.
 */
package com.galrolix.blocktracker;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class BlockTrackerConfig {
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("blocktracker_v2.config");

    public static int themeMode = 0;
    public static int overlayThemeMode = 0;
    public static int overlayX = 10;
    public static int overlayY = 10;
    public static int overlayScale = 100;
    public static int overlayAlignment = 0;

    public static List<FolderData> folders = new ArrayList<>();
    /**
     * -1 means nothing is selected; save only copies the live tracker into a profile when both
     * indices fall inside folders and inside that folder's profiles.
     */
    public static int activeFolderIndex = -1;
    public static int activeProfileIndex = -1;

    static {
        load();
    }

    public static void save() {
        if (activeFolderIndex >= 0 && activeFolderIndex < folders.size()) {
            FolderData folder = folders.get(activeFolderIndex);
            if (activeProfileIndex >= 0 && activeProfileIndex < folder.profiles.size()) {
                ProfileData profile = folder.profiles.get(activeProfileIndex);
                // getTrackedItems returns a fresh LinkedHashMap, so later tracker edits don't
                // reach the stored profile until the next save.
                profile.items = BlockTrackerData.getTrackedItems();
                profile.lastModified = System.currentTimeMillis();
            }
        }

        StringBuilder sb = new StringBuilder();

        // load skips the version line, so it is written but has no effect on reading.
        sb.append("version:2\n");
        sb.append("theme:").append(themeMode).append("\n");
        sb.append("overlay_theme:").append(overlayThemeMode).append("\n");
        sb.append("overlay_pos:").append(overlayX).append(":").append(overlayY).append("\n");
        sb.append("overlay_scale:").append(overlayScale).append("\n");
        sb.append("overlay_align:").append(overlayAlignment).append("\n");
        sb.append("active_indices:").append(activeFolderIndex).append(":").append(activeProfileIndex).append("\n");

        sb.append("---FOLDERS---\n");
        for (FolderData folder : folders) {
            // Line format is FOLDER:name:color, and load takes the name up to the last ':', so a
            // name may hold colons.
            sb.append("FOLDER:").append(folder.name).append(":").append(folder.colorIndex).append("\n");
            for (ProfileData profile : folder.profiles) {
                String itemData = ListSharer.exportToCode(profile.items);
                // The profile name ends at the last '|' and the item code, which holds none, follows
                // it.
                sb.append("PROFILE:").append(profile.name).append("|").append(itemData).append("\n");
            }
            sb.append("END_FOLDER\n");
        }

        sb.append("---CURRENT_TRACKER---\n");
        sb.append(BlockTrackerData.serialize());

        try {
            // Replaces the whole file; on an IOException the trace is printed and the in-memory
            // state stays as it was.
            Files.writeString(CONFIG_FILE, sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        // Padding runs before the existence check, so with no file there are still five default
        // folders.
        ensureFoldersExist();
        if (!Files.exists(CONFIG_FILE)) return;

        try {
            String content = Files.readString(CONFIG_FILE);
            String[] lines = content.split("\n");

            FolderData currentLoadingFolder = null;
            // Folders from the file replace the defaults; the second ensureFoldersExist call tops
            // the list up again afterwards.
            folders.clear();

            boolean readingTracker = false;
            StringBuilder trackerData = new StringBuilder();

            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty()) continue;

                if (line.startsWith("---CURRENT_TRACKER---")) {
                    readingTracker = true; continue;
                }
                if (readingTracker) {
                    trackerData.append(line).append("\n"); continue;
                }

                if (line.startsWith("version:")) {
                    // The version line is not evaluated
                } else if (line.startsWith("theme:")) themeMode = parseIntSafe(line.split(":")[1]);
                else if (line.startsWith("overlay_theme:")) overlayThemeMode = parseIntSafe(line.split(":")[1]);
                else if (line.startsWith("overlay_scale:")) overlayScale = parseIntSafe(line.split(":")[1]);
                else if (line.startsWith("overlay_align:")) overlayAlignment = parseIntSafe(line.split(":")[1]);
                else if (line.startsWith("overlay_pos:")) {
                    String[] parts = line.split(":");
                    if(parts.length >= 3) { overlayX = parseIntSafe(parts[1]); overlayY = parseIntSafe(parts[2]); }
                } else if (line.startsWith("active_indices:")) {
                    String[] parts = line.split(":");
                    if(parts.length >= 3) { activeFolderIndex = parseIntSafe(parts[1]); activeProfileIndex = parseIntSafe(parts[2]); }
                }

                else if (line.startsWith("FOLDER:")) {
                    String[] parts = line.split(":"); // FOLDER:NAME:COLOR; 7 is the length of "FOLDER:"
                    // For FOLDER:My:Base:3 the last colon splits off color 3 and the name is
                    // My:Base; a bare FOLDER:Main has two parts, so the name is Main and the color
                    // is 0.
                    int colorColon = line.lastIndexOf(':');
                    String name = parts.length > 2 ? line.substring(7, colorColon) : parts[1];
                    int color = parts.length > 2 ? parseIntSafe(line.substring(colorColon + 1)) : 0;
                    currentLoadingFolder = new FolderData(name, color);
                    folders.add(currentLoadingFolder);
                }
                else if (line.startsWith("PROFILE:") && currentLoadingFolder != null) {
                    // 8 is the length of PROFILE:; a line without any '|' is skipped.
                    String raw = line.substring(8);
                    int pipeIndex = raw.lastIndexOf('|');
                    if (pipeIndex != -1) {
                        String pName = raw.substring(0, pipeIndex);
                        String pCode = raw.substring(pipeIndex + 1);
                        ProfileData profile = new ProfileData(pName);
                        // A code that fails to import is printed, and the profile is still added
                        // under its name.
                        try { profile.items = ListSharer.importFromCode(pCode); } catch(Exception e){ e.printStackTrace(); }
                        currentLoadingFolder.profiles.add(profile);
                    }
                }
            }

            // With no tracker section this gets an empty string, which clears the live tracker.
            BlockTrackerData.deserialize(trackerData.toString());
            ensureFoldersExist();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void ensureFoldersExist() {
        // Defaults are picked by position, so a file with two folders gains Redstone, Building and
        // Misc with colors 2, 3 and 4.
        if (folders.size() < 5) {
            String[] defaults = {"Main", "Farming", "Redstone", "Building", "Misc"};
            for(int i = folders.size(); i < 5; i++) {
                folders.add(new FolderData(defaults[i], i));
            }
        }
    }

    private static int parseIntSafe(String s) {
        // Any non-numeric text reads as 0, so a damaged setting falls back to 0 instead of
        // aborting the load.
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return 0; }
    }
}
