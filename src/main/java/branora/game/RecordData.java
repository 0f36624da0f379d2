/*
 * Wraps one RMS record store opened by name. Score entries are four name bytes followed by a
 * big-endian int, eight bytes in all, and are either appended or written over record 1. The int
 * and string helpers pack and unpack values in the same high-byte-first order.
 */
package branora.game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

class RecordData {

    protected RecordStore record;
    protected String rName;

    public RecordData(String rName) {
        try{
            this.rName = rName;
            // The second argument creates the store when it does not exist yet.
            record = RecordStore.openRecordStore(this.rName, true);
        } catch (RecordStoreFullException e) { 
        } catch (RecordStoreException e) { }
    }

    public int getNumRecords() {
        int num  = 0;
        try {
            num  = record.getNumRecords();
        } catch (RecordStoreException e) { }
        return num;
    }

    /**
     * RMS record ids start at 1; an unknown id or a store error returns null.
     */
    public byte[] getRecord(int num) 
    {
         byte[] data = null;
         try {
            data = record.getRecord(num);
         } catch (RecordStoreFullException e) {
         } catch (RecordStoreException e) { }
         return data;
    }

    /**
     * nam must hold at least four bytes, and only the first four are stored. Record 1 must already
     * exist, so addRecord has to run first; otherwise the store's error is swallowed and nothing
     * is written.
     */
    public void setRecord(byte[] nam, int scr) 
    {
        try {
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(byteArray);
            
            output.writeByte(nam[0]);
            output.writeByte(nam[1]);
            output.writeByte(nam[2]);
            output.writeByte(nam[3]);
            output.writeInt(scr);
            byte b[] = byteArray.toByteArray();
            record.setRecord(1, b, 0, b.length);
       } catch (IOException e) {
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreException e) { }
    }

    public void addRecord(byte[] nam, int scr) 
    {
        try {
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(byteArray);
            output.writeByte(nam[0]);
            output.writeByte(nam[1]);
            output.writeByte(nam[2]);
            output.writeByte(nam[3]);
            output.writeInt(scr);
            byte b[] = byteArray.toByteArray();
            record.addRecord(b, 0, b.length);
       } catch (IOException e) {
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreException e) { }
    }

    public int getInt(byte[] buf, int offset)
    {
        // Example: bytes 01 02 03 04 give 0x01020304; the 0xFF masks stop negative bytes from
        // sign-extending into the higher bits.
        return ((0xFF & buf[offset + 0]) << 24) |
               ((0xFF & buf[offset + 1]) << 16) |
               ((0xFF & buf[offset + 2]) << 8) |
               (0xFF & buf[offset + 3]);
    }

    public void setInt(int x, byte[] data, int offset)
    {
        // The inverse of getInt, high byte first; data needs four bytes from offset.
        data[offset]     = (byte)((x & 0xFF000000) >> 24);
        data[offset + 1] = (byte)((x & 0x00FF0000) >> 16);
        data[offset + 2] = (byte)((x & 0x0000FF00) >> 8);
        data[offset + 3] = (byte)(x & 0x000000FF);
    }

    public String getString(byte[] buf, int offset, int count)
    {
        // Reads count/2 chars of two bytes each, high byte first; an odd last byte is ignored.
        char[] mas = new char[count / 2];
        for (int i = 0; i < mas.length; i++) {
            mas[i] = (char)((0xFF & buf[offset + i * 2]) << 8);
            mas[i] |= 0xFF & buf[offset + i * 2 + 1];
        }
        return new String(mas);
    }

    public int setString(String str, byte[] data, int offset)
    {
        // data needs room for two bytes per character from offset. Example: "AB" writes 00 41 00
        // 42 and returns 4, while null or empty writes nothing and returns 0.
        if (str == null || str.length() < 1)
            return 0;

        // two bytes per char, so k ends at the byte count written
        int k = 0;
        for (int i = 0; i < str.length(); i++, k++) {
            char c = str.charAt(i);
            data[offset + i * 2]     = (byte)((c & 0xFF00) >> 8);
            data[offset + i * 2 + 1] = (byte)(c & 0x00FF);
            k++;
        }
        return k;
    }
}
