// Stand-in for YcShareElement (com.hw.ycshareelement, not served by any registry): its image transition for images that
// load while the transition runs (ChangeOnlineImageTransition) under the minified name
// com.hw.ycshareelement.transition.a_2: the image matrix change of ChangeImageTransform, skipped for a view with no
// drawable yet.
package com.hw.ycshareelement.transition;

import android.animation.Animator;
import android.transition.ChangeImageTransform;
import android.transition.TransitionValues;
import android.view.ViewGroup;
import android.widget.ImageView;

public class a_2 extends ChangeImageTransform {

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || endValues == null) return null;
        if (!(endValues.view instanceof ImageView) || ((ImageView) endValues.view).getDrawable() == null) return null;
        return super.createAnimator(sceneRoot, startValues, endValues);
    }
}
