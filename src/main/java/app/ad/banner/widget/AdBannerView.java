/*
 * Builds and places a banner ad view on top of the BannerAdView base class. setupView compares the
 * view type from webView with a decoded constant. It either builds a plain white FrameLayout that
 * holds only a RatioFrameLayout, or inflates a layout and looks up its buttons and images by id.
 * It then wraps the root in AdLayoutRules, binds the listeners and adds the root centred. canShow
 * uses layoutType and the views found by setupView, reads size and margin values from webView,
 * picks layout params by layout type and lowercased source, writes the adjusted geometry back and
 * returns whether the ad can be shown. onClick enlarges the call-to-action image through
 * resizeButton once canShow has set isExpanded.
 */
package app.ad.banner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ratioview.RatioFrameLayout;
import com.xd.app.mig.R;

import ad.core.slot.AdConfig;
import app.ads.core.overlay.layout.AdLayoutRules;
import app.overlay.view.BannerAdView;
import ad.core.container.AdManager;
import app.image.probe.PageWidthHelper;
import app.sdk.bridge.SdkManager;
import app.banner.BannerConfig;
import app.config2.DisplayInfoProvider;
import app.config2.IntPair;
import app.config2.LogUtils;
import app.ui.ContainerCleaner;
import app.ui.DensityUtil;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 横幅广告主视图类
 * 继承自BannerAdView，负责横幅广告的显示逻辑
 */
public class AdBannerView extends BannerAdView {

    /**
     * Set to true only in canShow, when the source matches and the width value read there is
     * positive; onClick checks it before enlarging ctaButton.
     */
    public boolean isExpanded = false;                        // 是否已展开
    /**
     * Copied from webView.getViewType() in setupView; the fallback branch of canShow overwrites it
     * with a decoded constant, and onClick compares against that value.
     */
    public String layoutType;                               // 布局类型
    /**
     * Assigned only in the inflated branch of setupView, so it stays null when the plain
     * FrameLayout branch is taken.
     */
    public RelativeLayout containerLayout;                  // 容器布局
    public RatioFrameLayout contentView;            // 内容视图
    /**
     * This field and the four image fields below are filled only from the inflated layout;
     * bindListeners skips any that are null.
     */
    public ImageView actionButton;                          // 操作按钮
    public ImageView closeButton;                           // 关闭按钮
    public ImageView touchImage;                            // 触摸图片
    public ImageView hintImage;                             // 提示图片
    public ImageView ctaButton;                             // 行动按钮
    public ViewGroup rootView;                             // 根视图
    public String logTag = StringDecoder.decode(new byte[]{}, 91);  // 日志标签

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param adConfig 广告配置
     */
    public AdBannerView(Context context, AdConfig adConfig) {
        // Only passes the context and config to the base class; no child views are created here.
        super(context, adConfig);
    }

    /**
     * 绑定所有监听器
     */
    public final void bindListeners() {
        // 操作按钮点击事件
        if (actionButton != null) {
            // The action and close buttons both tear the ad down through destroy().
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }

        // 关闭按钮点击事件
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }

        // 触摸图片事件监听
        if (touchImage != null) {
            touchImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtils.logDebug(logTag, StringDecoder2.decode(new byte[]{}, 43));
                    // Returning true consumes every touch on this image, so the touch is only
                    // logged and never reaches the parent or becomes a click.
                    return true;
                }
            });
        }

        // 行动按钮点击事件
        if (ctaButton != null) {
            ctaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.logDebug(logTag, StringDecoder2.decode(new byte[]{}, 230));
                    // The call-to-action button logs first and then destroys the ad, the same as
                    // the close button.
                    destroy();
                }
            });
        }

        // 拦截自身的点击事件
        this.setOnClickListener(new View.OnClickListener() {
            // The empty handler makes the banner itself clickable, so taps on its background are
            // consumed and do nothing.
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 设置Bitmap到视图
     *
     * @param bitmap 要显示的Bitmap
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        // Each call wraps the bitmap in a new ImageView, so repeated calls stack several images
        // inside contentView.
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the image fills the width, and its height
        // follows the FIT_CENTER scaling.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER;
        // contentView must already be set by setupView, or this call throws a
        // NullPointerException.
        contentView.addView(iv, params);
    }

    /**
     * 设置视图内容
     */
    @Override
    public void setupView() {
        // 获取布局类型
        this.layoutType = webView.getViewType();

        ViewGroup.LayoutParams params;

        // 根据布局类型选择不同的布局
        if (TextUtils.equals(this.layoutType, StringDecoder.decode(new byte[]{}, 167))) {
            // This branch creates no buttons, so only the view's own click handler is bound.
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            this.contentView = new RatioFrameLayout(getContext());
            rootView.addView(this.contentView);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // 其他布局类型
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.sgf, null);
            // findViewById returns null for an id that is missing from the inflated layout, which
            // bindListeners tolerates.
            this.containerLayout = rootView.findViewById(R.id.t60);
            this.contentView = rootView.findViewById(R.id.tw8);
            this.actionButton = rootView.findViewById(R.id.mzr);
            this.closeButton = rootView.findViewById(R.id.w1k);
            this.touchImage = rootView.findViewById(R.id.zu6);
            this.hintImage = rootView.findViewById(R.id.u8b);
            this.ctaButton = rootView.findViewById(R.id.mo);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // 设置Slot规则
        this.slot = new AdLayoutRules(rootView);
        // Points the layout rules at the same id that was used to look up contentView.
        this.slot.setContentId(R.id.tw8);
        // 绑定所有监听器
        bindListeners();
        // Registers the container and content views in the inherited childViews list.
        this.childViews.add(this.containerLayout);
        this.childViews.add(this.contentView);
        ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        // 添加视图到容器
        this.addView(rootView, params);
    }


    /**
     * 检查广告是否可以配置
     */
    @Override
    public boolean canShow(){
        // 获取屏幕尺寸
        IntPair screenSize = DisplayInfoProvider.getScreenSize(AdManager.getInstance2().getApplication());
        //处理参数
        try {
            // 获取宽和高
            int width = Integer.parseInt(webView.getCodeOrEmpty(StringDecoder.decode(new byte[]{}, 225)));
            // A non-numeric size or margin makes parseInt throw, and the catch turns that into a
            // reported error and a false result.
            int height = Integer.parseInt(webView.getCodeOrEmpty(StringDecoder2.decode(new byte[]{}, 138)));
            //计算左边距
            int leftMargin = Integer.parseInt(webView.getCodeOrEmpty(StringDecoder2.decode(new byte[]{}, 106)));
            //计算顶部边距
            int topMargin = Integer.parseInt(webView.getCodeOrEmpty(StringDecoder.decode(new byte[]{}, 253)));
            //设置FrameLayout参数
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // layoutParams starts as full width and wrap height, and each branch below adjusts it.
            LogUtils.logWarn(logTag, StringDecoder2.decode(new byte[]{}, 144) + webView.getRequestId());

            //广告类型
            String type = "";
            if (!TextUtils.isEmpty(webView.getSource())) {
                // The source is lowercased so it can be matched against the decoded constants; it
                // stays empty when there is no source.
                type = (webView.getSource()).toLowerCase();
            }
            if (layoutType.equals(StringDecoder.decode(new byte[]{}, 144))) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // In this layout type the banner keeps full width, wraps its height and is
                // centred.
                layoutParams.gravity = Gravity.CENTER;
            } else if (layoutType.equals(StringDecoder.decode(new byte[]{}, 17))) {
                //设置全屏
                int marginWidth = DensityUtil.dpToPx(getContext(), 10);
                // In the full-screen type the view fills the height and gets a background colour
                // parsed from a decoded string.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                this.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 133)));
                if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 212))) {
                    ViewGroup.LayoutParams params = containerLayout.getLayoutParams();
                    // Makes the container square from the first value of the screen size pair, for
                    // example 1080 gives 1080 by 1080.
                    int size = screenSize.getFirst() ;
                    params.height = size;
                    params.width = size;
                    containerLayout.setLayoutParams(params);
                }
                if (TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 24)) || TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 237)) || TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 60))) {
                    // Adds 10 dp of padding and a background. Mode 0 shows the close button; any
                    // other mode shows another view and the action button.
                    containerLayout.setPadding(marginWidth, marginWidth, marginWidth, marginWidth);
                    containerLayout.setBackgroundResource(R.drawable.a3m);
                    if (BannerConfig.getCoreInstance().getMode() == 0) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.b5c).setVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 168))) {
                    int swidth = webView.getIntValue(StringDecoder.decode(new byte[]{}, 128));
                    LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, 116) + swidth);
                    // A positive value expands the hint views and clamps the button size to 10 to
                    // 20: 25 becomes 20, 15 stays 15 and 5 becomes 10.
                    if (swidth > 0) {
                        isExpanded = true;
                        touchImage.setVisibility(View.VISIBLE);
                        hintImage.setVisibility(View.VISIBLE);
                        ctaButton.setVisibility(View.VISIBLE);
                        int avalue = swidth;
                        if (avalue >= 20) {
                            avalue = 20;
                        } else if (avalue < 10) {
                            avalue = 10;
                        }
                        resizeButton(avalue);
                    }
                }
            } else {
                // Replaces layoutType with a decoded constant, which onClick later compares
                // against.
                layoutType = StringDecoder2.decode(new byte[]{}, 68);
                //处理位置偏移超过屏幕情况
                if (topMargin + height > screenSize.getSecond()) {
                    // When topMargin plus height passes the second screen value, the width shrinks
                    // to the space left and the box is centred horizontally. For example, with
                    // screen values 1080 and 1920, topMargin 1500 and height 600, the width
                    // becomes 420 and leftMargin becomes (1080 - 420) / 2 = 330.
                    width = screenSize.getSecond() - topMargin;
                    leftMargin = (screenSize.getFirst() - width) / (int) 2.0;
                } else if (topMargin > screenSize.getSecond()) {
                    webView.reportError(StringDecoder.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 65), "", "");
                    return false;
                }
                // For this source the box is raised to at least a 240 dp square.
                if (TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 162)) && width < DensityUtil.dpToPx(SdkManager.instance().getContext(), 240)) {
                    width = DensityUtil.dpToPx(SdkManager.instance().getContext(), 240);
                    height = width;
                }
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.topMargin = topMargin;
                layoutParams.leftMargin = leftMargin;
                if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 116))) {
                    FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    // For this source the height becomes 90% of the width on both rootView and
                    // this view, so a width of 400 gives 360. The cast holds because setupView
                    // added rootView with FrameLayout params.
                    int costSize2 = (int) (width * 0.9);
                    lp2.height = costSize2;
                    layoutParams.height = costSize2;
                    rootView.setLayoutParams(lp2);
                }
                //缓存一份数据
                webView.setParam(StringDecoder.decode(new byte[]{}, 120), width + "");
                webView.setParam(StringDecoder2.decode(new byte[]{}, 212), height + "");
                webView.setParam(StringDecoder.decode(new byte[]{}, 125), leftMargin + "");
                webView.setParam(StringDecoder2.decode(new byte[]{}, 49), topMargin + "");
                if (TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 41)) || TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 126))) {
                    // Adds 5 dp of padding and a background, and shows the close button.
                    int i = DensityUtil.dpToPx(getContext(), 5);
                    containerLayout.setPadding(i, i, i, i);
                    containerLayout.setBackgroundResource(R.drawable.a3m);
                    closeButton.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams contentLayoutParams = contentView.getLayoutParams();
                // When ContainerCleaner.isAlive reports false for the activity, the content also
                // gets a 1.0 aspect ratio and resize mode 0. Otherwise only its width is set.
                if (!ContainerCleaner.isAlive(SdkManager.instance().getActivity())) {
                    contentLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    contentView.setAspectRatio(1.0f);
                    contentView.setResizeMode(0);
                } else {
                    contentLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                contentView.setLayoutParams(contentLayoutParams);
            }
            // Applied only when no step above threw an exception. Earlier view changes, such as
            // padding and visibility, are not rolled back on failure.
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            // Any exception in the steps above is reported and then logged with the request id,
            // and the method falls through to return false.
            webView.reportError(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 90), "", "");
            LogUtils.logError(logTag, StringDecoder.decode(new byte[]{}, 181) + webView.getRequestId() + StringDecoder2.decode(new byte[]{}, 254), e);
        }
        return false;
    }
    /**
     * 获取内容类型
     */
    @Override
    public String getContentType() {
        // Reads the type straight from webView rather than from the layoutType field, which
        // canShow may have overwritten.
        return webView.getViewType();
    }

    /**
     * 添加子视图
     */
    @Override
    public void addChildView(View contentView) {
        // 设置布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Adds the child centred at wrap size inside contentView, and then passes it to
        // PageWidthHelper.measureOnLayout.
        this.contentView.addView(contentView, params);

        // 调整Web布局
        PageWidthHelper.measureOnLayout(contentView);
    }

    /**
     * 调整按钮大小
     */
    public final void resizeButton(float scale) {
        // 如果尺寸不大于10，则设置按钮的左上边距为22像素
        if (scale <= 10) {
            // At the minimum clamp size of 10 or below, the button gets new RelativeLayout params
            // copied from its current ones, with left and top margins of 22 pixels rather than dp.
            RelativeLayout.LayoutParams positin_params = new RelativeLayout.LayoutParams(ctaButton.getLayoutParams());
            positin_params.setMargins((int) 22.0f, (int) 22.0f, (int) 0.0f, (int) 0.0f);
            ctaButton.setLayoutParams(positin_params);
        }
        // 调整按钮的宽度和高度
        ctaButton.getLayoutParams().width = DensityUtil.dpToPx(SdkManager.instance().getApplication(), scale);
        // The height uses the same dp value as the width, so the button stays square. The params
        // are changed in place, so requestLayout is needed to apply them.
        ctaButton.getLayoutParams().height = DensityUtil.dpToPx(SdkManager.instance().getApplication(), scale);

        // 强制按钮重新布局
        ctaButton.requestLayout();
    }


    /**
     * 处理点击事件
     */
    @Override
    public void onClick() {
        // 仅在按钮已展开时放大按钮
        String type = "";
        if (!TextUtils.isEmpty(webView.getSource())) {
            // The source is lowercased the same way as in canShow before it is compared.
            type = (webView.getSource()).toLowerCase();
        }
        if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 191)) && isExpanded) {
            if (StringDecoder2.decode(new byte[]{}, 44).equals(layoutType)) {
                LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, 70));
                // 20 is the upper clamp bound used in canShow. Because it is above 10, the margins
                // are left unchanged and only the size grows.
                resizeButton(20.0f);
            }
        }
    }
}
