/*
 * Holds one timestamped record with a level and either a message, a size or both. Which fields are
 * set depends on the constructor picked, and unset fields keep Java defaults: null message, zero
 * size.
 */
package app.download.work;

public class MessageInfo {

    public long timestamp;
    public String message;
    public int level;
    public int size;

    public MessageInfo(long timestamp, int level, String message) {
        this.timestamp = timestamp;
        this.level = level;
        this.message = message;
    }
    
     /**
      * Stores the size only; p is not kept and message stays null.
      */
     public MessageInfo(long timestamp, int level, int size, int p) {
        this.timestamp = timestamp;
        this.level = level;
        this.size = size;
    }
    
    /**
     * Here the third argument becomes size and the fourth becomes the message.
     */
    public MessageInfo(long timestamp, int level, int p, String extra) {
        this.timestamp = timestamp;
        this.level = level;
        this.size = p;
        this.message = extra;
    }

    /**
     * Same as the int overload: p is not stored, and message stays null.
     */
    public MessageInfo(long timestamp,int level, int size, long p ) {
        this.timestamp = timestamp;
        this.level = level;
        this.size = size;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public int getLevel() {
        return level;
    }

    public int getSize() {
        return size;
    }

}
