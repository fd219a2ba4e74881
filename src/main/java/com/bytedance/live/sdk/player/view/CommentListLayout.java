/*
 * Detects a downward drag on the comment list while it is already at its top, and posts
 * SEARCH_COMMENT on the event bus at most once per gesture. Touches are only observed, never
 * consumed: every event still reaches super.dispatchTouchEvent, so the list scrolls normally.
 * downY and requested are reset at each ACTION_DOWN, and each ACTION_MOVE compares against them.
 */
package com.bytedance.live.sdk.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.bytedance.live.sdk.player.wrapper.MessageWrapper;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论列表的容器：列表已在顶部时继续下拉，发出 SEARCH_COMMENT 请求更早的历史评论。
 */
public class CommentListLayout extends FrameLayout {

    private EventBus eventBus;
    private float downY;
    private boolean requested;
    private final int touchSlop;

    public CommentListLayout(Context context) {
        this(context, null);
    }

    public CommentListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system touch slop scales with screen density and sets the pull threshold below.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A new gesture allows one new request.
                requested = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger must move more than four slops below the down point; with a 24 px
                // slop it must travel over 96 px. Upward moves give a negative difference and
                // never trigger.
                if (!requested && ev.getY() - downY > touchSlop * 4 && listAtTop()) {
                    requested = true;
                    if (eventBus != null) {
                        eventBus.post(new MessageWrapper(MessageWrapper.Code.SEARCH_COMMENT, null));
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The list counts as at its top unless some visible child can still scroll up; with no
     * children it counts as at the top.
     */
    private boolean listAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }
}
