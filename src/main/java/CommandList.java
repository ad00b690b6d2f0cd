/**
 * A growable list of objects (commands, items, rows, strings).
 */
public final class CommandList {
    /**
     * Backing array; only the first size slots hold elements and the rest are null. add replaces
     * it when it is full, so a reference to it kept elsewhere no longer sees new elements after
     * the list grows.
     */
    public Object[] items;
    public int size;

    public CommandList() {
        this(10);
    }

    public CommandList(int capacity) {
        // A capacity of zero or less still gets one slot.
        items = new Object[capacity > 0 ? capacity : 1];
    }

    public final void add(Object element) {
        if (size == items.length) {
            // The array grows to twice its size plus one: 10 full slots become 21.
            Object[] grown = new Object[size * 2 + 1];
            System.arraycopy(items, 0, grown, 0, size);
            items = grown;
        }
        items[size++] = element;
    }

    public final Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return items[index];
    }

    private int indexOf(Object element) {
        for (int i = 0; i < size; i++) {
            // Matches by identity or by equals, so a null element can be found too; the first
            // match wins.
            if (items[i] == element || (element != null && element.equals(items[i]))) {
                return i;
            }
        }
        return -1;
    }

    public final boolean contains(Object element) {
        return indexOf(element) != -1;
    }

    public final boolean remove(Object element) {
        int index = indexOf(element);
        if (index == -1) {
            return false;
        }
        removeAt(index);
        return true;
    }

    public final Object removeAt(int index) {
        Object element = get(index);
        // Shifts the tail left by one: removing index 1 of 4 moves elements 2 and 3 into slots 1
        // and 2. The freed last slot is then nulled so it holds no reference.
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        items[--size] = null;
        return element;
    }

    public final void clear() {
        for (int i = 0; i < size; i++) {
            items[i] = null;
        }
        size = 0;
    }

    public final Object[] toArray(Object[] target) {
        // The target must be able to hold every element, because it is never grown; slots past
        // size are left as they were.
        if (target.length < size) {
            throw new IllegalArgumentException();
        }
        System.arraycopy(items, 0, target, 0, size);
        return target;
    }
}
