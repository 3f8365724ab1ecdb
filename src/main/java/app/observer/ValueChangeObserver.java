/*
 * Forwards content-change notifications to a ProviderClient, passing the type and key given at
 * construction so the client can request that value again; with no client it only logs an error.
 */
package app.observer;

import android.database.ContentObserver;
import android.util.Log;

public class ValueChangeObserver extends ContentObserver {

    public ProviderClient callback;
    public int type;
    public String valueKey;

    public ValueChangeObserver(ProviderClient callback, int type, String valueKey) {
        // With a null Handler, onChange runs on the thread that delivers the notification.
        super(null);
        this.callback = callback;
        this.type = type;
        this.valueKey = valueKey;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (callback != null) {
            callback.requestAndWait(type, valueKey);
        } else {
            Log.e(i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.i1I1i11.i1I1i11(new byte[]{}, 47),
                    i1IIIi.iIiIiI1i.iIiIiI1i.i1I1i11.i1I1i11.iIiIiI1i_2.i1I1i11(new byte[]{}, 100));
        }
    }
}
