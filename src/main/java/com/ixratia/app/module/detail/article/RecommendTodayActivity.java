/*
 * Shows the daily recommendation screen, with RecommendTodayFragment filling the content frame
 * under a collapsing header. As the app bar scrolls, it fades out while a compact toolbar fades
 * in. currentTimeMillis holds the shown day and changes only when the date dialog returns a
 * different day, which also updates the date label and the fragment. The optional source extra
 * from createIntent feeds both the page-view event and the fragment. Both share buttons open the
 * same share flow. A matching result opens a poster dialog built from the fragment's data.
 */
package com.ixratia.app.module.detail.article;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.fragment.RecommendTodayDateSelectDialogFragment;
import com.ixratia.app.module.tabHome.fragment.RecommendTodayFragment;
import com.ixratia.app.ui.dialog.inter.RecommendTodayPosterShareDialogFragment;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 今日推荐
 */
public class RecommendTodayActivity extends BaseActivity {

    private FrameLayout contentFrame;
    private ImageView backImageView, shareImageView;
    private ImageView titleImageView;
    private ImageView toolBackImageView;
    private ImageView toolShareImageView;
    private ImageView headerImageView;
    private TextView selectDateView;
    private LinearLayout selectDateLayout;
    /**
     * Intent extra key written by createIntent and read in initData2 and updateBadge.
     */
    private static final String SOURCE_PARAM_KEY = "PARAMS_SOURCE";

    private AppBarLayout appBarLayout;
    private ConstraintLayout toolbarLayout;
    private TextView headerDateView;

    /**
     * Set in the constructor, so the screen opens on the day this activity object was created.
     */
    private long currentTimeMillis;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
    /**
     * Both formats follow the device locale; the header format adds the year after a full-width
     * comma.
     */
    private SimpleDateFormat dateWithYearFormat = new SimpleDateFormat("MM/dd，yyyy", Locale.getDefault());

    private RecommendTodayFragment recommendFragment;

    public RecommendTodayActivity() {
        currentTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dark mode is started before super.onCreate and ended in onDestroy, keeping the two calls
        // paired.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, true);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Forces the shared element to full opacity before its snapshot is taken, so a view faded
        // while scrolling is not captured partly transparent.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                sharedElement.setAlpha(1f);
                return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
            }
        });
        // Looks up the views, wires every click handler and the scroll fade, fills the date
        // labels, starts the enter transition and adds the fragment.
        updateBadge();
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                .setMedia_source("channel")
                .setMedia_source_name(getIntent().getStringExtra(SOURCE_PARAM_KEY))
                .setMedia_event_value("daily_news"));
    }

    /**
     * Finishes directly without calling super, so the back key acts like the two back icons.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void updateBadge() {
        titleImageView = findViewById(R.id.recommend_today_header_title_iv);
        headerImageView = findViewById(R.id.recommend_today_header_iv);
        backImageView = findViewById(R.id.recommend_today_back_iv);
        backImageView.setOnClickListener(v -> {
            onBackClick2(v);

        });
        shareImageView = findViewById(R.id.recommend_today_share_iv);
        contentFrame = findViewById(R.id.recommend_today_content_fl);

        toolBackImageView = findViewById(R.id.recommend_today_tool_back_iv);
        toolBackImageView.setOnClickListener(v -> {
            onToolBackClick(v);
        });
        toolShareImageView = findViewById(R.id.recommend_today_tool_share_iv);

        toolbarLayout = findViewById(R.id.recommend_today_tool_cl);
        appBarLayout = findViewById(R.id.recommend_today_appbar_layout);
        headerDateView = findViewById(R.id.recommend_today_header_date_tv);
        selectDateView = findViewById(R.id.recommend_today_select_date_tv);
        selectDateLayout = findViewById(R.id.recommend_today_select_date_ll);
        selectDateView.setTypeface(FontManager.INSTANCE.getSerifCnTypeface());
        // The date row opens the date dialog through onBackClick. The two share icons below call
        // handlers that build the same share entity.
        selectDateLayout.setOnClickListener(v -> {
            onBackClick(v);
        });

        toolShareImageView.setOnClickListener(v -> {
            onAuthorBackClick(v);
        });
        shareImageView.setOnClickListener(v -> {
            onCompanyBackClick(v);
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i runs from 0 down to minus the total scroll range. Example: a range of 600 with
                // dp(190) equal to 570 leaves a divisor of 30. An offset of -15 then gives 0.5, so
                // both bars sit at half alpha. At -30, the app bar alpha is 0 and the toolbar
                // alpha is 1.
                float offsetPercent = Math.abs(i * 1.0f) / (appBarLayout.getTotalScrollRange() - ResourceUtils.dp(190));
                RecommendTodayActivity.this.appBarLayout.setAlpha(1 - offsetPercent);
                RecommendTodayActivity.this.toolbarLayout.setAlpha(offsetPercent);
            }
        });

        headerDateView.setText(dateWithYearFormat.format(currentTimeMillis));
        selectDateView.setText(dateFormat.format(currentTimeMillis));
        checkLaterOnSeeFloat();
        // The fragment receives the same source value that the analytics event uses.
        recommendFragment = RecommendTodayFragment.newInstance(getIntent() == null ? null : getIntent().getStringExtra(SOURCE_PARAM_KEY));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.recommend_today_content_fl, recommendFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, but
        // then the add is not part of that saved state.
        transaction.commitAllowingStateLoss();
    }


    private void onBackClick2(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
    private void onToolBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private void onBackClick(View v) {
        // The dialog opens on the day currently shown.
        RecommendTodayDateSelectDialogFragment fragment = RecommendTodayDateSelectDialogFragment.newInstance(currentTimeMillis);
        fragment.setOnRecommendTodayDateSelectListener(new RecommendTodayDateSelectDialogFragment.OnDateSelectListener() {

            /**
             * 日期改变刷新数据
             */
            @Override
            public void onDateSelect(long dateInMillis) {
                // Days are compared through TimeFormatUtils.getDay, so picking the same day again
                // leaves currentTimeMillis and the fragment unchanged.
                if (TimeFormatUtils.getDay(dateInMillis).equals(TimeFormatUtils.getDay(currentTimeMillis))) {
                    return;
                }
                currentTimeMillis = dateInMillis;
                selectDateView.setText(dateFormat.format(dateInMillis));
                if (recommendFragment != null) {
                    recommendFragment.setDate(dateInMillis);
                }
            }
        });
        fragment.show(getSupportFragmentManager());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private void onAuthorBackClick(View v) {
        // The share id is the current time in milliseconds as a string, so each tap builds a
        // distinct entity. from(77) matches the other share handler.
        ShareHandlerActivity.start(this, new ShareEntity.ShareBuilder()
                .id(System.currentTimeMillis() + "")
                .title(getString(R.string.today_read_share_title))
                .description(getString(R.string.today_read_share_desc))
                .from(77)
                .build());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCompanyBackClick(View v) {
        ShareHandlerActivity.start(this, new ShareEntity.ShareBuilder()
                .id(System.currentTimeMillis() + "")
                .title(getString(R.string.today_read_share_title))
                .description(getString(R.string.today_read_share_desc))
                .from(77)
                .build());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Registers an enter transition whose only shared element is titleImageView and uses
     * ArticleSharedElementTransition, then starts it. It must run after the views are looked up,
     * since getShareElements reads the titleImageView field.
     */
    private void checkLaterOnSeeFloat() {
        com.hw.ycshareelement.d_2.setEnterTransitions(this,
                new com.hw.ycshareelement.transition.f() {

                    @Override
                    public ShareElementInfo[] getShareElements() {
                        return new ShareElementInfo[]{new ShareElementInfo<>(titleImageView)};
                    }
                },
                false,
                new ArticleSharedElementTransition());
        com.hw.ycshareelement.d_2.startTransition(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DarkModeUtils.endActivityDarkMode(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the fragment exists, the result is RESULT_OK for request 10001 and data
        // is present. A channel extra of 14 opens the poster dialog with the fragment's data as
        // JSON and its date. A missing extra reads as -1 and does nothing.
        if (recommendFragment != null && resultCode == RESULT_OK && requestCode == 10001 && data != null) {
            int channel = data.getIntExtra("extra_channel", -1);
            if (channel == 14) {
                RecommendTodayPosterShareDialogFragment.newInstance(JsonUtils.toJson(recommendFragment.getData()), recommendFragment.getDate()).show(getSupportFragmentManager());
            }
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_recommend_today;
    }

    /**
     * The overloads without a source pass null, which becomes both the fragment's source and the
     * event's source name.
     */
    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, String source) {
        context.startActivity(createIntent(context, source));
    }

    public static Intent createIntent(Context context) {
        return createIntent(context, null);
    }

    public static Intent createIntent(Context context, String source) {
        Intent intent = new Intent(context, RecommendTodayActivity.class);
        intent.putExtra(SOURCE_PARAM_KEY, source);
        return intent;
    }
}
