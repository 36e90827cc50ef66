// Stand-in for Minecraft's Item (class_1792): the display name comes from the id ("red_wool" gives "Red Wool").
package net.minecraft;

public class class_1792 implements class_1935 {
    private final String name;

    public class_1792(String path) {
        StringBuilder sb = new StringBuilder();
        for (String word : path.split("_")) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        this.name = sb.toString();
    }

    public class_2561 method_63680() {
        return class_2561.method_43470(name);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return class_7923.field_41178.method_10221(this).toString();
    }
}
