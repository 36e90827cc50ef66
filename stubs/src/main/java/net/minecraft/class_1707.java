// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): the container's rows of 9 slots,
// then the player's 36 inventory slots.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final int rows;

    public class_1707(int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        this.rows = rows;
        for (int i = 0; i < rows * 9; i++) field_7761.add(new class_1735(inventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        for (int i = 0; i < 36; i++) field_7761.add(new class_1735(playerInventory, i, 8 + i % 9 * 18, 103 + i / 9 * 18));
    }

    public int method_17388() {
        return rows;
    }
}
