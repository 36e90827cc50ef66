// Stand-in for Minecraft's ToastManager (class_374): keeps the toasts shown so the launcher can print them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_374 {
    public final List<class_368> shown = new ArrayList<>();

    public void method_1999(class_368 toast) {
        shown.add(toast);
    }
}
