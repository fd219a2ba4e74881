// Stand-in for the Ultra Pull-To-Refresh library (in.srain.cube.views.ptr), in the customised fork the app
// was written against (it adds PtrFrameLayout.notifyReset() and showLoadingIndicator()); the served
// in.srain.cube:ultra-ptr:1.0.11 lacks those members. Written from the app's callers.
package in.srain.cube.views.ptr;

import android.view.View;

/** What a PtrFrameLayout asks its owner: may the content be pulled down now, and start the refresh. */
public interface PtrHandler {

    /** Called on each downward move; false leaves the gesture to the content (e.g. a list not at its top). */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** The user released past the refresh line, or autoRefresh() was called: load the data. */
    void onRefreshBegin(PtrFrameLayout frame);
}
