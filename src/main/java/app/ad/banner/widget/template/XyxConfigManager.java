/*
 * Renders a banner ad that fills its parent. It inflates one of two layouts, fills the title,
 * action and body text from the ad config, and stacks a background image, an overlay drawable, the
 * creative and a bottom-right action row inside a zoomable frame. setupView must run first: it
 * calls setupLayout to inflate the views before looking them up, and it assigns slot before
 * setupListeners uses it. The creative arrives either as a bitmap through setBitmap or as a view
 * through addChildView. Each of these builds the background with setupBackground and then adds the
 * shared action row. The close button stays hidden until dispatchClick shows it while a pulsing
 * animation runs, and tapping it calls destroy, which recycles the cached bitmap.
 */
package app.ad.banner.widget.template;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.widget.ZoomFrameLayout;
import com.xd.fkzxc.mig.R;

import ad.core.container.ActivityHost;
import ad.core.slot.AdConfig;
import app.ads.core.overlay.layout.AdLayoutRules;
import app.overlay.AdSlot;
import app.overlay.view.BannerAdView;
import app.image.cache.ImageCache;
import app.config2.LogUtils;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class XyxConfigManager extends BannerAdView {
    public View contentView;
    public ImageView closeButton;
    /**
     * Horizontal row created in code rather than inflated; it gets the id bound as the action row
     * and is later pinned to the bottom-right of adContainer.
     */
    public LinearLayout container;
    public ZoomFrameLayout adContainer;
    public TextView titleView;
    public TextView actionView;
    public TextView descriptionView;
    /**
     * Layout style read in setupLayout; afterwards it is always 16 or 17, and formatCode only
     * reformats when it is 16.
     */
    public int variant;
    public int layoutRes;
    /**
     * Bitmap owned by this view and recycled in destroy: the RGB_565 copy from setBitmap or the
     * bitmap delivered by the async image load.
     */
    public Bitmap cachedBitmap;

    public XyxConfigManager(Context context, AdConfig config) {
        super(context, config);
    }

    @Override
    public boolean canShow() {
        // Always accepts display, after first making the banner fill its parent and centering it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    @Override
    public void setupView() {
        // Must come before the findViewById calls below, because those ids only exist once the
        // chosen layout has been inflated into this view.
        setupLayout();
        contentView = findViewById(R.id.t60);
        AdLayoutRules styleInfo = new AdLayoutRules(contentView);
        styleInfo.bindActionText(R.id.gw6);
        styleInfo.bindImage(R.id.tw8);
        styleInfo.bindActionRow(R.id.uys);
        styleInfo.bindView(R.id.y50);
        styleInfo.bindTitle(R.id.fkn);
        // Assigned here so that slot is already set when setupListeners registers its callback at
        // the end of this method.
        slot = styleInfo;
        closeButton = findViewById(R.id.mzr);
        container = new LinearLayout(getContext());
        descriptionView = findViewById(R.id.y50);
        adContainer = findViewById(R.id.tw8);
        titleView = findViewById(R.id.fkn);
        actionView = findViewById(R.id.gw6);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Gives the code-built row the same id that bindActionRow registered, so the layout rules
        // can locate it once it is attached in setBitmap or addChildView.
        container.setId(R.id.uys);
        childViews.add(contentView);
        childViews.add(adContainer);
        childViews.add(actionView);
        String title = TextUtils.isEmpty(config.getTitle()) ? "" : config.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            // INVISIBLE rather than GONE, so an empty title still keeps its space in the layout.
            titleView.setVisibility(INVISIBLE);
        }
        String actionText = config.getButtonText();
        if (!TextUtils.isEmpty(actionText)) {
            actionText = formatCode(actionText);
        } else {
            actionText = formatCode(StringDecoder2.decode(new byte[]{}, 128));
        }
        actionView.setText(actionText);
        if (descriptionView != null) {
            String description = TextUtils.isEmpty(config.getBody()) ? ByteStringDecoder.decode(new byte[]{}, 200) : config.getBody();
            descriptionView.setText(description);
            childViews.add(descriptionView);
        }
        setupListeners(actionView);
        // Hidden here and only made visible again by dispatchClick.
        closeButton.setVisibility(INVISIBLE);
    }

    public final String formatCode(String code) {
        // Example: with variant 16, "ABCD" becomes "AB", the decoded separator text and "CD";
        // "ABC", an empty string or any other variant is returned unchanged.
        if (TextUtils.isEmpty(code) || code.length() != 4 || variant != 16) {
            return code;
        }
        return code.substring(0, 2) + ByteStringDecoder.decode(new byte[]{}, 249) + code.substring(2);
    }

    public final void setupBackground(ZoomFrameLayout container, Bitmap bitmap) {
        // Either branch adds the image first and the overlay second, so the overlay draws on top;
        // anything added to the container afterwards draws above both.
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView overlay = new ImageView(getContext());
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageResource(R.drawable.n08);
            container.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Added empty so the layer order is fixed now; the bitmap is filled in when the
                // async load completes.
                ImageView bgImage = createImageView(getContext(), null);
                container.addView(bgImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.n08);
                container.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // Returns without touching the views once webView is gone, so a late
                        // callback does nothing to the layout.
                        if (webView == null) {
                            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 170), StringDecoder2.decode(new byte[]{}, 190));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 81), ByteStringDecoder.decode(new byte[]{}, 146));
                            // A failed decode leaves the image view empty and shows a solid
                            // background colour instead.
                            container.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 178)));
                            return;
                        }
                        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 12), ByteStringDecoder.decode(new byte[]{}, 18));
                        // Stored so destroy can recycle the loaded bitmap later.
                        cachedBitmap = bitmap;
                        bgImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String errorMsg) {
                        if (webView == null) {
                            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 113), ByteStringDecoder.decode(new byte[]{}, 154));
                            return;
                        }
                        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 207), ByteStringDecoder.decode(new byte[]{}, 160) + errorMsg);
                        container.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 42)));
                    }
                });
            } else {
                // With neither a bitmap nor a URL, only a plain background colour is shown.
                container.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 43)));
            }
        }
        // Runs in every branch, and with a URL it runs before the async load has finished.
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 48));
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.nyk);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The mutable RGB_565 copy becomes the background and the cached bitmap, so destroy
        // recycles only the copy and never the caller's bitmap, which stays in the FIT_CENTER
        // view.
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
        cachedBitmap = copy;
        setupBackground(adContainer, copy);
        // The creative goes on top of the background layers, and the action row added after it
        // draws above everything.
        adContainer.addView(imageView, params);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(container, layoutParams);
        addContentViews(container);
    }

    @Override
    public String getContentType() {
        return ByteStringDecoder.decode(new byte[]{}, 63);
    }

    @Override
    public void dispatchClick(ActivityHost activity, String url) {
        super.dispatchClick(activity, url);
        // The close button appears after the delay taken from webView; a delay of zero or less
        // shows it at once.
        int countdownDelay = getDelay(webView);
        if (countdownDelay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(VISIBLE);
                }
            }, countdownDelay);
        } else {
            closeButton.setVisibility(VISIBLE);
        }
        View target = contentView.findViewById(R.id.tel);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators move from 1 to 0.8 and back to 1, with each cycle lasting 1000 ms, and
        // repeat forever, giving a continuous pulse on the tel view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, StringDecoder2.decode(new byte[]{}, 78), 1f, 0.8f, 1f);
        ObjectAnimator pairedAnimator = ObjectAnimator.ofFloat(target, StringDecoder2.decode(new byte[]{}, 65), 1f, 0.8f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        pairedAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(animator).with(pairedAnimator);
        // Kept in the inherited animator field so that other code holding this view can reach the
        // running set.
        this.animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            // Setting the field to null after recycling keeps a second destroy call from recycling
            // it again.
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    public final void setupLayout() {
        variant = webView.getStyle();
        switch (variant) {
            case 16:
                layoutRes = R.layout.erj;
                break;
            case 17:
                layoutRes = R.layout.rnu;
                break;
            default:
                // Unsupported variant: fall back to variant 16
                variant = 16;
                // For an unknown style, the fallback to 16 is also recorded on webView through
                // setParam.
                webView.setParam(ByteStringDecoder.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 129));
                layoutRes = R.layout.erj;
                break;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Inflated with a null root, so the layout's own root params are ignored and the centered
        // match-parent width, wrap-content height params passed to addView apply.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        addView(view, params);
        setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 105)));
    }

    @Override
    public void addChildView(View child) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        float zoom = 1.6f;
        // Sets a fixed 1.6 zoom on the frame before any layers are added to it.
        adContainer.setZoom(zoom);
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 218), ByteStringDecoder.decode(new byte[]{}, 30) + zoom);
        setupBackground(adContainer, config.getImageBitmap());
        if (child instanceof ConstraintLayout) {
            // A ConstraintLayout child is added without the centered params, so it keeps any
            // layout params it already carries.
            adContainer.addView(child);
        } else {
            adContainer.addView(child, params);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(container, layoutParams);
        addContentViews(container);
    }

    public final void setupListeners(TextView button) {
        // Registering a listener makes the whole banner clickable, so taps on its area are taken
        // by this view instead of reaching views beneath it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        slot.setCallback(new AdSlot.Callback() {
        });
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int contentWidth = contentView.getWidth();
                int contentHeight = contentView.getHeight();
                View adView = contentView.findViewById(R.id.avg);
                ViewGroup.LayoutParams params = adView.getLayoutParams();
                int adWidth = adView.getWidth();
                int adHeight = adView.getHeight();
                // Keep stretching the inner view until it covers the content area
                if (adWidth >= contentWidth && adHeight >= contentHeight) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    params.width = contentWidth;
                    params.height = contentHeight;
                    adView.setLayoutParams(params);
                }
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing runs the same destroy as teardown, which also recycles cachedBitmap.
                destroy();
            }
        });
    }
}
