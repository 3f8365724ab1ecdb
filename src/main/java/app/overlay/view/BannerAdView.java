/*
 * Shows an ad slot inside this overlay view and hands the view to a host. showContent is the entry
 * point: it reuses the slot's own view if it has one, or else its cached bitmap, or else loads an
 * image from getImageUrl asynchronously, with the load callback repeating the final steps. Those
 * final steps are addToContainer, which places childViews into the holder's wrapper, and
 * dispatchClick, which reports through the request in webView and shows this view. The fields
 * slot, webView, isInitialized and wrapperHolder are shared across these steps. Failures are
 * reported through the request, or logged when there is no request.
 */
package app.overlay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.fkzxc.mig.R;

import ad.core.container.ActivityHost;
import ad.core.container.AdManager;
import ad.core.container.AdRequest;
import app.config2.Logger;
import app.image.cache.ImageCache;
import ad.core.slot.AdConfig;
import app.overlay.AdSlot;
import app.overlay.ContainerWrapper;
import app.strings.StringCodec;
import app.strings.StringDecoder;
import app.eventbus.DimensionUtil;

import java.util.List;

public abstract class BannerAdView  extends BaseOverlayView {

    /**
     * Both shorter constructors chain to the four-argument one, which passes slot to the base
     * overlay view.
     */
    public BannerAdView(Context context, AdConfig slot) {
        this(context, null, slot);
    }

    public BannerAdView( Context context, AttributeSet attrs, AdConfig slot) {
        this(context, attrs, 0, slot);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr, AdConfig slot) {
        super(context, attrs, defStyleAttr,slot);
    }


    public int getDelay(AdRequest item) {
        // A negative value becomes 1000, so -1 gives 1000; zero or a positive value is returned as
        // it is.
        int delay = item.getIntValue(StringDecoder.decode(new byte[]{}, 62));
        return delay < 0 ? 1000 : delay;
    }

    public void bindTextView(TextView textView) {
        slot.setCallback(new AdSlot.Callback() {

        });
    }

    @Override
    public void showContent(ActivityHost dest) {
        View slotView = slot.getView();
        if (slotView != null) {
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the slot view is detached from its old parent first.
            if (slotView.getParent() != null) {
                ((ViewGroup) slotView.getParent()).removeView(slotView);
            }
            isInitialized = true;
            addChildView(slotView);
        }else {
            // With no slot view, the order is: use the slot's cached bitmap, or else load from the
            // first usable URL, or else report an error and show nothing.
            String url = getImageUrl();
            if (slot.getBitmap() == null) {
                if (!TextUtils.isEmpty(url)) {
                    loadImage(url, new ImageCache.LoadCallback() {
                        @Override
                        public void onError(String url, String errorMsg) {
                            // The request is read when the load fails, not when it starts, and a
                            // null request is only logged.
                            AdRequest adRequest = webView;
                            if (adRequest == null) {
                                Logger.logInfo(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 175));
                            } else {
                                // A status of -1 selects the static reportEvent path, keyed by the
                                // request's code, instead of the instance's reportError.
                                if (adRequest.getStatus() != -1) {
                                    webView.reportError(StringCodec.decode(new byte[]{}, 32), errorMsg, "", "");
                                } else {
                                    AdRequest.reportEvent(webView.getCodeOrEmpty(StringCodec.decode(new byte[]{}, 221)), AdRequest.AdEventType.ERROR, webView.getLastMessage());
                                }
                            }
                        }
                        @Override
                        public void onLoaded(String path, Bitmap bitmap) {
                            AdRequest adRequest = webView;
                            if (adRequest == null) {
                                Logger.logInfo(StringCodec.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 59));
                                return;
                            }
                            if (bitmap == null) {
                                adRequest.reportError(StringCodec.decode(new byte[]{}, 244), StringCodec.decode(new byte[]{}, 104), "", "");
                                return;
                            }
                            if (bitmap.isRecycled()) {
                                webView.reportError(StringDecoder.decode(new byte[]{}, 252), StringCodec.decode(new byte[]{}, 252), "", "");
                                return;
                            }
                            // Caching the bitmap on the slot means a later showContent takes the
                            // synchronous branch at the else below, with no reload.
                            slot.setBitmap(bitmap);
                            isInitialized = true;
                            setBitmap(bitmap);
                            if (wrapperHolder != null) {
                                addToContainer(wrapperHolder.getWrapper());
                            }
                            // This repeats the end of showContent for the asynchronous path,
                            // because the caller has already returned at the next return.
                            dispatchClick(dest, getContentType());
                        }
                    });
                    // Returning here skips the shared display block below, which the callback
                    // performs once the image arrives.
                    return;
                }else {
                    // With no URL and no bitmap, the error is reported and the view is never
                    // shown.
                    if (webView.getStatus() != -1) {
                        webView.reportError(StringDecoder.decode(new byte[]{}, 56), StringCodec.decode(new byte[]{}, 152), "", "");
                    } else {
                        AdRequest.reportEvent(webView.getCodeOrEmpty(StringCodec.decode(new byte[]{}, 74)), AdRequest.AdEventType.ERROR,
                                webView.getLastMessage());
                    }
                    return;
                }
            }else{
                isInitialized = true;
                setBitmap(slot.getBitmap());
            }

        }

        // isInitialized is set only on the two synchronous branches, so this runs just when
        // content was bound without waiting.
        if (isInitialized) {
            if(wrapperHolder!=null) {
                addToContainer(wrapperHolder.getWrapper());
            }
            dispatchClick(dest, getContentType());
        }

    }

    /**
     * 获得图文资源,取第一条非空地址,没有则使用备用地址
     */
    public String getImageUrl() {
        // For example, URLs of "", null and "b" give "b"; if every entry is empty the fallback URL
        // is used, and that may itself be null. A null slot yields null.
        String url = null;
        if (slot != null) {
            List<String> imageUrls = slot.getImageUrls();
            boolean hasImageUrls = imageUrls != null && imageUrls.size() > 0;
            if (hasImageUrls) {
                for (String u : imageUrls) {
                    if (!TextUtils.isEmpty(u)) {
                        url = u;
                        break;
                    }
                }
            }
            if (url == null) {
                url = slot.getFallbackUrl();
            }
        }
        return url;
    }


    public void loadImage(String imageUrl, ImageCache.LoadCallback callback) {
        // The shared cache instance does the loading with this view's context, and the result
        // arrives through the callback's onLoaded or onError.
        ImageCache.getInstance5().load2(getContext(), 	imageUrl, callback);
    }

    /**
     * 设置文案内容
     */
    public void addContentViews(LinearLayout container) {
        if(slot==null){
            return;
        }
        if (!TextUtils.isEmpty(slot.getSource())) {
            TextView sourceView = new TextView(getContext());
            sourceView.setId(R.id.tv_source);
            // The colour string is decoded at runtime; Color.parseColor throws
            // IllegalArgumentException if it is not a valid colour.
            int sourceBgColor = Color.parseColor(StringCodec.decode(new byte[]{}, 163));
            sourceView.setBackgroundColor(sourceBgColor);
            sourceView.setText(slot.getSource());
            sourceView.setPadding(DimensionUtil.DensityUtil.dpToPx(getContext(), 5), 0, DimensionUtil.DensityUtil.dpToPx(getContext(), 5), 0);
            // Gravity 17 is Gravity.CENTER, a text colour of -1 is opaque white, and the layout
            // params of -2 are WRAP_CONTENT.
            sourceView.setGravity(17);
            sourceView.setTextColor(-1);
            sourceView.setTextSize(10.0F);
            sourceView.setText(slot.getSource());
            container.addView(sourceView, new LinearLayout.LayoutParams(-2, -2));
        }
        int imageBarHeight = DimensionUtil.DensityUtil.dpToPx(getContext(), 15);
        ImageView imageBarView = new ImageView(getContext());
        int imageBarWidth;
        if (slot.getImageBitmap() != null) {
            // The width keeps the bitmap's aspect ratio at the fixed height, using integer
            // division. For example, a 200x100 bitmap at a 30px height gives 200*30/100 = 60px.
            imageBarWidth = slot.getImageBitmap().getWidth() * imageBarHeight / slot.getImageBitmap().getHeight();
            imageBarView.setImageBitmap(slot.getImageBitmap());
        } else {
            // Without a bitmap, a bundled drawable is shown at a fixed 30dp width.
            imageBarWidth = DimensionUtil.DensityUtil.dpToPx(getContext(), 30);
            imageBarView.setImageResource(R.drawable.dy9);
        }
        imageBarView.setId(R.id.h6j);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageBarWidth, DimensionUtil.DensityUtil.dpToPx(getContext(), 15));
        imageParams.leftMargin = DimensionUtil.DensityUtil.dpToPx(getContext(), 10);

        container.addView(imageBarView, imageParams);
    }

    public ImageView createImageView(Context context2, Bitmap bitmap) {
        ImageView imageView = new ImageView(context2);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(StringDecoder.decode(new byte[]{}, 140));
        // A null bitmap gets a decoded solid background colour instead, so the view still takes up
        // its area.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }else {
            imageView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 156)));
        }
        return imageView;
    }


    /**
     * 上报状态并将当前视图交给宿主显示
     */
    public void dispatchClick(ActivityHost dest,String contentType) {
        if(webView!=null) {
            // The request is told the view is shown and its timer is started before the host shows
            // the view.
            webView.onShow();
            webView.startTimer();
            if (webView.getStatus() != -1) {
                // onFinish is skipped only when the request's code matches a decoded value,
                // compared ignoring case.
                if(!StringDecoder.decode(new byte[]{}, 187).equalsIgnoreCase(webView.getCodeOrEmpty(StringDecoder.decode(new byte[]{}, 116)))) {
                    webView.onFinish();
                }
            } else {
                AdRequest.reportEvent(webView.getCodeOrEmpty(StringDecoder.decode(new byte[]{}, 213)), AdRequest.AdEventType.CLICK, webView.getLastMessage());
            }
        }
        try {
            // A given host shows the view itself; otherwise AdManager attaches it to a container.
            // Any exception is logged rather than thrown to the caller.
            if(dest!=null) {
                dest.showView(this, contentType);
            }else{
                AdManager.getInstance2().attachViewToContainer(this,contentType);
            }
        } catch (Exception e) {
            Logger.logError(StringCodec.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 12), e);
        }
    }

    /**
     * 将图文内容添加显示到容器
     */
    public void addToContainer(ContainerWrapper wrapper) {
        try {
            // The two steps sit in separate try blocks, so a failure in the first does not skip
            // the second. The cast throws ClassCastException, which is caught, if the wrapper
            // view's params are not FrameLayout params.
            slot.attachToSlot(wrapper, childViews, (FrameLayout.LayoutParams) wrapper.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.logError(StringDecoder.decode(new byte[]{}, 154), StringCodec.decode(new byte[]{}, 56), e);
        }
        try {
            // The same childViews are passed again, this time with the wrapper view as the parent
            // ViewGroup and its own layout params.
            slot.addViewTo((ViewGroup) wrapper.getView(), childViews, wrapper.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.logError(StringDecoder.decode(new byte[]{}, 69), StringCodec.decode(new byte[]{}, 10), e);
        }

    }
}
