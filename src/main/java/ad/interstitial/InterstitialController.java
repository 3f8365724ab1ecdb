/*
 * Drives the overlay shown over an interstitial video ad. It inflates a layout chosen by the ad's
 * template, looks up the countdown, mute, brand, summary, ad-mark, button, icon and close views,
 * and wires their clicks. It also registers itself as the video view's ad listener, so playback
 * events come back into the onVideo* methods. Progress events store position and duration, which
 * the countdown text and canSkip read. End, skip and finish events run through handleVideoEnd and
 * finishAd, which stop or hide the video and forward to the optional callback. createView must run
 * before bindAdInfo or setMuted, because both use the looked-up views.
 */
package ad.interstitial;

import player.video.base.core.view.template.BaseTemplateVideoView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import app.ad.tracking.MonitorTracker;
import app.ad.util.AdTemplateUtil;
import app.ad.util.ResourceUtil;
import app.ad.util.TemplateMapper;
import app.ad.util.ViewUtils;
import app.network.util.BitmapOptionsHelper;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class InterstitialController implements BaseTemplateVideoView.OnVideoAdListener {
    public Context context;
    public InterstitialVideoView videoView;
    public View adView;
    public ViewGroup container;
    public TextView countdownView;
    public ImageView muteButton;
    public TextView brandView;
    public TextView summaryView;
    public TextView adMarkView;
    public TextView buttonView;
    public ImageView iconView;
    public ImageView closeButton;

    public InterstitialVideoView.d callback;
    public MonitorTracker<BaseAdInfo> eventTracker;
    public BaseAdInfo adInfo;
    /**
     * Last reported playback position in milliseconds. canSkip compares it with 5000, and
     * onVideoStart resets it to 0.
     */
    public long position;
    /**
     * Total length in milliseconds from the latest progress event; it stays 0 until the first
     * progress event arrives.
     */
    public long duration;

    public InterstitialController(Context context, InterstitialVideoView videoView, BaseAdInfo adInfo) {
        this.context = context;
        this.videoView = videoView;
        this.adInfo = adInfo;
        // This tracker records a SKIP event when the countdown is tapped while skipping is
        // allowed.
        this.eventTracker = new MonitorTracker<>(context, ByteStringDecoder.decode(new byte[]{}, 203));
    }

    public void createView(ViewGroup parent) {
        // A second call keeps the views and listeners from the first inflation.
        if (adView != null) {
            return;
        }
        // The mute, countdown and close views below are dereferenced without a null check, so the
        // template's layout must contain them. The other tagged views go through bindClick, which
        // ignores null.
        adView = ViewUtils.inflateInto(context, TemplateMapper.getLayout(adInfo.getTemplateType()), parent);
        container = (ViewGroup) ViewUtils.findViewWithTag(adView, ResourceUtil.getViewId(
                StringDecoder2.decode(new byte[]{}, 6)), ClickAreaType.TYPE_OTHER);
        countdownView = (TextView) ViewUtils.findViewWithTag(adView, ResourceUtil.getViewId(
                ByteStringDecoder.decode(new byte[]{}, 186)), ClickAreaType.TYPE_COUNTDOWN);
        muteButton = (ImageView) ViewUtils.findView(adView, ResourceUtil.getViewId(
                StringDecoder2.decode(new byte[]{}, 14)));
        brandView = (TextView) ViewUtils.findViewWithTag(adView, ResourceUtil.getViewId(
                StringDecoder2.decode(new byte[]{}, 227)), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findViewWithTag(adView, ResourceUtil.getViewId(
                ByteStringDecoder.decode(new byte[]{}, 253)), ClickAreaType.TYPE_SUMMARY);
        adMarkView = (TextView) ViewUtils.findViewWithTag(adView, ResourceUtil.getViewId(
                ByteStringDecoder.decode(new byte[]{}, 245)), ClickAreaType.TYPE_ADMARK);
        buttonView = (TextView) ViewUtils.findViewWithTag(adView, ResourceUtil.getViewId(
                StringDecoder2.decode(new byte[]{}, 22)), ClickAreaType.TYPE_BUTTON);
        iconView = (ImageView) ViewUtils.findViewWithTag(adView, ResourceUtil.getViewId(
                StringDecoder2.decode(new byte[]{}, 52)), ClickAreaType.TYPE_ICON);
        closeButton = (ImageView) ViewUtils.findView(adView, ResourceUtil.getViewId(
                ByteStringDecoder.decode(new byte[]{}, 86)));

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the negation of videoView.f, and setMuted keeps the button's selected
                // state in step.
                setMuted(!videoView.f);
            }
        });
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once skipping is allowed, the countdown acts as a skip control: it ends the ad
                // early and records SKIP. Before that, a tap is forwarded to the callback like any
                // other ad-area click.
                if (canSkip()) {
                    handleVideoEnd();
                    eventTracker.track2(AdEvent.SKIP, adInfo);
                } else {
                    if (callback != null) {
                        callback.a(v);
                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the video view before notifying the callback, the same steps
                // handleVideoEnd takes for skip mode 0.
                videoView.k();
                videoView.setVisibility(View.GONE);
                if (callback != null) {
                    callback.a();
                }
            }
        });

        // From here on, playback events from the video view reach the listener methods below.
        videoView.setOnVideoAdListener(this);

        // Each ad-area view gets its own listener that forwards the tapped view to the callback,
        // and views missing from the layout are skipped.
        bindClick(container, createCallbackListener());
        bindClick(brandView, createCallbackListener());
        bindClick(summaryView, createCallbackListener());
        bindClick(adMarkView, createCallbackListener());
        bindClick(buttonView, createCallbackListener());
        bindClick(iconView, createCallbackListener());
    }

    public void setCallback(InterstitialVideoView.d callback) {
        this.callback = callback;
    }

    public void setMuted(boolean muted) {
        videoView.setMute(muted);
        // The button is selected while sound is on, which is the inverse of muted.
        muteButton.setSelected(!muted);
    }

    public final View.OnClickListener createCallbackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.a(v);
                }
            }
        };
    }

    public final boolean canSkip() {
        // Supported templates never offer skipping here, and onVideoProgress returns early for
        // them too.
        if (AdTemplateUtil.isSupportedTemplate(adInfo)) {
            return false;
        }
        // The ad info decides from the current position and duration, the value 5 and whether more
        // than 5000 ms have played. For example, at position 4000 the last argument is false. A
        // null adInfo yields false.
        return adInfo != null && adInfo.isShowSkipButton(position, duration, 5L, position > 5000);
    }

    public final void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Uses every view without a null check, so createView must run first. The icon is set only
     * when a local icon path exists: the file is decoded, then passed through BitmapUtil.a with 30
     * dp converted to pixels and HalfType.ALL.
     */
    public void bindAdInfo(BaseAdInfo offer) {
        brandView.setText(offer.getBrand());
        summaryView.setText(offer.getSummary());
        buttonView.setText(offer.getButtonName());
        adMarkView.setText(offer.getAdMark());
        ViewUtils.truncateOnLayout(buttonView);
        String iconPath = offer.getIconLocalPath();
        if (!TextUtils.isEmpty(iconPath)) {
            Bitmap origin = BitmapFactory.decodeFile(iconPath, BitmapOptionsHelper.getDecodeOptions());
            Bitmap rounded = BitmapUtil.a(origin, BitmapOptionsHelper.dpToPx(context, 30),
                    BitmapUtil.HalfType.ALL);
            iconView.setImageBitmap(rounded);
        }
    }

    /**
     * The callback hears about the end before playback is stopped. Ads with reward auto-skip also
     * get a(null), the same method the click listeners call with the tapped view.
     */
    public final void finishAd() {
        if (callback != null) {
            callback.onVideoEnd();
        }
        stopVideo();
        if (adInfo.rewardAutoSkip() && callback != null) {
            callback.a(null);
        }
    }

    public final void handleVideoEnd() {
        // Skip mode 0 on a template that isn't supported closes the player the way the close
        // button does. Any other mode, or a supported template, goes through finishAd instead.
        if (BaseAdInfo.getSkipMode(adInfo, 5) == 0 && !AdTemplateUtil.isSupportedTemplate(adInfo)) {
            if (videoView != null) {
                videoView.k();
                videoView.setVisibility(View.GONE);
            }
            if (callback != null) {
                callback.a();
            }
        } else {
            finishAd();
        }
    }

    public final void stopVideo() {
        if (videoView != null) {
            // On supported templates the video view is left untouched; only other templates get
            // k() and then p().
            if (!AdTemplateUtil.isSupportedTemplate(adInfo)) {
                videoView.k();
                videoView.p();
            }
        }
    }

    @Override
    public void onVideoEnd() {
        handleVideoEnd();
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onVideoPause() {
        if (callback != null) {
            callback.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (callback != null) {
            callback.onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        // Resetting here keeps canSkip from using the position reached in an earlier run.
        position = 0;
        if (callback != null) {
            callback.onVideoStart();
        }
    }

    @Override
    public void onVideoFinish() {
        finishAd();
    }

    @Override
    public void onVideoProgress(int position, int duration2) {
        // For supported templates, position, duration and the countdown keep their last values.
        if (AdTemplateUtil.isSupportedTemplate(adInfo)) {
            return;
        }
        this.position = position;
        this.duration = duration2;
        // Remaining time is clamped at 0 and rounded to whole seconds. For example, position 12400
        // of duration 30000 leaves 17600 ms, which is shown as 18.
        int remainingTime = Math.max(duration2 - position, 0);
        long remainingSeconds = Math.round((double) Math.round(remainingTime / 1000.));
        String countdownText = String.valueOf(remainingSeconds);
        if (canSkip()) {
            // While skipping is allowed, a suffix is appended after the seconds.
            countdownText += ByteStringDecoder.decode(new byte[]{}, 147);
        }
        countdownView.setText(countdownText);
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onHideMuteButton() {
        // The null check covers a call that arrives before createView has looked up the button.
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMuteChanged(boolean mute) {
        setMuted(mute);
    }
}
