// Stand-in for Minecraft's ContainerComponent (class_9288): the stacks held by a container item.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9288 {
    private final List<class_1799> stacks = new ArrayList<>();

    private class_9288(List<class_1799> stacks) {
        for (class_1799 stack : stacks) this.stacks.add(stack.method_7972());
    }

    public static class_9288 method_57493(List<class_1799> stacks) {
        return new class_9288(stacks);
    }

    public Iterable<class_1799> method_59714() {
        return stacks.stream().filter(stack -> !stack.method_7960()).toList();
    }
}
