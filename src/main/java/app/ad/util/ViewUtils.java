/*
 * Helpers for finding and inflating views, for tagging them with a click-area type and reading
 * that type back, for checking on-screen visibility, and for shortening text that does not fit.
 * The tag is stored under a view id that ResourceUtil resolves from a decoded name, and
 * getClickAreaType reads the same kind of tag that tagClickArea writes. Text truncation either
 * runs at once or waits for the first layout that gives the TextView a width.
 */
package app.ad.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.ads.util.DeviceInfo;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import strings.codec.PlaceholderHolder;
import app.strings.StringDecoder2;

public class ViewUtils {

    public static <T extends View> T findView(View v, int id) {
        // Unchecked cast: a wrong type argument fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) v.findViewById(id);
    }

    public static <T extends View> T findViewWithTag(View v, int id, ClickAreaType type) {
        T v2 = findView(v, id);
        // The view is tagged only when it is found and a type is given; a null type leaves it
        // untagged.
        if (v2 != null && type != null) {
            tagClickArea(v2, type);
        }
        return v2;
    }

    public static <T extends View> T findActivityView(Activity a, int id) {
        return (T) a.findViewById(id);
    }

    public static <T extends View> T findActivityViewWithTag(Activity a, int id, ClickAreaType type) {
        T v = findActivityView(a, id);
        if (v != null && type != null) {
            tagClickArea(v, type);
        }
        return v;
    }

    public static <T extends View> ClickAreaType getClickAreaType(T v) {
        if (v == null) {
            return null;
        }
        Object areaType = v.getTag(ResourceUtil.getViewId(
                StringDecoder2.decode(new byte[]{}, 34)));
        // A missing tag or a tag that is not a String yields null rather than a type.
        if (!(areaType instanceof String)) {
            return null;
        }
        return ClickAreaType.typeOf((String) areaType);
    }

    public static <T extends View> void tagClickArea(T v, ClickAreaType type) {
        // Stores type.getTag(), so type must not be null.
        v.setTag(ResourceUtil.getViewId(
                PlaceholderHolder.decode(new byte[]{}, 112)),
                type.getTag());
    }

    public static View inflateSimple(Context context, int resId) {
        return inflateView(context, resId, null, null);
    }

    public static View inflateInto(Context context, int resId, ViewGroup parent) {
        return inflateView(context, resId, parent, null);
    }

    public static View inflateViewWithTag(Context context, int resId, ClickAreaType type) {
        return inflateView(context, resId, null, type);
    }

    public static View inflateChildAttach(ViewGroup parent, int resId, boolean attachToRoot) {
        return inflateChildWithTag(parent, resId, attachToRoot, null);
    }

    public static View inflateChild(ViewGroup parent, int resId) {
        return inflateChildWithTag(parent, resId, false, null);
    }

    public static View inflateView(Context context, int resId, ViewGroup parent, ClickAreaType areaType) {
        // With a non-null parent, this inflate overload attaches the layout and returns the
        // parent, so the parent is what gets tagged. With a null parent, the new root is returned
        // unattached.
        View v = LayoutInflater.from(context).inflate(resId, parent);
        if (v != null && areaType != null) {
            tagClickArea(v, areaType);
        }
        return v;
    }

    public static View inflateChildWithTag(ViewGroup parent, int resId, boolean attachToRoot, ClickAreaType areaType) {
        // When attachToRoot is true the parent is returned and tagged. When it is false the new
        // view is returned, and the parent only supplies its layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(resId, parent, attachToRoot);
        if (v != null && areaType != null) {
            tagClickArea(v, areaType);
        }
        return v;
    }

    public static boolean isViewAttached(View v) {
        // Before API 19, a non-null window token stands in for isAttachedToWindow.
        return Build.VERSION.SDK_INT >= 19 ?
                v.isAttachedToWindow() : v.getWindowToken() != null;
    }

    public static boolean isViewVisibleRatio(View v, double ratio) {
        if (v == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            if (v.getWindowVisibility() != View.VISIBLE || !v.isAttachedToWindow()) {
                return false;
            }
        } else {
            if (v.getWindowVisibility() != View.VISIBLE || !isViewAttached(v)) {
                return false;
            }
        }
        Rect rc = new Rect();
        // Returns false when no part of the view is on screen.
        if (!v.getGlobalVisibleRect(rc)) {
            return false;
        }
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        // A view that has not been measured yet, with zero size, counts as not visible.
        if (height <= 0 || width <= 0) {
            return false;
        }
        // Only height is compared. With ratio 0.5, a view 100 px tall passes if 50 px or more are
        // visible; clipped width is ignored.
        if (rc.bottom - rc.top < height * ratio) {
            return false;
        }
        return true;
    }

    public static void truncateText(TextView textView) {
        truncateTextToFit(textView);
    }

    public static void truncateOnLayout(final TextView textView) {
        // With no width yet, waits for the first layout that gives one, then removes the listener
        // so truncation runs only once.
        if (textView.getWidth() <= 0) {
            final ViewTreeObserver observer = textView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (textView.getWidth() <= 0) {
                            return;
                        }
                        // The observer is fetched again because the one captured earlier may no
                        // longer be alive when this callback runs.
                        ViewTreeObserver current = textView.getViewTreeObserver();
                        current.removeOnGlobalLayoutListener(this);
                        ViewUtils.truncateText(textView);
                    }
                });
        } else {
            truncateTextToFit(textView);
        }
    }

    public static void truncateTextToFit(TextView textView) {
        CharSequence charSequence = textView.getText();
        if (charSequence == null) {
            return;
        }
        String text = charSequence.toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextPaint textPaint = textView.getPaint();
        if (textPaint == null) {
            return;
        }
        int textWidth = (int) textPaint.measureText(text);
        int widthAvail = textView.getWidth() - textView.getPaddingLeft() -
                         textView.getPaddingRight();
        // Text that fits inside the width minus padding is left alone; equal widths still count as
        // not fitting.
        if (widthAvail > textWidth) {
            return;
        }
        // Text longer than 6 characters is cut to its first 6 plus a decoded suffix. Shorter text
        // is kept, but the view is still resized.
        if (text.length() > 6) {
            text = text.substring(0, 6) + PlaceholderHolder.decode(new byte[]{}, 124);
        }
        textWidth = (int) textPaint.measureText(text);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            // The width becomes text width plus both paddings plus 6 dp. For example, 80 px of
            // text with 10 px padding on each side and 6 dp = 18 px at 3x density gives 118 px.
            layoutParams.width = textWidth + textView.getPaddingLeft() +
                                 textView.getPaddingRight() +
                                 DeviceInfo.dpToPx(textView.getContext(), 6.0F);
        }
        // Setting the params again makes the view request a layout with the new width.
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
    }
}
