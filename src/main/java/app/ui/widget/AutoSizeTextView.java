/*
 * Draws text in a single size chosen on each draw pass. onMeasure stores the measured width minus
 * the horizontal padding. onDraw shrinks the current text size in proportion when the summed glyph
 * width exceeds that room, then clamps the size between the minimum and maximum before drawing.
 * The three limits start from dp defaults and may be overridden by XML attributes in
 * initAttributes.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.xd.fkzxc.mig.R;

import app.config2.LogUtils;
import app.ui.DensityUtil;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    /**
     * Every constructor ends in initAttributes, which replaces these initial numbers, so a new
     * view never keeps them.
     */
    public float minTextSize = 4.0f;
    public float maxTextSize = 10.0f;
    public float horizontalPadding = 6.0f;

    /**
     * Pixel width left for text; it stays 0 until onMeasure runs, and onDraw compares the text
     * width against it.
     */
    public int availableWidth; //可用宽度

    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 计算指定Paint对字符串的需要的宽度
     *
     * @param paint         指定的Paint。
     * @param textToMeasure 要测量的字符串。
     * @return Paint在绘制字符串时需要的宽度。
     */
    public int measureTextWidth(Paint paint, String textToMeasure) {
        // Adds up each character's width rounded up, so the total can be slightly larger than the
        // exact float width; null or empty text gives 0, and widths 2.1 and 3.0 give 3 + 3 = 6.
        int resultWidth = 0;
        if (textToMeasure != null && textToMeasure.length() > 0) {
            int length = textToMeasure.length();
            float[] widths = new float[length];
            paint.getTextWidths(textToMeasure, widths);
            for (int i = 0; i < length; i++) {
                resultWidth += (int) Math.ceil(widths[i]);
            }
        }
        return resultWidth;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * 初始化自定义属性
     *
     * @param context
     * @param attrs
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // Defaults are converted from dp to pixels because onDraw applies the size in pixel units.
        minTextSize = DensityUtil.dp2px(context, 8);
        maxTextSize = DensityUtil.dp2px(context, 14);
        horizontalPadding = DensityUtil.dp2px(context, 6);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{
                            R.attr.taj,
                            R.attr.zdg,
                            R.attr.e5m});
            // Indices follow the order of the attribute array: index 0 (taj) is the padding, 1
            // (zdg) the maximum and 2 (e5m) the minimum; getDimension returns pixels and keeps the
            // default when the attribute is absent.
            minTextSize = a.getDimension(2, minTextSize);
            maxTextSize = a.getDimension(1, maxTextSize);
            horizontalPadding = a.getDimension(0, horizontalPadding);
            // Recycling hands the TypedArray back to the framework, so it must not be read after
            // this line.
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float currentTextWidth = measureTextWidth(getPaint(), getText().toString());
        // Scales the size by the ratio of room to text width: size 40 px, text width 400 px and
        // room 300 px give a ratio of 10 and a new size of 30 px.
        if (currentTextWidth > availableWidth) {
            float ratio = currentTextWidth / textSize;
            textSize = availableWidth / ratio;
        }
        // used minTextSize when textSize too small
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 135),
                StringDecoder2.decode(new byte[]{}, 182) + textSize);
        LogUtils.logWarn(ByteStringDecoder.decode(new byte[]{}, 37),
                ByteStringDecoder.decode(new byte[]{}, 151) + maxTextSize);
        // Setting the size in pixels before super.onDraw makes this same pass draw with the
        // clamped size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec size rather than the measured width, less the padding; a 200 px spec with
        // 18 px padding leaves 182 px.
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
    }
}
