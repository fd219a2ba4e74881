/*
 * Hosts one vote widget, chosen by the vote's widgetType: a VoteCardPkView for type 0, or a
 * VoteCardBoxView in single or multi mode for types 1 and 2. bindData picks or reuses the matching
 * child, hides the others and records it as currentView. Later vote results and the pk animation
 * are routed to that view, and the caller's VoteSelectedCallback is handed to whichever widget is
 * shown.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.ui.widget.VoteCardBoxView;
import com.ixratia.app.ui.widget.VoteCardPkView;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class VotePlugView extends FrameLayout {

    private static final int TYPE_PK = 0;// pk
    private static final int TYPE_SINGLE = 1;// 单选
    private static final int TYPE_MULTI = 2;// 多选

    /**
     * Widget chosen by the last bindData that matched a type, null until then. The default branch
     * hides this view without resetting it, so results can still reach the earlier widget.
     */
    private View currentView;
    /**
     * Value passed to each widget's setBackground on bind; it is -1 until setBackground(int) is
     * called.
     */
    private int background = -1;

    public VotePlugView(Context context) {
        super(context);
    }

    public VotePlugView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VotePlugView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the value, which takes effect at the next bindData, so call this first.
     */
    public void setBackground(int background) {
        this.background = background;
    }

    public void bindData(Context context, VoteLocalInfo voteInfo, VoteSelectedCallback callback) {
        // Missing info or an empty item list hides the whole view and rebinds nothing.
        if (voteInfo == null || StringUtils.isEmpty(voteInfo.voteItemList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        switch (voteInfo.widgetType) {
            case TYPE_PK:
                currentView = createPkView(context, voteInfo, callback);
                break;
            case TYPE_SINGLE:
                currentView = createSingleBoxView(context, voteInfo, callback);
                break;
            case TYPE_MULTI:
                currentView = createMultiBoxView(context, voteInfo, callback);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Reuses an existing pk child if there is one and hides every other child, so rebinding does
     * not stack new widgets. A new widget is added only on first use.
     */
    private View createPkView(Context context, VoteLocalInfo voteInfo, VoteSelectedCallback callback) {
        VoteCardPkView pkView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getChildAt(i) instanceof VoteCardPkView) {
                pkView = (VoteCardPkView) getChildAt(i);
                pkView.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
        if (pkView == null) {
            pkView = new VoteCardPkView(context);
            addView(pkView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        pkView.bindData(voteInfo);
        pkView.setBackground(background);
        pkView.setIndexCallback(callback);
        return pkView;
    }

    /**
     * Single and multi modes share the same VoteCardBoxView child, found by its type, and differ
     * only in setIsSingle. Switching from pk hides the pk child and shows or creates the box
     * child.
     */
    private View createSingleBoxView(Context context, VoteLocalInfo voteInfo, VoteSelectedCallback callback) {
        VoteCardBoxView singleView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getChildAt(i) instanceof VoteCardBoxView) {
                singleView = (VoteCardBoxView) getChildAt(i);
                singleView.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
        if (singleView == null) {
            singleView = new VoteCardBoxView(context);
            addView(singleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        singleView.setIsSingle(true);
        singleView.bindData(voteInfo);
        singleView.setBackground(background);
        singleView.setSelectedCallback(callback);
        return singleView;
    }

    private View createMultiBoxView(Context context, VoteLocalInfo voteInfo, VoteSelectedCallback callback) {
        VoteCardBoxView multiView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getChildAt(i) instanceof VoteCardBoxView) {
                multiView = (VoteCardBoxView) getChildAt(i);
                multiView.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
        if (multiView == null) {
            multiView = new VoteCardBoxView(context);
            addView(multiView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        multiView.setIsSingle(false);
        multiView.bindData(voteInfo);
        multiView.setBackground(background);
        multiView.setSelectedCallback(callback);
        return multiView;
    }

    /**
     * Results are sent on according to the current widget's class, and nothing happens before the
     * first successful bind.
     */
    public void voteResultCallback(List<VoteCardInfo> infos) {
        if (currentView instanceof VoteCardPkView) {
            ((VoteCardPkView) currentView).voteCallback(infos);
        } else if (currentView instanceof VoteCardBoxView) {
            ((VoteCardBoxView) currentView).voteCallback(infos);
        }
    }

    public boolean isPkView() {
        return currentView instanceof VoteCardPkView;
    }

    /**
     * Only a pk widget has the animation; for any other widget, or none, the call does nothing.
     */
    public void startPkAnim() {
        if (currentView != null && isPkView()) {
            ((VoteCardPkView) currentView).startAnim();
        }
    }

    /**
     * Handed to the vote widgets by bindData. The detail activity implements it by submitting the
     * info and service through VoteCommitPresenter.
     */
    public interface VoteSelectedCallback {
        void onSelectedCallback(VoteLocalInfo info, String service);
    }
}
