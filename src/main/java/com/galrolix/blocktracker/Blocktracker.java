/*
 * Client entry point: loads BlockTrackerConfig and EnderChestMemory, registers the overlay and
 * binds two keys, defaulting to B and H, that open BlockTrackerScreen and toggle the overlay. A
 * handler at the end of each client tick processes those key presses and then checks whether the
 * open screen is an ender chest. If it is, the class_1799 of each of its first 27 slots is copied
 * into EnderChestMemory on every tick, so the stored contents follow changes made while the chest
 * stays open.
 */
package com.galrolix.blocktracker;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Blocktracker implements ClientModInitializer {
    public static final String MOD_ID = "blocktracker";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static class_304 openGuiKey;
    private static class_304 toggleOverlayKey;
    private static boolean wasEnderChestOpen = false;

    private static final class_304.class_11900 BLOCKTRACKER_CATEGORY =
            new class_304.class_11900(class_2960.method_60655(MOD_ID, "category.blocktracker"));

    @Override
    public void onInitializeClient() {
        LOGGER.info("BlockTracker wird initialisiert...");

        // BlockTrackerConfig's static initializer also runs load; calling it again reads the same
        // file once more and gives the same result.
        BlockTrackerConfig.load();
        EnderChestMemory.load();
        BlockTrackerOverlay.register();

        openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.blocktracker.open_gui",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_B,
                BLOCKTRACKER_CATEGORY
        ));

        toggleOverlayKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.blocktracker.toggle_overlay",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                BLOCKTRACKER_CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The field_1724 check sits inside the loop, so method_1436 is still called until it
            // returns false, and presses while field_1724 is null do nothing.
            while (openGuiKey.method_1436()) {
                if (client.field_1724 != null) {
                    // A new BlockTrackerScreen is created for each press.
                    client.method_1507(new BlockTrackerScreen());
                }
            }

            while (toggleOverlayKey.method_1436()) {
                if (client.field_1724 != null) {
                    BlockTrackerOverlay.isVisible = !BlockTrackerOverlay.isVisible;
                    BlockTrackerConfig.save();
                }
            }

            if (client.field_1724 != null) {
                class_437 currentScreen = client.field_1755;
                if (currentScreen instanceof class_465<?> screen) {
                    class_1703 handler = screen.method_17577();
                    String titleString = screen.method_25440().getString();
                    boolean isEnderChest = false;

                    // Compare against the ender chest block's localized name
                    if (titleString.equals(class_2246.field_10443.method_9518().getString())) {
                        isEnderChest = true;
                    }

                    // Fallback, checked only when the name match failed: any container title
                    // containing ender in any letter case also counts.
                    if (!isEnderChest && titleString.toLowerCase().contains("ender")) {
                        isEnderChest = true;
                    }

                    // Last check: a class_1707 handler with method_17388() of 3 whose title equals
                    // the container.enderchest translation.
                    if (!isEnderChest && handler instanceof class_1707 containerHandler) {
                        // A three-row container titled like the ender chest
                        if (containerHandler.method_17388() == 3) {
                            if (titleString.equals(class_2561.method_43471("container.enderchest").getString())) {
                                isEnderChest = true;
                            }
                        }
                    }

                    if (isEnderChest) {
                        if (!wasEnderChestOpen) {
                            wasEnderChestOpen = true;
                        }
                        List<class_1799> currentItems = new ArrayList<>();

                        // Only handlers with at least 27 slots are read, and only their first 27
                        // are copied, in slot order.
                        if (handler.field_7761.size() >= 27) {
                            for (int i = 0; i < 27; i++) {
                                currentItems.add(handler.field_7761.get(i).method_7677());
                            }
                            // Runs on every tick while the chest stays open, not only when it is
                            // first opened.
                            EnderChestMemory.update(currentItems);
                        }
                    } else {
                        wasEnderChestOpen = false;
                    }
                } else {
                    wasEnderChestOpen = false;
                }
            } else {
                wasEnderChestOpen = false;
            }
        });
    }
}
