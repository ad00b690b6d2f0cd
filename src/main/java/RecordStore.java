/*
 * Stores serialized objects in MIDP record stores under string names, in two modes. Opened with a
 * name, it keeps one record store whose lowest-numbered record holds an index from names to record
 * ids; the constructor loads that index, save adds or overwrites a record and rewrites the index
 * when a name is new, and load looks a name up. Built without a name, it has no store of its own
 * and each name becomes a separate record store holding a single record. Record store errors are
 * turned into IOException.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStoreException;

public final class RecordStore {
    /**
     * Null in the per-name mode; save and load check it to pick the mode.
     */
    private final javax.microedition.rms.RecordStore store;
    /**
     * Maps each name to its record id, mirroring the index record.
     */
    private final IndexTable index;
    /**
     * Id of the record holding the index, -1 when there is no store.
     */
    private final int recordId;
    
    public RecordStore()
    {
        store = null; 
        index = null;
        recordId = -1;
    }
    
    public RecordStore (String name) 
        throws IOException
    {
        // Locals collect the results so each final field is assigned exactly once after the loop.
        javax.microedition.rms.RecordStore store = null;
        IndexTable index = null;
        int recordId = -1;
        
        // The single-pass loop lets break skip the remaining steps and still reach the field
        // assignments.
        do {
            // A null name leaves the object in the per-name mode, like the no-argument
            // constructor.
            if (null == name) { break; }
            try {
                store = javax.microedition.rms.RecordStore.openRecordStore(
                   name, true);

                // build the index
                index = new IndexTable();
                RecordEnumeration recordEnum = store.enumerateRecords(null,
                    null, false);
                // Finds the lowest record id, which holds the index; MAX_VALUE remains when the
                // store has no records.
                int minRecordId = Integer.MAX_VALUE;
                while (recordEnum.hasNextElement()) {
                    int recordId_t = recordEnum.nextRecordId();
                    if (recordId_t < minRecordId) {
                       minRecordId = recordId_t;
                    }
                }
                recordEnum.destroy();

                // A new store gets an index with a count of 0 as its first record, and that
                // record's id is kept.
                if (minRecordId == Integer.MAX_VALUE) {
                    ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(bytesOut);
                    //the # of entries in the table
                    out.writeInt(0);
                    byte bytes[] = bytesOut.toByteArray();
                    recordId = store.addRecord(bytes, 0, bytes.length);
                    out.close();
                    bytesOut.close();
                    break;
                }

                recordId = minRecordId;
                // Index record layout: an int count, then count pairs of a UTF name and an int
                // record id, e.g. count 1 followed by name "x" and id 2.
                DataInputStream in = new DataInputStream(
                    new ByteArrayInputStream(store.getRecord(recordId)));
                int count = in.readInt();
                for (int i = 0; i < count; ++i) {
                    String key = in.readUTF();
                    //can't read Integer so read it as primitive type int
                    int value = in.readInt();
                    //and construct the Integer object
                    index.put(key, new Integer(value));
                }
                in.close();
            } catch (RecordStoreException e) {
                // Closes a store opened before the failure, ignoring close errors, so the original
                // error is the one reported.
                if (null != store) {
                    try {
                        store.closeRecordStore();
                    } catch (RecordStoreException closeEx) {
                    }
                }
                throw new IOException(e.toString());
            }
        } while (false);
        this.store = store;
        this.index = index;
        this.recordId = recordId;
    }
    
    private int findRecordId (String name)
    {
        Integer value;
        // Returns -1 for a name not in the index.
        if (null != (value = (Integer)index.get(name))) {
            return value.intValue();
        }
        return -1;
    }

    // update the mapping
    private void saveIndex (int recordId, String name)
        throws IOException, RecordStoreException
    {
        // Records the new mapping in memory first, then rewrites the whole index record in the
        // layout the constructor reads, at the id kept from construction.
        index.put(name, new Integer(recordId));

        // save the index
        Object[] names = index.keys();
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytesOut);
        //the # of entries in the table
        out.writeInt(index.size());
        for (int i = 0; i < names.length; i++) {
            String instanceName = (String)names[i];
            Integer instanceId = (Integer)index.get(instanceName);
            //write out the key and the value
            out.writeUTF(instanceName);
            //can't write Integer type so
            //write it as primitive type int
            out.writeInt(instanceId.intValue());
        }
        byte bytes[] = bytesOut.toByteArray();
        store.setRecord(this.recordId, bytes, 0, bytes.length);
        out.close();
        bytesOut.close();
    }

    public final void save (Object object, String name)
        throws IOException
    {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytesOut);
        // The bytes come from Serializer, and load reads them back with Serializer.read.
        Serializer.write(object, out);
        byte[] data = bytesOut.toByteArray();
        out.close();
        bytesOut.close();
        writeRecord(name, data);
    }
   
    private void writeRecord (final String name, final byte[] data)
        throws IOException
    {
        try {
            // Per-name mode: the name is the store name, created if absent; its first enumerated
            // record is overwritten, or a record is added when the store is empty, and the store
            // is closed even if the write fails.
            if (null == store) {
                javax.microedition.rms.RecordStore _rs = 
                    javax.microedition.rms.RecordStore.openRecordStore(name, true);
                try {
                    int _recId = -1;
                    RecordEnumeration _re = 
                        _rs.enumerateRecords(null, null, false);
                    if (_re.hasNextElement()) {
                        _recId = _re.nextRecordId();
                    }
                    _re.destroy();
                    if(-1 == _recId) {
                        _rs.addRecord(data, 0, data.length);  
                    } else {
                        _rs.setRecord(_recId, data, 0, data.length);
                    }
                } finally {
                    _rs.closeRecordStore();
                }
                return;
            }
            int recordId;
            // A known name is overwritten in place; a new name gets a new record plus an index
            // entry, so the index is written only when a name is first saved.
            if (-1 != (recordId = findRecordId(name))) {
                store.setRecord(recordId, data, 0, data.length);
            } else {
                recordId = store.addRecord(data, 0, data.length);
                saveIndex(recordId, name);
            }
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }        
    }

    public final Object load (String name)
        throws IOException
    {
        byte data[] = null;
        try {
            if (null != store) {
                int recordId = findRecordId(name);
                if (-1 == recordId) {
                    // An unknown name fails with IOException rather than returning null.
                    throw new IOException(name + " is unknown");
                }
                data = store.getRecord(recordId);
            } else {
                javax.microedition.rms.RecordStore _rs = 
                    javax.microedition.rms.RecordStore.openRecordStore(name, false);
                try {
                    RecordEnumeration _re = 
                        _rs.enumerateRecords(null, null, false);
                    // Reads the first enumerated record; an empty store makes nextRecord throw
                    // InvalidRecordIDException, which is also turned into IOException.
                    data = _re.nextRecord();
                    _re.destroy();
                } finally {
                    _rs.closeRecordStore();
                }
            }
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
        
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(
            data));
        return Serializer.read(in);
    }
}
