// Stand-in for the game's launcher (net.minecraft.client.main.Main) with Fabric Loader's part: it creates the
// client, runs each client entrypoint named in fabric.mod.json, then plays the game loop from typed commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_7923;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

public class Main {
    public final class_310 client;
    private int mouseX;
    private int mouseY;

    /** Starts the host anew, as a new game process would: no listeners or key bindings yet, then the mods' entrypoints. */
    public Main() throws Exception {
        Event.clearAll();
        class_304.REGISTERED.clear();
        client = new class_310();
        Enumeration<URL> mods = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject mod;
            try (InputStream in = mods.nextElement().openStream()) {
                mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) continue;
            // Only client entrypoints are run; Fabric Loader runs the main ones before them.
            for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                // The adapter field of the object form is ignored and the value is loaded as a
                // class name, so a Class::member reference, which Fabric's default adapter
                // accepts, would throw here.
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Main main = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            main.run(line).forEach(System.out::println);
        }
    }

    /** Runs one command and returns the lines it prints, then one for a changed screen and one per new toast. */
    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        class_437 screenBefore = client.field_1755;
        int toastsBefore = client.method_1566().shown.size();
        String[] words = line.trim().split("\\s+");
        try {
            command(words, line.trim(), out);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            out.add("bad arguments: " + line.trim());
        }
        if (client.field_1755 != screenBefore) {
            out.add("screen: " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()));
        }
        List<?> toasts = client.method_1566().shown;
        for (Object toast : toasts.subList(toastsBefore, toasts.size())) out.add("toast: " + toast);
        return out;
    }

    private void command(String[] words, String line, List<String> out) {
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "" -> { }
            case "key" -> {
                int code = Integer.parseInt(words[1]);
                if (screen != null) screen.method_25404(new class_11908(code, 0, 0));
                else class_304.onKeyPressed(code);
            }
            case "type" -> {
                if (screen != null) for (char c : line.substring(4).trim().toCharArray()) screen.method_25400(c);
            }
            case "click" -> {
                moveTo(words[1], words[2]);
                class_11909 click = click(words.length > 3 ? Integer.parseInt(words[3]) : 0);
                press(click);
                release(click);
            }
            case "drag" -> {
                int toX = Integer.parseInt(words[3]);
                int toY = Integer.parseInt(words[4]);
                moveTo(words[1], words[2]);
                int fromX = mouseX;
                int fromY = mouseY;
                press(click(0));
                // The game draws frames while the button is held; the mod's scrollbar reads the drag there.
                client.render(mouseX, mouseY);
                mouseX = toX;
                mouseY = toY;
                if (client.field_1755 != null) client.field_1755.method_25403(click(0), mouseX - fromX, mouseY - fromY);
                client.render(mouseX, mouseY);
                release(click(0));
            }
            case "scroll" -> {
                moveTo(words[1], words[2]);
                if (screen != null) screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(words[3]));
            }
            case "move" -> moveTo(words[1], words[2]);
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) client.method_1574();
            }
            case "frame" -> out.addAll(client.render(mouseX, mouseY));
            case "give" -> give(words, out);
            case "enderchest" -> {
                class_1277 chest = new class_1277(27);
                if (fill(chest, words, 1, out)) {
                    class_1707 handler = new class_1707(0, client.field_1724.method_31548(), chest, 3);
                    client.method_1507(new class_465<>(handler, client.field_1724.method_31548(),
                            class_2561.method_43471("container.enderchest")));
                }
            }
            case "clipboard" -> {
                if (words.length > 1) client.field_1774.method_1455(line.substring(9).trim());
                else out.add("clipboard: " + client.field_1774.method_1460());
            }
            // The overlay is flipped directly; in the game F3 toggles it on release, and only when
            // no F3 key combination was used meanwhile.
            case "f3" -> client.method_53526().shown = !client.method_53526().shown;
            default -> out.add("unknown command: " + words[0]);
        }
    }

    private void moveTo(String x, String y) {
        mouseX = Integer.parseInt(x);
        mouseY = Integer.parseInt(y);
    }

    private class_11909 click(int button) {
        return new class_11909(mouseX, mouseY, new class_11910(button, 0));
    }

    private void press(class_11909 click) {
        if (click.method_74245() == 0) client.method_22683().setLeftButton(true);
        if (client.field_1755 != null) client.field_1755.method_25402(click, false);
    }

    private void release(class_11909 click) {
        if (client.field_1755 != null) client.field_1755.method_25406(click);
        if (click.method_74245() == 0) client.method_22683().setLeftButton(false);
    }

    /** give ID [COUNT] [ID COUNT]...: the further pairs become the stack's container contents, as in a shulker box. */
    private void give(String[] words, List<String> out) {
        class_1792 item = item(words[1], out);
        if (item == null) return;
        class_1799 stack = new class_1799(item, words.length > 2 ? Integer.parseInt(words[2]) : 1);
        if (words.length > 3) {
            class_1277 contents = new class_1277(27);
            if (!fill(contents, words, 3, out)) return;
            List<class_1799> stacks = new ArrayList<>();
            for (int i = 0; i < contents.method_5439(); i++) stacks.add(contents.method_5438(i));
            stack.method_57379(class_9334.field_49622, class_9288.method_57493(stacks));
        }
        class_1263 inventory = client.field_1724.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i).method_7960()) {
                // The stack goes whole into the first empty slot, unlike the game's give command,
                // which merges into matching stacks and splits by maximum stack size.
                inventory.method_5447(i, stack);
                return;
            }
        }
        out.add("inventory full");
    }

    /** Puts the ID COUNT pairs from words[from] on into the first slots; false after printing an unknown item. */
    private boolean fill(class_1263 inventory, String[] words, int from, List<String> out) {
        for (int i = from, slot = 0; i < words.length; i += 2, slot++) {
            class_1792 item = item(words[i], out);
            if (item == null) return false;
            inventory.method_5447(slot, new class_1799(item, Integer.parseInt(words[i + 1])));
        }
        return true;
    }

    private static class_1792 item(String text, List<String> out) {
        class_2960 id = class_2960.method_12829(text);
        class_1792 item = id == null ? null : class_7923.field_41178.method_63535(id);
        if (item == null || item == class_1802.field_8162) {
            out.add("unknown item: " + text);
            return null;
        }
        return item;
    }
}
