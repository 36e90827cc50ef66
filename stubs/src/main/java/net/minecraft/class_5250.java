// Stand-in for Minecraft's MutableText (class_5250): a literal or a translation key with %s arguments, and a style.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /**
     * Only the formatting's color reaches the style, unlike Minecraft, where formatted also
     * applies bold, italic, underline and the other modifiers.
     */
    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_36139(formatting.color));
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        if (literal != null) return literal;
        String pattern = class_2477.get(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(pattern, shown);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
