/*
 * Gives background work a shared Runnable base: subclasses put their work in execute(), and run()
 * calls it and logs any Throwable under the task's tag, with the task's name formatted into the
 * message.
 */
package app.ads.base;

import app.ad.util.Logger;
import app.ad.util.StringUtil;
import app.strings.ByteStringDecoder;

public abstract class BaseAdTask implements Runnable {
    public String tag;

    public String name;

    public boolean silent;

    public BaseAdTask(String tag, String name) {
        this(tag, name, false);
    }

    public BaseAdTask(String tag, String name, boolean silent) {
        // Tag and name go through nullToEmpty before they are stored, because run() uses both in
        // its error log.
        this.tag = StringUtil.nullToEmpty(tag);
        this.name = StringUtil.nullToEmpty(name);
        this.silent = silent;
    }

    // Runs the task and logs any failure instead of letting it escape the thread.
    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable e) {
            Logger.error(this.tag, String.format(ByteStringDecoder.decode(new byte[]{}, 193), this.name), e);
        }
    }

    public abstract void execute() throws Exception;
}
