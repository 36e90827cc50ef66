// Stand-in for Minecraft's DrawContext (class_332): instead of drawing, records each call as a printable line,
// with coordinates mapped through its matrix stack. Text whose colour has alpha 0 is not drawn, and a styled
// text keeps its own colour, as in the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    public final List<String> lines = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    private String at(int x, int y) {
        Vector2f p = matrices.transformPosition(x, y, new Vector2f());
        return Math.round(p.x) + " " + Math.round(p.y);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %s %s #%08X", at(x1, y1), at(x2, y2), color));
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        if ((color >>> 24) != 0) lines.add(String.format("text \"%s\" %s #%08X", text, at(x, y), color));
    }

    /** A text whose style has a colour is drawn in that RGB, with the alpha of the colour passed in. */
    private static int styled(class_2561 text, int color) {
        Integer rgb = text instanceof class_5250 mutable ? mutable.style.color : null;
        return rgb == null ? color : (color & 0xFF000000) | (rgb & 0xFFFFFF);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_25303(renderer, text.getString(), x, y, styled(text, color));
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_25303(renderer, text.getString(), x, y, styled(text, color));
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_25303(renderer, text, centerX - renderer.method_1727(text) / 2, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }

    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        lines.add("tooltip \"" + text.getString() + "\" " + at(x, y));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) lines.add("item " + stack.method_7909() + " " + at(x, y));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        lines.add("scissor " + at(x1, y1) + " " + at(x2, y2));
    }

    public void method_44380() {
        lines.add("scissor off");
    }
}
