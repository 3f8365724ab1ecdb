/*
 * Builds a dialog that shows a message, an optional percentage and optional left and right action
 * buttons, finding its layouts and views by resource name at runtime. The constructor passes
 * everything to initViews. If the main layout is found, initViews inflates a RelativeLayout, wires
 * its views, arranges the two bars by a stored layoutType and sizes the content for landscape or
 * portrait from the display metrics. If it isn't found, initViews inflates another layout in a
 * centred wrap-content window instead. Clicks on the buttons reach the listener fields through the
 * static getters at click time, so setLeftListener and setRightListener still take effect after
 * construction.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.fkzxc.mig.R;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import app.config2.PrefsHelper;
import app.config2.LogUtils;
import app.ui.DensityUtil;

import java.text.DecimalFormat;

public class PlaceholderHolder extends Dialog {

    /**
     * Assigned only in the fallback branch of initViews. After the main-layout branch it stays
     * null, so setProgress changes nothing there.
     */
    public TextView progressText;//百分比显示
    public ImageView progressIcon;//百分比图表

    public ImageView imageView;
    public TextView messageView;
    public TextView valueText;
    public View leftButton;
    public View rightButton;
    public ImageView closeButton;
    /**
     * Read when the wrapper listener installed in initViews fires; while it is null, that button's
     * clicks are ignored.
     */
    public View.OnClickListener leftListener = null ;
    public View.OnClickListener rightListener = null ;

    public TextView titleView;
    /**
     * Read from PrefsHelper with a default of 0; 0 moves topBar, 1 moves bottomBar, and any other
     * value keeps the inflated arrangement.
     */
    public int layoutType;
    public LinearLayout contentLayout;
    public LinearLayout topBar;
    public LinearLayout bottomBar;

    /**
     * Resource ids found in the main-layout branch and used as anchors for the BELOW rules;
     * getIdentifier gives 0 when no resource matches.
     */
    public int topId;
    public int bottomId;

    /**
     * The whole view tree is built inside the constructor. That is how requestWindowFeature in
     * initViews runs before setContentView, which Dialog requires.
     */
    public PlaceholderHolder(Context context, int progress, String message) {
        super(context);
        initViews(context,progress,message);
    }

    /**
     * A null listener hides the button (GONE) and a non-null one shows it. In the fallback branch
     * the buttons start hidden, so this call is what makes them appear.
     */
    public void setRightListener(View.OnClickListener listener){
        rightButton.setVisibility(listener == null?View.GONE:View.VISIBLE);
        this.rightListener = listener;
    }

    public void setLeftListener(View.OnClickListener listener){
        leftButton.setVisibility(listener == null?View.GONE:View.VISIBLE);
        this.leftListener = listener;
    }

    /**
     * Takes a fraction and shows it multiplied by 100 and truncated to int, so 0.456 shows 45.
     * Values of 0 or less are ignored.
     */
    public void setProgress(float progress) {
        if (progress > 0 && progressText != null) {
            progressText.setText(StringDecoder2.decode(new byte[]{}, 173) + (int)(progress * 100) +ByteStringDecoder.decode(new byte[]{}, 78));
            progressText.setVisibility(View.VISIBLE);
            if (progressIcon != null) progressIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence info) {
        if(info.length()>0){
            if(titleView!=null){
                titleView.setText(info);
            }
        }
    }

    /**
     * Chooses between two layouts by whether the main layout resource exists. The progress
     * argument is an int that is divided by 100 before formatting, a different scale from the
     * fraction that setProgress takes.
     */
    public void initViews(Context context, int progress, String message) {
        Resources resources = getContext().getResources();
        // A result of 0, meaning no matching resource, sends control to the fallback branch.
        int id = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 87), getContext().getPackageName());
        layoutType = PrefsHelper.getInt(ByteStringDecoder.decode(new byte[]{}, 15), ByteStringDecoder.decode(new byte[]{}, 96),0);
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 101) +layoutType+ StringDecoder2.decode(new byte[]{}, 128) +progress);
        if(id>0){
            // Inflated with a null parent, so the root's own layout params are not applied;
            // setContentView below gives it MATCH_PARENT on both axes instead.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(id, null);
            int contentId = getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 44), ByteStringDecoder.decode(new byte[]{}, 152), getContext().getPackageName());
            int imageId = getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 115), ByteStringDecoder.decode(new byte[]{}, 67), getContext().getPackageName());
            contentLayout = relativeLayout.findViewById(contentId);
            imageView = relativeLayout.findViewById(imageId);
            messageView = relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 93), ByteStringDecoder.decode(new byte[]{}, 55), getContext().getPackageName()));
            valueText = relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 59), getContext().getPackageName()));
            leftButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{}, 148), getContext().getPackageName()));
            rightButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 63), ByteStringDecoder.decode(new byte[]{}, 196), getContext().getPackageName()));
            closeButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 15), getContext().getPackageName()));
            topId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 230), getContext().getPackageName());
            bottomId = getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 221), ByteStringDecoder.decode(new byte[]{}, 192), getContext().getPackageName());
            // The view found by topId goes into bottomBar and the one found by bottomId into
            // topBar. The rules below anchor each bar on the other bar's id.
            bottomBar = relativeLayout.findViewById(topId);
            topBar = relativeLayout.findViewById(bottomId);
            if(layoutType==0){
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With layoutType 0, the view held in
                // topBar goes below the view with topId, plus a 10-unit top margin from
                // DensityUtil.toPx.
                RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
                topLayoutParams.addRule(RelativeLayout.BELOW,topId);
                topLayoutParams.topMargin = DensityUtil.toPx(context,10);
                topBar.setLayoutParams(topLayoutParams);
            }else if(layoutType==1){
                RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
                bottomLayoutParams.addRule(RelativeLayout.BELOW,bottomId);
                bottomLayoutParams.topMargin = DensityUtil.toPx(context,10);
                bottomBar.setLayoutParams(bottomLayoutParams);
            }
            // Example: progress 4567 becomes the double 45.67 and is then formatted with the
            // decoded DecimalFormat pattern. Zero or negative progress leaves valueText untouched.
            if (progress > 0) {
                DecimalFormat fnum = new DecimalFormat(ByteStringDecoder.decode(new byte[]{}, 44));
                String p = fnum.format((double) progress / 100);
                if (valueText != null) valueText.setText(p + StringDecoder2.decode(new byte[]{}, 40));
            }
            // message must not be null. Horizontal scrolling with a repeat limit of -1 repeats a
            // marquee without end, and a marquee only runs while the view has focus, so focus is
            // requested here.
            if (message.length() > 0) {
                if (messageView != null) {
                    messageView.setText(message);

                    messageView.setHorizontallyScrolling(true);
                    messageView.setMarqueeRepeatLimit(-1);
                    messageView.setClickable(true); //可点击
                    messageView.setFocusableInTouchMode(true); //可获得焦点
                    messageView.requestFocus(); //获取焦点
                    // Clicking takes focus back, so the text scrolls again after focus has moved
                    // to another view.
                    messageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMessageView(PlaceholderHolder.this).setClickable(true); //可点击
                            getMessageView(PlaceholderHolder.this).setFocusableInTouchMode(true); //可获得焦点
                            getMessageView(PlaceholderHolder.this).requestFocus(); //获取焦点
                        }
                    });
                }
            }
            // In this branch the close, left and right buttons are used without null checks, so
            // the main layout must contain all three.
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Only a wrapper is installed here. It looks up leftListener on each click, so a
            // listener set later is the one that runs.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getLeftListener(PlaceholderHolder.this)!=null)getLeftListener(PlaceholderHolder.this).onClick(v);
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getRightListener(PlaceholderHolder.this)!=null)getRightListener(PlaceholderHolder.this).onClick(v);
                }
            });

            // The screen size in pixels decides orientation: wider than tall takes the landscape
            // sizing.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // layoutContentHeight is the height of the image strip; contentHeight starts at the
            // 350 cap.
            int layoutContentHeight = DensityUtil.toPx(getContext(),60);
            int contentHeight = DensityUtil.toPx(getContext(),350);//最大高度350

            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 140) + contentHeight + ByteStringDecoder.decode(new byte[]{}, 255) +width+ StringDecoder2.decode(new byte[]{}, 196) +height);
            // Example: if toPx gives 1050 for 350 and 180 for 60 on a 1920x1080 screen, 1050 stays
            // under 1080, and the content becomes 870 wide by 840 tall (870 minus toPx(10), taken
            // here as 30).
            if(width>height){
                // The content height is clamped to the screen height so the box fits in landscape.
                contentHeight = contentHeight>height?height:contentHeight;
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(contentHeight-layoutContentHeight,contentHeight-layoutContentHeight - DensityUtil.toPx(getContext(),10));
                layoutParams1.bottomMargin = -layoutContentHeight;
                layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT,  RelativeLayout.TRUE);
                contentLayout.setLayoutParams(layoutParams1);//修改外层布局的高度和宽度
                LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 71), ByteStringDecoder.decode(new byte[]{}, 83) +contentHeight);
                LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 135) +layoutContentHeight);
                int marginSize = DensityUtil.toPx(getContext(),70);
                // The image is the content height minus 70 units on each side; with the numbers
                // above that is 1050 - 420 = 630 wide and 180 tall.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(contentHeight-(marginSize*2), layoutContentHeight);
                layoutParams.bottomMargin = DensityUtil.toPx(getContext(),-34);
                layoutParams.topMargin = DensityUtil.toPx(getContext(),10);
                // With ABOVE the content, the -34 bottom margin pulls the image down so that it
                // overlaps the content's top edge.
                layoutParams.addRule(RelativeLayout.ABOVE, contentId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(layoutParams);

                int imageSize = DensityUtil.toPx(getContext(), 40);
                // The close button is a 40-unit square placed right of the image, not inside the
                // content box.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(imageSize,imageSize);
                layoutParams2.addRule(RelativeLayout.RIGHT_OF,imageId);
                layoutParams2.leftMargin = DensityUtil.toPx(getContext(),10);
                layoutParams2.topMargin = DensityUtil.toPx(getContext(),18);
                closeButton.setLayoutParams(layoutParams2);
            }else{
                int marginSize = DensityUtil.toPx(getContext(),30);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, contentHeight);
                layoutParams.rightMargin = marginSize;
                layoutParams.leftMargin = marginSize;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                contentLayout.setLayoutParams(layoutParams);//修改外层布局的高度和宽度
                int imageMarginHW = DensityUtil.toPx(getContext(),70);
                RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(-1, layoutContentHeight);
                imageLayoutParams.rightMargin = imageMarginHW;
                imageLayoutParams.leftMargin = imageMarginHW;
                imageLayoutParams.bottomMargin = DensityUtil.toPx(getContext(),-22);
                imageLayoutParams.addRule(RelativeLayout.ABOVE, contentId);
                imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(imageLayoutParams);
            }

            // Must come before setContentView, which Dialog enforces by throwing.
            requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏

            setContentView(relativeLayout, new FrameLayout.LayoutParams(-1, -1));
            Window window = getWindow();
            // Turning off dimming, clearing the padding, using a transparent background and a
            // full-window size leaves the inflated layout as the only thing drawn, and it covers
            // the whole screen so its CENTER_IN_PARENT rules centre on the display.
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(-1, -1);
                window.setDimAmount(0);
            }
        }else{
            // Main layout resource not found: fall back to a centred, wrap-content dialog
            String packageName = context.getPackageName();
            Window window = getWindow();
            // Fallback: the window is centred and takes its size from the content.
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
            //参数填写希望的数值或 LayoutParams.WRAP_CONTENT 或 LayoutParams.MATCH_PARENT
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            int full_id = context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 250), context.getPackageName());
            LayoutInflater xmlfactory=LayoutInflater.from(context);
            ViewGroup full_layout = (ViewGroup)xmlfactory.inflate(full_id,null);
            // This view is found through the compiled R class rather than by name, and its text is
            // set before setContentView.
            TextView progressTitle = full_layout.findViewById(R.id.d5y);
            progressTitle.setText(ByteStringDecoder.decode(new byte[]{}, 99));
            setContentView(full_layout);
            int background = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 191), packageName);

            // The window background comes from a drawable resource looked up by name in the app
            // package.
            getWindow().setBackgroundDrawableResource(background);
            // Uses the same divide-by-100 step as the main branch, with its own format pattern, on
            // the view found here.
            if (progress > 0) {
                DecimalFormat fnum = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 1));
                String p = fnum.format((double) progress / 100);
                TextView progressText = findViewById(context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 156), context.getPackageName()));
                if (progressText != null) {
                    progressText.setText(p + StringDecoder2.decode(new byte[]{}, 149));
                }
            }

            // Here the marquee setup and focus request come before setText, and no click handler
            // re-takes focus, unlike the main branch.
            if (message.length() > 0) {
                TextView messageText = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 12), ByteStringDecoder.decode(new byte[]{}, 142), context.getPackageName()));
                if (messageText != null) {
                    messageText.setHorizontallyScrolling(true);
                    messageText.setMarqueeRepeatLimit(-1);
                    messageText.setClickable(true); //可点击
                    messageText.setFocusableInTouchMode(true); //可获得焦点
                    messageText.requestFocus(); //获取焦点
                    messageText.setText(message);
                }
            }
            // The only place progressText and progressIcon are assigned, which gives setProgress
            // views to update.
            progressText = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 213), ByteStringDecoder.decode(new byte[]{}, 252), context.getPackageName()));
            progressIcon = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 243), context.getPackageName()));

            // The close button may be missing from this layout; in that case the dialog has no
            // close action.
            ImageButton colseButton = findViewById(context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 178), ByteStringDecoder.decode(new byte[]{}, 239), context.getPackageName()));
            if(colseButton!=null){
                colseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
            leftButton = this.findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 240), StringDecoder2.decode(new byte[]{}, 130), context.getPackageName()));
            if(leftButton!=null){
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getLeftListener(PlaceholderHolder.this)!=null)getLeftListener(PlaceholderHolder.this).onClick(v);
                    }
                });
             }
            // Both buttons start hidden until setLeftListener or setRightListener is given a
            // non-null listener.
            leftButton.setVisibility(View.GONE);
            rightButton = this.findViewById(context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 87), context.getPackageName()));
            if(rightButton!=null) {
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getRightListener(PlaceholderHolder.this)!=null)getRightListener(PlaceholderHolder.this).onClick(v);
                    }
                });
            }
            rightButton.setVisibility(View.GONE);
            // titleView is assigned only here, which is what lets setTitle work after this branch.
            titleView = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 39), ByteStringDecoder.decode(new byte[]{}, 38), context.getPackageName()));
        }
    }


    /**
     * The anonymous listeners use these getters to read the current field values at click time.
     */
    public static TextView getMessageView(PlaceholderHolder dialog) {
        return dialog.messageView;
    }

    public static View.OnClickListener getRightListener(PlaceholderHolder dialog) {
        return dialog.rightListener;
    }

    public static View.OnClickListener getLeftListener(PlaceholderHolder dialog) {
        return dialog.leftListener;
    }
}
