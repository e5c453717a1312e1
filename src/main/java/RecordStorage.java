/*
 * Static helpers keep one value per RMS record store, always in record 1. writeRecord creates the
 * store if needed and either replaces record 1 or adds the first record. readRecord returns record
 * 1's bytes, or null on any failure. Strings, images under an "image_" prefix and ints are layered
 * on these two. clearStores deletes every store except nick, pass and lang; with flags 1 it
 * deletes only those whose name contains "bg".
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Wrapper class for record store access.
public class RecordStorage {
   // The name of the entry
   public String name;

   // The values of the entry
   public String[] values;

   // Creates a new entry.
   public RecordStorage(String name, String[] entries, long timestamp) {
      this.name = name;
      this.values = entries;
   }

   // Creates a new empty entry.
   public RecordStorage() {
   }


   // Always reads the first record of the store
   public static byte[] readRecord(String rmsName, int id) {
      // Stays null when the store does not exist, because opening without create throws, or when
      // record 1 cannot be read; the exception is swallowed.
      byte[] content = null;
      RecordStore store = null;
      try {
         store = RecordStore.openRecordStore(rmsName, false);
         content = store.getRecord(1);
      } catch (Exception e) {
      } finally {
         // Closing in finally releases the store even when getRecord fails.
         try {
            if (store != null)
               store.closeRecordStore();
         } catch (Exception e) {
         }
      }

      return content;
   }

   public static void writeRecord(String rmsName, byte[] content) throws RecordStoreException {
      // Passing true creates a missing store; unlike the readers, exceptions here reach the
      // caller.
      RecordStore store = RecordStore.openRecordStore(rmsName, true);
      try {
         // Once the store has records, record 1 is overwritten in place, so the store holds one
         // value instead of growing.
         if (store.getNumRecords() > 0)
            store.setRecord(1, content, 0, content.length);
         else
            store.addRecord(content, 0, content.length);
      } finally {
         store.closeRecordStore();
      }
   }

   public static void writeString(String rmsName, String content) {
      try {
         // UTF-8 matches readString's decoding; any failure, including an unsupported encoding, is
         // silently dropped.
         writeRecord(rmsName, content.getBytes("UTF-8"));
      } catch (Exception e) {
      }
   }

   public static String readString(String rmsName) {
      byte[] b = readRecord(rmsName, 1);
      if (b == null)
         return null;

      try {
         return new String(b, "UTF-8");
      } catch (Exception e) {
         // try with default encoding
         return new String(b);
      }
   }

   public static void writeImage(String name, byte[] content) {
      try {
         writeRecord("image_" + name, content);
      } catch (Exception e) {
      }
   }

   public static Image readImage(String name) {
      byte[] data = readRecord("image_" + name, 1);
      if (data == null)
         return null;

      // Bytes that are not a valid image are not caught here, so the exception from createImage
      // reaches the caller.
      return Image.createImage(data, 0, data.length);
   }

   public static void writeRawString(String rmsName, String content) {
      try {
         // Uses the platform default encoding, so pair it with readRawString rather than
         // readString.
         writeRecord(rmsName, content.getBytes());
      } catch (Exception e) {
      }
   }

   public static String readRawString(String rmsName) {
      byte[] b = readRecord(rmsName, 1);
      if (b == null)
         return null;

      return new String(b);
   }

   public static void writeInt(String rmsName, int content) {
      // DataOutputStream writes four big-endian bytes, so 258 is stored as 00 00 01 02.
      ByteArrayOutputStream bas = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(bas);
      try {
         dos.writeInt(content);
         writeRecord(rmsName, bas.toByteArray());
      } catch (Exception e) {
      } finally {
         try {
            dos.close();
         } catch (Exception e) {
         }
      }
   }

   /**
    * An Integer is returned so that null tells a missing store or a bad record apart from a stored
    * zero.
    */
   public static Integer readInt(String rmsName) {
      int result = 0;
      byte[] b = readRecord(rmsName, 1);
      if (b != null) {
         DataInputStream dis = new DataInputStream(new ByteArrayInputStream(b));
         try {
            // A record shorter than four bytes makes readInt throw, which yields null.
            result = dis.readInt();
         } catch (Exception e) {
            return null;
         } finally {
            try {
               dis.close();
            } catch (Exception e) {
            }
         }

         return new Integer(result);
      }

      return null;
   }

   public static void deleteStore(String rmsName) {
      try {
         RecordStore.deleteRecordStore(rmsName);
      } catch (Exception e) {
      }
   }

   public static void clearStores(int flags) {
      String[] recordStores;
      // MIDP returns null when the suite owns no record stores.
      if ((recordStores = RecordStore.listRecordStores()) == null)
         return;

      for (int i = 0; i < recordStores.length; i++) {
         if (recordStores[i].equals("nick") ||
             recordStores[i].equals("pass") ||
             recordStores[i].equals("lang"))
            continue;

         // If flags == 1, only "bg" stores are deleted
         if (flags == 1 && recordStores[i].indexOf("bg") == -1)
            continue;

         // A failed delete is ignored so the remaining stores are still tried.
         try {
            RecordStore.deleteRecordStore(recordStores[i]);
         } catch (Exception e) {
         }
      }
   }

   /**
    * Same as readImage, with the "image_" prefix added there.
    */
   public static Image loadImage(String name) {
      return readImage(name);
   }

   public static void saveImage(String name, byte[] content) {
      writeImage(name, content);
   }
}
