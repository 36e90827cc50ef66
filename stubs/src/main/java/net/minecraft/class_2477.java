// Stand-in for Minecraft's Language (class_2477): en_us texts of minecraft and of every mod on the classpath.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Texts load once, on the first get: minecraft's en_us file, then each classpath mod's, with later
 * keys replacing earlier ones; the game instead uses the chosen language.
 */
public final class class_2477 {
    private static Map<String, String> texts;

    private class_2477() {
    }

    /** The text for a key, or the key itself when no language file has it. */
    public static synchronized String get(String key) {
        if (texts == null) {
            texts = new HashMap<>();
            ClassLoader loader = class_2477.class.getClassLoader();
            try {
                load(loader, "minecraft");
                Enumeration<URL> mods = loader.getResources("fabric.mod.json");
                while (mods.hasMoreElements()) {
                    try (InputStream in = mods.nextElement().openStream()) {
                        load(loader, read(in).get("id").getAsString());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return texts.getOrDefault(key, key);
    }

    static JsonObject read(InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void load(ClassLoader loader, String namespace) throws IOException {
        try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) read(in).entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
