/*
 * Builds the transition set used when views are shared between screens. For a non-empty list it
 * combines clip-bounds, transform and bounds changes with one more transition. Image handling is
 * added depending on an inherited flag that the constructor sets.
 */
package com.ixratia.app.module.detail.article;

import android.transition.ChangeBounds;
import android.transition.ChangeClipBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;
import android.view.View;

import com.hw.ycshareelement.transition.a_2;
import com.hw.ycshareelement.transition.b_2;
import com.hw.ycshareelement.transition.c_2;

import java.util.List;

public class ArticleSharedElementTransition extends c_2 {
    public ArticleSharedElementTransition() {
        a = true;
    }

    @Override protected TransitionSet a(List<View> sharedViews) {
        TransitionSet set = new TransitionSet();
        // A null or empty list returns an empty TransitionSet, with no transitions and no duration
        // set.
        if (sharedViews != null && sharedViews.size() != 0) {
            set.addTransition(new ChangeClipBounds());
            set.addTransition(new ChangeTransform());
            set.addTransition(new ChangeBounds());
            set.addTransition(new b_2());
            // Because the constructor sets a to true, this class always takes the
            // ChangeImageTransform branch unless a is changed later.
            if (a) {
                set.addTransition(new ChangeImageTransform());
            } else {
                set.addTransition(new a_2());
            }

            // Applies a 200 ms duration to every transition in the set.
            set.setDuration(200);
        }

        return set;
    }
}
