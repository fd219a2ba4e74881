/*
 * Shows a two-sided "PK" vote card. bindData accepts a VoteLocalInfo only if it has exactly two
 * items, fills in the titles and counts, and then calls updateViewState. That method sets the
 * texts, the enabled and selected states, and the weighted widths from widgetStatus (1 in
 * progress, 2 ended, anything else neutral) and from the source. A tap on either side sends
 * position "0" or "1" to the VoteCardCallback and blocks further taps through clickable. Taps stay
 * blocked until voteCallback brings the new item list, which raises the join count, marks the vote
 * as done and rebinds. The source and showMyChoice must be set before bindData, because bindData
 * reads both.
 */
package com.ixratia.app.module.shortContent.customView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShortContentVoteCardPkView extends RelativeLayout implements View.OnClickListener, DayNightAware {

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
    @BindView(R.id.tv_button_share)
    TextView tv_button_share;
    @BindView(R.id.tv_join_num_and_status)
    TextView tv_join_num_and_status;
    @BindView(R.id.view_pk_place_holder)
    View view_pk_place_holder;

    /**
     * Holds the data from the last valid bindData; voteCallback changes it in place.
     * setVoteJoinNum dereferences it, so calling that before a successful bindData throws a
     * NullPointerException.
     */
    VoteLocalInfo             voteInfo;      // 投票信息
    ShortContentVotePlugView.VoteCardCallback callback;      // 选择与分享的回调
    private ShortContentSource from;         // 投票卡片的来源
    /**
     * Only setShortContentFrom sets this to true, and no code sets it back, so poster mode stays
     * on for the life of this view.
     */
    private boolean            posterShare;   // 是否是海报分享
    private boolean            showMyChoice;  // 是否显示自己的选择
    /**
     * startAnim runs only while this is true and clears it; bindData also resets it to false.
     */
    boolean                    animPending;   // 等待执行动画
    /**
     * Set to false when a side is tapped, and set back to true by bindData or voteCallback, so a
     * second vote can't be sent while the first result is pending.
     */
    boolean                    clickable = true;  // 投票结果返回前防止重复点击
    /**
     * Used as the row's weightSum, so each side's weight reads as a percentage of the width.
     */
    public static final int TOTAL_WEIGHT = 100;

    public ShortContentVoteCardPkView(Context context) {
        this(context, null);
    }

    public ShortContentVoteCardPkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because binding looks up ids in the
     * inflated tree; the listeners must come after binding, or the fields would still be null.
     */
    public ShortContentVoteCardPkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        ButterKnife.bind(this);

        fl_left_vote_pk_root.setOnClickListener(this);
        fl_right_vote_pk_root.setOnClickListener(this);
        tv_button_share.setOnClickListener(this);

        ll_vote_pk_root.setWeightSum(TOTAL_WEIGHT);
        clickable = true;
    }

    /**
     * Changes the count on the bound data and recomputes only the status row and states, leaving
     * titles and share visibility as they are.
     */
    public void setVoteJoinNum(int statJoin) {
        this.voteInfo.statJoin = statJoin;
        updateViewState(this.voteInfo);
    }

    public void setShowMyChoice(boolean show) {
        this.showMyChoice = show;
    }

    /**
     * Both from and the poster flag are read during bindData and updateViewState, so call this
     * before bindData.
     */
    public void setShortContentFrom(ShortContentSource contentFrom) {
        this.from = contentFrom;
        if (contentFrom == ShortContentSource.SHORT_CONTENT_POSTER_SHARE) {
            posterShare = true;
        }
    }

    /**
     * Acts only when isDay is true; false leaves the current backgrounds. The -15dp left margin
     * pulls the right half over the left so the two shapes overlap.
     */
    public void setDisplayMode(boolean isDay) {
        if (isDay) {
            rl_bg.setBackgroundResource(R.drawable.rect_solid_f8f9fa_4);
            tv_title.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626));
            fl_left_vote_pk_root.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_vote_pk_left_daytime));
            fl_right_vote_pk_root.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_vote_pk_right_daytime));
            // 设置右侧视图的边距
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_right_vote_pk_root.getLayoutParams();
            layoutParams.setMargins(ResourceUtils.dip2px(getContext(), -15), 0, 0, 0);
            fl_right_vote_pk_root.setLayoutParams(layoutParams);
        }
    }

    /**
     * A zero or negative id is ignored, so the -1 default from ShortContentVotePlugView keeps the
     * layout's own background.
     */
    public void setBackground(int resId) {
        if (resId > 0) {
            rl_bg.setBackgroundResource(resId);
        }
    }

    /**
     * Inflates with attachToRoot true, so the card's views become direct children of this
     * RelativeLayout.
     */
    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.view_short_content_vote_card_pk, this, true);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Anything other than exactly two items hides the card. Item 0 always maps to the left side
     * and item 1 to the right, matching the positions sent in onClick.
     */
    public void bindData(VoteLocalInfo data) {
        if (null == data || null == data.voteItemList || data.voteItemList.size() != 2) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        voteInfo = data;
        // Rebinding unlocks taps and cancels any queued animation, because the data may belong to
        // a different post.
        clickable = true;
        animPending = false;
        // 左右标题、票数显示
        VoteCardInfo leftItem = data.voteItemList.get(0);
        VoteCardInfo rightItem = data.voteItemList.get(1);

        tv_result_left.setText(String.valueOf(leftItem.itemValue));
        tv_result_left.setTypeface(FontManager.INSTANCE.getEnTypeface());
        tv_left_title.setText(leftItem.itemName);

        tv_result_right.setTypeface(FontManager.INSTANCE.getEnTypeface());
        tv_result_right.setText(String.valueOf(rightItem.itemValue));
        tv_right_title.setText(rightItem.itemName);

        // 标题文案
        tv_title.setVisibility(StringUtils.isEmpty(data.widgetTitle) ? GONE : VISIBLE);
        tv_title.setText(data.widgetTitle);

        // The share button shows only after the user has voted, and never on the search-result
        // tab.
        if (data.hasVote()) {
            //SHORT_CONTENT_SEARCH_TAB是短快讯搜索结果页投票去掉分享按钮
            if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB == from) {
                tv_button_share.setVisibility(GONE);
            } else {
                tv_button_share.setVisibility(VISIBLE);
            }
        } else {
            tv_button_share.setVisibility(GONE);
        }

        // 设置UI状态
        updateViewState(data);

        // 海报里面的投票按钮状态设置
        if (posterShare) {
            // Poster mode runs after updateViewState and overrides its visibility choices: only
            // the join-count text stays, with no share button and no placeholder.
            view_pk_place_holder.setVisibility(GONE);
            tv_status.setVisibility(GONE);
            tv_join_num_and_status.setVisibility(VISIBLE);
            tv_button_share.setVisibility(GONE);
            // With showMyChoice set, the poster shows the user's picks and proportional widths;
            // otherwise the sides are disabled only when the vote has ended.
            if (showMyChoice) {
                fl_left_vote_pk_root.setSelected(leftItem.hasCheck());
                fl_right_vote_pk_root.setSelected(rightItem.hasCheck());
                fl_left_vote_pk_root.setEnabled(!voteInfo.hasVote());
                fl_right_vote_pk_root.setEnabled(!voteInfo.hasVote());
                //添加投票权重
                updateWeights(leftItem.itemValue, rightItem.itemValue);
            } else {
                if (2 == data.widgetStatus) {
                    fl_left_vote_pk_root.setSelected(false);
                    fl_right_vote_pk_root.setSelected(false);
                    fl_left_vote_pk_root.setEnabled(false);
                    fl_right_vote_pk_root.setEnabled(false);
                } else {
                    fl_left_vote_pk_root.setEnabled(true);
                    fl_right_vote_pk_root.setEnabled(true);
                }
            }
        }
    }

    /**
     * Expects data to hold two items, which bindData checks before calling this. The branch taken
     * depends on widgetStatus: 1 is in progress, 2 is ended, and any other value is a neutral,
     * disabled state.
     */
    private void updateViewState(VoteLocalInfo data) {
        VoteCardInfo leftItem = data.voteItemList.get(0);
        VoteCardInfo rightItem = data.voteItemList.get(1);

        // 文案显示
        if (1 == data.widgetStatus) { // 进行中
            // On the search tab the placeholder takes the place of the join and status texts while
            // voting is open.
            if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB == from) {
                view_pk_place_holder.setVisibility(VISIBLE);
                tv_status.setVisibility(GONE);
                tv_join_num_and_status.setVisibility(GONE);
            } else {
                // A positive count fills the count into the in-progress string; zero or less shows
                // the invitation string instead.
                if (data.statJoin > 0) {
                    tv_join_num_and_status.setText(ResourceUtils.getString(R.string.user_join_num_starting,
                            data.statJoin));
                } else {
                    tv_join_num_and_status.setText(R.string.wait_you_join2);
                }
                tv_join_num_and_status.setVisibility(VISIBLE);
                tv_status.setVisibility(View.GONE);
                view_pk_place_holder.setVisibility(View.GONE);
            }

            // Both sides stay tappable only until the user has voted; the selected state marks the
            // side the user chose.
            fl_left_vote_pk_root.setEnabled(!voteInfo.hasVote());
            fl_right_vote_pk_root.setEnabled(!voteInfo.hasVote());
            fl_left_vote_pk_root.setSelected(leftItem.hasCheck());
            fl_right_vote_pk_root.setSelected(rightItem.hasCheck());

            tv_result_left.setEnabled(true);
            tv_result_right.setEnabled(true);
            //添加投票权重
            updateWeights(leftItem.itemValue, rightItem.itemValue);
        } else if (2 == data.widgetStatus) { // 已结束
            // An ended vote disables both sides but keeps the user's choice highlighted.
            tv_result_left.setEnabled(false);
            tv_result_right.setEnabled(false);
            fl_left_vote_pk_root.setEnabled(false);
            fl_right_vote_pk_root.setEnabled(false);
            fl_left_vote_pk_root.setSelected(leftItem.hasCheck());
            fl_right_vote_pk_root.setSelected(rightItem.hasCheck());

            if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB == from) {
                tv_status.setText(R.string.vote_finish);
                tv_status.setVisibility(VISIBLE);
                tv_join_num_and_status.setVisibility(GONE);
                view_pk_place_holder.setVisibility(GONE);
            } else {
                // Works like the in-progress text, but uses the "finished" strings.
                if (data.statJoin > 0) {
                    tv_join_num_and_status.setText(ResourceUtils.getString(R.string.user_join_num_finish,
                            data.statJoin));
                } else {
                    tv_join_num_and_status.setText(R.string.vote_finish);
                }
                tv_join_num_and_status.setVisibility(VISIBLE);
                tv_status.setVisibility(GONE);
                view_pk_place_holder.setVisibility(GONE);
            }
            updateWeights(leftItem.itemValue, rightItem.itemValue);
        } else { // 其他状态
            // Any other status shows no counts or join text and splits the width evenly through
            // updateWeights(1, 1).
            tv_result_left.setEnabled(false);
            tv_result_right.setEnabled(false);
            fl_left_vote_pk_root.setEnabled(false);
            fl_right_vote_pk_root.setEnabled(false);

            view_pk_place_holder.setVisibility(VISIBLE);
            tv_status.setVisibility(GONE);
            tv_join_num_and_status.setVisibility(GONE);
            updateWeights(1, 1);
        }
    }

    /**
     * Taps are unlocked first, so even a rejected result (null, or not two items) lets the user
     * retry.
     */
    public void voteCallback(List<VoteCardInfo> itemList) {
        clickable = true;
        if (null == voteInfo || null == itemList || itemList.size() != 2) {
            return;
        }
        voteInfo.voteItemList = itemList;
        // The join count and the voted flag are updated here instead of being reloaded, then
        // bindData redraws the whole card from the new list.
        voteInfo.statJoin++;
        voteInfo.hasVote = 1;
        bindData(voteInfo);
    }

    @Override
    public void onClick(View v) {
        // A fast double tap, a disabled side, or a vote still pending ends here, but the tap is
        // still reported to the analytics helper.
        if (ClickUtils.isFastDoubleClick() || !v.isEnabled() || !clickable) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.fl_left_vote_pk_root:
                if (null != callback && null != voteInfo) {
                    // Locks taps until voteCallback or bindData runs; this happens only when there
                    // is a callback to answer.
                    clickable = false;
                    // The position is sent as a string index into voteItemList: "0" for the left
                    // item and "1" for the right.
                    callback.onSelectedCallback(voteInfo, String.valueOf(0));
                }
                break;
            case R.id.fl_right_vote_pk_root:
                if (null != callback && null != voteInfo) {
                    clickable = false;
                    callback.onSelectedCallback(voteInfo, String.valueOf(1));
                }
                break;
            case R.id.tv_button_share: // 分享按钮
                if (null != callback && null != voteInfo) {
                    // Only the vote data is passed; the voteItemId varargs are left empty.
                    callback.onClickShareBtnCallback(voteInfo);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setIndexCallback(ShortContentVotePlugView.VoteCardCallback callback) {
        this.callback = callback;
    }

    // 左右卡片按顺序膨胀
    public void startAnim() {
        // Animates only when an animation is queued, the vote is in progress, and the user hasn't
        // voted yet.
        if (!animPending || 1 != voteInfo.widgetStatus || 1 == voteInfo.hasVote) {
            return;
        }
        animPending = false;
        float scaleFactorMax = 1.1f;
        float scaleFactorMin = 0.98f;
        float scaleFactorEnd = 1.0f;
        // Each side scales through 1.0, 1.1, 0.98 and 1.0 over 500 ms; the right side starts 150
        // ms later, so the two sides pulse in turn.
        ObjectAnimator scaleLOX = ObjectAnimator.ofFloat(fl_left_vote_pk_root, "scaleX", 1.0f, scaleFactorMax, scaleFactorMin, scaleFactorEnd);
        ObjectAnimator scaleLOY = ObjectAnimator.ofFloat(fl_left_vote_pk_root, "scaleY", 1.0f, scaleFactorMax, scaleFactorMin, scaleFactorEnd);
        AnimatorSet scaleTogetherLeft = new AnimatorSet();
        scaleTogetherLeft.playTogether(scaleLOX, scaleLOY);
        scaleTogetherLeft.setDuration(500);
        scaleTogetherLeft.start();

        ObjectAnimator scaleROX = ObjectAnimator.ofFloat(fl_right_vote_pk_root, "scaleX", 1.0f, scaleFactorMax, scaleFactorMin, scaleFactorEnd);
        ObjectAnimator scaleROY = ObjectAnimator.ofFloat(fl_right_vote_pk_root, "scaleY", 1.0f, scaleFactorMax, scaleFactorMin, scaleFactorEnd);
        AnimatorSet scaleTogetherRight = new AnimatorSet();
        scaleTogetherRight.playTogether(scaleROX, scaleROY);
        scaleTogetherRight.setDuration(500);
        scaleTogetherRight.setStartDelay(150);
        scaleTogetherRight.start();
    }

    @Override
    public void applyDayNight(boolean isDay) {
        fl_left_vote_pk_root.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_vote_pk_left));
        fl_right_vote_pk_root.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_vote_pk_right));
    }

    /**
     * 设置权重
     */
    private void updateWeights(long itemValue1, long itemValue2) {
        // Takes the left share as a percentage truncated toward zero, and gives the rest to the
        // right. For example, 1 and 2 gives 33.3, so the split is 33 and 67. With both at 0 the
        // division gives NaN, which casts to 0, so the check below sets an even 50 and 50.
        int wLeft = (int) ((float) itemValue1 / (itemValue1 + itemValue2) * 100);
        int wRight = 100 - wLeft;

        if (itemValue1 == 0 && itemValue2 == 0) {
            wLeft = TOTAL_WEIGHT / 2;
            wRight = TOTAL_WEIGHT / 2;
        }

        // Setting the layout params again makes the LinearLayout measure the sides with the new
        // weights.
        LinearLayout.LayoutParams layoutLeft = (LinearLayout.LayoutParams) fl_left_vote_pk_root.getLayoutParams();
        layoutLeft.weight = wLeft;
        fl_left_vote_pk_root.setLayoutParams(layoutLeft);
        LinearLayout.LayoutParams layoutRight = (LinearLayout.LayoutParams) fl_right_vote_pk_root.getLayoutParams();
        layoutRight.weight = wRight;
        fl_right_vote_pk_root.setLayoutParams(layoutRight);
    }

    /**
     * 设置分享文字大小
     */
    public void setShareTextSizeScale(float scale) {
        // Text sizes are fixed values (in sp) times the scale, so calling this again gives the
        // same result.
        tv_title.setTextSize(16f * scale);
        tv_result_left.setTextSize(15f * scale);
        tv_left_title.setTextSize(14f * scale);
        tv_result_right.setTextSize(15f * scale);
        tv_right_title.setTextSize(14f * scale);
        tv_join_num_and_status.setTextSize(12f * scale);

        ViewGroup.LayoutParams leftLayoutParams = fl_left_vote_pk_root.getLayoutParams();
        // The height is scaled from its current value and rounded, so repeated calls compound. For
        // example, 45 px at 1.5 gives 67.5 + 0.5, which becomes 68.
        leftLayoutParams.height = (int) (leftLayoutParams.height * scale + 0.5f);
        fl_left_vote_pk_root.setLayoutParams(leftLayoutParams);

        ViewGroup.LayoutParams rightLayoutParams = fl_right_vote_pk_root.getLayoutParams();
        rightLayoutParams.height = (int) (rightLayoutParams.height * scale + 0.5f);
        fl_right_vote_pk_root.setLayoutParams(rightLayoutParams);
    }
}
