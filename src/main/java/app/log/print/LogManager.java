/*
 * Routes log calls from one shared instance to an optional custom printer and to a built-in logcat
 * printer. The custom printer gets each message whole, while the default printer gets long
 * messages in chunks.
 */
package app.log.print;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class LogManager {


    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance.
     */
    public static volatile LogManager instance = null;

    public AndroidLogPrinter defaultPrinter = new AndroidLogPrinter();

    /**
     * Optional; stays null unless assigned, in which case only the default printer runs.
     */
    public LogPrinter printer;

    public static ReentrantLock lock = new ReentrantLock();

    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            // Checked again under the lock so that two threads racing past the first check build
            // only one instance.
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        if (this.defaultPrinter != null) {
            this.defaultPrinter.setEnabled(enabled);
        }
    }

    public void dispatch(int level, String tag, String msg, Throwable throwable) {
        if (this.printer != null) {
            this.printer.print(level,tag,msg,throwable);
        }

        // Empty or null messages skip the default printer, although a custom printer still
        // receives them.
        if (defaultPrinter != null && !TextUtils.isEmpty(msg)) {
            // long messages are printed in chunks; the last chunk takes the remainder
            int maxLogSize = 3000;
            // For a 7500-character message n is 2: chunk 0 covers 0 to 3000 and chunk 1 takes the
            // remaining 4500, so the final chunk can exceed 3000; below 3000, n is 0 and the
            // message goes out whole.
            int n = msg.length() / maxLogSize;
            if(n >= 1){
                for(int i =0; i<n;i++){
                    String text = "";
                    if(i == (n-1)){
                        text = msg.substring(i * maxLogSize);
                    }else{
                        text = msg.substring(i * maxLogSize, (i+1) * maxLogSize);
                    }
                    defaultPrinter.print(level,tag,text,throwable);
                }
            }else{
                defaultPrinter.print(level,tag,msg,throwable);
            }
        }
    }
}
