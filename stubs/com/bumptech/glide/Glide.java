// Stand-in for Glide (com.github.bumptech.glide:glide, an AAR): with(Context) only.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
