// Stand-in for Minecraft's Window (class_1041): a real, invisible GLFW window without a graphics context (on
// GLFW's null platform when there is no display), at a GUI scale of 1.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.system.MemoryUtil;

public class class_1041 {
    private final int width;
    private final int height;
    private final long handle;
    private long leftButtonOffset = -1;

    public class_1041(int width, int height) {
        this.width = width;
        this.height = height;
        if (System.getenv("DISPLAY") == null) GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not be initialised");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, "Minecraft", MemoryUtil.NULL, MemoryUtil.NULL);
        if (handle == MemoryUtil.NULL) throw new IllegalStateException("GLFW could not create the window");
    }

    public int method_4486() {
        return width;
    }

    public int method_4502() {
        return height;
    }

    public long method_4490() {
        return handle;
    }

    public void pollEvents() {
        GLFW.glfwPollEvents();
    }

    /**
     * The game's window gets its button state from the system's mouse; here the launcher plays the mouse, so it
     * sets the left button's state in the GLFW window record, where glfwGetMouseButton reads it. GLFW exports no
     * setter, so that byte's place is found once by probing the record for the byte that glfwGetMouseButton
     * answers from.
     */
    public void setLeftButton(boolean pressed) {
        for (long offset = 0; leftButtonOffset < 0 && offset < 4096; offset++) {
            if (MemoryUtil.memGetByte(handle + offset) != 0) continue;
            MemoryUtil.memPutByte(handle + offset, (byte) GLFW.GLFW_PRESS);
            int state = GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT);
            MemoryUtil.memPutByte(handle + offset, (byte) 0);
            if (state == GLFW.GLFW_PRESS) leftButtonOffset = offset;
        }
        if (leftButtonOffset < 0) throw new IllegalStateException("GLFW's mouse button state was not found");
        MemoryUtil.memPutByte(handle + leftButtonOffset, (byte) (pressed ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE));
    }
}
