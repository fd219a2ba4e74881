/*
 * Renders one option of a vote card as a row with a title, a percentage, a progress bar and a
 * check box or my-choice icon, and reports taps on it to a listener. A parent sets the source and
 * display mode, then calls bindData with the vote's state and the option. bindData decides whether
 * results show, picks the check box status and queues a one-shot pre-draw pass that pins the
 * children to the top. Taps on the box, title or row toggle the box through setChecked and then
 * notify the ItemCheckedListener, but only while the view is enabled, which bindData sets to mean
 * voting is open and not yet voted.
 */
package com.ixratia.app.module.shortContent.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ImageViewBoxVote;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ShortContentVoteCardBoxItemView extends RelativeLayout implements View.OnClickListener, DayNightAware {

    @BindView(R.id.iv_box)
    ImageViewBoxVote iv_box;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_title_bold)
    FakeBoldTextView tv_title_bold;

    @BindView(R.id.tv_result_bold)
    FakeBoldTextView tv_result_bold;

    @BindView(R.id.img_my_select)
    ImageView img_my_select;

    @BindView(R.id.rl_checkbox)
    RelativeLayout rl_checkbox;

    @BindView(R.id.tv_result)
    TextView tv_result;

    @BindView(R.id.pb_progress)
    ProgressBar pb_progress;

    @BindView(R.id.rl_box)
    RelativeLayout rl_box;

    /**
     * Chooses the status setChecked applies: 3 when true, 2 when false. bindData refreshes it from
     * the vote on every call.
     */
    private boolean isSingle;

    /**
     * Notified after each accepted tap; may stay null, in which case a tap only changes the box.
     */
    private ItemCheckedListener callback;

    /**
     * When equal to SHORT_CONTENT_SEARCH_TAB, bindData attaches no click listeners, so the row
     * cannot be toggled.
     */
    private ShortContentSource shortContentFrom;

    private boolean displayMode;  // 固定使用日间配色

    public ShortContentVoteCardBoxItemView(Context context) {
        this(context, null);
    }

    public ShortContentVoteCardBoxItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortContentVoteCardBoxItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, which looks up the child views by id and
        // fails if they are absent.
        initView(context);
        ButterKnife.bind(this);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.view_short_content_vote_card_choose_item, this, true);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(0, ResourceUtils.dp(14), 0, 0);
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public void setShortContentFrom(ShortContentSource shortContentFrom) {
        this.shortContentFrom = shortContentFrom;
    }

    public void setDisplayMode(boolean displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Expects info to be non-null whenever itemInfo is. isShowResult forces percentages on, and
     * isMySelect together with the item's check flag picks the bold title and result pair.
     */
    public void bindData(VoteLocalInfo info, VoteCardInfo itemInfo, boolean isShowResult, boolean isMySelect) {
        // The day colours are applied before the null check, so they take effect even for an
        // option that is then hidden.
        if (displayMode) {
            tv_title.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626));
            tv_result.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626));
            pb_progress.setBackgroundResource(R.drawable.bg_short_content_vota_pb_daytime);
        }
        if (itemInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // onClick checks this flag, so a view bound for a closed vote, or after the user voted,
        // ignores taps apart from tracking.
        setEnabled(info.isStartIng() && !info.hasVote());
        if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB != shortContentFrom) {
            iv_box.setOnClickListener(this);
            tv_title.setOnClickListener(this);
            rl_box.setOnClickListener(this);
        }
        // Example: voting open, not voted and isShowResult false gives false, so the bar stays at
        // 0 and the percentage is hidden. Once the user votes or voting ends, results show
        // whatever isShowResult is.
        boolean showItemResult = !(info.isStartIng() && !info.hasVote()); // 是否展示单条结果
        showItemResult = isShowResult || showItemResult; // 是否显示单条结果
        // The int cast drops any fraction of the percentage.
        pb_progress.setProgress(showItemResult ? (int) itemInfo.itemValuePercent : 0);
        if (isShowResult && isMySelect && itemInfo.hasCheck == 1) { // 我的投票
            tv_title_bold.setVisibility(View.VISIBLE);
            tv_title_bold.setText(itemInfo.itemName);
            tv_title.setVisibility(GONE);
            tv_result_bold.setVisibility(showItemResult ? VISIBLE : GONE);
            tv_result_bold.setText(itemInfo.itemValuePercent + "%");
            tv_result.setVisibility(GONE);
        } else {
            tv_title_bold.setVisibility(GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(itemInfo.itemName);
            tv_result.setVisibility(showItemResult ? VISIBLE : GONE);
            tv_result.setText(itemInfo.itemValuePercent + "%");
            tv_result_bold.setVisibility(GONE);
        }
        // Stored so that later taps through setChecked use the same single or multi status chosen
        // below.
        setIsSingle(info.isSingleBox());

        // RadioButton Part
        rl_checkbox.setVisibility(VISIBLE);
        // When results are shown, a checked option swaps the box for the my-choice icon, and shows
        // the icon only if isMySelect. Otherwise the box gets status 3 for single choice or 2 for
        // multiple choice, the same values setChecked uses.
        if (itemInfo.hasCheck()) {  // 已选中
            if (isShowResult) {
                iv_box.setVisibility(GONE);
                img_my_select.setVisibility(isMySelect ? VISIBLE : GONE);
            } else if (info.isSingleBox()) {
                iv_box.setVisibility(VISIBLE);
                iv_box.setStatus(3);
                img_my_select.setVisibility(GONE);
            } else {
                iv_box.setVisibility(VISIBLE);
                iv_box.setStatus(2);
                img_my_select.setVisibility(GONE);
            }
        } else if (isShowResult) {
            iv_box.setVisibility(GONE);
            img_my_select.setVisibility(GONE);
            rl_checkbox.setVisibility(GONE);
        } else if (info.isStartIng() && !info.hasVote()) { // 投票进行中且未投票
            iv_box.setVisibility(VISIBLE);
            iv_box.setStatus(0);
            img_my_select.setVisibility(GONE);
        } else {
            iv_box.setVisibility(VISIBLE);
            iv_box.setStatus(1);
            img_my_select.setVisibility(GONE);
        }
        // Runs once before the next draw, then removes itself. It moves the checkbox area and
        // every title and result view from vertical centring to top alignment, with a 1dp offset
        // on the checkbox; passing 0 to addRule clears CENTER_VERTICAL. The cast to
        // LinearLayout.LayoutParams needs the parent to give this view linear layout params,
        // otherwise it throws.
        tv_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ShortContentVoteCardBoxItemView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                LinearLayout.LayoutParams lpBox = (LinearLayout.LayoutParams) ShortContentVoteCardBoxItemView.this.getLayoutParams();
                RelativeLayout.LayoutParams lpIvBox = (RelativeLayout.LayoutParams) rl_checkbox.getLayoutParams();
                RelativeLayout.LayoutParams lpTitle = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
                RelativeLayout.LayoutParams lpTitleBold = (RelativeLayout.LayoutParams) tv_title_bold.getLayoutParams();
                RelativeLayout.LayoutParams lpResult = (RelativeLayout.LayoutParams) tv_result.getLayoutParams();
                RelativeLayout.LayoutParams lpResultBold = (RelativeLayout.LayoutParams) tv_result_bold.getLayoutParams();
                lpBox.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lpIvBox.addRule(CENTER_VERTICAL, 0);
                lpIvBox.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                lpIvBox.topMargin = ResourceUtils.dp(1);
                lpTitle.addRule(CENTER_VERTICAL, 0);
                lpTitle.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                lpTitleBold.addRule(CENTER_VERTICAL, 0);
                lpTitleBold.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                lpResult.addRule(CENTER_VERTICAL, 0);
                lpResult.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                lpResultBold.addRule(CENTER_VERTICAL, 0);
                lpResultBold.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                ShortContentVoteCardBoxItemView.this.setLayoutParams(lpBox);
                rl_checkbox.setLayoutParams(lpIvBox);
                tv_title.setLayoutParams(lpTitle);
                tv_title_bold.setLayoutParams(lpTitleBold);
                tv_result.setLayoutParams(lpResult);
                tv_result_bold.setLayoutParams(lpResultBold);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All three tap targets toggle the same box. Tracking runs once on every path, including
        // the early return for a disabled view.
        switch (v.getId()) {
            case R.id.iv_box:
            case R.id.rl_box:
            case R.id.tv_title:
                if (!isEnabled()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The state flips before the callback, so the listener sees the new isChecked
                // value.
                setChecked(!iv_box.isChecked());
                if (null != callback) {
                    callback.onChecked(this);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCallback(ItemCheckedListener callback) {
        this.callback = callback;
    }

    public boolean isChecked() {
        return iv_box.isChecked();
    }

    /**
     * Status 3 for single choice, 2 for multiple, 0 when cleared. isSingle must be set first, as
     * bindData does.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            iv_box.setStatus(isSingle ? 3 : 2);
        } else {
            iv_box.setStatus(0);
        }
    }

    @Override
    public void applyDayNight(boolean isDay) {
        // Reloads both drawables from the current context without reading isDay.
        pb_progress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_short_content_vota_pb));
        iv_box.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_vote_box));
    }

    /**
     * Text sizes are set to 14sp times scale, so repeated calls do not compound them. The icon
     * size multiplies its current value and does compound: for example, a 40px icon with scale 1.5
     * becomes (int) 60.5 = 60px.
     */
    public void setShareTextSizeScale(float scale) {
        tv_title.setTextSize(14 * scale);
        tv_result.setTextSize(14 * scale);
        tv_title_bold.setTextSize(14 * scale);
        tv_result_bold.setTextSize(14 * scale);
        ViewGroup.LayoutParams lp = img_my_select.getLayoutParams();
        lp.width = (int) (lp.width * scale + 0.5f);
        lp.height = (int) (lp.height * scale + 0.5f);
        img_my_select.setLayoutParams(lp);
    }

    /**
     * Receives the item whose box was just toggled by a tap.
     */
    public interface ItemCheckedListener {
        void onChecked(ShortContentVoteCardBoxItemView chooseView);
    }

}
