// Stand-in for Glide's RequestBuilder. Only local files are decoded (no network); a missing
// or undecodable model gives null from submit().get() and leaves the ImageView unchanged.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;

public class RequestBuilder<T> {
    private String model;

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        return this;
    }

    public RequestBuilder<T> error(int resourceId) {
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        return this;
    }

    private Bitmap decode() {
        return model == null ? null : BitmapFactory.decodeFile(model);
    }

    @SuppressWarnings("unchecked")
    public FutureTarget<T> submit() {
        return new FutureTarget<>((T) decode());
    }

    public void into(ImageView view) {
        Bitmap bitmap = decode();
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
