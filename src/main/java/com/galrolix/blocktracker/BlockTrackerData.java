/*
 * Holds the live tracking list: a target amount per tracked item in insertion order, plus a
 * separate set of items marked completed. The overlay reads it through getTrackedItems and
 * isCompleted. BlockTrackerConfig stores it with serialize, rebuilds it with deserialize and swaps
 * in a profile with setTrackedItems. Adding or removing an item also clears its completion mark,
 * so a newly added target always starts uncompleted.
 */
package com.galrolix.blocktracker;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class BlockTrackerData {

    /**
     * Insertion order fixes both the overlay's row order and the serialized order; putting an
     * existing key again keeps its place.
     */
    private static final Map<class_1792, Integer> trackedItems = new LinkedHashMap<>();
    private static final Set<class_1792> completedItems = new HashSet<>();

    public static void addTrackedItem(class_1792 item, int targetAmount) {
        // Null and field_8162 are rejected, matching deserialize, which also skips field_8162.
        if (item != null && item != class_1802.field_8162) {
            trackedItems.put(item, targetAmount);
            completedItems.remove(item);
        }
    }

    public static void removeTrackedItem(class_1792 item) {
        trackedItems.remove(item);
        completedItems.remove(item);
    }

    public static Map<class_1792, Integer> getTrackedItems() {
        // A copy, so callers such as the overlay can iterate or store it without affecting the
        // live map.
        return new LinkedHashMap<>(trackedItems);
    }

    public static boolean isCompleted(class_1792 item) {
        return completedItems.contains(item);
    }

    public static void markCompleted(class_1792 item, boolean completed) {
        if (completed) completedItems.add(item);
        else completedItems.remove(item);
    }

    public static void unmarkCompleted(class_1792 item) {
        completedItems.remove(item);
    }

    public static void clearAll() {
        trackedItems.clear();
        completedItems.clear();
    }

    public static void setTargetAmount(class_1792 item, int amount) {
        if (trackedItems.containsKey(item)) trackedItems.put(item, amount);
    }

    public static int getTargetAmount(class_1792 item) {
        return trackedItems.getOrDefault(item, 0);
    }

    public static String serialize() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<class_1792, Integer> entry : trackedItems.entrySet()) {
            class_2960 id = class_7923.field_41178.method_10221(entry.getKey());
            boolean completed = completedItems.contains(entry.getKey());
            sb.append(id).append(":").append(entry.getValue()).append(":").append(completed).append("\n");
        }
        return sb.toString();
    }

    public static void deserialize(String data) {
        trackedItems.clear();
        completedItems.clear();

        if (data == null || data.isEmpty()) return;

        String[] lines = data.split("\n");
        for (String line : lines) {
            String[] parts = line.split(":");
            if (parts.length >= 2) {
                try {
                    // The id itself is written as namespace:path, so a full entry has four parts
                    int offset = parts.length >= 4 ? 1 : 0;
                    // For a:b:64:true the offset is 1, the id a:b, the amount 64 and completed
                    // true; a two-part a:64 line uses offset 0, so its id is a and no completion
                    // flag is read.
                    class_2960 id = class_2960.method_12829(offset == 1 ? parts[0] + ":" + parts[1] : parts[0]);
                    if (id == null) continue;

                    class_1792 item = class_7923.field_41178.method_63535(id);
                    // An unknown id resolves to field_8162, which is never tracked
                    if (item == class_1802.field_8162) continue;
                    int amount = Integer.parseInt(parts[1 + offset]);
                    // Check if completed is present
                    boolean completed = parts.length > 2 + offset && Boolean.parseBoolean(parts[2 + offset]);

                    trackedItems.put(item, amount);
                    if (completed) {
                        completedItems.add(item);
                    }
                } catch (Exception e) {
                    // A failing line is logged and skipped; the lines before and after it still
                    // load.
                    Blocktracker.LOGGER.error("Fehler beim Laden von Tracking-Daten: " + line, e);
                }
            }
        }
    }
    /**
     * Completion marks are dropped with the old list, so a loaded profile starts with nothing
     * completed.
     */
    public static void setTrackedItems(Map<class_1792, Integer> newItems) {
        trackedItems.clear();
        completedItems.clear();
        trackedItems.putAll(newItems);
    }
}
