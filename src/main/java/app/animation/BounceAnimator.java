/*
 * Bounce effect: two float properties of the target run from 0 to 1 together under a piecewise
 * interpolator, lasting 1250 ms per cycle and restarting indefinitely. The reversed flag only
 * changes the first two segments of the curve.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class BounceAnimator extends AnimationEffect {

    public boolean reversed;

    /**
     * -1 equals ValueAnimator.INFINITE, so once started the bounce keeps repeating until cancel()
     * is called.
     */
    public BounceAnimator(boolean reversed) {
        this.reversed = reversed;


        setDuration(1250);
        setRepeatCount(-1);
        setRepeatMode(ObjectAnimator.RESTART);
    }

    @Override
    public void animate(View target) {
        AnimatorSet animatorSet = getAnimatorSet();

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(target, StringDecoder2.decode(new byte[]{}, 104), 0.0f, 1.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, 1), 0.0f, 1.0f);
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        // Piecewise curve that overshoots and settles to give a bounce
        animatorSet.setInterpolator(new TimeInterpolator() {

            @Override
            public float getInterpolation(float v) {
                // Before 0.24 the output is held still: at 0 when reversed, at 1 otherwise.
                if (v < 0.24) {
                    return reversed ? 0.0f : 1.0f;
                } else if (0.24 <= v && v < 0.48) {
                    // Both branches meet the next segment near 1.1 at v=0.48: reversed gives
                    // 0.24*4.583≈1.1, non-reversed gives 0.24*0.042+1≈1.01.
                    return reversed ? (v - 0.24f) * 4.583f : ((v - 0.24f) * 0.042f + 1.0f);
                } else if (0.48 <= v && v < 0.664f) {
                    // The segments then alternate: 1.1 falls to about 0.93 at 0.664, rises to
                    // about 1.04 at 0.8, then falls to about 0.955 at 0.88.
                    return (0.48f - v) * 0.924f + 1.1f;
                } else if (v >= 0.664f && v < 0.8f) {
                    return (v - 0.664f) * 0.81f + 0.93f;
                } else if (v >= 0.8f && v < 0.88f) {
                    return (0.8f - v) * 1.06f + 1.04f;
                } else if (v >= 0.85 && v <= 1) {
                    // The previous branch takes values below 0.88, so this one covers 0.88 to 1,
                    // rising from about 0.964 to 1.0.
                    return (v - 0.85f) * 0.3f + 0.955f;
                }

                // Only inputs above 1 reach this point.
                return v;
            }
        });
    }

    public static boolean isReversed(BounceAnimator animator) {
        return animator.reversed;
    }
}
