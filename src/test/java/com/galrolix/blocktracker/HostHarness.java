package com.galrolix.blocktracker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;

/** Starts the host launcher as the program does, from a clean config folder, and plays commands through it. */
abstract class HostHarness {
    static final Path CONFIG = Path.of("config", "blocktracker_v2.config");
    static final Path ENDER_CHEST = Path.of("config", "blocktracker_enderchest.nbt");
    Main host;

    @BeforeEach
    void freshStart() throws Exception {
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(ENDER_CHEST);
        restart();
    }

    /** A new game process: the mod's static state is gone and the launcher runs the entrypoint again. */
    void restart() throws Exception {
        BlockTrackerData.clearAll();
        EnderChestMemory.getItems().clear();
        BlockTrackerConfig.folders.clear();
        BlockTrackerConfig.activeFolderIndex = -1;
        BlockTrackerConfig.activeProfileIndex = -1;
        BlockTrackerConfig.themeMode = 0;
        BlockTrackerConfig.overlayThemeMode = 0;
        BlockTrackerConfig.overlayX = 10;
        BlockTrackerConfig.overlayY = 10;
        BlockTrackerConfig.overlayScale = 100;
        BlockTrackerConfig.overlayAlignment = 0;
        BlockTrackerOverlay.isVisible = true;
        host = new Main();
    }

    List<String> run(String... commands) {
        List<String> out = new ArrayList<>();
        for (String command : commands) out.addAll(host.run(command));
        return out;
    }

    /** Draws one frame and returns its lines joined, one per line. */
    String frame() {
        return String.join("\n", run("frame"));
    }

    String config() throws Exception {
        return Files.readString(CONFIG);
    }

    /** The tracked items as {id=target, ...} in row order. */
    static String tracked() {
        return BlockTrackerData.getTrackedItems().toString();
    }

    static class_1792 item(String id) {
        return class_7923.field_41178.method_63535(class_2960.method_12829(id));
    }

    /** Opens the tracker with B. */
    void openTracker() {
        run("key 66", "tick");
    }

    /** Opens the tracker and adds an item through the search and amount fields and the Add button. */
    void track(String search, String amount) {
        openTracker();
        run("click 250 125", "type " + search, "click 420 125", "type " + amount, "click 490 125");
    }
}
