/*
 * Contract for objects that write their state to a data stream and read it back in the same order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Persistable {
    public void writeTo(DataOutputStream dataOutput) throws IOException;
    public void readFrom(DataInputStream dataInput) throws IOException;    
}
