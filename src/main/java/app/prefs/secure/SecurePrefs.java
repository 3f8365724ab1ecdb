/*
 * Maps small integer ids to preference keys, which are built on every call by StringDecoder2 or
 * ByteStringDecoder, then reads or writes the value in PrefStore. Ids 12 and 23 hold ints stored
 * directly. Ids 19 to 22, 24 and 25 hold byte arrays, which are turned into text through
 * DeviceInfo.bytesToHex before storing and turned back through DeviceInfo.hexStringToBytes when
 * read. Any other id reads as 0 or an empty array, and a write to it does nothing.
 */
package app.prefs.secure;

import android.content.Context;

import com.device.DeviceInfo;

import app.config2.PrefStore;
import app.strings.StringDecoder2;
import app.strings.ByteStringDecoder;

public final class SecurePrefs {
   public static void init(Context context) {
   }

   /**
    * Returns the stored int, or 0 when the key is absent, when the id is neither 12 nor 23, or
    * when building the key or reading throws.
    */
   public static int getSecretInt(int key) {
      String prefkey = "";

      try {
         switch(key) {
         case 12:
            prefkey = StringDecoder2.decode(new byte[0], 40);
            return PrefStore.getInt(prefkey, 0);
         case 23:
            prefkey = ByteStringDecoder.decode(new byte[0], 33);
            return PrefStore.getInt(prefkey, 0);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return 0;
   }

   public static void putSecretInt(int key, int value) {
      String prefkey = "";
      switch(key) {
      case 12:
         prefkey = StringDecoder2.decode(new byte[0], 145);
         break;
      case 23:
         prefkey = StringDecoder2.decode(new byte[0], 97);
         break;
      // Ids without a mapping are ignored, so nothing is written.
      default:
         return;
      }

      PrefStore.putInt(prefkey, value);
   }

   // Values are stored as encoded strings under obfuscated keys.
   public static byte[] getSecretBytes(int key) {
      String prefkey = "";
      switch(key) {
      case 19:
         prefkey = StringDecoder2.decode(new byte[0], 194);
         break;
      case 20:
         prefkey = ByteStringDecoder.decode(new byte[0], 195);
         break;
      case 21:
         prefkey = StringDecoder2.decode(new byte[0], 55);
         break;
      case 22:
         prefkey = StringDecoder2.decode(new byte[0], 119);
         break;
      case 24:
         prefkey = StringDecoder2.decode(new byte[0], 126);
         break;
      case 25:
         prefkey = StringDecoder2.decode(new byte[0], 39);
         break;
      default:
         // An unmapped id gives a zero-length array rather than null.
         return "".getBytes();
      }

      // A missing key reads as an empty string before conversion.
      String value = PrefStore.getString(prefkey, "");
      return DeviceInfo.hexStringToBytes(value);
   }

   public static void putSecretBytes(int key, byte[] value) {
      String prefkey = "";
      switch(key) {
      case 19:
         prefkey = StringDecoder2.decode(new byte[0], 86);
         break;
      case 20:
         prefkey = ByteStringDecoder.decode(new byte[0], 53);
         break;
      case 21:
         prefkey = StringDecoder2.decode(new byte[0], 64);
         break;
      case 22:
         prefkey = ByteStringDecoder.decode(new byte[0], 100);
         break;
      case 24:
         prefkey = StringDecoder2.decode(new byte[0], 81);
         break;
      case 25:
         prefkey = StringDecoder2.decode(new byte[0], 221);
         break;
      default:
         return;
      }

      // The array is stored as text because this class writes it with PrefStore.putString.
      String encoded = DeviceInfo.bytesToHex(value);
      PrefStore.putString(prefkey, encoded);
   }
}
