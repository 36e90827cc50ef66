/*
 * Keeps a static, shared in-memory copy of ender chest contents as item-and-count stacks and
 * mirrors it to an NBT file in the Fabric config directory. load() fills the cache from that file
 * if it exists. update() compares new contents against the cache by position and writes the file
 * through save() only when something differs. getItems() hands out the live cached list, which
 * ItemCounter reads for its totals.
 */
package com.galrolix.blocktracker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class EnderChestMemory {
    /**
     * Order follows the list last passed to update or the order read from the file; getItems
     * returns this same list object, so callers see later changes.
     */
    private static final List<class_1799> cachedItems = new ArrayList<>();
    private static final Path SAVE_PATH = FabricLoader.getInstance().getConfigDir().resolve("blocktracker_enderchest.nbt");

    public static void load() {
        // With no file yet the cache is left as it is, which is empty at startup.
        if (!Files.exists(SAVE_PATH)) return;
        try {
            class_2487 root = class_2507.method_30613(SAVE_PATH, class_2505.method_53898());
            // The cache is cleared only when an Items entry exists, so a file without it leaves
            // earlier contents in place.
            if (root.method_10545("Items")) {
                cachedItems.clear();
                root.method_10554("Items").ifPresent(list -> {
                    for (int i = 0; i < list.size(); i++) {
                        list.method_10602(i).ifPresent(itemNbt -> {
                            try {
                                // A missing id becomes an empty string and the entry is skipped; a
                                // missing count falls back to 1.
                                String itemId = itemNbt.method_10558("id").orElse("");
                                int count = itemNbt.method_10550("count").orElse(1);

                                if (!itemId.isEmpty()) {
                                    class_2960 id = class_2960.method_12829(itemId);
                                    if (id != null) {
                                        class_1792 item = class_7923.field_41178.method_63535(id);
                                        // Entries whose id resolves to class_1802.field_8162 are
                                        // not kept, so they never enter the cache.
                                        if (item != null && item != class_1802.field_8162) {
                                            class_1799 stack = new class_1799(item, count);
                                            cachedItems.add(stack);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Failures are caught per entry, so one bad item is logged and the
                                // remaining entries still load.
                                Blocktracker.LOGGER.error("Fehler beim Laden eines Items", e);
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            Blocktracker.LOGGER.error("Fehler beim Laden der EnderChest-Daten", e);
        }
    }

    public static void update(List<class_1799> newItems) {
        // A size change alone counts as a change, for example 27 new stacks against an empty cache
        // right after startup.
        boolean changed = newItems.size() != cachedItems.size();
        if (!changed) {
            for (int i = 0; i < newItems.size(); i++) {
                class_1799 cached = cachedItems.get(i);
                class_1799 newItem = newItems.get(i);
                // Check ob Item-Typ oder Anzahl unterschiedlich ist
                if (!cached.method_7909().equals(newItem.method_7909()) || cached.method_7947() != newItem.method_7947()) {
                    changed = true;
                    break;
                }
            }
        }

        if (!changed) return;

        cachedItems.clear();
        for (class_1799 stack : newItems) {
            // The cache holds method_7972 results rather than the caller's own stack objects.
            cachedItems.add(stack.method_7972());
        }
        save();
    }

    private static void save() {
        try {
            class_2487 root = new class_2487();
            class_2499 list = new class_2499();

            for (class_1799 stack : cachedItems) {
                // Stacks for which method_7960 is true are not written, so a reloaded cache can be
                // shorter than the list that was saved, and the next update then sees a size
                // change and rewrites the file.
                if (!stack.method_7960()) {
                    class_2487 itemNbt = new class_2487();
                    class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());

                    itemNbt.method_10582("id", itemId.toString());
                    itemNbt.method_10569("count", stack.method_7947());
                    list.add(itemNbt);
                }
            }

            root.method_10566("Items", list);
            // A failed write is only logged; the cache keeps the new contents either way.
            class_2507.method_30614(root, SAVE_PATH);
        } catch (Exception e) {
            Blocktracker.LOGGER.error("Fehler beim Speichern der EnderChest-Daten", e);
        }
    }

    public static List<class_1799> getItems() {
        return cachedItems;
    }
}
