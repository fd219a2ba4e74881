/*
 * One option row of a vote card, with a check box, a title, a percent label and a progress bar.
 * bindData fills the row from the option and the vote's local state, choosing whether results show
 * and which box status to draw. It then waits for the title's layout to pick either a fixed 50dp
 * single-line row or a wrap-content row aligned to the top. Taps on the box, row or title toggle
 * the check and notify a CardCheckListener, but only while the row is enabled. bindData enables it
 * only while voting is ongoing and the user has not voted.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class VoteCardBoxItemView extends RelativeLayout implements DayNightAware {

    /**
     * These views are filled in by ButterKnife after the layout is inflated.
     */
    @BindView(R.id.rl_box) RelativeLayout rl_box;
    @BindView(R.id.iv_box) ImageViewBoxVote iv_box;

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_result) TextView tv_result;
    @BindView(R.id.pb_progress) ProgressBar pb_progress;

    private boolean isSingle;
    private CardCheckListener callback;

    public VoteCardBoxItemView(Context context) {
        this(context, null);
    }

    public VoteCardBoxItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteCardBoxItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // bind must come after initView, because the bound views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.view_vote_card_choose_item, this, true);
        RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // Adds 14dp above the row content.
        setPadding(0, ResourceUtils.dp(14), 0, 0);
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public void bindData(VoteLocalInfo localInfo, VoteCardInfo itemInfo) {
        // A null option hides the row. Otherwise localInfo must be non-null.
        if (itemInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Results show unless voting is ongoing and the user has not voted. Ongoing with no vote
        // gives false, so the row is enabled and the bar stays at 0. A finished vote, or one
        // already cast, gives true, which disables the row and shows the percent.
        boolean shouldProgress = !(localInfo.isStartIng() && !localInfo
                .hasVote());//是否需要显示预期结果以及按钮状态是否隐藏对勾以及 置灰 投票中&&未投票 || 已投票
        setEnabled(!shouldProgress);//是否可以点击,达到置灰的效果
        tv_title.setText(itemInfo.itemName);
        tv_result.setVisibility(shouldProgress ? VISIBLE : GONE);
        // The text is set even when the label is hidden. The percent is cast to int only for the
        // bar, so 33.5 gives the label text 33.5% and a progress of 33.
        tv_result.setText(itemInfo.itemValuePercent + "%");//预期百分比计算
        pb_progress.setProgress(shouldProgress ? (int) itemInfo.itemValuePercent : 0);
        // isSingle is refreshed here so later setChecked calls choose status 3 or 2 consistently.
        setIsSingle(localInfo.isSingleBox());
        // A checked option gets status 3 if single-choice and 2 otherwise. An unchecked option
        // gets 0 while voting is open and the user has not voted, and 1 in every other case.
        if (itemInfo.hasCheck()) {
            if (localInfo.isSingleBox()) {
                iv_box.setStatus(3);
            } else {
                iv_box.setStatus(2);
            }
        } else if (localInfo.isStartIng() && !localInfo.hasVote()) {
            iv_box.setStatus(0);
        } else {
            iv_box.setStatus(1);
        }

        // The title's line count is known only after layout, so the row shape is set in a pre-draw
        // callback that removes itself.
        tv_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                VoteCardBoxItemView.this.getViewTreeObserver().removeOnPreDrawListener(this);

                // The cast assumes the row's parent is a LinearLayout.
                LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) VoteCardBoxItemView.this.getLayoutParams();
                LayoutParams boxParams = (LayoutParams) iv_box.getLayoutParams();
                LayoutParams titleParams = (LayoutParams) tv_title.getLayoutParams();
                LayoutParams resultParams = (LayoutParams) tv_result.getLayoutParams();

                // A multi-line title makes the row wrap content and pins box, title and result to
                // the top, with the box 5dp down. A single line gives a 50dp row with all three
                // centered. Each branch clears the other branch's rules, since the row may be
                // rebound.
                if (tv_title.getLineCount() > 1) {
                    containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    boxParams.addRule(CENTER_VERTICAL, 0);
                    boxParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    boxParams.topMargin = ResourceUtils.dp(5);

                    titleParams.addRule(CENTER_VERTICAL, 0);
                    titleParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);

                    resultParams.addRule(CENTER_VERTICAL, 0);
                    resultParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                } else {
                    containerParams.height = ResourceUtils.dp(50);

                    boxParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
                    boxParams.addRule(ALIGN_PARENT_TOP, 0);
                    boxParams.topMargin = 0;

                    titleParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
                    titleParams.addRule(ALIGN_PARENT_TOP, 0);

                    resultParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
                    resultParams.addRule(ALIGN_PARENT_TOP, 0);
                }

                VoteCardBoxItemView.this.setLayoutParams(containerParams);
                iv_box.setLayoutParams(boxParams);
                tv_title.setLayoutParams(titleParams);
                tv_result.setLayoutParams(resultParams);

                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    @OnClick({R.id.iv_box, R.id.rl_box, R.id.tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_box:
            case R.id.rl_box:
            case R.id.tv_title:
                // Taps on a disabled row change nothing but are still tracked.
                if (!isEnabled()) {//是否已经可以投票 置灰的状态下直接return
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The new check is the opposite of the box's current state. The callback then
                // receives this row.
                setChecked(!iv_box.isChecked());
                if (null != callback) {
                    callback.onChecked(this);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setCallback(CardCheckListener checkListener) {
        this.callback = checkListener;
    }

    public boolean isChecked() {
        return iv_box.isChecked();
    }

    /**
     * Unchecking always sets status 0, never 1.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            iv_box.setStatus(isSingle ? 3 : 2);
        } else {
            iv_box.setStatus(0);
        }
    }

    /**
     * Both drawables are reloaded from resources whatever the value of isDay, so the current
     * theme's versions apply.
     */
    @Override
    public void applyDayNight(boolean isDay) {
        pb_progress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_vota_pb));
        iv_box.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_vote_box));
    }

    public interface CardCheckListener {
        void onChecked(VoteCardBoxItemView card);
    }

}
