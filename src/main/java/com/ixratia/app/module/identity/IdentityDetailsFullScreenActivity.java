/*
 * Full-screen page that shows one identity level: its name, icon, highlighted description and
 * summary lines. start puts the identity id, and optionally an analytics builder, into the intent.
 * initData2 reads them and asks the presenter for the detail, which arrives later through
 * onDetail. onDetail fills the views and remembers identityLevelId for the share action. The
 * button row is visible only for the signed-in user's own identity. Taps on close, more
 * achievements and share all go through onClick, and the page slides in from the right and out to
 * the right.
 */
package com.ixratia.app.module.identity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.entity.IdentityLevelDetailInfo;
import com.ixratia.app.module.achieve.AchievementWallListActivity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdentityDetailsFullScreenActivity extends BaseActivity<IdentityDetailPresenter> implements View.OnClickListener,IdentityDetailView {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_identity_summary)
    LinearLayout llIdentitySummary;
    @BindView(R.id.tv_more_achievement)
    TextView tvMoreAchievement;
    @BindView(R.id.ll_btn)
    View ll_btn;
    @BindView(R.id.tv_default_summary)
    TextView tvDefaultSummary;
    @BindView(R.id.tv_share)
    TextView tvShare;
    private String identityId;
    /**
     * Set from the loaded detail. It stays 0 until onDetail delivers data, and sharing is skipped
     * while it is not positive.
     */
    private long identityLevelId;
    /**
     * Intent extra key for the optional MediaEventBuilder. The id itself travels under "_ID".
     */
    private static final String SENSOR_BEAN_KEY = "sensor_bean";

    @Override
    protected IdentityDetailPresenter providePresenter() {
        return createPresenter();
    }

    public static void start(Context context, String identityId) {
        Intent intent = new Intent(context, IdentityDetailsFullScreenActivity.class);
        intent.putExtra("_ID", identityId);
        context.startActivity(intent);
    }

    public static void start(Context context, String identityId, MediaEventBuilder builder) {
        Intent intent = new Intent(context, IdentityDetailsFullScreenActivity.class);
        intent.putExtra("_ID", identityId);
        intent.putExtra(SENSOR_BEAN_KEY, builder);
        context.startActivity(intent);
    }

    /**
     * providePresenter delegates here, so a subclass can supply a different presenter.
     */
    protected IdentityDetailPresenter createPresenter() {
        return new IdentityDetailPresenter();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this, true);
        // Entry animation, paired with the exit animation set in finish.
        overridePendingTransition(R.anim.slide_right_in, R.anim.c_none);
        identityId = getIntent().getStringExtra("_ID");
        // The request is asynchronous, and its result arrives in onDetail.
        if (presenter != null) {
            presenter.getIdentityDetail(identityId);
        }
        // TextUtils.equals treats two nulls as equal and null against a value as unequal. A
        // missing id therefore hides the row unless the user id is also null.
        ll_btn.setVisibility(TextUtils.equals(UserManager.getInstance().getUserId(), identityId) ? View.VISIBLE : View.GONE);
        MediaEventBuilder builder = (MediaEventBuilder) getIntent().getSerializableExtra(SENSOR_BEAN_KEY);
        // The page view is tracked only when a builder was passed and its mediaSource is
        // non-empty. The event is tagged with that source.
        if (builder != null && StringUtils.notEmpty(builder.mediaSource)) {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_source(builder.mediaSource)
                    .setMedia_value_name("身份等级")
                    .setMedia_event_value("page_identity"));
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_more_achievement,R.id.tv_share})
    @Override
    public void onClick(View view) {
        // A fast repeat tap is still reported to the autotrack helper but triggers no action.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_more_achievement:
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_more_identity"));
                // Opens the achievement wall for the signed-in user, not for identityId.
                AchievementWallListActivity.start(this, UserManager.getInstance().getUserId(), MediaEventBuilder.ofBean().setMedia_source("mine_identity"));
                break;
            case R.id.tv_share:
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_mine_identity_show"));
                // Keeps the share dialog closed until the detail has loaded.
                if(identityLevelId>0){
                    IdentityShareDialog.instance(identityLevelId).show(this);
                }
                break;
            default:
                break;
        }
        // Reports the click after handling it. The early return above also reports it, so each tap
        // is tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        // overridePendingTransition is called after super.finish so that it sets the exit
        // animation.
        super.finish();
        overridePendingTransition(R.anim.c_none, R.anim.slide_right_out);
    }

    @Override
    public void onDetail(IdentityLevelDetailInfo data) {
        // A null detail leaves the page as it is.
        if (data != null){
            renderDetail(data);
        }
    }

    private void renderDetail(IdentityLevelDetailInfo data) {
        identityLevelId = data.identityLevelId;
        tvTitle.setText(data.identityLevelName);
        textHighlight(tvContent,data.auxiliaryLanguage);
        ImageLoader.instance().disImageWithHolder(this,data.identityLevelImage,ivIcon,R.drawable.img_achievement_badge_default187);
        // Clears earlier rows so that a repeated onDetail does not stack duplicates.
        llIdentitySummary.removeAllViews();
        // Each summary entry becomes a centered text row with 85dp side padding and an 8dp bottom
        // margin. When StringUtils.notEmpty rejects the summary, the default summary text is shown
        // instead.
        if(StringUtils.notEmpty(data.summary)){
            for (IdentityLevelDetailInfo.IdentitySummaryBean summaryBean : data.summary){
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity= Gravity.CENTER;
                layoutParams.setMargins(0,0,0,ResourceUtils.dp(8));
                textView.setLayoutParams(layoutParams);
                textView.setText(summaryBean.statFormat);
                textView.setPadding(ResourceUtils.dp(85),0,ResourceUtils.dp(85),0);

                textView.setTextColor(ResourceUtils.getColor(this,R.color.C_40262626_40FFFFFF));
                llIdentitySummary.addView(textView);
            }
        }else{
            tvDefaultSummary.setVisibility(View.VISIBLE);
            tvDefaultSummary.setText(data.defaultSummary);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_identity_details_full_screen;
    }

    /** Shows text marked with &lt;em&gt; tags in bold highlight color, without the tags. */
    public void textHighlight(TextView tv, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<String> enList = new ArrayList<>();
        // Group 1 captures only text that contains no '<' between the tags. Tags around nested
        // markup, or an empty <em></em>, are not matched and stay in the output as literal text.
        Pattern p =Pattern.compile("<em>([^<]+)</em>");
        Matcher m = p.matcher(content);
        while(m.find()) {
            enList.add(m.group(1));
        }
        if (!enList.isEmpty()){
            // Each text piece is followed by the highlight with the same index. Example: "a
            // <em>b</em> c <em>d</em>" splits into ["a ", " c ", ""] with highlights [b, d], which
            // gives "a b c d" with b and d styled. The negative limit keeps trailing empty pieces.
            String[] valueStrs = content.split("<em>[^<]+</em>", -1);
            int strsSize = valueStrs.length;
            int enSize = enList.size();
            for (int i = 0; i < strsSize; i++) {
                builder.append(valueStrs[i]);
                // The split yields one more piece than there are highlights, so the last piece
                // gets no highlight after it.
                if (i< enSize){
                    SpannableString en = new SpannableString(enList.get(i));
                    en.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(this,R.color.C_206CFF)), 0, en.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    en.setSpan(new StyleSpan(Typeface.BOLD), 0, en.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(en);
                }
            }
        }else{
            // With no tags, the text is shown unchanged.
            builder.append(content);
        }
        tv.setText(builder);
    }

}
