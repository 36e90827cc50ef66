// Stand-in for Minecraft's Blocks (class_2246): the one block the mod names.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10443 = new class_2248("ender_chest");

    private class_2246() {
    }
}
