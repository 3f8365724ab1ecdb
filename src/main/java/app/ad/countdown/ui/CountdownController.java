/*
 * Drives a countdown label and a mute toggle shown over a BaseTemplateVideoView. createView
 * inflates the layout, finds both views and registers this object as the video's listener. It must
 * run before playback callbacks arrive, because onVideoProgress and setMuted use the views without
 * null checks. Progress callbacks store position and duration, which feed the remaining-seconds
 * label, the skip check and isCountdownFinished.
 */
package app.ad.countdown.ui;

import app.ad.player.BaseTemplateVideoView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import app.ad.util.ResourceUtil;
import app.ad.util.ViewUtils;

public class CountdownController implements View.OnClickListener, BaseTemplateVideoView.VideoAdListener {
    public long position;
    public long duration;
    public boolean videoEnded;
    public Context context;
    public BaseTemplateVideoView videoAd;
    public TextView countdownText;
    public ImageView muteButton;
    public View rootView;


    public CountdownController(Context context, BaseTemplateVideoView baseTemplateVideoView) {
        this.context = context;
        this.videoAd = baseTemplateVideoView;
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onVideoProgress(int position, int duration) {
        this.position = position;
        this.duration = duration;
        // The remaining milliseconds are clamped at 0, divided by 1000 and rounded to the nearest
        // second. For example, duration 15000 and position 3400 leave 11600, which gives 11.6 and
        // then 12. A decoded suffix is then appended.
        String content = String.valueOf(Math.round((double) Math.round(Math.max(duration - position, 0) / 1000d))) + ByteStringDecoder.decode(new byte[]{}, 179);
        boolean can = canShowSkipButton();
        // While skipping is allowed, an extra decoded text is added to the label.
        if (can) {
            content += StringDecoder2.decode(new byte[]{}, 238);
        }
        countdownText.setText(content);
    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onMuteChanged(boolean muted) {
        setMuted(muted);
    }

    @Override
    public void onVideoReplay() {

    }

    @Override
    public void onVideoError() {
        // Hides the mute toggle once playback has failed.
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    public void setCountdownClickListener(View.OnClickListener onClickListener) {
        if (countdownText != null) {
            countdownText.setOnClickListener(onClickListener);
        }
    }

    public boolean isCountdownFinished() {
        // Reports finished either after onVideoEnd or once position reaches 30000 ms, even if the
        // video is still playing.
        return videoEnded || position >= 30000;
    }

    public void createView(ViewGroup container) {
        // Inflates only once; later calls do nothing, and the container passed to them is ignored.
        if (rootView == null) {
            rootView = ViewUtils.inflateInto(context, ResourceUtil.findResourceIdFifth(ByteStringDecoder.decode(new byte[]{}, 171)), container);
            countdownText = (TextView) ViewUtils.findViewWithTag(rootView, ResourceUtil.getViewId(ByteStringDecoder.decode(new byte[]{}, 69)), ClickAreaType.TYPE_COUNTDOWN);
            muteButton = (ImageView)ViewUtils.findView(rootView, ResourceUtil.getViewId(ByteStringDecoder.decode(new byte[]{}, 187)));
            muteButton.setOnClickListener(this);
            videoAd.setOnVideoAdListener(this);
        }
    }

    public boolean canShowSkipButton() {
        if(videoAd == null) {
            return false;
        }
        BaseAdInfo adInfo = videoAd.getAdInfo();
        if(adInfo == null) {
            return false;
        }
        // Delegates to the ad info with the latest position and duration and fixed arguments.
        // Until a progress callback arrives, both position and duration are 0.
        return adInfo.isShowSkipButton(position, duration, 30L, 30L, false);
    }

    public void setMuted(boolean mute) {
        videoAd.setMute(mute);
        // The button's selected state is the inverse of mute, so selected means sound on.
        muteButton.setSelected(!mute);
    }

    @Override
    public void onClick(View view) {
        if (view == muteButton) {
            // Flips the video's current muted flag; setMuted then updates both the video and the
            // button.
            boolean variable = !videoAd.muted;
            setMuted(variable);
        }
    }

    @Override
    public void onVideoEnd() {
        videoEnded = true;
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoStart() {
        // Clears the ended flag so that isCountdownFinished can go back to depending on position
        // when playback starts again.
        videoEnded = false;
    }


}
