/*
 * Shake effect: one float property of the target steps through 0, ±10, ±6, ±3 and back to 0,
 * giving a wobble that dies down.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.strings.StringDecoder2;

public class ShakeAnimator extends AnimationEffect {

    @Override
    public void animate(View target) {
        AnimatorSet animatorSet = getAnimatorSet();
        ObjectAnimator rotation = ObjectAnimator.ofFloat(target, StringDecoder2.decode(new byte[]{}, 196), 0.0f, 10.0f, -10.0f, 6.0f, -6.0f, 3.0f, -3.0f, 0.0f);

        animatorSet.playTogether(rotation);
    }
}
