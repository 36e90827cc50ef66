// Stand-in for Minecraft's DefaultedList (class_2371): a growable list.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the game's list, set and remove throw UnsupportedOperationException here.
 */
public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate = new ArrayList<>();

    public static <E> class_2371<E> method_10211() {
        return new class_2371<>();
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public void add(int index, E element) {
        delegate.add(index, element);
    }
}
