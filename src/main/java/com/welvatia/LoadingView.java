/*
 * Draws an animated loading indicator from three stacked rounded image views, a centered bold
 * label and three small dots. The constructors only create and add the children. The first time
 * onMeasure sees exact sizes, layoutCircles sizes everything, builds one repeating 2000 ms
 * AnimatorSet per animated circle and per dot, and starts them together. The animator builders
 * read the measured width and height fields, so they depend on onMeasure running first. Detaching
 * cancels and clears every set.
 */
package com.welvatia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RoundedImageView;
import com.xd.app.mig.R;

import app.ui.DensityUtil;
import app.strings.StringDecoder2;
import app.strings.ByteStringDecoder;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends RelativeLayout {
    /**
     * Every AnimatorSet built during layout, kept so all can be started at once and cancelled on
     * detach.
     */
    private List<AnimatorSet> animators = new ArrayList<>();
    private int height;

    private RoundedImageView innerCircle;
    private ImageView dot1;    private ImageView dot2;    private ImageView dot3;    private RoundedImageView middleCircle;
    private RoundedImageView outerCircle;
    /**
     * Set on the first measure pass where both sizes are known, so layout and animator creation
     * happen at most once per instance.
     */
    private boolean sizeSet;
    private TextView textView;
    private int width;

    public LoadingView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Builds one dot's sweep from 40 keyframes on a property named by a decoded string. For
     * targetRight 300, step1 is 10 and moveStep is about 8.29, so frames 0 to 34 run from 0 to
     * about 281.7, and frames 35 to 39 step by 2 from 292 to end exactly at 300.
     */
    private AnimatorSet createDotAnimator(View target, long startDelay, int targetRight) {
        AnimatorSet as1 = new AnimatorSet();
        float step1 = ((float) targetRight) / 30.0f;
        float offset = step1 / 5.0f;
        float move = ((float) targetRight) - step1;
        float[] positions = new float[40];
        float moveStep = (29.0f * step1) / 35.0f;
        for (int i = 0; i < 35; i++) {
            positions[i] = ((float) i) * moveStep;
        }
        // the last five frames cover the remaining step in small increments
        for (int i2 = 35; i2 < 40; i2++) {
            positions[i2] = (((float) (i2 - 34)) * offset) + move;
        }
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, StringDecoder2.decode(new byte[0], 133), positions);
        // These 40 values line up with the 40 position frames: they rise from 0 to 1.0 over eleven
        // frames, hold 1.0 through frame 15, then fall by 1/24 per frame to 0.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(target, StringDecoder2.decode(new byte[0], 238), new float[]{0.0f, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.9583334f, 0.9166667f, 0.875f, 0.8333334f, 0.7916667f, 0.75f, 0.7083334f, 0.6666667f, 0.625f, 0.5833334f, 0.5416667f, 0.5f, 0.45833334f, 0.4166667f, 0.375f, 0.33333334f, 0.2916667f, 0.25f, 0.20833334f, 0.16666667f, 0.125f, 0.083333336f, 0.041666668f, 0.0f});
        // -1 is ValueAnimator.INFINITE, so both children repeat until the set is cancelled.
        animator2.setRepeatCount(-1);
        animator3.setRepeatCount(-1);
        as1.setDuration(2000);
        as1.setStartDelay(startDelay);
        as1.play(animator2).with(animator3);
        return as1;
    }

    /**
     * Gives a circle view a w by h box centered in this layout (rule 13 is CENTER_IN_PARENT), with
     * half the height as its radius.
     */
    private void sizeCircle(RoundedImageView circle, int w, int h) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circle.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        layoutParams.addRule(13);
        circle.setLayoutParams(layoutParams);
        circle.setRadius(h / 2);
    }

    /**
     * The inner and middle circles pulse half a cycle apart (delays 0 and 1000 ms). The outer
     * circle gets no animator. The dots are staggered by 400 ms. Nothing starts until every set is
     * in the list, so all the delays count from the same moment.
     */
    private void layoutCircles(int w, int h) {
        sizeCircle(this.outerCircle, w, h);
        sizeCircle(this.innerCircle, w, h);
        this.animators.add(createCircleAnimator(this.innerCircle, 0, w, h));
        sizeCircle(this.middleCircle, w, h);
        this.animators.add(createCircleAnimator(this.middleCircle, 1000, w, h));
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) this.textView.getLayoutParams();
        layoutParams1.height = h;
        layoutParams1.width = w;
        layoutParams1.addRule(13);
        this.textView.setLayoutParams(layoutParams1);
        this.dot1.setImageResource(R.drawable.lly);
        this.dot2.setImageResource(R.drawable.lly);
        this.dot3.setImageResource(R.drawable.lly);

        layoutDot(this.dot1, 0, w, h);
        layoutDot(this.dot2, 400, w, h);
        layoutDot(this.dot3, 800, w, h);
        for (AnimatorSet as : this.animators) {
            as.start();
        }
    }

    /**
     * Children draw in the order they are added, so the outer circle covers the other two and the
     * label and dots sit on top.
     */
    private void initViews() {
        this.innerCircle = new RoundedImageView(getContext());
        this.middleCircle = new RoundedImageView(getContext());
        this.outerCircle = new RoundedImageView(getContext());
        this.textView = new TextView(getContext());
        this.dot1 = new ImageView(getContext());
        this.dot2 = new ImageView(getContext());
        this.dot3 = new ImageView(getContext());
        addView(this.innerCircle);
        addView(this.middleCircle);
        addView(this.outerCircle);
        addView(this.textView);
        addView(this.dot1);
        addView(this.dot2);
        addView(this.dot3);
        // 0 is a fully transparent background. Gravity 17 is Gravity.CENTER, and text color -1 is
        // opaque white.
        this.textView.setBackgroundColor(0);
        this.textView.setId(R.id.t68);
        this.textView.setGravity(17);
        this.textView.setTypeface(Typeface.DEFAULT_BOLD);
        this.textView.setTextColor(-1);
        this.textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 9.0f);
    }

    /**
     * Two animators run from 1 to the ratio (side + moveH) / side, passing two thirds of that
     * growth at their midpoint, while a third goes 1, 0.7, 0. With height 90, targetW 300 and
     * targetH 60, moveH is 20, giving 1, about 1.044, about 1.067 and 1, about 1.222, about 1.333.
     */
    private AnimatorSet createCircleAnimator(RoundedImageView target, long startDelay, int targetW, int targetH) {
        AnimatorSet as1 = new AnimatorSet();
        int moveH = ((this.height - targetH) * 2) / 3;
        float startScale = 1.0f;
        float endScale = ((float) (targetW + moveH)) / ((float) targetW);
        float midScale = (((endScale - 1.0f) * 2.0f) / 3.0f) + 1.0f;
        float startScale2 = 1.0f;
        float endScale2 = ((float) (targetH + moveH)) / ((float) targetH);
        float midScale2 = (((endScale2 - 1.0f) * 2.0f) / 3.0f) + 1.0f;
        float[] fArr = new float[3];
        fArr[0] = 1.0f;
        fArr[1] = midScale;
        AnimatorSet animatorSet = as1;
        RoundedImageView circle = target;
        fArr[2] = endScale;
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(circle, ByteStringDecoder.decode(new byte[0], 158), fArr);
        float[] fArr2 = new float[3];
        fArr2[0] = startScale2;
        fArr2[1] = midScale2;
        fArr2[2] = endScale2;
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(circle, StringDecoder2.decode(new byte[0], 16), fArr2);
        float[] fArr3 = new float[3];
        fArr3[0] = startScale;
        fArr3[1] = 0.7f;
        fArr3[2] = 0.0f;
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(circle, StringDecoder2.decode(new byte[0], 158), fArr3);
        animator2.setRepeatCount(-1);
        animator3.setRepeatCount(-1);
        animator4.setRepeatCount(-1);
        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(startDelay);
        animatorSet.play(animator2).with(animator3).with(animator4);
        return animatorSet;
    }

    /**
     * A dot is targetH / 5 square, right-aligned and vertically centered (rules 11 and 15). With
     * width 400, targetW 300 and targetH 60, rightMargin is 125 - 15 = 110, and the sweep ends at
     * 110 - 50 - toHide.
     */
    private void layoutDot(ImageView dot, long startDelay, int targetW, int targetH) {
        int toHide = DensityUtil.dpToPx(getContext(), 10.0f);
        int size = targetH / 5;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.rightMargin = ((this.width - (targetW / 2)) / 2) - (targetH / 4);
        layoutParams.addRule(11);
        layoutParams.addRule(15);
        dot.setLayoutParams(layoutParams);
        this.animators.add(createDotAnimator(dot, startDelay, layoutParams.rightMargin - (this.width - targetW) / 2 - toHide));
    }

    public TextView getTextView() {
        return this.textView;
    }

    /**
     * The inner and middle circles share one ColorDrawable instance.
     */
    public void setCircleColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        this.innerCircle.setImageDrawable(drawable);
        this.middleCircle.setImageDrawable(drawable);
    }
    public void setOuterColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        this.outerCircle.setImageDrawable(drawable);
    }

    /**
     * Any exception while cancelling is swallowed, so the detach always completes.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet as : this.animators) {
                as.cancel();
            }
            this.animators.clear();
        } catch (Exception e) {
        }
    }

    /**
     * Width and height are recorded only in mode 1073741824 (MeasureSpec.EXACTLY). For height 90
     * and width 400, the circle box is 60 high and min(300, 320) = 300 wide.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == 1073741824) {
            this.width = widthMeasureSize;
        }
        if (heightMode == 1073741824) {
            this.height = heightMeasureSize;
        }
        if (!this.sizeSet && this.width > 0 && this.height > 0) {
            this.sizeSet = true;
            int mWidth = this.width;
            int dot_size = (this.height * 2) / 3;
            int v = Math.min(dot_size * 5, (mWidth * 4) / 5);
            layoutCircles(v, dot_size);
        }
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children exist right after construction, so getTextView and the color setters work before
     * the first measure.
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
