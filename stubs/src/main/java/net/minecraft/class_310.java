// Stand-in for Minecraft's MinecraftClient (class_310): a player in the world, an 854x480 window, the open screen,
// and the tick and frame through which Fabric's END_CLIENT_TICK and HUD callbacks are called.
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();
    public class_746 field_1724 = new class_746();
    public class_437 field_1755;
    private final class_1041 window = new class_1041(854, 480);
    private final class_1144 soundManager = new class_1144();
    private final class_374 toastManager = new class_374();
    private final class_340 debugHud = new class_340();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Sets the screen, or none with null, and initialises it at the window's size, also when it was open already. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_374 method_1566() {
        return toastManager;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_340 method_53526() {
        return debugHud;
    }

    /** One client tick. */
    public void method_1574() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the HUD, then the open screen; returns what was drawn. */
    public List<String> render(int mouseX, int mouseY) {
        window.pollEvents();
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() { });
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 0);
        return context.lines;
    }
}
