/*
 * A grid cell that draws one item stack and, when clicked, passes its item ID string to the shared
 * search field through method_1852. It has no message text; hovering draws a translucent white
 * highlight and the stack's name as a tooltip.
 */
package com.galrolix.blocktracker;

import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

public class ItemGridSlotWidget extends class_339 {
    private final class_1799 stack;
    private String itemID;
    private final class_342 searchbar;

    public ItemGridSlotWidget(int x, int y, int width, int height, class_1799 stack, String itemID, class_342 searchbar) {
        super(x, y, width, height, class_2561.method_43473());
        this.stack = stack;
        this.itemID = itemID;
        this.searchbar = searchbar;
    }


    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        // This runs on any click, even when the cell shows no stack.
        searchbar.method_1852(itemID);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // A null stack, or one for which method_7960 is true, draws nothing, not even the hover
        // highlight.
        if (stack == null || stack.method_7960()) return;
        // The item is inset by one pixel from the cell's corner.
        context.method_51427(stack, this.method_46426() + 1, this.method_46427() + 1);

        if (this.method_49606()) {
            // The half-transparent white fill goes over the item, and the tooltip is drawn after
            // it at the cursor.
            context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, 0x80FFFFFF);
            context.method_51438(class_310.method_1551().field_1772, stack.method_7964(), mouseX, mouseY);
        }
    }

    @Override
    public void method_47399(class_6382 builder) {
        // With no stack, nothing is added for narration.
        if (stack != null) builder.method_37034(class_6381.field_33788, stack.method_7964());
    }
}
