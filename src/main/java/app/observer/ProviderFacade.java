/*
 * Static wrappers that create or reuse the ProviderClient singleton and forward to its support
 * check or its identifier lookup.
 */
package app.observer;

import android.content.Context;

public class ProviderFacade {

    public static boolean isSupported(Context context){

        return ProviderClient.getInstance(context).isSupported();
    }

    public static String getOuid(Context context){

        return ProviderClient.getInstance(context).getOuid();
    }
}
