/*
 * Shows a two-sided vote where each side is tapped to vote for one of exactly two options.
 * bindData writes both counts and names, enables or disables the sides by widget status and by
 * whether the user has voted, and sizes the sides through updateWeights so their widths follow the
 * vote split. A tap sends index "0" or "1" to indexCallback and blocks further taps until
 * voteCallback or bindData runs. voteCallback stores the returned counts and rebinds. startAnim
 * pulses both sides while a vote is open and not yet cast.
 */
package com.ixratia.app.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class VoteCardPkView extends RelativeLayout implements View.OnClickListener, DayNightAware {

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_result_left)
    TextView tv_result_left;
    @BindView(R.id.tv_result_right)
    TextView tv_result_right;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_right_title)
    TextView tv_right_title;
    @BindView(R.id.tv_left_title)
    TextView tv_left_title;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.fl_left_vote_pk_root)
    View fl_left_vote_pk_root;
    @BindView(R.id.fl_right_vote_pk_root)
    View fl_right_vote_pk_root;
    @BindView(R.id.ll_vote_pk_root)
    LinearLayout ll_vote_pk_root;
    VoteLocalInfo voteInfo;
    /**
     * Receives the chosen side's index as a string when a side is tapped.
     */
    VotePlugView.VoteSelectedCallback indexCallback;
    /**
     * startAnim runs only while this is true and then clears it, so a pending animation plays
     * once.
     */
    boolean animPending;
    /**
     * False from a submitted tap until the next voteCallback or bindData.
     */
    boolean clickEnabled = true;

    /**
     * The row's weight sum, so each side's weight is its share out of 100.
     */
    public static final int TOTAL_WEIGHT = 100;

    public VoteCardPkView(Context context) {
        this(context, null);
    }

    public VoteCardPkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteCardPkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        ButterKnife.bind(this);
        fl_left_vote_pk_root.setOnClickListener(this);
        fl_right_vote_pk_root.setOnClickListener(this);
        // Makes the weights written in updateWeights map to fractions of the row width.
        ll_vote_pk_root.setWeightSum(TOTAL_WEIGHT);
        clickEnabled = true;
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.view_vote_card_pk, this, true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    /**
     * Unlike the box card, the background goes on the inner rl_bg rather than on this view; ids of
     * zero or less are ignored.
     */
    public void setBackground(int backgroundRes) {
        if (backgroundRes > 0) {
            rl_bg.setBackgroundResource(backgroundRes);
        }
    }

    public void bindData(VoteLocalInfo voteInfo) {
        // Anything other than exactly two items hides the card.
        if (voteInfo == null || voteInfo.voteItemList == null || voteInfo.voteItemList.size() != 2) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.voteInfo = voteInfo;
        clickEnabled = true;
        // A rebind cancels any animation still waiting for startAnim.
        animPending = false;
        VoteCardInfo vote1 = voteInfo.voteItemList.get(0);
        VoteCardInfo vote2 = voteInfo.voteItemList.get(1);

        // The raw vote counts are shown, not percentages.
        tv_result_left.setText(String.valueOf(vote1.itemValue));
        tv_result_left.setTypeface(FontManager.INSTANCE.getEnTypeface());
        tv_left_title.setText(vote1.itemName);

        tv_result_right.setTypeface(FontManager.INSTANCE.getEnTypeface());
        tv_result_right.setText(String.valueOf(vote2.itemValue));
        tv_right_title.setText(vote2.itemName);

        tv_title.setVisibility(StringUtils.isEmpty(voteInfo.widgetTitle) ? GONE : VISIBLE);
        tv_title.setText(voteInfo.widgetTitle);

        tv_content.setVisibility(StringUtils.isEmpty(voteInfo.widgetContent) ? GONE : VISIBLE);
        tv_content.setText(voteInfo.widgetContent);

        // Status 0 means not started: both sides are disabled and drawn at equal width whatever
        // the counts.
        if (0 == voteInfo.widgetStatus) {
            tv_result_left.setEnabled(false);
            tv_result_right.setEnabled(false);
            fl_left_vote_pk_root.setEnabled(false);
            fl_right_vote_pk_root.setEnabled(false);
            tv_status.setText(R.string.vote_no_start);
            tv_status.setVisibility(VISIBLE);
            updateWeights(1, 1);
        } else if (1 == voteInfo.widgetStatus) {
            tv_status.setVisibility(GONE);
            fl_left_vote_pk_root.setEnabled(!voteInfo.hasVote());
            fl_right_vote_pk_root.setEnabled(!voteInfo.hasVote());
            fl_left_vote_pk_root.setSelected(vote1.hasCheck());
            fl_right_vote_pk_root.setSelected(vote2.hasCheck());
            tv_result_left.setEnabled(true);
            tv_result_right.setEnabled(true);
            updateWeights(vote1.itemValue, vote2.itemValue);
        } else {
            tv_result_left.setEnabled(false);
            tv_result_right.setEnabled(false);
            fl_left_vote_pk_root.setEnabled(false);
            fl_right_vote_pk_root.setEnabled(false);
            fl_left_vote_pk_root.setSelected(vote1.hasCheck());
            fl_right_vote_pk_root.setSelected(vote2.hasCheck());
            tv_status.setText(R.string.vote_finish);
            tv_status.setVisibility(VISIBLE);
            updateWeights(vote1.itemValue, vote2.itemValue);
        }
    }

    public void voteCallback(List<VoteCardInfo> cardInfos) {
        // Re-enabled first so an invalid reply still allows another tap.
        clickEnabled = true;
        if (voteInfo == null || cardInfos == null || cardInfos.size() != 2) {
            return;
        }
        voteInfo.voteItemList = cardInfos;
        voteInfo.hasVote = 1;
        bindData(voteInfo);
    }

    @Override
    public void onClick(View v) {
        // Disabled sides and taps during a pending submit are ignored, though the tap is still
        // tracked.
        if (ClickUtils.isFastDoubleClick() || !v.isEnabled() || !clickEnabled) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.fl_left_vote_pk_root:
                if (indexCallback != null && voteInfo != null) {
                    clickEnabled = false;
                    indexCallback.onSelectedCallback(voteInfo, String.valueOf(0));
                }
                break;
            case R.id.fl_right_vote_pk_root:
                if (indexCallback != null && voteInfo != null) {
                    clickEnabled = false;
                    indexCallback.onSelectedCallback(voteInfo, String.valueOf(1));
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setIndexCallback(VotePlugView.VoteSelectedCallback indexCallback) {
        this.indexCallback = indexCallback;
    }

    public void startAnim() {
        // Plays only when an animation is pending, status is 1 and the user has not voted.
        if (!animPending || 1 != voteInfo.widgetStatus || 1 == voteInfo.hasVote) {
            return;
        }
        animPending = false;
        // Each side scales out to 110%, back to 98%, then to its normal size over 500 ms; the
        // right side starts 150 ms later so the two pulse in turn.
        ObjectAnimator ap1 = ObjectAnimator.ofFloat(fl_left_vote_pk_root, "scaleX", new float[]{1, 1.1f, 0.98f, 1});
        ObjectAnimator ap2 = ObjectAnimator.ofFloat(fl_left_vote_pk_root, "scaleY", new float[]{1, 1.1f, 0.98f, 1});
        AnimatorSet as = new AnimatorSet();
        as.playTogether(ap1, ap2);
        as.setDuration(500);
        as.start();

        ObjectAnimator ap3 = ObjectAnimator.ofFloat(fl_right_vote_pk_root, "scaleX", new float[]{1, 1.1f, 0.98f, 1});
        ObjectAnimator ap4 = ObjectAnimator.ofFloat(fl_right_vote_pk_root, "scaleY", new float[]{1, 1.1f, 0.98f, 1});
        AnimatorSet as2 = new AnimatorSet();
        as2.playTogether(ap3, ap4);
        as2.setDuration(500);
        as2.setStartDelay(150);
        as2.start();
    }

    @Override
    public void applyDayNight(boolean isNight) {
        // Fresh drawables are loaded so each side's background resolves to the current day or
        // night variant.
        fl_left_vote_pk_root.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_vote_pk_left));
        fl_right_vote_pk_root.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_vote_pk_right));
    }

    // splits TOTAL_WEIGHT between the two sides in proportion to their votes
    private void updateWeights(long num1, long num2) {
        // The left weight truncates toward zero and the right takes the rest. Counts of 1 and 2
        // give 1/3*100 = 33.33, so 33 on the left and 67 on the right. Counts of 0 and 0 give 50
        // each instead of dividing by zero.
        int weightLeft = num1 + num2 == 0 ? TOTAL_WEIGHT / 2
                : (int) ((float) num1 / (num1 + num2) * TOTAL_WEIGHT);

        LinearLayout.LayoutParams left = (LinearLayout.LayoutParams) fl_left_vote_pk_root.getLayoutParams();
        left.weight = weightLeft;
        fl_left_vote_pk_root.setLayoutParams(left);

        LinearLayout.LayoutParams right = (LinearLayout.LayoutParams) fl_right_vote_pk_root.getLayoutParams();
        // Taking the right side as the remainder keeps the two weights summing to exactly 100.
        right.weight = TOTAL_WEIGHT - weightLeft;
        fl_right_vote_pk_root.setLayoutParams(right);
    }

}
