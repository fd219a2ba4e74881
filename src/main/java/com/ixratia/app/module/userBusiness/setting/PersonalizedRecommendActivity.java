/*
 * Lets the user turn personalized recommendations on or off and shows a tip that ends with a
 * tappable link. The switch starts from the value in AppSettings, and each change is saved back
 * there and reported to click tracking. The link part of the tip opens PersonalizedDetailActivity.
 */
package com.ixratia.app.module.userBusiness.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PersonalizedRecommendActivity extends BaseActivity {


    @BindView(R.id.switch_personalized_btn)
    SwitchButton mSwitchButton;
    @BindView(R.id.personalized_tip_tv)
    TextView mTipTv;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalizedRecommendActivity.class));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_personalized_recommend;
    }

    @Override
    protected void initData2(Bundle params) {
        this.setTitle(R.string.setting_personalized_recommendations);
        this.mSwitchButton.setOnCheckedChangeListener((view, checked) -> {
            this.onRecommendChanged(view, checked);
        });
        this.mSwitchButton.setChecked(AppSettings.isPersonalizedRecommendations());
        // The link label is added to the end of the tip, so the span below can be placed by
        // searching for the label.
        String tipText = this.getString(R.string.setting_personalized_recommendations_tip) + this.getString(R.string.setting_watch_detail);
        SpannableString ss = new SpannableString(tipText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PersonalizedDetailActivity.start(PersonalizedRecommendActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in a colour resource with no underline, so it stands out by
                // colour alone.
                ds.setColor(ResourceUtils.getColor(PersonalizedRecommendActivity.this, R.color.C_206CFF_558FFF));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the first place the label text occurs. With a 30-character tip and a
        // 4-character label, the span runs from 30 to 34, unless the label text also appears
        // earlier in the tip. SPAN_EXCLUSIVE_INCLUSIVE would let the span grow over text added at
        // its end.
        ss.setSpan(clickableSpan, tipText.indexOf(this.getString(R.string.setting_watch_detail)), tipText.indexOf(this.getString(R.string.setting_watch_detail)) + this.getString(R.string.setting_watch_detail).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A highlight colour of 0 is fully transparent, so pressing the link shows no background.
        this.mTipTv.setHighlightColor(0);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        this.mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        this.mTipTv.setText(ss);
    }

    /**
     * Each change is saved to AppSettings right away; the screen has no save step.
     */
    private void onRecommendChanged(CompoundButton view, boolean checked) {
        this.mSwitchButton.setChecked(checked);
        AppSettings.savePersonalizedRecommendations(checked);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public BasePresenter providePresenter() {
        return null;
    }
}
