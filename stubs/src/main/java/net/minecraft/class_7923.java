// Stand-in for Minecraft's Registries (class_7923): the item registry, filled by class_1802.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_2348<>("minecraft:air");

    static {
        // Registers the items whichever of the two classes is loaded first.
        class_1802.bootstrap();
    }

    private class_7923() {
    }
}
