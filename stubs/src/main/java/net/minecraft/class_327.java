// Stand-in for Minecraft's TextRenderer (class_327): 6 px per character, 9 px lines; § codes take no room.
package net.minecraft;

public class class_327 {
    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public int method_1727(String text) {
        int chars = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§') i++;
            else chars++;
        }
        return chars * 6;
    }
}
