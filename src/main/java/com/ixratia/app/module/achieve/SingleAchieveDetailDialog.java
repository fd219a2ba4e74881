/*
 * A dialog fragment that shows one achievement's image, name, auxiliary text, condition and limit,
 * with a button that opens the achievement wall of the given user. The constructor supplies the
 * achievement and the userId; the no-argument constructor leaves both null, and then no
 * achievement details are filled in. onCreateDialog sets the style and stops outside touches from
 * cancelling, onCreateView binds the data and logs a page view, and onActivityCreated positions
 * the window. Every click dismisses the dialog.
 */
package com.ixratia.app.module.achieve;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.AchievementList;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class SingleAchieveDetailDialog extends BaseDialogFragment implements View.OnClickListener {

    public AchievementList achievement;
    public String userId;

    public SingleAchieveDetailDialog(AchievementList achievement, String userId) {
        this.achievement = achievement;
        this.userId = userId;
    }

    public SingleAchieveDetailDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate your layout for this fragment
        View view = inflater.inflate(R.layout.fragment_single_detail, container, false);
        TextView tvLookAchieve = view.findViewById(R.id.tv_look_achieve);
        ImageView ivAchieveImg = view.findViewById(R.id.iv_achieve_img);
        TextView tvAchieveName = view.findViewById(R.id.tv_achieve_name);
        TextView tvAchieveAuxiliary = view.findViewById(R.id.tv_achieve_auxiliary);
        TextView tvAchieveCondition = view.findViewById(R.id.tv_achieve_condition);
        TextView tvAchieveLimit = view.findViewById(R.id.tv_achieve_limit);

        //监听
        tvLookAchieve.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);


        // The "my achievement" label appears only when a user is logged in and that user's id
        // equals userId. The null check keeps equals from being called on a missing id.
        if (UserManager.getInstance().getUserId() != null && UserManager.getInstance().getUserId().equals(userId)) {
            tvLookAchieve.setText(ResourceUtils.getString(R.string.look_my_achievement));
        } else {
            tvLookAchieve.setText(ResourceUtils.getString(R.string.look_achievement));
        }

        //装配数据
        if (achievement != null) {
            ImageLoader.instance().disImageAchievement(getContext(), achievement.achievementUrl, ivAchieveImg);
            tvAchieveName.setText(achievement.achievementName);
            tvAchieveAuxiliary.setText(achievement.auxiliaryLanguage);
            tvAchieveCondition.setText(achievement.acquireCondition);
            // The limit row is hidden when the text is empty, but the text is set either way.
            tvAchieveLimit.setVisibility(StringUtils.isEmpty(achievement.limit)?View.GONE:View.VISIBLE);
            tvAchieveLimit.setText(achievement.limit);
        }

        // A page-view event is logged each time the view is created, even when no achievement is
        // set.
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                .setMedia_source("comment")
                .setMedia_value_name("普通成就")
                .setMedia_event_value("page_achievement")
        );
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // With CENTER gravity, y is an offset from the centre, so the dialog sits 95 pixels
        // off-centre vertically.
        params.y = -95;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look_achieve:
                // TextUtils.equals accepts null on either side, so when there is no userId and no
                // logged-in user, the source counts as the user's own popup.
                AchievementWallListActivity.start(getContext(), userId, MediaEventBuilder.ofBean()
                        .setMedia_source(TextUtils.equals(userId,UserManager.getInstance().getUserId())?
                                "mine_achievement_popup":"other_achievement_popup")
                );
                break;
            default:
                break;
        }
        // This runs after the switch for every click, including the close icon. Allowing state
        // loss lets the dismissal go through even after the fragment's state has been saved.
        dismissAllowingStateLoss();
    }
}
