// Stand-in for Minecraft's SystemToast (class_370): a title and a description.
package net.minecraft;

public class class_370 implements class_368 {
    private final class_2561 title;
    private final class_2561 description;

    /**
     * The type is ignored, unlike Minecraft, which keeps it.
     */
    public class_370(class_9037 type, class_2561 title, class_2561 description) {
        this.title = title;
        this.description = description;
    }

    @Override
    public String toString() {
        return title.getString() + " | " + description.getString();
    }

    public static final class class_9037 {
        public static final class_9037 field_47588 = new class_9037();
    }
}
