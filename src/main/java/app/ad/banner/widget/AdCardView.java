/*
 * Builds an ad card inside a BannerAdView and picks its layout from the style number the webView
 * reports. setupView must run first. It inflates the layout through chooseLayout, binds the slot
 * ids, fills the title, body and button text, wires the clicks, sizes the close button and works
 * out orientation before it adds rootView. setBitmap or addChildView then stacks the image layers
 * and the bottom-right action row inside ratioLayout, and both rely on templateType, orientation
 * and actionRow that setupView has already set. dispatchClick later reveals the corner container
 * and starts an animation, and onClick enlarges the close button for some templates.
 */
package app.ad.banner.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.core.container.ActivityHost;
import ad.core.slot.AdConfig;
import app.overlay.view.BannerAdView;
import app.ads.core.overlay.layout.AdLayoutRules;
import app.ui.DensityUtil;
import app.image.cache.ImageCache;
import app.config2.LogUtils;
import app.config2.ScreenUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import com.welvatia.LoadingView;
import com.ratioview.AspectRatioLayout;
import com.xd.fkzxc.mig.R;

/**
 * AdCard 广告视图，根据模板类型选择布局并展示图片、标题、正文与按钮
 */
public class AdCardView extends BannerAdView {

    /**
     * Set by configureOrientation: 0 when the display is wider than tall (landscape), 1 otherwise.
     * addBitmapViews and setupView branch on it, so it is only valid after setupView.
     */
    public int orientation;
    /**
     * Display size in pixels, read in configureOrientation; screenHeight is also the start offset
     * of the template 15 slide-in animation.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Extra top offset for the single root child, parsed in canShow from a webView code; it stays
     * 0 when that code is empty.
     */
    public int marginTop;
    /**
     * Style number taken from webView.getStyle() in chooseLayout. An unsupported value is replaced
     * by 3, so later checks see 3 rather than the reported style.
     */
    public int templateType;
    /**
     * Image area found by id tw8 in the inflated layout; setBitmap, addChildView and the landscape
     * pre-draw listener change its aspect ratio and width.
     */
    public AspectRatioLayout ratioLayout;
    /**
     * Hidden (INVISIBLE, so it keeps its space) by sizeCloseButton during setup and shown again by
     * dispatchClick; it is null for layouts without id rgd, which every use checks.
     */
    public FrameLayout cornerContainer;
    public TextView titleView;
    public TextView bodyText;
    public TextView actionText;
    public View closeButton;
    public View contentView;
    /**
     * Created in setupView rather than inflated, then placed at the bottom-right of ratioLayout by
     * setBitmap or addChildView; those two calls fail if setupView has not run.
     */
    public LinearLayout actionRow;
    /**
     * Layout inflated by chooseLayout; every findViewById in this class searches it.
     */
    public View rootView;
    public int layoutRes;
    /**
     * Counts pre-draw passes of the landscape listener. It starts at 0, and the listener removes
     * itself on the pass that begins with a count above 1. That pass still runs its body, so the
     * resize logic runs three times in total.
     */
    public int layoutPasses;

    /**
     * 实例化 AdCardView
     *
     * @param context 上下文
     * @param config  广告配置
     */
    public AdCardView(Context context, AdConfig config) {
        // All state is filled later by setupView; the constructor only hands context and config to
        // the parent.
        super(context, config);

    }

    /**
     * 设置 Bitmap
     * <p>
     * 注意设置 Bitmap 时需要考虑图片的宽高比
     *
     * @param bitmap 图片
     */
    @Override
    public void setBitmap(Bitmap bitmap) {//图片居中显示
        // The bitmap is shown centred and scaled to fit. Stacking order inside the FrameLayout
        // follows the order of addView calls, so this view lands above anything addBitmapViews
        // adds first.
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageBitmap(bitmap);
        img.setId(R.id.nyk);
        int bitMapWidth = bitmap.getWidth();
        int bitMapHeight = bitmap.getHeight();

        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(-1, -1);
        imgParams.gravity = Gravity.CENTER;
        // Only small square images keep their natural pixel size. For example, 100x100 is drawn at
        // 100x100, while 100x120 or 200x200 is stretched to the full frame by the MATCH_PARENT
        // params.
        if (bitMapWidth == bitMapHeight && (bitMapWidth < 150 || bitMapHeight < 150)) {
            imgParams.width = bitMapWidth;
            imgParams.height = bitMapHeight;
        }
        // Templates 9 to 17 keep the ratio from their layout, and only template 15 gets 4dp
        // vertical and 2dp horizontal padding with a framed background. All other templates take
        // their ratio from the bitmap.
        if (this.templateType >= 9 && this.templateType <= 17) {
            if (this.templateType == 15) {
                int padding = DensityUtil.dpToPx(getContext(), 4f);
                int padding2 = DensityUtil.dpToPx(getContext(), 2f);
                img.setPadding(padding2, padding, padding2, padding);
                img.setBackgroundResource(R.drawable.gax);
            }
        } else {
            // For example, a 1200x750 bitmap gives 1.6. A zero-width bitmap gives 0, which falls
            // back to 1.6 so the layout never gets a zero ratio from here.
            float aspectRatio = (float) bitMapWidth / (float) bitMapHeight;
            if (aspectRatio == 0) {
                this.ratioLayout.setAspectRatio(1.6f);
            } else {
                this.ratioLayout.setAspectRatio(aspectRatio);
            }
        }

        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 234) + this.templateType + StringDecoder2.decode(new byte[]{}, 28) + this.ratioLayout.getAspectRatio());
        // Every template except 15 stores a mutable RGB_565 copy in config and draws the
        // background layers before img is added, so img sits on top of them. Template 15 gets only
        // the single padded image.
        if (this.templateType != 15) {
            Bitmap deepBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            this.config.setImageBitmap(deepBitmap);
            this.addBitmapViews(this.ratioLayout, deepBitmap);
        }

        // The action row is added after the image so it draws above it, anchored bottom-right;
        // addContentViews then receives that row to fill.
        ratioLayout.addView(img, imgParams);
        FrameLayout.LayoutParams keysLp = new FrameLayout.LayoutParams(-2, -2);
        keysLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ratioLayout.addView(actionRow, keysLp);
        this.addContentViews(this.actionRow);
    }

    //初始化广告的各种视图
    @Override
    public void setupView() {
        // chooseLayout must run first because it sets templateType and inflates rootView, which
        // every lookup below depends on.
        this.chooseLayout();
        // Records which ids in rootView play the image, action row, action text, title and body
        // roles; the result is kept in slot, and later bind calls add to it.
        AdLayoutRules slots = new AdLayoutRules(this.rootView);
        slots.bindImage(R.id.tw8);
        slots.bindActionRow(R.id.uys);
        slots.bindActionText(R.id.gw6);
        slots.bindTitle(R.id.y50);
        slots.bindView(R.id.fkn);
        this.slot = slots;

        this.titleView = this.rootView.findViewById(R.id.y50);
        this.closeButton = this.rootView.findViewById(R.id.mzr);

        this.cornerContainer = this.rootView.findViewById(R.id.rgd);
        this.ratioLayout = this.rootView.findViewById(R.id.tw8);
        this.bodyText = this.rootView.findViewById(R.id.fkn);
        this.actionText = this.rootView.findViewById(R.id.gw6);
        // Layouts without a plain gw6 text use the text view inside a LoadingView instead. Giving
        // that view the id gw6 keeps the later slot.bindView(actionText.getId()) call consistent
        // with the other layouts. The outer and circle colours are parsed from decoded strings.
        if (this.actionText == null) {
            LoadingView btnTextPb = this.rootView.findViewById(R.id.iih);

            this.actionText = btnTextPb.getTextView();
            this.actionText.setId(R.id.gw6);
            btnTextPb.setOuterColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 11)));
            btnTextPb.setCircleColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 82)));
        }

        // The row gets id uys so that it matches the action-row id bound to the slot above, even
        // though it is never inflated from the layout.
        this.actionRow = new LinearLayout(this.getContext());
        this.actionRow.setOrientation(LinearLayout.HORIZONTAL);
        this.actionRow.setId(R.id.uys);
        View contentBgView = this.rootView.findViewById(R.id.clg);

        this.contentView = this.rootView.findViewById(R.id.t60);
        // contentView and ratioLayout always join childViews; the content background joins only
        // when it is kept.
        this.childViews.add(this.contentView);
        this.childViews.add(this.ratioLayout);
        if (contentBgView != null) {
            // Templates 10, 12 and 14 hide the content background and remove contentView's top
            // margin. This cast needs contentView to sit in a RelativeLayout in those layouts.
            if (this.templateType != 10 && this.templateType != 12 && this.templateType != 14) {
                this.childViews.add(contentBgView);
            } else {
                contentBgView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
                contentLp.topMargin = 0;
                this.contentView.setLayoutParams(contentLp);
            }
        }

        // Only template 15 shows an icon, and only when config has an icon URL. The icon loads
        // asynchronously and fills iconView when it arrives; load errors leave the icon view empty
        // but visible.
        if (this.templateType == 15) {//模板 15 加载图标
            final String iconUrl = this.config.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                final ImageView iconView = this.rootView.findViewById(R.id.h09);
                iconView.setVisibility(View.VISIBLE);
                this.slot.bindIcon(R.id.h09);
                ImageCache.getInstance5().load2(this.getContext(), iconUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (iconView != null) {
                            AdCardView.this.bitmap = bitmap;
                            iconView.setImageBitmap(AdCardView.this.bitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String error) {

                    }
                });
            }
        }

        // Body falls back to an empty string, while title and button text fall back to fixed
        // strings from the decoders, so only the body can end up empty here.
        String body;
        if (!TextUtils.isEmpty(this.config.getBody())) {
            body = this.config.getBody();
        } else {
            body = "";
        }

        String title;
        if (!TextUtils.isEmpty(this.config.getTitle())) {
            title = this.config.getTitle();
        } else {
            title = StringDecoder2.decode(new byte[]{}, 89);
        }

        String action;
        if (!TextUtils.isEmpty(this.config.getButtonText())) {
            action = this.config.getButtonText();
        } else {
            action = StringDecoder.decode(new byte[]{}, 158);
        }

        if (this.titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }

            this.slot.bindTitle(R.id.y50);
        }

        // Templates 3 and 6 join title, a separator and body into the body text. Other templates
        // reuse the title when the body is empty. Layouts without a body view (fkn) skip the text
        // entirely.
        if (!TextUtils.isEmpty(body) || !TextUtils.isEmpty(title)) {
            if (this.templateType == 3 || this.templateType == 6) {
                body = title + StringDecoder2.decode(new byte[]{}, 38) + body;
            } else if (TextUtils.isEmpty(body)) {
                body = title;
            }

            if (this.bodyText != null) {
                this.bodyText.setVisibility(View.VISIBLE);
                this.bodyText.setText(body);
                this.slot.bindView(R.id.fkn);
            }
        }

        // The button text is always set and bound through whatever id actionText carries, which is
        // gw6 in both branches above.
        if (this.actionText != null) {
            this.childViews.add(this.actionText);
            this.actionText.setText(action);
            this.slot.bindView(this.actionText.getId());
        }

        // bindClicks needs closeButton and actionText found above, and sizeCloseButton hides
        // cornerContainer until a click. Both run before the view is attached.
        this.bindClicks();
        this.sizeCloseButton();
        // The root starts full width with wrapped height. In landscape, configureOrientation
        // overrides this to wrap width and fill height.
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.configureOrientation(this.ratioLayout, rootLp);
        // Template 15 fills the height and starts below the status bar. Every other template is
        // centred, and in portrait gets 10dp side margins only when the lowercased source matches
        // one of four decoded names.
        if (this.templateType == 15) {
            rootLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            rootLp.topMargin = ScreenUtils.getStatusBarHeight(this.getContext());
        } else {
            rootLp.gravity = Gravity.CENTER;
            if (this.orientation == 1) {
                // Any exception in the source check, such as a null source, is swallowed, so the
                // side margins simply stay 0.
                try {
                    String brand = this.webView.getSource().toLowerCase();
                    if (!TextUtils.equals(brand, StringDecoder2.decode(new byte[]{}, 180)) && !TextUtils.equals(brand, StringDecoder.decode(new byte[]{}, 59)) && !TextUtils.equals(brand, StringDecoder.decode(new byte[]{}, 220)) && !TextUtils.equals(brand, StringDecoder2.decode(new byte[]{}, 165))) {
                    } else {
                        rootLp.rightMargin = rootLp.leftMargin = DensityUtil.dpToPx(this.getContext(), 10.0f);
                    }
                } catch (Exception exc) {

                }
            }
        }
        // rootView joins this view only here, with the params built above, because it was inflated
        // without a parent.
        this.addView(this.rootView, rootLp);
    }

    //按模板类型选择布局
    public final void chooseLayout() {
        // Styles 9/10, 11/12 and 13/14 share layouts, and 19 to 23 reuse the layout of style 3,
        // while 24 to 26 reuse that of 11/12. Any other value, including 16, 17 and 18, is
        // reported through webView.reportError and handled as style 3.
        this.templateType = this.webView.getStyle();
        switch (templateType) {
            case 1:
                this.layoutRes = R.layout.itb;
                break;
            case 2:
                this.layoutRes = R.layout.sxm;
                break;
            case 3:
                this.layoutRes = R.layout.g5d;
                break;
            case 4:
                this.layoutRes = R.layout.lha;
                break;
            case 5:
                this.layoutRes = R.layout.sya;
                break;
            case 6:
                this.layoutRes = R.layout.cfk;
                break;
            case 7:
                this.layoutRes = R.layout.u__;
                break;
            case 8:
                this.layoutRes = R.layout.c18;
                break;
            case 9:
            case 10:
                this.layoutRes = R.layout.i4t;
                break;
            case 11:
            case 12:
                this.layoutRes = R.layout.s3e;
                break;
            case 13:
            case 14:
                this.layoutRes = R.layout.qvt;
                break;
            case 15:
                this.layoutRes = R.layout.b7z;
                break;
            case 19:
                this.layoutRes = R.layout.g5d;
                break;
            case 20:
                this.layoutRes = R.layout.g5d;
                break;
            case 21:
                this.layoutRes = R.layout.g5d;
                break;
            case 22:
                this.layoutRes = R.layout.g5d;
                break;
            case 23:
                this.layoutRes = R.layout.g5d;
                break;
            case 24:
                this.layoutRes = R.layout.s3e;
                break;
            case 25:
                this.layoutRes = R.layout.s3e;
                break;
            case 26:
                this.layoutRes = R.layout.s3e;
                break;
            default:
                this.webView.reportError(StringDecoder2.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 249), "", "");
                this.templateType = 3;
                this.layoutRes = R.layout.g5d;

                break;
        }

        // Inflating with a null parent discards the root's XML layout params, which is why
        // setupView attaches rootView with its own FrameLayout params.
        this.rootView = LayoutInflater.from(this.getContext()).inflate(this.layoutRes, null);
        // The card's own background colour comes from a decoded string and applies to every
        // template.
        this.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 197)));
    }

    /**
     * Used only by addChildView for template 15. It pushes the image area down by an extra 44dp,
     * makes cf8 wrap its height with no weight, and lets z10 fill the height. It requires
     * RelativeLayout params on ratioLayout and LinearLayout params on cf8 and z10.
     */
    public final void adjustTopLayout(AspectRatioLayout ratioLayout) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ratioLayout.getLayoutParams();
        lp.topMargin = lp.topMargin + DensityUtil.dpToPx(this.getContext(), 44.0f);
        ratioLayout.setLayoutParams(lp);
        RelativeLayout button = this.rootView.findViewById(R.id.cf8);
        LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams) button.getLayoutParams();
        buttonLp.height = -2;
        buttonLp.weight = 0;
        button.setLayoutParams(buttonLp);
        RelativeLayout content = this.rootView.findViewById(R.id.z10);
        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) content.getLayoutParams();
        contentLp.height = -1;
        content.setLayoutParams(contentLp);
    }

    //设置自身布局参数及子视图的顶部边距
    @Override
    public boolean canShow() {
        // The check and the parse use two separately decoded keys. A non-numeric value makes
        // Integer.parseInt throw a NumberFormatException out of this method.
        if (!TextUtils.isEmpty(this.webView.getCodeOrEmpty(StringDecoder.decode(new byte[]{}, 233)))) {
            this.marginTop = Integer.parseInt(this.webView.getCodeOrEmpty(StringDecoder.decode(new byte[]{}, 102)));
        }

        // This view always fills its parent, centred; the return value is always true.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -1);
        p.gravity = Gravity.CENTER; //居中设置样式
        // The offset is applied only when rootView is the only child and marginTop is positive.
        // For example, with marginTop 120 the card is centred horizontally and starts 120px from
        // the top instead of being centred.
        if (this.getChildCount() == 1 && this.marginTop > 0) {
            FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) this.getChildAt(0).getLayoutParams();
            p2.gravity = Gravity.CENTER_HORIZONTAL;
            p2.topMargin = this.marginTop;
        }

        this.setLayoutParams(p);
        return true;
    }

    /**
     * The close button destroys the ad, and bindTextView wires the button text. The empty listener
     * makes the whole card clickable, so taps on it are consumed without any action.
     */
    public final void bindClicks() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdCardView.this.destroy();
            }
        });
        this.bindTextView(this.actionText);//绑定文本
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    //获取广告的content的Type
    @Override
    public String getContentType() {
        // Returns a fixed decoded string, the same for every template.
        return StringDecoder2.decode(new byte[]{}, 31);
    }

    @Override
    public void dispatchClick(ActivityHost activity, String click) {
        // The parent handles the click first. Then the corner container is revealed after
        // getDelay(webView) milliseconds, or at once when that delay is 0 or negative.
        super.dispatchClick(activity, click);
        int delay = this.getDelay(this.webView);
        if (delay > 0) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AdCardView.this.cornerContainer != null) {
                        AdCardView.this.cornerContainer.setVisibility(View.VISIBLE);
                    }
                }
            }, delay);
        } else if (this.cornerContainer != null) {
            this.cornerContainer.setVisibility(View.VISIBLE);
        }

        // Template 15 slides contentView along a decoded property from screenHeight to 0 over
        // 500ms. Other templates pulse two decoded properties of the button text 1 to 0.8 to 1,
        // repeating forever, together over 1000ms. Either animator replaces the one held in the
        // inherited animator field.
        if (this.templateType == 15) {
            View contentView = this.rootView.findViewById(R.id.t60);
            this.animator = ObjectAnimator.ofFloat(contentView, StringDecoder2.decode(new byte[]{}, 141), new float[]{(float) this.screenHeight, 0.0F});
            ((ObjectAnimator) this.animator).setDuration(500L);
            this.animator.start();
        } else {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator x = ObjectAnimator.ofFloat(this.actionText, StringDecoder2.decode(new byte[]{}, 210), new float[]{1.0F, 0.8F, 1.0F});
            ObjectAnimator y = ObjectAnimator.ofFloat(this.actionText, StringDecoder.decode(new byte[]{}, 134), new float[]{1.0F, 0.8F, 1.0F});
            x.setRepeatCount(-1);
            y.setRepeatCount(-1);
            set.setDuration(1000L);
            set.play(x).with(y);
            this.animator = set;
            this.animator.start();
        }

    }

    //添加图片的view
    public final void addBitmapViews(AspectRatioLayout layout, Bitmap bitmap) {
        // Each branch that draws a bitmap adds the image view and then the n08 overlay stretched
        // over it, both full size. The layers added here sit below anything added afterwards.
        if (bitmap != null) {
            float bitmapW = bitmap.getWidth();
            float bitMapH = bitmap.getHeight();
            if (this.orientation == 1) {
                // In portrait, templates 9 to 17 always get both layers. Other templates get them
                // only when the image is narrower than 5:3 or either side is under 150px.
                if (this.templateType >= 9 && this.templateType <= 17) {
                    layout.addView(this.createImageView(this.getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                    ImageView video = new ImageView(this.getContext());
                    video.setScaleType(ImageView.ScaleType.FIT_XY);
                    video.setImageResource(R.drawable.n08);
                    layout.addView(video, new FrameLayout.LayoutParams(-1, -1));
                } else if (bitmapW / bitMapH < 1.6666666F || bitmapW < 150 || bitMapH < 150) {
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 185) + 1.6666666F);
                    layout.setAspectRatio(1.6666666F);
                    ImageView image = this.createImageView(this.getContext(), bitmap);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    layout.addView(image, new FrameLayout.LayoutParams(-1, -1));
                    ImageView mask = new ImageView(this.getContext());
                    mask.setScaleType(ImageView.ScaleType.FIT_XY);
                    mask.setImageResource(R.drawable.n08);
                    layout.addView(mask, new FrameLayout.LayoutParams(-1, -1));
                }
            } else {
                // In landscape, every template gets both layers and keeps its current ratio.
                layout.addView(this.createImageView(this.getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                ImageView video = new ImageView(this.getContext());
                video.setScaleType(ImageView.ScaleType.FIT_XY);
                video.setImageResource(R.drawable.n08);
                layout.addView(video, new FrameLayout.LayoutParams(-1, -1));
            }
        } else {
            // Without a bitmap, an empty image view and the overlay are placed first, and the
            // download fills them later. Without a URL, only a background colour is shown.
            String imgUrl = this.getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView image = this.createImageView(this.getContext(), null);
                layout.addView(image, new FrameLayout.LayoutParams(-1, -1));
                ImageView mask = new ImageView(this.getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.n08);
                layout.addView(mask, new FrameLayout.LayoutParams(-1, -1));
                this.loadImage(imgUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // A null webView at callback time means the ad is gone, so nothing is
                        // touched. A null bitmap or a load error paints a fallback colour, and
                        // success stores the bitmap in config and shows it.
                        if (AdCardView.this.webView == null) {
                            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 63));
                        } else if (bitmap == null) {
                            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 242));
                            layout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 62)));
                        } else {
                            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 239));
                            AdCardView.this.config.setImageBitmap(bitmap);
                            image.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String msg) {
                        if (AdCardView.this.webView == null) {
                            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 131));
                        } else {
                            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 82) + msg);
                            layout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 113)));
                        }
                    }
                });
            } else {
                layout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 177)));
            }
        }
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 5));
    }

    @Override
    public void addChildView(View childView) {
        // Forces a 1.6 frame before the layers are added. It draws config's stored bitmap, or
        // falls back to loading the image URL when none is stored. Then childView goes on top and
        // the action row sits bottom-right, as in setBitmap.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -1);
        p.gravity = Gravity.CENTER;
        this.ratioLayout.setAspectRatio(1.6F);
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 181) + 1.6F);
        this.addBitmapViews(this.ratioLayout, this.config.getImageBitmap());
        this.ratioLayout.addView(childView, p);
        FrameLayout.LayoutParams keysLp = new FrameLayout.LayoutParams(-2, -2);
        keysLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.ratioLayout.addView(this.actionRow, keysLp);
        this.addContentViews(this.actionRow);
        // Only template 15 gets the extra top offset and the reworked button and content heights.
        if (this.templateType == 15) {
            this.adjustTopLayout(this.ratioLayout);
        }

    }

    //根据屏幕宽高判断横屏还是竖屏
    public final void configureOrientation(final AspectRatioLayout ratioLayout, FrameLayout.LayoutParams rootLp) {
        // Reads the default display's full pixel size. A square display counts as portrait,
        // because only width strictly greater than height gives landscape.
        WindowManager wm = (WindowManager) this.getContext().getSystemService(StringDecoder.decode(new byte[]{}, 175));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        if (this.screenWidth > this.screenHeight) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 146));
            this.orientation = 0;
            // In landscape, the image area fills the height and its width is settled later by the
            // pre-draw listener.
            ViewGroup.LayoutParams layoutParams = ratioLayout.getLayoutParams();
            layoutParams.height = -1;
            ratioLayout.setLayoutParams(layoutParams);
        } else {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 124));
            this.orientation = 1;
        }

        // The ratio layout receives the same mode value, 0 or 1, as the orientation field.
        ratioLayout.setOrientationMode(this.orientation);
        // In landscape the root wraps its width and fills the height. The pass counter is reset so
        // the listener below gets its three passes.
        if (this.orientation == 0) {
            rootLp.width = -2;
            rootLp.height = -1;
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 71), StringDecoder2.decode(new byte[]{}, 36));
            this.layoutPasses = 0;
            // Templates 2 and 5 let the description view (yxa) wrap its width when the layout has
            // one.
            if (this.templateType == 2 || this.templateType == 5) {
                View descriptionView = this.rootView.findViewById(R.id.yxa);
                if (descriptionView != null) {
                    ViewGroup.LayoutParams descriptionViewLp = descriptionView.getLayoutParams();
                    descriptionViewLp.width = -2;
                    descriptionView.setLayoutParams(descriptionViewLp);
                }
            }

            //横屏时按根视图高度调整图片与内容区域的宽度
            ratioLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (AdCardView.this.layoutPasses > 1) {
                        ratioLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    // The target content width is the image width plus contentView's horizontal
                    // padding, plus 20dp for templates 9 to 17. It is capped against 90% of
                    // rootView's height.
                    ViewGroup.LayoutParams contentLp = AdCardView.this.contentView.getLayoutParams();
                    if (contentLp != null) {
                        int paddingWidth = AdCardView.this.contentView.getPaddingLeft() + AdCardView.this.contentView.getPaddingRight();
                        int targetWidth = 0;
                        if (AdCardView.this.templateType >= 9 && AdCardView.this.templateType <= 17) {
                            targetWidth = ratioLayout.getWidth() + paddingWidth + DensityUtil.dpToPx(AdCardView.this.getContext(), 10.0f) * 2;
                        } else {
                            targetWidth = ratioLayout.getWidth() + paddingWidth;
                        }
                        int maxWidth = AdCardView.this.rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams ratioLp = ratioLayout.getLayoutParams();
                        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 101) + targetWidth + StringDecoder.decode(new byte[]{}, 69) + ratioLayout.getHeight() + StringDecoder.decode(new byte[]{}, 184) + ratioLayout.getAspectRatio());
                        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 203) + targetWidth + StringDecoder2.decode(new byte[]{}, 5) + maxWidth);
                        // A narrow card is widened to the cap. For example, with a root height of
                        // 1000, maxWidth is 900; an image 600 wide with 40px padding gives 640, so
                        // the image becomes 860 wide and the content 900. The ratio becomes 860
                        // divided by the current height.
                        if (targetWidth < maxWidth) {
                            if (AdCardView.this.templateType >= 9 && AdCardView.this.templateType <= 17) {
                                ratioLp.width = maxWidth - paddingWidth - DensityUtil.dpToPx(AdCardView.this.getContext(), 10.0f) * 2;
                            } else {
                                ratioLp.width = maxWidth - paddingWidth;
                            }

                            targetWidth = maxWidth;
                            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 13) + ratioLp.width);
                            ratioLayout.setAspectRatio((float) ratioLp.width / ratioLayout.getHeight());
                            ratioLayout.setLayoutParams(ratioLp);
                        } else {
                            // Otherwise, when the measured ratio is more than 1 away from the
                            // stored one, the width is rebuilt from the stored ratio and the
                            // stored ratio is cleared. For example, height 500, stored 1.6, width
                            // 1400 (ratio 2.8) gives width 800.
                            float ratio = (float) ratioLayout.getWidth() / ratioLayout.getHeight();
                            if (ratioLayout.getAspectRatio() != 0.0f && (ratio > ratioLayout.getAspectRatio() + 1.0f || ratio < ratioLayout.getAspectRatio() - 1.0f)) {
                                Log.d(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 151) + ratioLayout.getAspectRatio());
                                ratioLp.width = (int) ((float) ratioLayout.getHeight() * ratioLayout.getAspectRatio());
                                ratioLayout.setAspectRatio(0.0f);
                                ratioLayout.setLayoutParams(ratioLp);
                                if (AdCardView.this.templateType >= 9 && AdCardView.this.templateType <= 17) {
                                    targetWidth = ratioLp.width + paddingWidth + DensityUtil.dpToPx(AdCardView.this.getContext(), 10.0f) * 2;
                                } else {
                                    targetWidth = ratioLp.width + paddingWidth;
                                }
                            } else if (ratioLayout.getAspectRatio() == 0.0) {
                                Log.d(StringDecoder.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 168) + ratioLayout.getAspectRatio());
                                ratioLp.width = (int) (ratioLayout.getHeight() * 1.6);
                                ratioLayout.setAspectRatio(1.6F);
                                ratioLayout.setLayoutParams(ratioLp);
                                Log.d(StringDecoder2.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 4) + ratioLp.width + StringDecoder2.decode(new byte[]{}, 237) + ratioLp.height);
                                if (AdCardView.this.templateType >= 9 && AdCardView.this.templateType <= 17) {
                                    targetWidth = ratioLp.width + paddingWidth + DensityUtil.dpToPx(AdCardView.this.getContext(), 10.0f) * 2;
                                } else {
                                    targetWidth = ratioLp.width + paddingWidth;
                                }
                            } else if (ratioLayout.getAspectRatio() == 0.0) {
                                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 123) + ratioLayout.getAspectRatio());
                                ratioLp.width = (int) (ratioLayout.getHeight() * 1.6);
                                ratioLayout.setAspectRatio(1.6F);
                                ratioLayout.setLayoutParams(ratioLp);
                                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 226) + ratioLp.width + StringDecoder.decode(new byte[]{}, 210) + ratioLp.height);
                                if (AdCardView.this.templateType >= 9 && AdCardView.this.templateType <= 17) {
                                    targetWidth = ratioLp.width + paddingWidth + DensityUtil.dpToPx(AdCardView.this.getContext(), 10.0f) * 2;
                                } else {
                                    targetWidth = ratioLp.width + paddingWidth;
                                }
                            } else if (ratioLayout.getAspectRatio() == 0.0) {
                                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 74) + ratioLayout.getAspectRatio());
                                ratioLp.width = (int) (ratioLayout.getHeight() * 1.6);
                                ratioLayout.setAspectRatio(1.6F);
                                ratioLayout.setLayoutParams(ratioLp);
                                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 177) + ratioLp.width + StringDecoder2.decode(new byte[]{}, 246) + ratioLp.height);
                                if (AdCardView.this.templateType >= 9 && AdCardView.this.templateType <= 17) {
                                    targetWidth = ratioLp.width + paddingWidth + DensityUtil.dpToPx(AdCardView.this.getContext(), 10.0f) * 2;
                                } else {
                                    targetWidth = ratioLp.width + paddingWidth;
                                }
                            }
                        }

                        // The content area takes the computed width and fills the height on every
                        // pass.
                        contentLp.width = targetWidth;
                        contentLp.height = -1;
                        AdCardView.this.contentView.setLayoutParams(contentLp);
                    }

                    AdCardView.this.layoutPasses = AdCardView.this.layoutPasses + 1;
                    // Returning false cancels the current draw, so the frame is not drawn until a
                    // later pass sees the new layout params.
                    return false;
                }
            });
        }

    }

    public final void sizeCloseButton() {
        // The close button size depends on the template: 19 gives 11dp, 20 and 23 give 15dp, 21
        // gives 20dp and 22 gives 10dp. Other templates keep the size from their layout.
        int dpSize = 0;
        if (this.templateType == 19) {
            dpSize = DensityUtil.dpToPx(this.getContext(), 11.0f);
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 175));
        } else if (this.templateType == 20 || this.templateType == 23) {
            dpSize = DensityUtil.dpToPx(this.getContext(), 15.0f);
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 162));
        } else if (this.templateType == 21) {
            dpSize = DensityUtil.dpToPx(this.getContext(), 20.0f);
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 24));
        } else if (this.templateType == 22) {
            dpSize = DensityUtil.dpToPx(this.getContext(), 10.0f);
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 109));
        } else {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 240), StringDecoder2.decode(new byte[]{}, 50));
        }

        try {
            if (dpSize > 0) {
                ViewGroup.LayoutParams closeLp = this.closeButton.getLayoutParams();
                closeLp.width = dpSize;
                closeLp.height = dpSize;
                this.closeButton.setLayoutParams(closeLp);
                // When the lowercased source equals one decoded name, the corner container is
                // pushed right. This cast needs LinearLayout params, and any exception here,
                // including a null source, is printed and skipped.
                String fa = this.webView.getSource().toLowerCase();
                if (!TextUtils.isEmpty(fa) && StringDecoder.decode(new byte[]{}, 13).equals(fa) && this.cornerContainer != null) {
                    ((LinearLayout.LayoutParams) this.cornerContainer.getLayoutParams()).gravity = Gravity.RIGHT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The corner container stays invisible, still taking up its space, until dispatchClick
        // shows it.
        if (this.cornerContainer != null) {
            this.cornerContainer.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick() {
        // After the parent's click handling, templates 19, 20 and 21 enlarge the close button to
        // 25dp; 22 and 23 keep their setup size. Exceptions here are ignored.
        super.onClick();

        try {
            if (this.templateType == 19 || this.templateType == 20 || this.templateType == 21) {
                int dpSize = DensityUtil.dpToPx(this.getContext(), 25.0f);
                ViewGroup.LayoutParams closeLp = this.closeButton.getLayoutParams();
                closeLp.width = dpSize;
                closeLp.height = dpSize;
                this.closeButton.setLayoutParams(closeLp);
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 136));
            }
        } catch (Exception e) {

        }

    }
}
