/*
 * Displays one vote widget as a card. bindData takes a VoteLocalInfo and sums the item counts into
 * per-item percentages. It then fills or reuses row views inside ll_content and picks which
 * expand, vote and share controls to show from the host screen, the widget status and whether the
 * user has voted. Row taps come back through onChecked, which keeps checkedItems, the hasCheck
 * flags and lastSingleCheckedIndex in step and enables the vote button. Vote and share clicks pass
 * voteInfo and the checked indexes to selectedCallback, and voteCallback stores the returned items
 * and rebinds. The source, display-mode, single-choice and my-choice setters are mostly read
 * during bindData, so call them before binding.
 */
package com.ixratia.app.module.shortContent.customView;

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
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own buttons and to every row view, and repaints its background when the day/night
 * theme changes.
 */
public class ShortContentVoteCardBoxView extends RelativeLayout implements View.OnClickListener,
        ShortContentVoteCardBoxItemView.ItemCheckedListener, DayNightAware {

    /**
     * Set only by a bindData call that gets a non-empty list. It is then changed in place by
     * setVoteJoinNum, onChecked, showAllItems and voteCallback.
     */
    VoteLocalInfo voteInfo;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_button)
    TextView tv_button;
    @BindView(R.id.tv_look_all)
    TextView tv_look_all;
    //展开收起，搜索页使用。
    @BindView(R.id.tv_look_all_recommend)
    TextView tv_look_all_recommend;
    @BindView(R.id.tv_button_share)
    TextView tv_button_share;
    @BindView(R.id.tv_join_num_and_status)
    TextView tv_join_num_and_status;
    @BindView(R.id.view_place_holder)
    View view_place_holder;
    /**
     * Inner container whose background is changed by setBackground(int) and by display-mode
     * binding, separate from this view's own background.
     */
    @BindView(R.id.vote_box_item)
    RelativeLayout vote_box_item;
    /**
     * Receives vote and share clicks; while it is null those clicks do nothing.
     */
    ShortContentVotePlugView.VoteCardCallback selectedCallback;
    /**
     * Row views currently checked, in the order they were checked; in single mode it never holds
     * more than one. Each bindData clears it.
     */
    List<ShortContentVoteCardBoxItemView> checkedItems = new ArrayList<>();

    /**
     * Gate for onClick; bindData and voteCallback reset it to true, and nothing in this class sets
     * it to false.
     */
    boolean clickable = true;
    private boolean isPosterShare;
    private boolean showMyChoice;
    private boolean displayMode;
    /**
     * When true, checking a row unchecks the previous one, both in checkedItems and through
     * lastSingleCheckedIndex.
     */
    private boolean isSingle;
    /**
     * Null until setShortContentFrom is called, and while null none of the source-specific
     * branches match.
     */
    private ShortContentSource shortContentFrom;

    public ShortContentVoteCardBoxView(Context context) {
        this(context, null);
    }

    public ShortContentVoteCardBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortContentVoteCardBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout is inflated before ButterKnife.bind so the bound ids exist under this view; the
        // listeners below need the bound fields.
        initView(context);
        ButterKnife.bind(this);
        tv_button.setOnClickListener(this);
        tv_look_all.setOnClickListener(this);
        tv_button_share.setOnClickListener(this);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.view_short_content_vote_card_choose, this, true);
        // Full width, wrap height, 15dp side margins and a 20dp top margin; a parent may replace
        // these when it adds the view.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ResourceUtils.dp(15);
        layoutParams.rightMargin = ResourceUtils.dp(15);
        layoutParams.topMargin = ResourceUtils.dp(20);
        setLayoutParams(layoutParams);

        // displayMode is still false during construction, so the rounded background is set here
        // and setDisplayMode removes it later.
        if (!displayMode) {
            setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.rect_solid_f8f9fa_3c3c3c_4));
        }
    }

    public void setDisplayMode(boolean isDisplayMode) {
        displayMode = isDisplayMode;
        if (displayMode) {
            // Passing null selects View.setBackground(Drawable), not the int overload below, so
            // this clears this view's own background.
            setBackground(null);
        }
    }

    /**
     * Sets the background of the inner vote_box_item from a resource id; ids of 0 or below are
     * ignored.
     */
    public void setBackground(int backgroundId) {
        if (backgroundId > 0) {
            vote_box_item.setBackgroundResource(backgroundId);
        }
    }

    /**
     * Needs an earlier bindData with non-empty data, since it writes into voteInfo. It refreshes
     * only the count line, not the rows.
     */
    public void setVoteJoinNum(int joinNum) {
        voteInfo.statJoin = joinNum;
        showJoinNumStatus(voteInfo);
    }

    /**
     * On the search tab the line is always hidden. Otherwise widgetStatus 1 and 2 choose the
     * ongoing or finished text, with the count-formatted string only when statJoin is above 0; any
     * other status hides the line.
     */
    private void showJoinNumStatus(VoteLocalInfo voteInfo) {
        if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB == shortContentFrom) {
            tv_join_num_and_status.setVisibility(GONE);//搜索页隐藏参与数量和状态
        } else {
            tv_join_num_and_status.setVisibility(VISIBLE);
            if (1 == voteInfo.widgetStatus) {//进行中
                if (voteInfo.statJoin > 0) {
                    tv_join_num_and_status.setText(ResourceUtils.getString(R.string.user_join_num_starting, voteInfo
                            .statJoin));
                } else {
                    tv_join_num_and_status.setText(R.string.wait_you_join2);
                }
            } else if (2 == voteInfo.widgetStatus) {//已结束
                if (voteInfo.statJoin > 0) {
                    tv_join_num_and_status.setText(ResourceUtils.getString(R.string.user_join_num_finish, voteInfo
                            .statJoin));
                } else {
                    tv_join_num_and_status.setText(R.string.vote_finish);
                }
            } else {
                tv_join_num_and_status.setVisibility(GONE);
            }
        }
    }

    public void bindData(VoteLocalInfo info) {
        // Display-mode colors are applied before the empty check, so they stay even when the card
        // is then hidden.
        if (displayMode) {
            vote_box_item.setBackgroundResource(R.drawable.rect_solid_f8f9fa_4);
            tv_title.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626));
            tv_join_num_and_status.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40262626));
        }

        // A null info or empty item list hides the card and leaves the previous voteInfo and rows
        // as they were.
        if (null == info || StringUtils.isEmpty(info.voteItemList)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.voteInfo = info;
        clickable = true;
        // A fresh bind drops the tracked row views; the vote button state below comes from the
        // hasCheck flags instead.
        checkedItems.clear();
        if (shortContentFrom == ShortContentSource.SHORT_CONTENT_LIST) {
            ll_content.setOnClickListener(null);
        }

        /*累加总投票数*/
        long total = 0;
        // The long sum covers every item, not only the shown rows, so percentages add to about 100
        // whether the list is collapsed or not.
        for (VoteCardInfo shortContentCardInfo : info.voteItemList) {
            total += shortContentCardInfo.itemValue;
        }

        // The first item (localIndex 0) of the list source also shows every option.
        boolean isSignInCover = info.localIndex == 0 && ShortContentSource.SHORT_CONTENT_LIST == shortContentFrom;
        boolean isDetailOrFromShare = shortContentFrom == ShortContentSource.SHORT_CONTENT_DETAIL ||
                isPosterShare || isSignInCover;

        // Read before rows are added, so the hide loop below reaches rows left over from an
        // earlier, longer bind.
        int originalCount = ll_content.getChildCount();
        int contentCount = info.voteItemList.size();

        /* 最多展示4条，超过时展示“查看所有”按钮；
         * 详情页、海报分享、列表首项展示全部选项 */
        if (isDetailOrFromShare) {
            contentCount = info.voteItemList.size();
            tv_look_all.setVisibility(View.GONE);
            tv_look_all_recommend.setVisibility(GONE);
            view_place_holder.setVisibility(GONE);
        } else if (contentCount > 4 && !info.isExpand) {
            contentCount = 4;
            if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB == shortContentFrom) {
                tv_look_all_recommend.setVisibility(VISIBLE);
                tv_look_all.setVisibility(GONE);
            } else {
                tv_look_all.setVisibility(VISIBLE);
                tv_look_all_recommend.setVisibility(GONE);
            }
            view_place_holder.setVisibility(GONE);
        } else {
            // Four or fewer items, or already expanded: every row shows, and on the search tab the
            // placeholder takes the place of a button.
            tv_look_all.setVisibility(View.GONE);
            tv_look_all_recommend.setVisibility(GONE);
            view_place_holder.setVisibility(
                    ShortContentSource.SHORT_CONTENT_SEARCH_TAB == shortContentFrom ? VISIBLE : GONE);
        }

        for (int i = 0; i < contentCount; i++) {
            VoteCardInfo cardInfo = info.voteItemList.get(i);
            // Percent with two decimals: itemValue 1 of total 3 gives 3333.33, rounded to 3333,
            // then divided by 100 to give 33.33. When every itemValue is 0, 0/0 is NaN and
            // Math.round turns it into 0.
            cardInfo.itemValuePercent = Math.round(cardInfo.itemValue * 1f / total * 10000) / 100f;
            // Reuses the row at the same position, or creates a 50dp row and appends it, so a
            // row's index in ll_content equals its item index.
            ShortContentVoteCardBoxItemView child = (ShortContentVoteCardBoxItemView) ll_content.getChildAt(i);
            if (null == child) {
                child = new ShortContentVoteCardBoxItemView(getContext());
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ResourceUtils.dp(50));
                ll_content.addView(child, itemParams);
            }
            child.setVisibility(View.VISIBLE);
            child.setShortContentFrom(shortContentFrom);
            child.setDisplayMode(displayMode);
            child.bindData(info, cardInfo, isPosterShare, showMyChoice);
            // Registering this view routes the row's check changes to onChecked.
            child.setCallback(this);
        }
        // Rows past the shown count stay attached but hidden, so a later bind or expand can reuse
        // them.
        for (int i = contentCount; i < originalCount; i++) {
            View child = ll_content.getChildAt(i);
            if (null != child) {
                child.setVisibility(View.GONE);
            }
        }
        tv_title.setVisibility(StringUtils.isEmpty(info.widgetTitle) ? GONE : VISIBLE);
        tv_title.setText(info.widgetTitle);

        // 参与人数样式。
        showJoinNumStatus(info);

        //搜索页，海报分享页面，投票按钮隐藏；
        if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB != shortContentFrom && !isPosterShare) {
            // Status 2 shows only share, and only when hasVote is 1. Status 1 swaps vote and share
            // by hasVote(). Any other status shows just the placeholder.
            if (info.widgetStatus == 2) {
                //投票已结束(结束后投票按钮隐藏,已投票时展示分享按钮)
                tv_button.setVisibility(View.GONE);
                tv_button_share.setVisibility(1 == info.hasVote ? VISIBLE : GONE);
            } else if (info.widgetStatus == 1) {
                //投票进行中，未投票显示投票按钮，已投票显示分享按钮；
                if (info.hasVote()) {
                    tv_button.setVisibility(GONE);
                    tv_button_share.setVisibility(VISIBLE);
                } else {
                    tv_button.setVisibility(VISIBLE);
                    tv_button_share.setVisibility(GONE);
                }
            } else {
                //其他状态，按钮都不显示；
                view_place_holder.setVisibility(VISIBLE);
                tv_button.setVisibility(GONE);
                tv_button_share.setVisibility(GONE);
            }
        } else {
            //海报分享，搜索页投票按钮隐藏，分享按钮隐藏；
            tv_button.setVisibility(GONE);
            tv_button_share.setVisibility(GONE);
        }

        boolean hasUserCheckItem = false;
        for (VoteCardInfo shortContentCardInfo : info.voteItemList) {
            if (shortContentCardInfo.hasCheck()) {
                hasUserCheckItem = true;
                break;
            }
        }
        // Enabled only with a remembered checked index and at least one item flagged hasCheck, so
        // the button starts disabled unless the data already carries a selection.
        tv_button.setEnabled(info.lastSingleCheckedIndex != -1 && hasUserCheckItem);
        tv_button.setText(R.string.vote_commit);
    }

    /**
     * Binds rows from index 4 onward and leaves the first four as they are. isExpand is set inside
     * the loop, so it becomes true only with more than four items, and later binds then keep the
     * list open.
     */
    private void showAllItems() {
        /*累加总投票数*/
        long total = 0;
        for (VoteCardInfo shortContentCardInfo : voteInfo.voteItemList) {
            total += shortContentCardInfo.itemValue;
        }

        int originalCount = ll_content.getChildCount();
        int contentCount = voteInfo.voteItemList.size();
        /*前4项已展示，从第5项开始补齐。*/
        for (int i = 4; i < contentCount; i++) {
            VoteCardInfo cardInfo = voteInfo.voteItemList.get(i);
            cardInfo.itemValuePercent = Math.round(cardInfo.itemValue * 1f / total * 10000) / 100f;
            ShortContentVoteCardBoxItemView child = (ShortContentVoteCardBoxItemView) ll_content.getChildAt(i);
            if (null == child) {
                child = new ShortContentVoteCardBoxItemView(getContext());
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ResourceUtils.dp(50));
                ll_content.addView(child, itemParams);
            }
            voteInfo.isExpand = true;
            child.setVisibility(View.VISIBLE);
            child.setShortContentFrom(shortContentFrom);
            child.setDisplayMode(displayMode);
            child.bindData(voteInfo, cardInfo, isPosterShare, showMyChoice);
            child.setCallback(this);
        }
        // Starting at max(4, count) means the first four rows are never hidden here.
        for (int i = Math.max(4, contentCount); i < originalCount; i++) {
            View child = ll_content.getChildAt(i);
            if (null != child) {
                child.setVisibility(View.GONE);
            }
        }
        tv_look_all.setVisibility(View.GONE);
    }

    /**
     * Applies the result after a vote: it replaces the items, marks the widget as voted, adds one
     * to the join count and rebinds, which moves the buttons to share. With null voteInfo or an
     * empty list it only resets clickable.
     */
    public void voteCallback(List<VoteCardInfo> itemList) {
        clickable = true;
        if (voteInfo != null && !StringUtils.isEmpty(itemList)) {
            voteInfo.voteItemList = itemList;
            voteInfo.hasVote = 1;
            voteInfo.statJoin++;
            bindData(voteInfo);
        }
    }

    public void setIsSingle(boolean single) {
        isSingle = single;
    }

    /**
     * Once set, isPosterShare stays true even if a later call passes another source.
     */
    public void setShortContentFrom(ShortContentSource shortContentFrom) {
        this.shortContentFrom = shortContentFrom;
        if (shortContentFrom == ShortContentSource.SHORT_CONTENT_POSTER_SHARE) {
            this.isPosterShare = true;
        }
    }

    //查看我的选择
    public void setShowMyChoice(boolean showMyChoice) {
        this.showMyChoice = showMyChoice;
    }

    /**
     * A check change while the list is collapsed first expands it. The method then updates three
     * records together: checkedItems, each item's hasCheck, and lastSingleCheckedIndex.
     */
    @Override
    public void onChecked(ShortContentVoteCardBoxItemView child) {
        if (tv_look_all.getVisibility() == VISIBLE) {
            showAllItems();
        }
        if (child.isChecked()) { // 选中,添加到checked队列里面

            // In single mode the earlier view is unchecked and removed before the new one is
            // added; the contains check keeps repeated callbacks from adding duplicates.
            if (isSingle && checkedItems.size() > 0) { // 单选已有选中，移除之前的选中项
                checkedItems.get(0).setChecked(false);
                checkedItems.remove(0);
            }

            if (!checkedItems.contains(child)) {
                checkedItems.add(child);
            }

        } else { // 取消选中,则移除队列里面的值
            checkedItems.remove(child);
        }

        if (null != voteInfo) {
            if (StringUtils.notEmpty(voteInfo.voteItemList)) {
                int lastSelectIndex = voteInfo.lastSingleCheckedIndex;
                // The row's position serves as the item index because bindData creates rows in
                // list order.
                int currentSelectIndex = ll_content.indexOfChild(child);
                // 单选
                if (isSingle && lastSelectIndex >= 0 && lastSelectIndex < voteInfo.voteItemList.size()) {
                    VoteCardInfo voteCardInfo = voteInfo.voteItemList.get(lastSelectIndex);
                    voteCardInfo.hasCheck = 0;

                    if (lastSelectIndex < ll_content.getChildCount()) {
                        if (currentSelectIndex != lastSelectIndex) {
                            View lastCheckChild = ll_content.getChildAt(lastSelectIndex);
                            if (lastCheckChild instanceof ShortContentVoteCardBoxItemView) {
                                ShortContentVoteCardBoxItemView temp =
                                        (ShortContentVoteCardBoxItemView) lastCheckChild;
                                temp.setChecked(false);
                            }
                        }
                    }
                }

                // 更新当前项选中状态
                if (currentSelectIndex >= 0 && voteInfo.voteItemList.size() > currentSelectIndex) {
                    VoteCardInfo voteCardInfo = voteInfo.voteItemList.get(currentSelectIndex);
                    voteCardInfo.hasCheck = (child.isChecked() ? 1 : 0);
                }

                if (child.isChecked()) {
                    // The index is stored only on check; unchecking keeps the old value, whose
                    // hasCheck the single branch clears on the next tap.
                    voteInfo.lastSingleCheckedIndex = currentSelectIndex;
                }
            }
        }

        // The enabled state here follows the tracked views, falling back to the data flags that
        // bindData reads.
        boolean hasUserCheckItem = !checkedItems.isEmpty();
        if (!hasUserCheckItem && null != voteInfo && StringUtils.notEmpty(voteInfo.voteItemList)) {
            for (VoteCardInfo shortContentCardInfo : voteInfo.voteItemList) {
                if (shortContentCardInfo.hasCheck()) {
                    hasUserCheckItem = true;
                    break;
                }
            }
        }

        tv_button.setEnabled(hasUserCheckItem);
    }

    public void setSelectedCallback(ShortContentVotePlugView.VoteCardCallback callback) {
        this.selectedCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // Taps inside the double-click window, or while clickable is false, are ignored, but the
        // analytics call below runs for every tap.
        if (!ClickUtils.isFastDoubleClick() && clickable) {
            switch (v.getId()) {
                case R.id.tv_button: // 投票按钮
                    if (null != selectedCallback && null != voteInfo) {
                        // Indexes come from the hasCheck flags in the data, not from checkedItems,
                        // so checked items in hidden rows still count.
                        String choseIndexes = getCheckedIndexes();

                        selectedCallback.onSelectedCallback(voteInfo, choseIndexes);
                    }
                    break;

                case R.id.tv_button_share:

                    if (null != selectedCallback && null != voteInfo) {
                        selectedCallback.onClickShareBtnCallback(voteInfo, getCheckedIndexes());
                    }
                    break;
                case R.id.tv_look_all:
                    showAllItems();
                    break;

                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the zero-based positions of items whose hasCheck() is true, joined by commas. For
     * example, items 0 and 2 give "0,2," and the trailing comma is cut to "0,2". No voteInfo or no
     * checked item gives "".
     */
    private String getCheckedIndexes() {
        if (null == voteInfo) {
            return "";
        }

        StringBuilder indexBuilder = new StringBuilder();
        List<VoteCardInfo> voteItemList = voteInfo.voteItemList;
        if (StringUtils.notEmpty(voteItemList)) {
            for (int i = 0; i < voteItemList.size(); i++) {
                if (voteItemList.get(i).hasCheck()) {
                    //选中选项编号从0开始
                    indexBuilder.append(i).append(",");
                }
            }
        }
        String indexes = indexBuilder.toString();
        return indexes.endsWith(",") ? indexes.substring(0, indexes.length() - 1) : indexes;
    }

    /**
     * Only the normal-mode background is refreshed; the drawable is fetched again when the theme
     * changes.
     */
    @Override
    public void applyDayNight(boolean isNightTheme) {
        if (!displayMode) {
            setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.rect_solid_f8f9fa_3c3c3c_4));
        }
    }

    /**
     * Scales the base sizes 16 for the title and 12 for the join line, so 1.5 gives 24 and 18.
     * Only rows that already exist are scaled; rows added by later binds keep their default size.
     */
    public void setShareTextSizeScale(float scale) {
        tv_title.setTextSize(16 * scale);
        for (int i = 0; i < ll_content.getChildCount(); i++) {
            View child = ll_content.getChildAt(i);
            if (child instanceof ShortContentVoteCardBoxItemView) {
                ((ShortContentVoteCardBoxItemView) child).setShareTextSizeScale(scale);
            }
        }
        tv_join_num_and_status.setTextSize(12 * scale);
    }
}
