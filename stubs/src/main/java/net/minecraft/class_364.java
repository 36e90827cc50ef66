// Stand-in for Minecraft's Element (class_364): mouse and keyboard input, by default not handled.
package net.minecraft;

/**
 * Unlike Minecraft's Element, this has no key-release, mouse-move or focus-navigation methods.
 */
public interface class_364 {
    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    default boolean method_25406(class_11909 click) {
        return false;
    }

    default boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    default boolean method_25404(class_11908 input) {
        return false;
    }

    /** A typed character. */
    default boolean method_25400(char chr) {
        return false;
    }

    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }

    void method_25365(boolean focused);

    boolean method_25370();
}
