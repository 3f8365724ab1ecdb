// Stand-in for Glide's RequestManager: asBitmap(), load(String).
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>();
    }

    public RequestBuilder<Drawable> load(String model) {
        return new RequestBuilder<Drawable>().load(model);
    }
}
