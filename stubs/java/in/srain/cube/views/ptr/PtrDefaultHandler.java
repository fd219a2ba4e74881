// Stand-in for the Ultra Pull-To-Refresh library (in.srain.cube.views.ptr), in the customised fork the app
// was written against (it adds PtrFrameLayout.notifyReset() and showLoadingIndicator()); the served
// in.srain.cube:ultra-ptr:1.0.11 lacks those members. Written from the app's callers.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * A PtrHandler that allows the pull whenever the content is scrolled to its top; subclasses only write
 * onRefreshBegin. The static checks are also used by handlers of their own.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /** True if the view can still scroll towards its top, i.e. it is not at its top. */
    public static boolean canChildScrollUp(View view) {
        return view != null && view.canScrollVertically(-1);
    }

    /** The content may be pulled down when it is at its top (a missing content counts as at its top). */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
