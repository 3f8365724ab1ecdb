/*
 * Base for view animations: a subclass fills the shared AnimatorSet in animate(). play() resets
 * the view's transform and then calls animate(). start() copies the repeat settings onto each
 * ValueAnimator child, applies the duration to the whole set and starts it. Calling start() before
 * play() runs a set with no children, and the setters return the instance so calls can be chained.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.Iterator;

public abstract class AnimationEffect {

    /**
     * Subclasses reach this set through getAnimatorSet() and fill it in animate(); start(),
     * cancel() and isRunning() all act on it.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    /**
     * In milliseconds; start() applies it to the whole set, so it overrides any duration the
     * children were built with.
     */
    public long duration = 1000;
    public int repeatCount = 0;
    public int repeatMode = ValueAnimator.RESTART;

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public abstract void animate(View view);

    public AnimationEffect setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationEffect setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public AnimationEffect setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public AnimationEffect setInterpolator2(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public AnimationEffect play(View target) {
        resetView(target);
        animate(target);

        return this;
    }

    public void cancel() {
        animatorSet.cancel();
    }

    public void start() {
        // Repeat settings belong to each ValueAnimator, so they are copied onto every child;
        // ObjectAnimator children are ValueAnimators and are covered too.
        for (Iterator<Animator> iterator = animatorSet.getChildAnimations().iterator(); iterator.hasNext(); ) {
            Animator animator = iterator.next();
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(repeatMode);
            }
        }

        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    /**
     * A null view is skipped. Otherwise alpha and scale go back to 1 and translation and all three
     * rotations to 0, so each effect starts from the untransformed state.
     */
    public void resetView(View view) {
        if (view != null) {
            view.setAlpha(1);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setRotation(0);
            view.setRotationY(0);
            view.setRotationX(0);
        }
    }
}
