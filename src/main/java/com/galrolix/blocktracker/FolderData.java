/*
 * Holds a named folder of profiles plus a colour index that selects its normal and hover colours
 * from two parallel five-entry tables.
 */
package com.galrolix.blocktracker;

import java.util.ArrayList;
import java.util.List;

public class FolderData {
    public String name;
    public int colorIndex;
    public List<ProfileData> profiles;

    public FolderData(String name, int colorIndex) {
        this.name = name;
        this.colorIndex = colorIndex;
        this.profiles = new ArrayList<>();
    }

    public static int[] FOLDER_COLORS = {
            0xFF00FF00, 0xFF00FFFF, 0xFFFF00FF, 0xFFFFFF00, 0xFFFF8800
    };

    public static int[] FOLDER_COLORS_HOVER = {
            0xFF00CC00, 0xFF00CCCC, 0xFFCC00CC, 0xFFCCCC00, 0xFFCC6600
    };

    /**
     * The index wraps with modulo, so colorIndex 7 gives 7 % 5 = 2 and 0xFFFF00FF; it must not be
     * negative, since Java's % keeps the sign and the lookup would then fail.
     */
    public int getColor() { return FOLDER_COLORS[colorIndex % FOLDER_COLORS.length]; }
    public int getHoverColor() { return FOLDER_COLORS_HOVER[colorIndex % FOLDER_COLORS_HOVER.length]; }
}
