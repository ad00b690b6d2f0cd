/*
 * Writes a value to a data stream as a one-byte type tag followed by its payload, and reads it
 * back by dispatching on that tag. Vectors are written as a count and then each element through
 * the same write, so nested vectors and mixed element types round-trip. Persistable objects are
 * written by class name and rebuilt by reflection, then fill themselves from the stream. read must
 * consume exactly what write produced, in the same order, or the stream falls out of step.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Writes and reads the objects kept in the record store: null, String, Long,
 * Integer, Vector and Persistable classes (by class name).
 */
public final class Serializer {
    /**
     * The tag values are stored with the data, so changing one makes existing records unreadable.
     */
    private static final byte NULL = 0;
    private static final byte STRING = 1;
    private static final byte LONG = 2;
    private static final byte INTEGER = 3;
    private static final byte VECTOR = 4;
    private static final byte PERSISTABLE = 5;

    public static void write(Object object, DataOutputStream out) throws IOException {
        if (object == null) {
            out.writeByte(NULL);
        } else if (object instanceof String) {
            out.writeByte(STRING);
            // writeUTF stores a two-byte length and modified UTF-8, so a string longer than 65535
            // encoded bytes throws.
            out.writeUTF((String) object);
        } else if (object instanceof Long) {
            out.writeByte(LONG);
            out.writeLong(((Long) object).longValue());
        } else if (object instanceof Integer) {
            out.writeByte(INTEGER);
            out.writeInt(((Integer) object).intValue());
        } else if (object instanceof Vector) {
            Vector vector = (Vector) object;
            out.writeByte(VECTOR);
            out.writeInt(vector.size());
            for (int i = 0; i < vector.size(); i++) {
                write(vector.elementAt(i), out);
            }
        } else if (object instanceof Persistable) {
            out.writeByte(PERSISTABLE);
            // The runtime class name is stored, so renaming or moving the class breaks reading of
            // records already written.
            out.writeUTF(object.getClass().getName());
            ((Persistable) object).writeTo(out);
        } else {
            throw new IOException("cannot store " + object.getClass().getName());
        }
    }

    public static Object read(DataInputStream in) throws IOException {
        byte type = in.readByte();
        switch (type) {
            case NULL:
                return null;
            case STRING:
                return in.readUTF();
            case LONG:
                return new Long(in.readLong());
            case INTEGER:
                return new Integer(in.readInt());
            case VECTOR:
                int size = in.readInt();
                Vector vector = new Vector(size);
                for (int i = 0; i < size; i++) {
                    vector.addElement(read(in));
                }
                return vector;
            case PERSISTABLE:
                String className = in.readUTF();
                Persistable object;
                try {
                    // The class needs a public no-argument constructor; any failure to find or
                    // build it is reported as an IOException.
                    object = (Persistable) Class.forName(className).newInstance();
                } catch (Exception e) {
                    throw new IOException("cannot create " + className);
                }
                object.readFrom(in);
                return object;
            default:
                throw new IOException("unknown type " + type);
        }
    }
}
