/*
 * Holds one named profile: its item-to-amount map, kept in insertion order by LinkedHashMap, and
 * lastModified, set to the construction time.
 */
package com.galrolix.blocktracker;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public class ProfileData {
    public String name;
    public Map<class_1792, Integer> items;
    public long lastModified;

    public ProfileData(String name) {
        this.name = name;
        this.items = new LinkedHashMap<>();
        this.lastModified = System.currentTimeMillis();
    }

    /**
     * Uses the first inserted item as the icon, or class_1802.field_8674 when items is null or
     * empty.
     */
    public class_1799 getIcon() {
        if (items != null && !items.isEmpty()) {
            return new class_1799(items.keySet().iterator().next());
        }
        return new class_1799(class_1802.field_8674);
    }
}
