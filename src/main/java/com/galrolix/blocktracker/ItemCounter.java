/*
 * Counts how many of an item the player has by adding the player's inventory to the remembered
 * ender chest contents from EnderChestMemory, and checks that total against the target from
 * BlockTrackerData. Items for which isShulkerBox holds are opened recursively through their stored
 * contents, so what they hold is counted and the container items themselves are not.
 */
package com.galrolix.blocktracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

public class ItemCounter {

    public static int getItemCount(class_1792 item) {
        class_310 client = class_310.method_1551();
        // With no player the count is 0, so isTargetReached is true only when the target is 0 or
        // less.
        if (client.field_1724 == null) return 0;

        // Each call builds full per-item maps of both sources and then reads a single entry from
        // each.
        Map<class_1792, Integer> inventoryCounts = new HashMap<>();
        countInventory(client.field_1724.method_31548(), inventoryCounts);

        Map<class_1792, Integer> enderChestCounts = new HashMap<>();
        countList(EnderChestMemory.getItems(), enderChestCounts);

        int inInventory = inventoryCounts.getOrDefault(item, 0);
        int inEnderChest = enderChestCounts.getOrDefault(item, 0);

        return inInventory + inEnderChest;
    }

    public static int getEnderChestCount(class_1792 item) {
        Map<class_1792, Integer> counts = new HashMap<>();
        countList(EnderChestMemory.getItems(), counts);
        return counts.getOrDefault(item, 0);
    }

    private static void countInventory(class_1263 inv, Map<class_1792, Integer> counts) {
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            countItemStack(stack, counts);
        }
    }

    private static void countList(List<class_1799> stacks, Map<class_1792, Integer> counts) {
        for (class_1799 stack : stacks) {
            countItemStack(stack, counts);
        }
    }

    private static void countItemStack(class_1799 stack, Map<class_1792, Integer> counts) {
        // Stacks for which method_7960 is true add nothing.
        if (stack.method_7960()) return;
        class_1792 item = stack.method_7909();

        if (isShulkerBox(item)) {
            // Without this component the container contributes nothing. Nested containers are
            // followed through the recursive call.
            class_9288 container = stack.method_58694(class_9334.field_49622);

            if (container != null) {
                for (class_1799 innerStack : container.method_59714()) {
                    countItemStack(innerStack, counts);
                }
            }
        } else {
            // Counts from every source add up: 64 loose plus two stacks of 32 inside a container
            // give 128.
            counts.merge(item, stack.method_7947(), Integer::sum);
        }
    }

    private static boolean isShulkerBox(class_1792 item) {
        // Seventeen item constants are matched by identity; any other item is counted directly.
        return item == class_1802.field_8545 || item == class_1802.field_8722 ||
                item == class_1802.field_8380 || item == class_1802.field_8050 ||
                item == class_1802.field_8829 || item == class_1802.field_8271 ||
                item == class_1802.field_8548 || item == class_1802.field_8520 ||
                item == class_1802.field_8627 || item == class_1802.field_8451 ||
                item == class_1802.field_8213 || item == class_1802.field_8816 ||
                item == class_1802.field_8350 || item == class_1802.field_8584 ||
                item == class_1802.field_8461 || item == class_1802.field_8676 ||
                item == class_1802.field_8268;
    }

    public static boolean isTargetReached(class_1792 item) {
        int current = getItemCount(item);
        int target = BlockTrackerData.getTargetAmount(item);
        // Reaching the target exactly counts as reached.
        return current >= target;
    }
}
