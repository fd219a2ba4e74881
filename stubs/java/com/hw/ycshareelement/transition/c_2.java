// Stand-in for YcShareElement (com.hw.ycshareelement, not served by any registry): the default transition factory
// (DefaultShareElementTransitionFactory) under the minified name com.hw.ycshareelement.transition.c_2. The field a
// ("use the default image transform") picks ChangeImageTransform over a_2; a(List) builds the shared-element set.
package com.hw.ycshareelement.transition;

import android.transition.ChangeBounds;
import android.transition.ChangeClipBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;

import java.util.List;

public class c_2 {

    protected boolean a = true;

    public Transition buildEnterTransition() {
        return new Fade();
    }

    public Transition buildExitTransition() {
        return new Fade();
    }

    public TransitionSet buildShareElementEnterTransition(List<View> shareViews) {
        return a(shareViews);
    }

    public TransitionSet buildShareElementExitTransition(List<View> shareViews) {
        return a(shareViews);
    }

    protected TransitionSet a(List<View> shareViews) {
        TransitionSet set = new TransitionSet();
        if (shareViews == null || shareViews.isEmpty()) return set;
        set.addTransition(new ChangeClipBounds());
        set.addTransition(new ChangeTransform());
        set.addTransition(new ChangeBounds());
        set.addTransition(new b_2());
        set.addTransition(a ? new ChangeImageTransform() : new a_2());
        return set;
    }
}
