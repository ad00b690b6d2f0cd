import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The table of RecordStore: maps an object's name to its record id.
 */
public final class IndexTable {
    private final Hashtable table = new Hashtable();

    /**
     * Hashtable throws a NullPointerException for a null name or value.
     */
    public final void put(String name, Integer value) {
        table.put(name, value);
    }

    /** the number of entries */
    public final int size() {
        return table.size();
    }

    public final Object get(String name) {
        return table.get(name);
    }

    public final Object[] keys() {
        // The array is a snapshot in Hashtable's enumeration order, which is unspecified.
        Object[] keys = new Object[table.size()];
        Enumeration names = table.keys();
        for (int i = 0; i < keys.length; i++) {
            keys[i] = names.nextElement();
        }
        return keys;
    }
}
