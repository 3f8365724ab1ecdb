/*
 * Builds a transparent, full-screen dialog from a layout whose resources are looked up by name at
 * runtime, and wires up a content panel, an ad image, positive and negative buttons and a close
 * image. The constructor runs initViews, which reads a stored layout mode to set the vertical
 * order of two inner containers, then sizes the panel, image and close button differently for
 * landscape and portrait screens. The click handlers read the listener fields when clicked, so the
 * setters still take effect after construction.
 */
package app.config;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.config2.LogUtils;
import app.config2.PrefsHelper;
import app.strings.StringCodec;
import app.strings.StringDecoder;
import app.eventbus.DimensionUtil;

/**
 * View fields stay null when the dialog layout resource cannot be found, because initViews then
 * skips all wiring.
 */
public class PromoDialog extends Dialog {
    public LinearLayout contentLayout;
    public ImageView adImage;
    public View positiveButton;
    public View negativeButton;
    /**
     * Read by the positive button's click handler each time it is clicked, so null makes a click
     * do nothing.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public ImageView closeImage;//关闭按钮
    public LinearLayout footerLayout;
    public LinearLayout bannerLayout;
    /**
     * Invoked by the close image before the dialog dismisses itself, not by the positive or
     * negative buttons.
     */
    public View.OnClickListener adClickListener = null;
    /**
     * 布局样式(0 或 1)，决定两个容器中哪一个排在另一个的下方。
     */
    public int layoutMode=0;
    /**
     * Resource id of the container held in footerLayout; it serves as the anchor for the banner
     * when layoutMode is 0.
     */
    public int topLayoutId;
    /**
     * Resource id of the container held in bannerLayout; it serves as the anchor for the footer
     * when layoutMode is 1.
     */
    public int bottomLayoutId;

    /**
     * A null listener hides the negative button (GONE) and a non-null one shows it; the null check
     * covers the case where the layout was not inflated.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        int i = View.VISIBLE;
        if (listener == null) {
            i = View.GONE;
        }
        if (this.negativeButton != null) this.negativeButton.setVisibility(i);
        this.negativeListener = listener;
    }
    /**
     * No visibility change here, because the close image that uses this listener is always shown.
     */
    public void setAdClickListener(View.OnClickListener listener) {
        this.adClickListener = listener;
    }

    /**
     * Mirrors setNegativeListener: null hides the positive button, and anything else makes it
     * visible.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        int i = View.VISIBLE;
        if (listener == null) {
            i = View.GONE;
        }
        if (this.positiveButton != null) this.positiveButton.setVisibility(i);
        this.positiveListener = listener;
    }

    /**
     * All views are built here, so the setters only change visibility once this constructor has
     * returned.
     */
    public PromoDialog(Context context) {
        super(context);
        initViews(context);
    }
    public void initViews(Context context) {
        // getIdentifier returns 0 when no resource matches, and the check below depends on that.
        final int identifier__promo_dialog_layout = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 236), StringCodec.decode(new byte[]{}, 47), context.getPackageName());
        // The stored value overrides the field default of 0, and that default is also passed as
        // the fallback.
        layoutMode = PrefsHelper.getInt(StringCodec.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 185), layoutMode);
        if (identifier__promo_dialog_layout != 0) {
            // Inflated with a null parent, so its own root layout params are replaced by the
            // FrameLayout params given to setContentView.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(identifier__promo_dialog_layout, null);
            int identifier_content_dialog = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 116), context.getPackageName());
            int identifier_image_cover = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 129), context.getPackageName());
            contentLayout = (LinearLayout) relativeLayout.findViewById(identifier_content_dialog);
            adImage = (ImageView) relativeLayout.findViewById(identifier_image_cover);
            positiveButton = relativeLayout.findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 93), StringCodec.decode(new byte[]{}, 165), context.getPackageName()));
            negativeButton = relativeLayout.findViewById(context.getResources().getIdentifier(StringCodec.decode(new byte[]{}, 64), StringCodec.decode(new byte[]{}, 97), context.getPackageName()));
            closeImage = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier(StringCodec.decode(new byte[]{}, 169), StringCodec.decode(new byte[]{}, 31), context.getPackageName()));
            // These two ids are kept in fields as well as used for lookups, because the
            // RelativeLayout BELOW rules below refer to them.
            topLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 191),getContext().getPackageName());
            bottomLayoutId = getContext().getResources().getIdentifier(StringCodec.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 229),getContext().getPackageName());
            footerLayout = (LinearLayout) relativeLayout.findViewById(topLayoutId);
            bannerLayout = (LinearLayout) relativeLayout.findViewById(bottomLayoutId);
            // Mode 0 places the bottom-id container under the top-id one and mode 1 reverses that
            // order; any other value keeps the order from the XML. Each branch also sets a 20dp
            // top gap.
            if(layoutMode == 0){    //bannerLayout 位于 topLayoutId 容器下方
                RelativeLayout.LayoutParams bannerLp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bannerLp.addRule(RelativeLayout.BELOW, topLayoutId);
                bannerLp.topMargin = DimensionUtil.DensityUtil.dpToPx(context,20f);
                bannerLayout.setLayoutParams(bannerLp);
            }else if(layoutMode == 1){  //footerLayout 位于 bottomLayoutId 容器下方
                RelativeLayout.LayoutParams footerLp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                footerLp.addRule(RelativeLayout.BELOW, bottomLayoutId);
                footerLp.topMargin = DimensionUtil.DensityUtil.dpToPx(context,20f);
                footerLayout.setLayoutParams(footerLp);
            }
            // The fade-in starts on the close image and then the dialog dismisses in the same
            // click, after the optional ad-click listener has run.
            closeImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // 创建一个属性动画，改变关闭按钮的alpha（透明度）属性
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                    animator.setDuration(300);
                    animator.start();
                    if (adClickListener != null) {
                        adClickListener.onClick(view);
                    }
                    PromoDialog.this.dismiss();
                }
            });
            // These wrappers let positiveListener and negativeListener be swapped later without
            // setting the click listener on the views again.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (negativeListener != null) {
                        negativeListener.onClick(view);
                    }
                }
            });
            // Display metrics are read from the dialog's own window, which already exists inside
            // the constructor.
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;
            // This 60dp value is reused both as the ad image height and as the amount trimmed from
            // the landscape panel size.
            int heightPixels = DimensionUtil.DensityUtil.dpToPx(context, 60f);
            int dpToPx = DimensionUtil.DensityUtil.dpToPx(context, 340f);//中间内容部高度
            String append = StringCodec.decode(new byte[]{}, 227)+
                    dpToPx+StringCodec.decode(new byte[]{}, 62)+
                    screenWidth+StringDecoder.decode(new byte[]{}, 241)+
                    screenHeight;
            LogUtils.logInfo(StringCodec.decode(new byte[]{}, 39),append);
            // Landscape is chosen only when width is strictly greater than height, so a square
            // screen uses the portrait branch.
            if(screenWidth > screenHeight){
                // Limits the 340dp base to the screen height. Example: 340dp = 680px on a
                // 1920x1080 screen stays 680.
                dpToPx = Math.min(dpToPx, screenHeight);
                // Continuing the example with 60dp = 120px and 10dp = 20px: the panel is 560px
                // wide and 540px tall, centred.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx - heightPixels, (dpToPx - heightPixels) - DimensionUtil.DensityUtil.dpToPx(context,10f));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The negative margin, -120px in the example, pulls the centred panel downward so
                // the ad image above it still fits.
                layoutParams.bottomMargin = heightPixels*-1;
                contentLayout.setLayoutParams(layoutParams);
                String heightValue = StringDecoder.decode(new byte[]{}, 200)+dpToPx;
                LogUtils.logInfo(StringCodec.decode(new byte[]{}, 24),heightValue);
                String heightPixelsValue = StringDecoder.decode(new byte[]{}, 243)+heightPixels;
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 59),heightPixelsValue);

                int dpToPx5 = DimensionUtil.DensityUtil.dpToPx(context, 70f);
                // The image width is the base minus 70dp on each side. In the example, with 70dp =
                // 140px, that is 680 - 280 = 400px wide and 120px tall.
                RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(dpToPx - (dpToPx5 * 2), heightPixels);
                //调整广告的布局参数
                coverParams.bottomMargin = DimensionUtil.DensityUtil.dpToPx(context, -34f);
                // The -34dp bottom margin set above makes the image overlap the top edge of the
                // panel it sits above.
                coverParams.topMargin = DimensionUtil.DensityUtil.dpToPx(context, 10f);
                coverParams.addRule(RelativeLayout.ABOVE, identifier_content_dialog);
                coverParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adImage.setLayoutParams(coverParams);
                // The close image is a 40dp square to the right of the ad image, offset down 18dp
                // and right 10dp. This placement exists only in landscape; portrait keeps the XML
                // position.
                int dpToPx6 = DimensionUtil.DensityUtil.dpToPx(context, 40f);
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(dpToPx6, dpToPx6);
                closeParams.addRule(RelativeLayout.RIGHT_OF, identifier_image_cover);
                closeParams.topMargin = DimensionUtil.DensityUtil.dpToPx(context, 18f);
                closeParams.leftMargin = DimensionUtil.DensityUtil.dpToPx(context,10f);
                closeImage.setLayoutParams(closeParams);
            }else {
                int dpToPx4 = DimensionUtil.DensityUtil.dpToPx(context, 30f);//中间内容部两边的间距
                // In portrait the panel fills the width minus 30dp on each side, and its height is
                // the full 340dp base without screen clamping.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, dpToPx);
                //主按钮和窗体的布局参数
                layoutParams2.rightMargin = dpToPx4;
                layoutParams2.leftMargin = dpToPx4;
                layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(layoutParams2);
                int dpToPx5 = DimensionUtil.DensityUtil.dpToPx(context, 70f);
                // The ad image fills the width minus 70dp on each side and overlaps the panel by
                // 22dp through the negative bottom margin.
                RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(-1, heightPixels);
                //调整广告的布局参数
                coverParams.rightMargin = dpToPx5;
                coverParams.leftMargin = dpToPx5;
                coverParams.bottomMargin = DimensionUtil.DensityUtil.dpToPx(context, -22f);
                coverParams.addRule(RelativeLayout.ABOVE, identifier_content_dialog);
                coverParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adImage.setLayoutParams(coverParams);
            }
            // Android requires window features to be requested before content is set, so this must
            // stay ahead of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(relativeLayout, new FrameLayout.LayoutParams(-1, -1));
            Window window = getWindow();
            // Clearing the dim, the padding and the background makes the match-parent window show
            // only the inflated layout over the activity behind it.
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(-1, -1);
                window.setDimAmount(0.0f);
            }
        }
    }
}
