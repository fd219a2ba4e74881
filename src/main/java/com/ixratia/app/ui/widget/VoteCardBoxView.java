/*
 * Shows a card where the user picks one or several vote options and submits them. bindData fills a
 * vertical list of VoteCardBoxItemView rows and reuses rows from earlier binds. Each row reports
 * checks back through onChecked, which keeps checkedItems and enables the submit button once
 * something is checked. A submit click hands the checked row positions to selectedCallback and
 * blocks further clicks until voteCallback or bindData re-enables them. applyDayNight restores the
 * chosen background for the current mode.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class VoteCardBoxView extends RelativeLayout implements View.OnClickListener,
        VoteCardBoxItemView.CardCheckListener, DayNightAware {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_button)
    TextView tv_button;

    /**
     * -1 means no custom background was set, so the default color is used.
     */
    int backgroundRes = -1;
    VoteLocalInfo voteInfo;
    /**
     * Rows in the order they were checked; this order decides the index string sent on submit.
     */
    List<VoteCardBoxItemView> checkedItems = new ArrayList<>();
    VotePlugView.VoteSelectedCallback selectedCallback;
    private boolean isSingle;
    /**
     * Cleared when a submit is sent, so a second submit cannot go out before the reply arrives.
     */
    boolean clickEnabled = true;

    public VoteCardBoxView(Context context) {
        this(context, null);
    }

    public VoteCardBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteCardBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding, since bind looks up children that exist only after
        // the layout is attached to this view.
        initView(context);
        ButterKnife.bind(this);
        tv_button.setOnClickListener(this);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.view_vote_card_choose, this, true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = ResourceUtils.dp(14);
        params.rightMargin = ResourceUtils.dp(14);
        setLayoutParams(params);
        setBackgroundResource(R.color.C_F4F6FC_3C3C3C);
    }

    /**
     * Resource ids of zero or less are ignored, and the previous background stays.
     */
    public void setBackground(int backgroundRes) {
        if (backgroundRes > 0) {
            this.backgroundRes = backgroundRes;
            setBackgroundResource(this.backgroundRes);
        }
    }

    public void bindData(VoteLocalInfo voteInfo) {
        // A null info or an empty item list hides the whole card.
        if (voteInfo == null || StringUtils.isEmpty(voteInfo.voteItemList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.voteInfo = voteInfo;
        clickEnabled = true;
        // Checks from an earlier bind are dropped, so the new state starts with nothing checked.
        checkedItems.clear();
        long allValue = 0;
        for (VoteCardInfo vote : voteInfo.voteItemList) {
            allValue += vote.itemValue;
        }
        int childCount = ll_content.getChildCount();
        int size = voteInfo.voteItemList.size();
        int effectSize = 0;
        for (int i = 0; i < size; i++) {
            VoteCardInfo vote = voteInfo.voteItemList.get(i);
            // Gives a percent with two decimals. For a value of 1 out of a total of 3, 1/3*10000
            // is 3333.33, which rounds to 3333, and dividing by 100 gives 33.33. With a total of
            // zero the division yields NaN, which Math.round turns into 0, so each item shows 0.0.
            vote.itemValuePercent = Math.round(vote.itemValue * 1.0f / allValue * 10000.0f) / 100.0f;
            // Existing children are reused by position; a new row 50 dp high is added only when
            // the list has grown.
            VoteCardBoxItemView itemView = (VoteCardBoxItemView) ll_content.getChildAt(i);
            if (itemView == null) {
                itemView = new VoteCardBoxItemView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        ResourceUtils.dp(50));
                ll_content.addView(itemView, params);
            }
            effectSize++;
            itemView.bindData(voteInfo, vote);
            itemView.setCallback(this);
        }
        // hide the item views left over from a longer previous list
        for (int i = effectSize; i < childCount; i++) {
            View childAt = ll_content.getChildAt(i);
            if (childAt != null) {
                childAt.setVisibility(GONE);
            }
        }
        tv_title.setVisibility(!StringUtils.isEmpty(voteInfo.widgetTitle) ? VISIBLE : GONE);
        tv_title.setText(voteInfo.widgetTitle);
        // Stays disabled until onChecked sees at least one checked row.
        tv_button.setEnabled(false);
        // Label priority: already voted, then vote in progress, then status 0 for not started; any
        // other status counts as finished.
        tv_button.setText(voteInfo.hasVote() ? R.string.vote_selected : voteInfo.isStartIng() ? R.string
                .vote_commit : 0 == voteInfo.widgetStatus ? R.string.vote_no_start : R.string.vote_finish);
    }

    public void voteCallback(List<VoteCardInfo> cardInfos) {
        // Re-enabled before the checks so an empty reply still lets the user submit again.
        clickEnabled = true;
        if (voteInfo == null || StringUtils.isEmpty(cardInfos)) {
            return;
        }
        // The returned items replace the old ones, and the vote is marked as cast before the card
        // is redrawn.
        voteInfo.voteItemList = cardInfos;
        voteInfo.hasVote = 1;
        bindData(voteInfo);
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    @Override
    public void onChecked(VoteCardBoxItemView view) {
        if (view.isChecked()) {
            // In single-choice mode the earlier checked row is unchecked and dropped, so at most
            // one row is held.
            if (isSingle && checkedItems.size() > 0) {
                checkedItems.get(0).setChecked(false);
                checkedItems.remove(0);
            }
            // Stops the same row from being added twice.
            if (!checkedItems.contains(view)) {
                checkedItems.add(view);
            }
        } else {
            checkedItems.remove(view);
        }
        boolean hasChecked = !checkedItems.isEmpty();
        tv_button.setEnabled(hasChecked);
    }


    public void setSelectedCallback(VotePlugView.VoteSelectedCallback selectedCallback) {
        this.selectedCallback = selectedCallback;
    }

    @Override
    public void onClick(View v) {
        // Tracking is reported on this early-return path as well as after a normal click.
        if (ClickUtils.isFastDoubleClick() || !clickEnabled) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_button:
                if (selectedCallback != null && voteInfo != null) {
                    clickEnabled = false;
                    selectedCallback.onSelectedCallback(voteInfo, getCheckedIndexes());
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Joins the positions of the checked rows in ll_content with commas, in check order, for
     * example "2,0". The trailing comma is cut off, and with nothing checked the result is an
     * empty string.
     */
    private String getCheckedIndexes() {
        String result = "";
        for (VoteCardBoxItemView checkedItem : checkedItems) {
            result += ll_content.indexOfChild(checkedItem) + ",";
        }
        result = result.endsWith(",") ? result.substring(0, result.length() - 1) : result;
        return result;
    }

    @Override
    public void applyDayNight(boolean isNight) {
        // The background is re-applied so its day or night variant is resolved for the current mode.
        setBackgroundResource(backgroundRes > 0 ? backgroundRes : R.color.C_F4F6FC_3C3C3C);
    }
}
