/*
 * Lazy singleton that passes a boolean to a single listener; each setListener call replaces the
 * earlier listener.
 */
package ad.banner;

import app.strings.StringDecoder2;

public class BooleanEventBus {

    public static BooleanEventBus instance = null;
    public BooleanListener listener = null;

    public BooleanEventBus() {
        String demo = StringDecoder2.decode(new byte[]{}, 49);
    }

    public static BooleanEventBus getInstance() {
        if (instance == null) {
            instance = new BooleanEventBus();
        }
        return instance;
    }

    public void setListener(BooleanListener listener) {
        this.listener = listener;
    }

    public void dispatch(boolean msg) {
        // Requires setListener to have been called first; with a null listener this throws
        // NullPointerException.
        listener.onEvent(msg);
    }

    public interface BooleanListener {
        void onEvent(boolean msg);
    }
}
