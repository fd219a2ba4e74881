/*
 * Shows a user's achievements as full-screen swipeable cards, opened at a chosen index, and lets
 * the user wear or share the card on screen. start packs the list and position into the intent,
 * and initData2 reads them back, hands the count to the LoopView and sizes the page dots. LoopView
 * calls onCreateItem and onBindItem to build each card, and calls selectListener to record the
 * visible page in currentIndex. onClick uses currentIndex to pick the achievement that the wear
 * and share buttons act on. A wear request goes through the AchievementWearPresenter, and
 * onSuccess then closes the screen.
 */
package com.ixratia.app.module.achieve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.AchievementList;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.dialog.AchievementShareDialog;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

public class AchieveDetailsFullScreenActivity extends BaseActivity implements View.OnClickListener, AchievementWearView,
        LoopView.LoopAdapter<AchieveDetailsFullScreenActivity.AachieveDetailsHolder> {

    /**
     * Intent extra keys written by start and read by initData2, so both sides must use the same
     * names.
     */
    private static final String EXTRA_LIST_KEY = "list_key";
    private static final String EXTRA_POSITION = "position";

    @BindView(R.id.viewPager_loop)
    LoopView viewPagerLoop;
    @BindView(R.id.indicator)
    SimpleCircleIndicator indicator;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Index of the card shown first, read from the intent; 0 when the extra is absent.
     */
    private int initialPosition = 0;
    private List<AchievementList> achievementList;
    /**
     * Index of the page LoopView last reported through selectListener; it stays 0 until the first
     * report.
     */
    private int currentIndex;

    /**
     * The base class takes its presenter from here, and onClick casts presenter back to
     * AchievementWearPresenter, so updateBadge must keep returning that type.
     */
    @Override
    protected BasePresenter providePresenter() {
        return updateBadge();
    }

    public static void start(Context context, List<AchievementList> identityDetail,
                             int position) {
        Intent intent = new Intent(context, AchieveDetailsFullScreenActivity.class);
        // The list travels as a Serializable extra, so the caller must pass a List implementation
        // and elements that serialize; initData2 casts it back to List<AchievementList>.
        intent.putExtra(EXTRA_LIST_KEY, (Serializable) identityDetail);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }


    protected AchievementWearPresenter updateBadge() {
        return new AchievementWearPresenter();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this, true);
        // Slides the screen up from the bottom on entry; finish plays the matching slide down on
        // exit.
        overridePendingTransition(R.anim.c_slide_bottom_in, R.anim.c_none);
        achievementList = (List<AchievementList>) getIntent().getSerializableExtra(EXTRA_LIST_KEY);
        initialPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        ivClose.setOnClickListener(this);

        // With no list extra, the pager and dots are never set up, and only the close button does
        // anything.
        if (achievementList != null) {
            viewPagerLoop.setLoopData(achievementList.size(), 0, true, this, initialPosition);
            // The dots show only for two or more cards and are hidden for a single card.
            if (achievementList.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setIndicatorSize(achievementList.size(), initialPosition);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
        // Logs a page view with fixed source and event values each time the screen is set up.
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_source("mine_achievement_wall").setMedia_value_name("普通成就").setMedia_event_value("page_achievement"));
    }

    @Override
    public AachieveDetailsHolder onCreateItem(ViewGroup container, int position) {
        View view = ResourceUtils.inflate(container.getContext(), R.layout.item_achieve_details_full_screen, container, false);
        return new AachieveDetailsHolder(view);
    }

    @Override
    public void onBindItem(AachieveDetailsHolder holder, int position) {
        // All three buttons route to onClick, which acts on currentIndex rather than on this
        // card's position, so the card LoopView last reported as selected is the one affected.
        holder.noWearShareButton.setOnClickListener(this);
        holder.wearButton.setOnClickListener(this);
        holder.wearingShareButton.setOnClickListener(this);
        AchievementList data = achievementList.get(position);

        // A null element leaves the card's views as the layout or an earlier bind left them.
        if (data != null) {
            holder.title.setText(data.achievementName);
            holder.content.setText(data.auxiliaryLanguage);
            holder.rule.setText(data.acquireCondition);
            if (StringUtils.isEmpty(data.limit)) {
                holder.limit.setVisibility(View.GONE);
            } else {
                holder.limit.setVisibility(View.VISIBLE);
                holder.limit.setText(data.limit);
            }
            ImageLoader.instance().disImageAchievement(this, data.achievementUrl, holder.icon);

            // Status 0, 1 and 2 each set the share button, the two-button row, the wearing label,
            // the tip and the progress block; any other value changes none of them.
            switch (data.status) {
                case 0:
                    // not obtained yet: show the progress towards it
                    holder.wearingShareButton.setVisibility(View.GONE);
                    holder.twoButtonLayout.setVisibility(View.GONE);
                    holder.wearingText.setVisibility(View.GONE);
                    // An empty statusFormat falls back to the no_obtain string.
                    holder.tip.setText(StringUtils.isEmpty(data.statusFormat) ? ResourceUtils.getString(R.string.no_obtain) : data.statusFormat);
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    // Zero progress switches both the text colour and the bar drawable to the
                    // default look; a nonzero count changes only the text colour and keeps
                    // whatever drawable the bar already has.
                    if (data.finishedNum==0){
                        holder.progressText.setTextColor(ResourceUtils.getColor(this,R.color.C_80262626_50FFFFFF));
                        holder.progressBar.setProgressDrawable(ResourceUtils.getDrawable(this,R.drawable.horizontal_progreess_bar_default));
                    }else{
                        holder.progressText.setTextColor(ResourceUtils.getColor(this,R.color.C_206CFF_50FFFFFF));
                    }
                    holder.progressBar.setProgress( data.finishedNum);
                    holder.progressBar.setMax(data.reachNum);
                    // For example, finishedNum 3 and reachNum 10 fill the achievement_progress
                    // format with 3 and 10.
                    holder.progressText.setText(ResourceUtils.getString(R.string.achievement_progress,data.finishedNum,data.reachNum));
                    break;
                case 1:
                    // obtained but not worn
                    holder.wearingShareButton.setVisibility(View.GONE);
                    holder.twoButtonLayout.setVisibility(View.VISIBLE);
                    holder.wearingText.setVisibility(View.GONE);
                    // The tip puts the acquire time, formatted by DateTimeUtils, into the obtain
                    // string.
                    holder.tip.setText(ResourceUtils.getString(R.string.obtain, DateTimeUtils.parseyymmTimeDot(data.acquireTime)));
                    holder.progressLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    // currently worn
                    holder.wearingShareButton.setVisibility(View.VISIBLE);
                    holder.twoButtonLayout.setVisibility(View.GONE);
                    // As in case 0, an empty statusFormat falls back to a default string, here
                    // wearing.
                    holder.wearingText.setText(StringUtils.isEmpty(data.statusFormat) ? ResourceUtils.getString(R.string.wearing) : data.statusFormat);
                    holder.wearingText.setVisibility(View.VISIBLE);
                    holder.tip.setText(ResourceUtils.getString(R.string.obtain, DateTimeUtils.parseyymmTimeDot(data.acquireTime)));
                    holder.progressLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * LoopView reports each page change here, and keeping currentIndex in step is what lets
     * onClick act on the visible card.
     */
    @Override
    public void selectListener(int position) {
        currentIndex = position;
        indicator.setIndicatorPosition(position);
    }

    /**
     * AchievementWearView callback; closing here also plays the slide-out set in finish.
     */
    @Override
    public void onSuccess() {
        finish();
    }

    /**
     * Holds one card's views, found by id in item_achieve_details_full_screen; onBindItem fills
     * them and shows or hides them by status.
     */
    static class AachieveDetailsHolder extends LoopView.LoopItemHolder {
        ImageView icon;
        TextView title;
        TextView wearingText;
        TextView content;
        TextView rule;
        TextView limit;
        TextView wearingShareButton;
        LinearLayout twoButtonLayout;
        TextView noWearShareButton;
        TextView wearButton;
        TextView tip;
        ProgressBar progressBar;
        TextView progressText;
        RelativeLayout progressLayout;

        AachieveDetailsHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            wearingText = itemView.findViewById(R.id.tv_wearing);
            content = itemView.findViewById(R.id.tv_content);
            rule = itemView.findViewById(R.id.tv_rule);
            limit = itemView.findViewById(R.id.tv_limit);
            wearingShareButton = itemView.findViewById(R.id.tv_wearing_share);
            twoButtonLayout = itemView.findViewById(R.id.ll_two_btn);
            wearButton = itemView.findViewById(R.id.tv_wear);
            noWearShareButton = itemView.findViewById(R.id.tv_no_wear_share);
            tip = itemView.findViewById(R.id.tv_tip);
            progressBar = itemView.findViewById(R.id.progress_bar);
            progressText= itemView.findViewById(R.id.tv_progress);
            progressLayout= itemView.findViewById(R.id.rl_progress);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_wear:
                SensorTracker.trackClick( "click_mine_achievement_wear");

                // The wear request is sent only when a presenter exists, the list is present and
                // the selected element is non-null; the presenter receives that achievement's id.
                if (presenter != null && achievementList != null && achievementList.get(currentIndex) != null) {
                    AchievementWearPresenter wearPresenter = (AchievementWearPresenter) presenter;
                    wearPresenter.getAchievementWear(achievementList.get(currentIndex).achievementId);
                }
                break;
            // Both share buttons open the same share dialog for the selected achievement.
            case R.id.tv_wearing_share:
            case R.id.tv_no_wear_share:
                SensorTracker.trackClick( "click_mine_achievement_show");
                // achievementId must be non-empty and, because of Long.parseLong, a decimal
                // number, or the parse throws NumberFormatException.
                if (achievementList != null && achievementList.get(currentIndex) != null && StringUtils.notEmpty(achievementList.get(currentIndex).achievementId)) {
                    AchievementShareDialog.instance(Long.parseLong(achievementList.get(currentIndex).achievementId))
                            .show(this);
                }
                break;
            default:
                break;
        }
        // The click is reported to the analytics helper after every branch, including the default.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the exit slide replaces the default transition.
        overridePendingTransition(R.anim.c_none, R.anim.c_slide_bottom_out);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_achieve_details_full_screen;
    }

}
