// Stand-in for Minecraft's ClientPlayerEntity (class_746): only its inventory.
package net.minecraft;

public class class_746 {
    private final class_1661 inventory = new class_1661();

    public class_1661 method_31548() {
        return inventory;
    }
}
