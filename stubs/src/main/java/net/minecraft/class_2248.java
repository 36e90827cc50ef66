// Stand-in for Minecraft's Block (class_2248): only its translated name.
package net.minecraft;

public class class_2248 {
    private final String translationKey;

    public class_2248(String path) {
        this.translationKey = "block.minecraft." + path;
    }

    public class_5250 method_9518() {
        return class_2561.method_43471(translationKey);
    }
}
