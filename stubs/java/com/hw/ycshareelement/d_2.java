// Stand-in for YcShareElement (com.hw.ycshareelement, not served by any registry): the entry point (YcShareElement) under
// the minified name com.hw.ycshareelement.d_2. The i-th shared view of both activities gets the transition name
// "yc_share_element_i", so the views pair up by their order; buildOptionsBundle makes the scene-transition options of
// the leaving activity, setEnterTransitions sets the entering activity's window transitions (postponing its enter
// transition when asked) and startTransition starts a postponed enter transition.
package com.hw.ycshareelement;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;

import com.hw.ycshareelement.transition.ShareElementInfo;
import com.hw.ycshareelement.transition.c_2;
import com.hw.ycshareelement.transition.f;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

    private static final String NAME_PREFIX = "yc_share_element_";

    private static List<View> nameViews(f shareElements) {
        List<View> views = new ArrayList<>();
        if (shareElements == null) return views;
        ShareElementInfo[] infos = shareElements.getShareElements();
        if (infos == null) return views;
        for (int i = 0; i < infos.length; i++) {
            if (infos[i] == null || infos[i].getView() == null) continue;
            View view = infos[i].getView();
            view.setTransitionName(NAME_PREFIX + i);
            views.add(view);
        }
        return views;
    }

    @SuppressWarnings("unchecked")
    public static Bundle buildOptionsBundle(Activity activity, f shareElements) {
        List<View> views = nameViews(shareElements);
        Pair<View, String>[] pairs = new Pair[views.size()];
        for (int i = 0; i < views.size(); i++) {
            pairs[i] = Pair.create(views.get(i), views.get(i).getTransitionName());
        }
        return ActivityOptions.makeSceneTransitionAnimation(activity, pairs).toBundle();
    }

    public static void setEnterTransitions(Activity activity, f shareElements, boolean postpone, c_2 factory) {
        List<View> views = nameViews(shareElements);
        Window window = activity.getWindow();
        c_2 f = factory != null ? factory : new c_2();
        window.setEnterTransition(f.buildEnterTransition());
        window.setReturnTransition(f.buildExitTransition());
        window.setSharedElementEnterTransition(f.buildShareElementEnterTransition(views));
        window.setSharedElementReturnTransition(f.buildShareElementExitTransition(views));
        window.setAllowEnterTransitionOverlap(true);
        if (postpone) {
            activity.postponeEnterTransition();
        }
    }

    public static void setEnterTransitions(Activity activity, f shareElements, boolean postpone) {
        setEnterTransitions(activity, shareElements, postpone, null);
    }

    public static void startTransition(Activity activity) {
        activity.startPostponedEnterTransition();
    }
}
