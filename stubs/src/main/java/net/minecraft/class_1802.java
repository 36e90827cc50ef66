// Stand-in for Minecraft's Items (class_1802): air, the items the mod names and enough common ones to fill
// more than one page of the tracker's item grid, registered in this order.
package net.minecraft;

/**
 * Only a subset of the game's items is registered, and in another order: air, then the static
 * block's 158 items, then the shulker boxes, ender chest and writable book.
 */
public final class class_1802 {
    private static final String[] COLORS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink",
            "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    public static final class_1792 field_8162 = register("air");

    static {
        for (String id : new String[]{"stone", "cobblestone", "dirt", "grass_block", "sand", "gravel", "oak_log",
                "oak_planks", "glass", "torch", "chest", "crafting_table", "furnace", "coal", "iron_ingot",
                "gold_ingot", "diamond", "emerald", "redstone", "lapis_lazuli", "quartz", "obsidian", "bone",
                "string", "stick", "wheat", "carrot", "potato", "bread", "ender_pearl"}) {
            register(id);
        }
        for (String family : new String[]{"wool", "carpet", "concrete", "concrete_powder", "terracotta",
                "stained_glass", "dye", "bed"}) {
            for (String color : COLORS) register(color + "_" + family);
        }
    }

    /**
     * Java runs static initialisers in textual order, so these register after the static block;
     * moving them above it changes the registry's iteration order.
     */
    public static final class_1792 field_8545 = register("shulker_box");
    public static final class_1792 field_8722 = register("white_shulker_box");
    public static final class_1792 field_8380 = register("orange_shulker_box");
    public static final class_1792 field_8050 = register("magenta_shulker_box");
    public static final class_1792 field_8829 = register("light_blue_shulker_box");
    public static final class_1792 field_8271 = register("yellow_shulker_box");
    public static final class_1792 field_8548 = register("lime_shulker_box");
    public static final class_1792 field_8520 = register("pink_shulker_box");
    public static final class_1792 field_8627 = register("gray_shulker_box");
    public static final class_1792 field_8451 = register("light_gray_shulker_box");
    public static final class_1792 field_8213 = register("cyan_shulker_box");
    public static final class_1792 field_8816 = register("purple_shulker_box");
    public static final class_1792 field_8350 = register("blue_shulker_box");
    public static final class_1792 field_8584 = register("brown_shulker_box");
    public static final class_1792 field_8461 = register("green_shulker_box");
    public static final class_1792 field_8676 = register("red_shulker_box");
    public static final class_1792 field_8268 = register("black_shulker_box");
    public static final class_1792 field_8466 = register("ender_chest");
    public static final class_1792 field_8674 = register("writable_book");

    private class_1802() {
    }

    /** Loading this class registers the items. */
    static void bootstrap() {
    }

    private static class_1792 register(String path) {
        return ((class_2348<class_1792>) class_7923.field_41178).register(class_2960.method_60655("minecraft", path),
                new class_1792(path));
    }
}
