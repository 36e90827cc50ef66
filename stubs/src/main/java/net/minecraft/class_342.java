// Stand-in for Minecraft's TextFieldWidget (class_342): text with cursor, selection and maximum length;
// typing and Backspace work while it is visible and focused, and every change calls the changed listener.
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int selectionStart;
    private int selectionEnd;
    private class_2561 placeholder;
    private Consumer<String> changedListener;
    private boolean drawsBackground = true;
    private int editableColor = 0xFFE0E0E0;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 narration) {
        super(x, y, width, height, narration);
        this.textRenderer = textRenderer;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        selectionStart = selectionEnd = this.text.length();
        onChanged();
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            onChanged();
        }
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    public void method_1862(boolean visible) {
        this.field_22764 = visible;
    }

    public void method_1875(int cursor) {
        selectionStart = class_3532.method_15340(cursor, 0, text.length());
    }

    public void method_1884(int index) {
        selectionEnd = class_3532.method_15340(index, 0, text.length());
    }

    private void onChanged() {
        if (changedListener != null) changedListener.accept(text);
    }

    /** Replaces the selection (or inserts at the cursor) with as much of the text as the maximum length allows. */
    private void write(String inserted) {
        int start = Math.min(selectionStart, selectionEnd);
        int end = Math.max(selectionStart, selectionEnd);
        int room = maxLength - text.length() + (end - start);
        if (inserted.length() > room) inserted = inserted.substring(0, Math.max(0, room));
        text = text.substring(0, start) + inserted + text.substring(end);
        selectionStart = selectionEnd = start + inserted.length();
        onChanged();
    }

    private boolean isActive() {
        return field_22764 && field_22763 && method_25370();
    }

    @Override
    public boolean method_25400(char chr) {
        if (!isActive() || chr < ' ' || chr == 127 || chr == '§') return false;
        write(String.valueOf(chr));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Only Backspace is handled here; Minecraft's text field also moves the cursor with the
        // arrows, Home and End, deletes forward, and selects all, copies, cuts and pastes with
        // Ctrl.
        if (!isActive() || input.comp_4795() != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (selectionStart == selectionEnd && selectionStart > 0) selectionStart--;
        write("");
        return true;
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        int offset = drawsBackground ? 4 : 0;
        // Each character is taken as 6 pixels wide, unlike Minecraft, which measures the drawn
        // text with the text renderer from its scroll offset.
        selectionStart = selectionEnd = class_3532.method_15340((int) ((click.comp_4798() - method_46426() - offset) / 6 + 0.5), 0, text.length());
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // No cursor, selection highlight or horizontal scrolling is drawn, unlike Minecraft's text
        // field.
        int offset = 0;
        if (drawsBackground) {
            context.method_25294(method_46426() - 1, method_46427() - 1, method_46426() + field_22758 + 1, method_46427() + field_22759 + 1, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
            context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0xFF000000);
            offset = 4;
        }
        int textY = method_46427() + (field_22759 - 8) / 2;
        if (text.isEmpty() && placeholder != null) {
            context.method_27535(textRenderer, placeholder, method_46426() + offset, textY, 0xFF707070);
        } else {
            context.method_25303(textRenderer, text, method_46426() + offset, textY, editableColor);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
