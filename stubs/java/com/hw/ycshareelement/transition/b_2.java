// Stand-in for YcShareElement (com.hw.ycshareelement, not served by any registry): its text transition (ChangeTextTransition)
// under the minified name com.hw.ycshareelement.transition.b_2: a shared TextView's text size and colour move from the
// start to the end values.
package com.hw.ycshareelement.transition;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

public class b_2 extends Transition {

    private static final String SIZE = "ycshareelement:text:size";
    private static final String COLOR = "ycshareelement:text:color";

    private void capture(TransitionValues values) {
        if (values.view instanceof TextView) {
            TextView textView = (TextView) values.view;
            values.values.put(SIZE, textView.getTextSize());
            values.values.put(COLOR, textView.getCurrentTextColor());
        }
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || endValues == null || !(endValues.view instanceof TextView)) return null;
        Object s0 = startValues.values.get(SIZE);
        Object s1 = endValues.values.get(SIZE);
        Object c0 = startValues.values.get(COLOR);
        Object c1 = endValues.values.get(COLOR);
        if (s0 == null || s1 == null || c0 == null || c1 == null) return null;
        final float fromSize = (Float) s0;
        final float toSize = (Float) s1;
        final int fromColor = (Integer) c0;
        final int toColor = (Integer) c1;
        if (fromSize == toSize && fromColor == toColor) return null;
        final TextView view = (TextView) endValues.view;
        final ArgbEvaluator argb = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fromSize + (toSize - fromSize) * f);
                view.setTextColor((Integer) argb.evaluate(f, fromColor, toColor));
            }
        });
        return animator;
    }
}
