/*
 * Callbacks for an ad view's clicks, exposures, close, and video start, resume, pause and end
 * events.
 */
package app.ad.template.video2;

import android.view.View;

public interface VideoAdListener {
    void onClickWithTag(View view, String tag);

    void onClick(View view);

    void onExpose(View view, String tag);

    void onClose();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoEnd();
}
