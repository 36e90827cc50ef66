// Stand-in for Minecraft's DebugHud (class_340): only whether F3 shows it.
package net.minecraft;

public class class_340 {
    public boolean shown;

    public boolean method_53536() {
        return shown;
    }
}
