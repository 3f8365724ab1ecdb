/*
 * Mutable holder pairing a name string with a long timestamp, exposed both as public fields and
 * through getters and setters.
 */
package ad.banner;

public class CachedValue {
   public String name;
   public long timestamp;

   public String getName() {
      return this.name;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public void setName(String name) {
      this.name = name;
   }
}
