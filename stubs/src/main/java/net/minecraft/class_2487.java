// Stand-in for Minecraft's NbtCompound (class_2487): named ints, strings, compounds and lists.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Ints and strings are stored raw; method_10550 finds only an Integer here, where the game also
 * converts other numeric tags.
 */
public final class class_2487 implements class_2520 {
    final Map<String, Object> entries = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public Optional<Integer> method_10550(String key) {
        return entries.get(key) instanceof Integer value ? Optional.of(value) : Optional.empty();
    }

    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof String value ? Optional.of(value) : Optional.empty();
    }

    public Optional<class_2499> method_10554(String key) {
        return entries.get(key) instanceof class_2499 value ? Optional.of(value) : Optional.empty();
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element) instanceof class_2520 previous ? previous : null;
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }
}
