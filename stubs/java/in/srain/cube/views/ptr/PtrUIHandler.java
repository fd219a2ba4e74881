// Stand-in for the Ultra Pull-To-Refresh library (in.srain.cube.views.ptr), in the customised fork the app
// was written against (it adds PtrFrameLayout.notifyReset() and showLoadingIndicator()); the served
// in.srain.cube:ultra-ptr:1.0.11 lacks those members. Written from the app's callers.
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** Callbacks a header (or any watcher) gets as a PtrFrameLayout goes through its refresh states. */
public interface PtrUIHandler {

    /** Back at the start position, nothing loading (also sent by notifyReset()). */
    void onUIReset(PtrFrameLayout frame);

    /** The header has just left the start position: a pull begins. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** Loading has begun. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** Loading has finished; the header closes next. */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /** The header moved; status is one of the PtrFrameLayout.PTR_STATUS_* values. */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
