/*
 * Non-cancelable dialog that lists hot-ranking rules: a title, then one text row per remark with
 * an icon drawn in front of it. buildDialog supplies the rule; when the rule is absent or has no
 * remarks, onCreateDialog puts in a default title and four remarks from string resources before
 * onCreateView builds the rows. onActivityCreated sizes the window, and the OK button dismisses
 * it.
 */
package com.ixratia.app.module.tabHome;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.HomeHotRule;
import com.ixratia.app.utils.CenterImageSpan;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HotRuleDescriptionDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView totalRuleView;
    private LinearLayout ruleListLayout;
    private HomeHotRule hotRule;

    /**
     * The public no-arg constructor lets the framework recreate the fragment; a recreated dialog
     * has no hotRule and so shows the default rules.
     */
    public HotRuleDescriptionDialog() {
    }

    private HotRuleDescriptionDialog(HomeHotRule hotRule) {
        this.hotRule = hotRule;
    }

    public static HotRuleDescriptionDialog buildDialog(HomeHotRule hotRule) {
        return new HotRuleDescriptionDialog(hotRule);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        // DialogFragment creates the dialog before calling onCreateView, so filling in the
        // defaults here means onCreateView normally has remarks to show.
        if (hotRule == null || StringUtils.isEmpty(hotRule.remarkList)) {
            HomeHotRule hotRule = new HomeHotRule();
            hotRule.title = ResourceUtils.getString(R.string.hot_rule_title);
            List<String> stringList = new ArrayList<>();
            stringList.add(ResourceUtils.getString(R.string.hot_rule_remark1));
            stringList.add(ResourceUtils.getString(R.string.hot_rule_remark2));
            stringList.add(ResourceUtils.getString(R.string.hot_rule_remark3));
            stringList.add(ResourceUtils.getString(R.string.hot_rule_remark4));
            hotRule.remarkList = stringList;
            this.hotRule = hotRule;
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Width leaves 35dp on each side, and height keeps a 320:464 ratio: a 1000px width at
            // density 3 gives 1000 * 1392 / 960 = 1450px.
            layoutParams.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(35) * 2;
            layoutParams.height = (layoutParams.width * ResourceUtils.dp(464)) / ResourceUtils.dp(320);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hot_rule_description, container, false);
        // Returns the bare layout, with no rows and no OK listener, when no remarks are available.
        if (hotRule == null || StringUtils.isEmpty(hotRule.remarkList)) {
            return view;
        }
        totalRuleView = view.findViewById(R.id.tv_total_rule);
        ruleListLayout = view.findViewById(R.id.lin_rule_list);
        totalRuleView.setText(hotRule.title);
        totalRuleView.setVisibility(View.VISIBLE);
        for (int i = 0; i < hotRule.remarkList.size(); i++) {
            TextView tvRule = new TextView(context);
            tvRule.setTextColor(ResourceUtils.getColor(context, R.color.C_60111111_60FFFFFF));
            tvRule.setTextSize(14F);
            // Added before its layout params are read, so the parent has already assigned
            // LinearLayout params for the cast below.
            ruleListLayout.addView(tvRule);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvRule.getLayoutParams();
            layoutParams.topMargin = ResourceUtils.dp(12);
            tvRule.setLayoutParams(layoutParams);

            // The two leading spaces make room for the icon: the span covers the first character,
            // which the image replaces.
            SpannableString spannableString = new SpannableString("  " + hotRule.remarkList.get(i));
            Drawable drawable;
            // Icons go by position: each of the first three remarks has its own icon, and every
            // later one reuses the comment icon.
            switch (i) {
                case 0:
                    drawable = ResourceUtils.getDrawable(context, R.drawable.icon_hot_rule_popular);
                    break;
                case 1:
                    drawable = ResourceUtils.getDrawable(context, R.drawable.icon_hot_rule_video);
                    break;
                case 2:
                    drawable = ResourceUtils.getDrawable(context, R.drawable.icon_hot_rule_collect);
                    break;
                default:
                    drawable = ResourceUtils.getDrawable(context, R.drawable.icon_hot_rule_comment);
                    break;
            }
            // Without bounds the span would have no size; here the icon is 16dp square.
            drawable.setBounds(0, 0, ResourceUtils.dp(16), ResourceUtils.dp(16));
            spannableString.setSpan(new CenterImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvRule.setText(spannableString);
        }
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored but still reported to the click tracker.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_ok:
                // dismissAllowingStateLoss avoids an exception if the click arrives after state
                // has been saved.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
