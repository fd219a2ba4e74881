/*
 * Hosts one vote card at a time, choosing the card from widgetType. It reuses an existing child of
 * the right class and hides all the others. The values from setShowMyChoice, setDisplayMode and
 * setBackground are only stored here and are passed to the card during bindData, so set them
 * before bindData. Later calls for the join count, the vote result, the animation and the text
 * scale are sent to currentView according to its runtime class. The single-choice and multi-choice
 * types share one ShortContentVoteCardBoxView, told apart by a flag.
 */
package com.ixratia.app.module.shortContent.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * 卡片类型---widgetType：0 PK卡； 1 单选框卡片； 2 多选框卡片；其他类型不显示。
 */
public class ShortContentVotePlugView extends FrameLayout {

    // 投票卡类型
    private static final int TYPE_PK         = 0;
    private static final int TYPE_SINGLE_BOX = 1;
    private static final int TYPE_MULTI_BOX  = 2;
    // 显示自己的选择
    private boolean  showMyChoice;
    private boolean  displayMode;
    /**
     * -1 means no background has been chosen; the PK card ignores ids of zero or less.
     */
    private int      backgroundRes = -1;
    //当前显示的View 随type变更而变更
    private View     currentView;

    public ShortContentVotePlugView(Context context) {
        super(context);
    }

    public ShortContentVotePlugView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortContentVotePlugView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowMyChoice(boolean show) {
        this.showMyChoice = show;
    }

    /**
     * Only stored here; it reaches the card during the next bindData.
     */
    public void setDisplayMode(boolean isDay) {
        this.displayMode = isDay;
    }

    public void setBackground(int resId) {
        this.backgroundRes = resId;
    }

    /**
     * A missing voteInfo, or an item list that StringUtils.isEmpty treats as empty, hides the
     * container without touching the current card.
     */
    public void bindData(Context context, VoteLocalInfo voteInfo, ShortContentSource contentFrom,
                         VoteCardCallback callback) {

        if (null == voteInfo || StringUtils.isEmpty(voteInfo.voteItemList)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 根据type类型，创建投票卡片
        switch (voteInfo.widgetType) {
            case TYPE_PK:          // PK
                currentView = createPkView(context, voteInfo, callback, contentFrom);
                break;
            case TYPE_SINGLE_BOX:  // 单选
                currentView = createSingleBoxView(context, voteInfo, callback, contentFrom);
                break;
            case TYPE_MULTI_BOX:   // 多选
                currentView = createMultiBoxView(context, voteInfo, callback, contentFrom);
                break;
            // For an unknown type, currentView still points at the previous card, so the
            // forwarding methods below keep reaching it while this container is hidden.
            default:        // 其他类型隐藏
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does nothing until a card has been bound at least once.
     */
    public void setVoteJoinNum(int statJoin) {
        if (currentView == null) {
            return;
        }
        if (currentView instanceof ShortContentVoteCardPkView) {
            ShortContentVoteCardPkView voteCardPkView = (ShortContentVoteCardPkView) currentView;
            voteCardPkView.setVoteJoinNum(statJoin);
        } else if (currentView instanceof ShortContentVoteCardBoxView) {
            ShortContentVoteCardBoxView voteCardBoxView = (ShortContentVoteCardBoxView) currentView;
            voteCardBoxView.setVoteJoinNum(statJoin);
        }
    }

    // 初始化PK样式的卡片
    private View createPkView(Context context, VoteLocalInfo voteInfo, VoteCardCallback callback, ShortContentSource contentFrom) {
        // Shows and reuses the PK child if there is one and hides every other child, so only the
        // card for the current type is visible.
        int childCount = getChildCount();
        ShortContentVoteCardPkView pkView = null;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (getChildAt(i) instanceof ShortContentVoteCardPkView) {
                pkView = (ShortContentVoteCardPkView) getChildAt(i);
                pkView.setVisibility(View.VISIBLE);
            } else {
                childView.setVisibility(View.GONE);
            }
        }

        // The card is created only on first use, and later binds reuse it.
        if (null == pkView) {
            pkView = new ShortContentVoteCardPkView(context);
            addView(pkView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The source and showMyChoice must be set before bindData, because the PK card reads both
        // while binding. The background is applied afterwards so that it overrides the one
        // bindData's day setting may have set.
        pkView.setShortContentFrom(contentFrom);     // 投票卡片来源
        pkView.setShowMyChoice(showMyChoice);         // 是否显示自己的选择
        pkView.setDisplayMode(displayMode);
        pkView.bindData(voteInfo);                    // 数据展示
        pkView.setIndexCallback(callback);
        pkView.setBackground(backgroundRes);         // 背景
        return pkView;
    }

    // 初始化单选框卡片
    private View createSingleBoxView(Context context, VoteLocalInfo voteInfo, VoteCardCallback callback, ShortContentSource contentFrom) {
        int childCount = getChildCount();
        ShortContentVoteCardBoxView boxView = null;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (getChildAt(i) instanceof ShortContentVoteCardBoxView) {
                boxView = (ShortContentVoteCardBoxView) getChildAt(i);
                boxView.setVisibility(View.VISIBLE);
            } else {
                childView.setVisibility(View.GONE);
            }
        }

        if (null == boxView) {
            boxView = new ShortContentVoteCardBoxView(context);
            addView(boxView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The box card serves both choice modes; the flag is set before bindData so binding uses
        // the right mode.
        boxView.setIsSingle(true);
        boxView.setShortContentFrom(contentFrom);     // 投票卡片来源
        boxView.setShowMyChoice(showMyChoice);         // 是否显示自己的选择
        boxView.setDisplayMode(displayMode);
        boxView.bindData(voteInfo);                    // 数据展示
        boxView.setSelectedCallback(callback);
        boxView.setBackground(backgroundRes);         // 背景
        return boxView;
    }

    //初始化多选框卡片
    private View createMultiBoxView(Context context, VoteLocalInfo voteInfo, VoteCardCallback callback, ShortContentSource contentFrom) {
        int childCount = getChildCount();
        ShortContentVoteCardBoxView boxView = null;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (getChildAt(i) instanceof ShortContentVoteCardBoxView) {
                boxView = (ShortContentVoteCardBoxView) getChildAt(i);
                boxView.setVisibility(View.VISIBLE);
            } else {
                childView.setVisibility(View.GONE);
            }
        }

        // Switching between the single and multi types reuses the same box child, changing only
        // its flag.
        if (null == boxView) {
            boxView = new ShortContentVoteCardBoxView(context);
            addView(boxView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        boxView.setIsSingle(false);
        boxView.setShortContentFrom(contentFrom);     // 投票卡片来源
        boxView.setShowMyChoice(showMyChoice);         // 是否显示自己的选择
        boxView.setDisplayMode(displayMode);
        boxView.bindData(voteInfo);                    // 数据展示
        boxView.setSelectedCallback(callback);
        boxView.setBackground(backgroundRes);         // 背景
        return boxView;
    }

    /**
     * Passes the server's item list to the visible card; the PK card ignores any list that doesn't
     * have exactly two items.
     */
    public void voteResultCallback(List<VoteCardInfo> list) {
        if (currentView instanceof ShortContentVoteCardPkView) {
            ShortContentVoteCardPkView voteCardPkView = (ShortContentVoteCardPkView) currentView;
            voteCardPkView.voteCallback(list);
        } else if (currentView instanceof ShortContentVoteCardBoxView) {
            ShortContentVoteCardBoxView voteCardBoxView = (ShortContentVoteCardBoxView) currentView;
            voteCardBoxView.voteCallback(list);
        }
    }

    public boolean isPkView() {
        return currentView instanceof ShortContentVoteCardPkView;
    }

    /**
     * Only PK cards animate, and the PK card applies its own status and pending checks.
     */
    public void startPkAnim() {
        if (currentView == null || !isPkView()) {
            return;
        }
        ((ShortContentVoteCardPkView) currentView).startAnim();
    }

    /**
     * Scaling applies to whichever card type is current; with no card bound, nothing happens.
     */
    public void setShareTextSizeScale(float scale) {
        if (currentView instanceof ShortContentVoteCardPkView) {
            ((ShortContentVoteCardPkView) currentView).setShareTextSizeScale(scale);
        }

        if (currentView instanceof ShortContentVoteCardBoxView){
            ((ShortContentVoteCardBoxView) currentView).setShareTextSizeScale(scale);
        }
    }


    /**
     * Implemented by the host screen to send votes and open sharing. The PK card passes the
     * position as "0" or "1", and calls the share method with no item ids.
     */
    public interface VoteCardCallback {

        void onSelectedCallback(VoteLocalInfo voteInfo, String position);    // 选定位置

        void onClickShareBtnCallback(VoteLocalInfo voteInfo, String... voteItemId);  // 点击分享按钮
    }
}
