// Stand-in for the MiMo ad SDK's video surface com.miui.zeus.mimo.sdk.video.TextureVideoView: plays nothing, keeps its mute state.
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureVideoView extends TextureView {
    private boolean mute = true;

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
