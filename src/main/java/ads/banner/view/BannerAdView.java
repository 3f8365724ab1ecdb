/*
 * Renders a single banner ad inside a FrameLayout and reports what happens to it through a
 * BannerAdListener. Calling bind inflates the layout chosen by the ad's template type, looks up
 * the optional child views, fills their text and wires their clicks. It then either reports a load
 * failure or loads the ad image on the main thread and announces the banner as shown. While this
 * happens, onInterceptTouchEvent fills a TouchData record for each gesture, and every ad-click
 * callback passes that record along. Call setViewListener before bind, or a synchronous failure
 * report is lost, and call release to stop the flipping and animation.
 */
package ads.banner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.animation.AnimationEffect;
import app.animation.BounceAnimator;
import app.ad.core.AdCache;
import app.ad.tracking.TouchData;
import app.ads.util.DeviceInfo;
import app.ad.util.Logger;
import app.ad.util.ResourceUtil;
import app.ad.util.RoundedOutlineProvider;
import app.ad.util.ThreadPools;
import app.ad.util.ThreadUtil;
import app.ad.util.ViewActivityUtil;
import app.ad.util.ViewUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Views are found again on each bind, and any of them may be null when the inflated layout lacks
 * it.
 */
public final class BannerAdView extends FrameLayout {
    private ViewGroup bannerRoot;
    private BaseAdInfo adInfo;
    /**
     * Replaced with a new object on every ACTION_DOWN, so a click always reports the gesture that
     * produced it.
     */
    private TouchData touchInfo = new TouchData();

    private BannerAdTemplateType templateType;

    private Activity activity;
    private Context context;
    private ViewGroup rootView;
    /**
     * Wall-clock time of the last ACTION_DOWN, used to measure how long the touch lasted.
     */
    private long touchDownTime;
    private ImageView adMarkIcon;
    private ImageView adImage;
    private ImageView forwardIcon;
    private TextView summaryView;
    private TextView downloadView;
    private TextView adMarkView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private ViewFlipper flipper;
    /**
     * Created lazily by startDownloadAnimation, reused across calls, and cleared by release.
     */
    private AnimationEffect flipperController;
    private BannerAdListener viewListener;
    /**
     * -1 means the scaled touch slop has not been read yet; the first intercepted event fills it
     * in.
     */
    private int touchSlop = -1;

    /**
     * Callbacks reach the host from bind, setImage, the click listeners and the web-page helper,
     * all on the main thread.
     */
    public interface BannerAdListener {
        void onAdClicked(View clickView, TouchData touchInfo);

        void onCloseClicked();

        void onLoadFailed();

        void onAdShown(BannerAdView bannerAdView);
    }

    /**
     * Creates a new listener on each call, but they all read the touchInfo field when the click
     * happens rather than when the listener is made.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onAdClicked(v, touchInfo);
                }
            }
        };
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context) {
        this(context, null);
    }

    /**
     * The worker task only posts straight back to the main thread, so all view changes below run
     * on the UI thread.
     */
    private void setImage(final String imgPath) {
        ThreadPools.workerExecutor.submit(new Runnable() {
            public void run() {
                ThreadUtil.runOnMainThread(new Runnable() {
                    public void run() {
                        // This template shows a ViewFlipper holding two copies of the same image
                        // instead of one static ImageView.
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            flipper.setOnClickListener(getBannerViewClickListener());
                            flipper.removeAllViews();
                            for (int i = 0; i < 2; i++) {
                                ImageView img = new ImageView(getContext());
                                Glide.with(getContext())
                                    .load(imgPath).centerCrop()
                                    .error(ResourceUtil.getDrawableId(StringDecoder2.decode(new byte[]{}, 47)))
                                    .placeholder(ResourceUtil.getDrawableId(StringDecoder.decode(new byte[]{}, 213)))
                                    .into(img);

                                flipper.addView(img, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            }
                            // Outline clipping exists only from API 21, so older devices get
                            // square corners.
                            if (Build.VERSION.SDK_INT >= 21) {
                                int dpToPx = DeviceInfo.dpToPx(getContext(), 2.18f);
                                flipper.setOutlineProvider(new RoundedOutlineProvider(dpToPx));
                                flipper.setClipToOutline(true);
                            }
                            // The image switches every 3000 ms; the download button bounce starts
                            // together with the flipping.
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            startDownloadAnimation();
                        } else {
                            Glide.with(getContext()).load(imgPath).into(adImage);
                            adImage.setOnClickListener(getBannerViewClickListener());
                        }
                        // Glide loads asynchronously, so the banner is reported as shown once the
                        // load is queued, not once the image has arrived.
                        onShown();
                    }
                });
            }
        });
    }

    /**
     * Cancels any run still in progress before replaying, so repeated calls never stack animations
     * on the button.
     */
    private void startDownloadAnimation() {
        if (downloadView != null) {
            if (flipperController != null && flipperController.isRunning()) {
                flipperController.cancel();
            }
            if (flipperController == null) {
                flipperController = new BounceAnimator(false);
            }
            flipperController.play(downloadView);
            flipperController.start();
        }
    }

    /**
     * adInfo must be stored before bindViews, which reads it to fill text. Inflation must come
     * first too, since every lookup searches rootView.
     */
    public void bind(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        templateType = BannerAdTemplateType.typeOf(adInfo);

        rootView = (ViewGroup) ViewUtils.inflateInto(context, templateType.getLayoutId(adInfo.isUseAppElements()), this);
        bindViews();

        final String imgPath = adInfo.getImgLocalPath();
        // A missing local image path ends binding with a synchronous onLoadFailed, and onShown is
        // never called.
        if (TextUtils.isEmpty(imgPath)) {
            onLoadFailed();
        } else {
            setImage(imgPath);
        }
    }

    private void setClickListenerIfNotNull(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Dropping flipperController makes the next startDownloadAnimation build a new animator
     * instead of reusing a cancelled one.
     */
    public void release() {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 126),
                StringDecoder.decode(new byte[]{}, 35));

        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (downloadView != null) {
            downloadView.clearAnimation();
        }
        if (flipperController != null) {
            flipperController.cancel();
            flipperController = null;
        }
    }

    public void setViewListener(BannerAdListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Each lookup pairs a resource id with a ClickAreaType tag. adMarkIcon is the only view found
     * by id alone, and its click closes the ad instead of reporting a click.
     */
    private void bindViews() {
        summaryView = ViewUtils.findViewWithTag(rootView,
            ResourceUtil.getViewId(StringDecoder.decode(new byte[]{}, 76)),
            ClickAreaType.TYPE_SUMMARY);
        flipper = ViewUtils.findViewWithTag(rootView,
            ResourceUtil.getViewId(StringDecoder2.decode(new byte[]{}, 223)),
            ClickAreaType.TYPE_PICTURE);
        downloadView = ViewUtils.findViewWithTag(rootView,
            ResourceUtil.getViewId(StringDecoder2.decode(new byte[]{}, 253)),
            ClickAreaType.TYPE_BUTTON);
        adImage = ViewUtils.findViewWithTag(rootView,
            ResourceUtil.getViewId(StringDecoder.decode(new byte[]{}, 218)),
            ClickAreaType.TYPE_PICTURE);
        bannerRoot = ViewUtils.findViewWithTag(rootView,
            ResourceUtil.getViewId(StringDecoder.decode(new byte[]{}, 149)),
            ClickAreaType.TYPE_OTHER);
        adMarkView = ViewUtils.findViewWithTag(rootView,
            ResourceUtil.getViewId(StringDecoder2.decode(new byte[]{}, 113)),
            ClickAreaType.TYPE_ADMARK);
        adMarkIcon = ViewUtils.findView(rootView,
            ResourceUtil.getViewId(StringDecoder2.decode(new byte[]{}, 216)));
        forwardIcon = ViewUtils.findViewWithTag(rootView,
            ResourceUtil.getViewId(StringDecoder2.decode(new byte[]{}, 61)),
            ClickAreaType.TYPE_FORWARD);
        fiveElementsView = ViewUtils.findViewWithTag(rootView,
            ResourceUtil.getViewId(StringDecoder2.decode(new byte[]{}, 179)),
            ClickAreaType.TYPE_OTHER);

        // The flipper and adImage get their click listeners later in setImage, once the template
        // decides which one is used.
        setClickListenerIfNotNull(summaryView, getBannerViewClickListener());
        setClickListenerIfNotNull(downloadView, getBannerViewClickListener());
        setClickListenerIfNotNull(bannerRoot, getBannerViewClickListener());
        setClickListenerIfNotNull(adMarkView, getBannerViewClickListener());
        setClickListenerIfNotNull(forwardIcon, getBannerViewClickListener());
        setClickListenerIfNotNull(adMarkIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onCloseClicked();
                }
            }
        });

        // Texts are set only on the views this layout actually contains.
        if (downloadView != null) {
            downloadView.setText(adInfo.getBannerText());
        }
        if (adMarkView != null) {
            adMarkView.setText(adInfo.getAdMarkSpannable());
        }
        if (summaryView != null) {
            summaryView.setText(adInfo.getSummary());
        }
        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            fiveElementsView.a(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, templateType.isFiveElementsHasShadowLayer());
            // Both callbacks act the same way, and either one opens the given URL in the web page
            // activity.
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View view, String url) {
                    openWebPage(url);
                }

                @Override
                public void b(View view, String url) {
                    openWebPage(url);
                }
            });
        }
    }

    /**
     * Returns silently on an empty link or when the host activity is gone. Any exception during
     * launch is logged and not rethrown.
     */
    private void openWebPage(String link) {
        try {
            if (TextUtils.isEmpty(link) || ViewActivityUtil.isActivityGone(activity)) {
                return;
            }
            // The ad is cached under its id, and the same id is added to the intent, so the
            // started activity receives both the key and the link.
            AdCache.put(adInfo.getId(), adInfo);
            Intent webViewIntent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK lets the activity start even when the given context does not belong to a
            // running task.
            webViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webViewIntent.putExtra(StringDecoder2.decode(new byte[]{}, 30),
                adInfo.getId());
            webViewIntent.putExtra(StringDecoder2.decode(new byte[]{}, 168),
                link);
            webViewIntent.putExtra(StringDecoder.decode(new byte[]{}, 250),
                StringDecoder2.decode(new byte[]{}, 52));
            activity.startActivity(webViewIntent);
            Logger.info(StringDecoder2.decode(new byte[]{}, 63),
                StringDecoder2.decode(new byte[]{}, 181));
        } catch (Exception ex) {
            Logger.error(StringDecoder.decode(new byte[]{}, 186),
                StringDecoder2.decode(new byte[]{}, 81), ex);
        }
    }

    /**
     * Public so callers can report a failure themselves; it only logs and forwards to the
     * listener.
     */
    public void onLoadFailed() {
        Logger.error(StringDecoder2.decode(new byte[]{}, 148),
            StringDecoder2.decode(new byte[]{}, 138));
        if (viewListener != null) {
            viewListener.onLoadFailed();
        }
    }

    /**
     * The view is made visible before the listener is told, so onAdShown finds it displayed.
     */
    public void onShown() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 140),
            StringDecoder.decode(new byte[]{}, 185));
        setVisibility(View.VISIBLE);
        if (viewListener != null) {
            viewListener.onAdShown(this);
        }
    }

    /**
     * Null until bind has run, or when the layout has no such view.
     */
    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public TextView getDownLoadView() {
        return downloadView;
    }

    /**
     * Only records the gesture and always returns the superclass result, so child views still get
     * their clicks.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP; a new record starts on down and is
        // completed on up.
        if (event.getAction() == 0) {
            touchDownTime = System.currentTimeMillis();
            touchInfo = new TouchData();
            touchInfo.downX = (int) event.getX();
            touchInfo.downY = (int) event.getY();
        } else if (event.getAction() == 1) {
            touchInfo.upX = (int) event.getX();
            touchInfo.upY = (int) event.getY();
            // Size is taken at release time, so a resize during the touch shows the final size.
            touchInfo.width = getWidth();
            touchInfo.height = getHeight();
            float xRange = Math.abs(touchInfo.upX - touchInfo.downX);
            float yRange = Math.abs(touchInfo.upY - touchInfo.downY);
            // For example, with a slop of 16 px, a 5 px move that lasts 80 ms passes all three
            // checks if the tap timeout is longer than 80 ms.
            float timeRange = Math.abs((float) (System.currentTimeMillis() - touchDownTime));
            // A short touch that stayed within the slop counts as a tap; record the view's screen position
            if (xRange < ((float) touchSlop) && yRange < ((float) touchSlop) && timeRange < ((float) ViewConfiguration.getTapTimeout())) {
                int[] locs = new int[2];
                getLocationOnScreen(locs);
                touchInfo.timeOffset = locs[0];
                touchInfo.pressure = locs[1];
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
