import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The table of RecordStore: maps an object's name to its record id.
 */
public final class IndexTable {
    private final Hashtable table = new Hashtable();
    /** the number of entries */
    public int size;

    public final void put(String name, Integer value) {
        table.put(name, value);
        size = table.size();
    }

    public final Object get(String name) {
        return table.get(name);
    }

    public final Object[] keys() {
        Object[] keys = new Object[table.size()];
        Enumeration names = table.keys();
        for (int i = 0; i < keys.length; i++) {
            keys[i] = names.nextElement();
        }
        return keys;
    }
}
