/*
 * Shows a centered, non-cancelable dialog that pages through another user's achievements in a
 * LoopView, starting at the position the caller gives. The dialog is also the LoopView's adapter:
 * onCreateItem inflates a page, onBindItem fills it from the list including the acquire time, and
 * selectListener moves the dot indicator to match. The list and start position live only in fields
 * set by the constructor. An instance made with the no-argument constructor therefore has no list
 * and dismisses itself when its view is created.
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
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.AchievementList;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class OtherAchieveDetailDialog extends BaseDialogFragment implements View.OnClickListener,
        LoopView.LoopAdapter<OtherAchieveDetailDialog.OtherAchieveHolder> {

    private LoopView loopView;
    private SimpleCircleIndicator indicator;
    private List<AchievementList> achievements;
    /**
     * Index of the achievement shown first; it seeds both the LoopView and the indicator.
     */
    private int position;

    //v9.5.1版本增加这个无参构造只是为了解决could not find Fragment constructor问题 不要调用这个无参构造函数 后续版本需求如果需要调用那再说~
    public OtherAchieveDetailDialog() {
        Logger.e("OtherAchieveDetailDialog", "v9.5.1版本增加这个无参构造只是为了解决could not find Fragment constructor问题 不要调用这个无参构造函数 后续版本需求如果需要调用那再说~");
    }

    public OtherAchieveDetailDialog(List<AchievementList> member, int position) {
        achievements = member;
        this.position = position;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside and pressing back both leave the dialog open, so it closes through the
        // close button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // With center gravity, y is a pixel offset from the center, so -80 lifts the window 80
            // pixels up.
            lp.y = -80;
            window.setAttributes(lp);
            // A transparent window background lets only the inflated layout's own drawing show.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_other_achieve_detail, container, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        indicator = (SimpleCircleIndicator) view.findViewById(R.id.indicator);
        loopView = (LoopView) view.findViewById(R.id.loop_view);
        // A null or empty list dismisses the dialog, but the view is still built and returned and
        // the page view is still tracked.
        if (StringUtils.notEmpty(achievements)) {
            loopView.setLoopData(achievements.size(), 0, true, this, this.position);
            if (indicator != null) {
                // A single achievement needs no dots, so the indicator is hidden.
                if (achievements.size() > 1) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator.setIndicatorSize(achievements.size(), this.position);
                } else {
                    indicator.setVisibility(View.GONE);
                }
            }
        } else {
            dismissAllowingStateLoss();
        }

        // This makes the same visibility choice again for any list, including a null one, in which
        // case the indicator is hidden.
        if (null != indicator && null != achievements && achievements.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(achievements.size(), this.position);
        } else {
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }
        }

        SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_source("other_achievement_wall")
                .setMedia_value_name("普通成就")
                .setMedia_event_value("page_achievement"));
        return view;
    }

    @Override
    public void onClick(View v) {
        // A second tap within ClickUtils' fast-click window is dropped, though it still goes to
        // the analytics click tracker.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.close:
                dismissAllowingStateLoss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public OtherAchieveDetailDialog.OtherAchieveHolder onCreateItem(ViewGroup parent, int position) {
        View itemView = ResourceUtils.inflate(parent.getContext(), R.layout.fragment_other_achieve_detail_item, parent, false);
        return new OtherAchieveDetailDialog.OtherAchieveHolder(itemView);
    }

    @Override
    public void onBindItem(OtherAchieveDetailDialog.OtherAchieveHolder holder, int position) {
        // Guards against a null or empty list; the position from LoopView is used directly as the
        // list index.
        if (StringUtils.isEmpty(achievements)) return;
        AchievementList item = achievements.get(position);
        if (item != null) {
            ImageLoader.instance().disImageAchievement(context, item.achievementUrl, holder.icon);
            holder.name.setText(item.achievementName);
            holder.auxiliary.setText(item.auxiliaryLanguage);
            holder.condition.setText(item.acquireCondition);
            holder.limit.setText(item.limit);
            holder.obtainTime.setText(ResourceUtils.getString(R.string.obtain, DateTimeUtils.parseyymmTimeDot(item.acquireTime)));
        }
    }

    @Override
    public void selectListener(int position) {
        if (indicator != null) {
            indicator.setIndicatorPosition(position);
        }
    }


    /**
     * Holds the six views of one page, found once by id when LoopView asks onCreateItem for a
     * page.
     */
    static class OtherAchieveHolder extends LoopView.LoopItemHolder {

        ImageView icon;
        TextView name;
        TextView auxiliary;
        TextView condition;
        TextView limit;
        TextView obtainTime;


        OtherAchieveHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_achieve_img);
            name = (TextView) itemView.findViewById(R.id.tv_achieve_name);
            auxiliary = (TextView) itemView.findViewById(R.id.tv_achieve_auxiliary);
            condition = (TextView) itemView.findViewById(R.id.tv_achieve_condition);
            limit = (TextView) itemView.findViewById(R.id.tv_achieve_limit);
            obtainTime = (TextView) itemView.findViewById(R.id.tv_obtain);
        }
    }
}
