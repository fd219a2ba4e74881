// Stand-in for the Ultra Pull-To-Refresh library (in.srain.cube.views.ptr), in the customised fork the app
// was written against (it adds PtrFrameLayout.notifyReset() and showLoadingIndicator()); the served
// in.srain.cube:ultra-ptr:1.0.11 lacks those members. Written from the app's callers.
package in.srain.cube.views.ptr.indicator;

/**
 * Keeps the pull position of a PtrFrameLayout: how far the header is pulled down (0 = start position), the
 * header height and the offset at which a release starts a refresh. Headers read it in onUIPositionChange.
 */
public class PtrIndicator {

    public static final int POS_START = 0;

    private int currentPos = POS_START;
    private int headerHeight;
    private int offsetToRefresh;
    /** A release past 1.2 header heights starts a refresh. */
    private final float ratioOfHeaderHeightToRefresh = 1.2f;
    /** The header moves 1/1.7 of the finger's way. */
    private final float resistance = 1.7f;
    private boolean underTouch;
    private float lastMoveY;
    private float offsetY;

    public boolean isUnderTouch() {
        return underTouch;
    }

    public int getCurrentPosY() {
        return currentPos;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        offsetToRefresh = (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    /** Offset from the start position at which a release starts a refresh. */
    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    /** Position the header keeps while loading: the whole header shows. */
    public int getOffsetToKeepHeaderWhileLoading() {
        return headerHeight;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void onPressDown(float x, float y) {
        underTouch = true;
        lastMoveY = y;
        offsetY = 0;
    }

    /** Records a move; the vertical offset is damped by the resistance. */
    public void onMove(float x, float y) {
        offsetY = (y - lastMoveY) / resistance;
        lastMoveY = y;
    }

    public void onRelease() {
        underTouch = false;
    }

    public void setCurrentPos(int pos) {
        currentPos = pos;
    }

    public boolean isInStartPosition() {
        return currentPos == POS_START;
    }

    public boolean hasLeftStartPosition() {
        return currentPos > POS_START;
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= offsetToRefresh;
    }

    public boolean isOverOffsetToKeepHeaderWhileLoading() {
        return currentPos > getOffsetToKeepHeaderWhileLoading();
    }
}
