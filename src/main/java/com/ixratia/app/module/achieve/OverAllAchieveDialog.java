/*
 * Shows a full-screen-width, non-cancelable popup that pages through achievements in a LoopView.
 * From it the current user can open their achievement wall or share one achievement. Callers build
 * it with buildDialog, which stores the list in a field. Once the window is set up, the list is
 * reported through AchievePopupHelper and that helper's shared canShowPopup flag is set. As the
 * LoopView's adapter, the dialog inflates and fills each page and wires both page buttons to its
 * own onClick, which tells them apart by view id and reads the achievement id from the share
 * button's tag.
 */
package com.ixratia.app.module.achieve;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.AchieveDetaiInfo;
import com.ixratia.app.ui.dialog.AchievementShareDialog;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class OverAllAchieveDialog extends BaseDialogFragment implements View.OnClickListener, LoopView.LoopAdapter<OverAllAchieveDialog.OverAllAchieveHolder> {

    private LoopView loopView;
    private SimpleCircleIndicator indicator;
    private List<AchieveDetaiInfo> achievements;

    /**
     * Private so callers go through buildDialog; the list is kept only in this field, not in
     * fragment arguments.
     */
    private OverAllAchieveDialog(List<AchieveDetaiInfo> member) {
        achievements = member;
    }

    /**
     * A dialog made through this constructor has a null list and dismisses itself in onCreateView.
     */
    public OverAllAchieveDialog() {

    }


    public static BaseDialogFragment buildDialog(List<AchieveDetaiInfo> member) {
        return new OverAllAchieveDialog(member);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // This is the fragment's own cancelable setter, which applies to its dialog. With outside
        // touch also off, only the page buttons and close button end the popup.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Width comes from ScreenUtils and height fills the parent, so the window spans the
            // screen.
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        // Runs on every onActivityCreated, after the window is configured, with whatever list the
        // dialog holds, including null.
        AchievePopupHelper.reportShowedAchieveList(achievements);
        AchievePopupHelper.canShowPopup = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_overall_achieve, container, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        indicator = (SimpleCircleIndicator) view.findViewById(R.id.indicator);
        loopView = (LoopView) view.findViewById(R.id.loop_view);
        if (StringUtils.notEmpty(achievements)) {
            // Paging starts at index 0, and the indicator is seeded with the same index.
            loopView.setLoopData(achievements.size(), 0, true, this, 0);
            if (indicator != null) {
                if (achievements.size() > 1) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setIndicatorSize(achievements.size(), 0);
                } else {
                    indicator.setVisibility(View.GONE);
                }
            }
        } else {
            // An empty list dismisses the popup, but the view is still returned and the page view
            // still tracked.
            dismissAllowingStateLoss();
        }
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_source("popupbox")
                .setMedia_value_name("普通成就")
                .setMedia_event_value("page_achievement"));
        return view;
    }

    @Override
    public void onClick(View v) {
        // A rapid second tap is ignored apart from analytics click tracking.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.close:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_look_achieve:
                // Opens the logged-in user's wall, tagged with the same popup source as the page
                // view.
                AchievementWallListActivity.start(context, UserManager.getInstance().getUserId(),
                        MediaEventBuilder.ofBean().setMedia_source("popupbox"));
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_achievementpopupbox_view"));
                dismissAllowingStateLoss();
                break;
            case R.id.tv_show_off:
                Object tag = v.getTag();
                // The tag is the boxed achievement id set in onBindItem; without a Long tag
                // nothing happens and the popup stays open.
                if (tag instanceof Long) {
                    // The share dialog is shown through this fragment's manager before this popup
                    // is dismissed.
                    AchievementShareDialog.instance((Long) tag).show(getFragmentManager());
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_achievementpopupbox_show"));
                    dismissAllowingStateLoss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public OverAllAchieveHolder onCreateItem(ViewGroup parent, int position) {
        View itemView = ResourceUtils.inflate(parent.getContext(), R.layout.fragment_overall_achieve_item, parent, false);
        return new OverAllAchieveHolder(itemView);
    }

    @Override
    public void onBindItem(OverAllAchieveHolder holder, int position) {
        if (StringUtils.isEmpty(achievements)) return;
        AchieveDetaiInfo item = achievements.get(position);
        if (item != null) {
            ImageLoader.instance().disImageAchievement(context, item.achievementUrl, holder.icon);
            holder.name.setText(item.achievementName);
            holder.auxiliary.setText(item.auxiliaryLanguage);
            holder.condition.setText(item.acquireCondition);
            holder.limit.setText(item.limit);
            // Every page routes both buttons to onClick, which tells them apart by view id, so one
            // listener serves all pages.
            holder.lookButton.setOnClickListener(this);
            holder.showOffButton.setOnClickListener(this);
            // Boxed as Long so that onClick's instanceof check matches; the tag is rewritten on
            // each bind, so a reused page carries the current item's id.
            holder.showOffButton.setTag(Long.valueOf(item.achievementId));
        }
    }

    @Override
    public void selectListener(int position) {
        if (indicator != null) {
            indicator.setIndicatorPosition(position);
        }
    }


    static class OverAllAchieveHolder extends LoopView.LoopItemHolder {

        ImageView icon;
        TextView name;
        TextView auxiliary;
        TextView condition;
        TextView limit;
        TextView lookButton;
        TextView showOffButton;

        OverAllAchieveHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_achieve_img);
            name = (TextView) itemView.findViewById(R.id.tv_achieve_name);
            auxiliary = (TextView) itemView.findViewById(R.id.tv_achieve_auxiliary);
            condition = (TextView) itemView.findViewById(R.id.tv_achieve_condition);
            limit = (TextView) itemView.findViewById(R.id.tv_achieve_limit);
            lookButton = (TextView) itemView.findViewById(R.id.tv_look_achieve);
            showOffButton = (TextView) itemView.findViewById(R.id.tv_show_off);
        }
    }
}
