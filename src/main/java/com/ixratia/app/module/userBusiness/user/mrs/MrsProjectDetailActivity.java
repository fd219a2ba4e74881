/*
 * Shows one project's details: a header background made from the blurred logo, the name and
 * intros, up to two industry tags, highlights, financing history and team members. The presenter
 * is built from the projectId extra. setData, from MrsProjectDetailView, fills the views and
 * builds the header background as a LayerDrawable that is kept in headerLayer. An AppBarLayout
 * offset listener added in initData2 switches the toolbar to an opaque style once more than 80% of
 * the scroll range has collapsed, and it puts headerLayer back when the header is pulled back
 * below that point.
 */
package com.ixratia.app.module.userBusiness.user.mrs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity;
import com.ixratia.app.entity.MrsInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ThemeUtils;
import com.google.android.material.appbar.AppBarLayout;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

public class MrsProjectDetailActivity extends BaseLoadWithHeaderActivity<MrsProjectDetailPresenter> implements MrsProjectDetailView {

    /**
     * Intent extra key shared by start and providePresenter.
     */
    private static final String EXTRA_PROJECT_ID = "projectId";

    @BindView(R.id.img_bg)
    ImageView img_bg;

    @BindView(R.id.img_mrs_logo)
    ImageView img_mrs_logo;

    @BindView(R.id.tv_mrs_name)
    TextView tv_mrs_name;

    @BindView(R.id.tv_mrs_intro)
    TextView tv_mrs_intro;

    // 行业1
    @BindView(R.id.tv_trades_1)
    TextView tv_trades_1;

    // 行业2
    @BindView(R.id.tv_trades_2)
    TextView tv_trades_2;

    // 项目简介
    @BindView(R.id.tv_base_intro)
    TextView tv_base_intro;

    // 项目亮点
    @BindView(R.id.ll_point)
    LinearLayout ll_point;

    // 融资历程
    @BindView(R.id.ll_history)
    LinearLayout ll_history;

    // 核心成员
    @BindView(R.id.ll_member)
    LinearLayout ll_member;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.c_back)
    ImageView c_back;
    @BindView(R.id.toolbar_name)
    TextView toolbar_name;
    @BindView(R.id.dd_shadow)
    FrameLayout dd_shadow;

    /**
     * The most recent header background; setData and the image callback replace it, and
     * updateTitleByOffset puts it back on img_bg while the header is mostly expanded.
     */
    private LayerDrawable headerLayer;

    public static void start(Context context, String projectId) {
        Intent intent = new Intent(context, MrsProjectDetailActivity.class);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startActivity(intent);
    }

    @Override
    public MrsProjectDetailPresenter providePresenter() {
        Intent intent = getIntent();
        // A missing intent gives the presenter a null projectId.
        String projectId = intent != null ? intent.getStringExtra(EXTRA_PROJECT_ID) : null;
        return new MrsProjectDetailPresenter(projectId);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Registered once; it runs on every offset change of the app bar.
        app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            updateTitleByOffset(appBarLayout,verticalOffset);
        });

    }

    private void updateTitleByOffset(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // verticalOffset is 0 when the header is expanded and negative as it collapses, so its
        // absolute value over the range runs from 0 to 1; for example, an offset of -450 with a
        // range of 500 gives 0.9.
        float fraction = (float) Math.abs(verticalOffset) / totalScrollRange;
        // 更新状态栏
        StatusBarUtils.setHeaderStatusBarMode(this, fraction > 0.8);
        if (fraction > 0.8) {
            // Maps 0.8 to 1 onto 0 to 1 for a fade-in: a fraction of 0.9 gives alpha 0.5, about
            // 127 of 255, over black in dark mode and white otherwise.
            float alpha = (fraction - 0.8f) / 0.2f;
            int value = ThemeUtils.isAppDarkMode() ? 0 : 255;
            img_bg.setBackgroundColor(Color.argb((int) (alpha * 255), value , value , value));

            c_back.setImageResource(R.drawable.ic_nav_back_light);
            toolbar_name.setTextColor(getResources().getColor(R.color.C_262626_FFFFFF));
            dd_shadow.setVisibility(View.INVISIBLE);
        } else {
            // Below the threshold the layered header from setData returns; before setData runs,
            // headerLayer is still null and no background is set.
            img_bg.setBackground(headerLayer);
            c_back.setImageResource(R.drawable.ic_nav_back_dark);
            toolbar_name.setTextColor(getResources().getColor(R.color.C_white));
            dd_shadow.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setData(MrsInfo mrsInfo) {
        ImageLoader.instance()
                .disImageWithHolderNoRound(this, mrsInfo.baseLogoPath, img_mrs_logo, R.drawable.logo_default);
        tv_mrs_name.setText(mrsInfo.baseName);
        tv_mrs_intro.setText(mrsInfo.baseBriefIntro);
        tv_base_intro.setText(mrsInfo.baseIntro);

        // Three layers: a base in the page colour, a translucent overlay, and a page-colour band
        // that starts pHeight from the top.
        Drawable[] drawable = new Drawable[3];
        drawable[0] = new ColorDrawable(getResources().getColor(R.color.C_FFFFFF_262626));
        drawable[1] = getResources().getDrawable(R.color.C_626E83_50);
        drawable[2] = new ColorDrawable(getResources().getColor(R.color.C_FFFFFF_262626));
        LayerDrawable layerDrawable = new LayerDrawable(drawable);
        // Heights come from the current layout, for example an app bar of 600 px and a shadow of
        // 40 px give 590, so the band starts 10 px above the app bar's bottom; unmeasured views
        // give 0.
        int pHeight = app_bar.getHeight()-dd_shadow.getHeight()/4;
        layerDrawable.setLayerInset(2,0, pHeight, 0, 0);
        headerLayer= layerDrawable;
        img_bg.setBackground(layerDrawable);

        // The logo is loaded at the screen width divided by 2.5, for example 432 px on a 1080 px
        // screen, and then blurred.
        int width = (int) (ScreenUtils.getScreenWidth() / 2.5f);
        ImageLoader.instance().disImageHeader(this, mrsInfo.baseLogoPath, width, false, new BlurTransformation(20, 2), bitmap -> {
            // The loaded image replaces the base layer in the same array; the overlay, the band
            // and the pHeight computed above are reused.
            drawable[0] = bitmap;
            LayerDrawable layerDrawable1 = new LayerDrawable(drawable);
            layerDrawable1.setLayerInset(2,0, pHeight, 0, 0);
            headerLayer= layerDrawable1;
            img_bg.setBackground(layerDrawable1);
        });
        List<String> trades = mrsInfo.baseTrades;
        if (EmptyUtils.isEmpty(trades)) {
            tv_trades_1.setVisibility(View.GONE);
            tv_trades_2.setVisibility(View.GONE);
        } else {
            // Only the first two trades are shown; with a single trade, tv_trades_2 keeps the
            // visibility it had before.
            for (int i = 0; i < trades.size(); i++) {
                if (i == 0) {
                    tv_trades_1.setText(trades.get(i));
                    tv_trades_1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    tv_trades_2.setText(trades.get(i));
                    tv_trades_2.setVisibility(View.VISIBLE);
                }
            }
        }
        // 添加项目亮点
        addPoint(mrsInfo);
        // 添加融资历程
        addFinancing(mrsInfo.financingHistoryList);
        // 添加成员
        addMember(mrsInfo.teamMemberList);
    }



    public void addPoint(MrsInfo mrsInfo) {
        List<String> pointList = new ArrayList<>();
        // Points are gathered in the order development, competition, team, and empty ones are
        // skipped.
        if (EmptyUtils.notEmpty(mrsInfo.bestDevelopPoint)) {
            pointList.add(mrsInfo.bestDevelopPoint);
        }
        if (EmptyUtils.notEmpty(mrsInfo.bestCompetitionPoint)) {
            pointList.add(mrsInfo.bestCompetitionPoint);
        }
        if (EmptyUtils.notEmpty(mrsInfo.bestTeamPoint)) {
            pointList.add(mrsInfo.bestTeamPoint);
        }
        if (EmptyUtils.notEmpty(pointList)) {
            for (int i = 0; i < pointList.size(); i++) {
                MrsTextView mrsTextView = new MrsTextView(this);
                // The second argument is true for every point except the first.
                mrsTextView.setData(pointList.get(i), i != 0);
                ll_point.addView(mrsTextView);
            }
        } else {
            ll_point.setVisibility(View.GONE);
        }
    }

    public void addFinancing(List<MrsInfo.FinancingHistory> dataList) {
        if (EmptyUtils.isEmpty(dataList)) {
            ll_history.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                boolean isNotFirst = i != 0;
                // For three entries, the flags passed are (false, true), (true, true) and (true,
                // false); a single entry gets (false, true) because isLast needs i > 0.
                boolean isLast = i != 0 && i == dataList.size() - 1;
                MrsFinancingLayout financingLayout = new MrsFinancingLayout(this);
                financingLayout.setData(dataList.get(i), isNotFirst, !isLast);
                ll_history.addView(financingLayout);
            }
        }
    }

    public void addMember(List<MrsInfo.MrsTeamMemberInfo> dataList) {
        if (EmptyUtils.isEmpty(dataList)) {
            ll_member.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                MrsInfo.MrsTeamMemberInfo teamMemberInfo = dataList.get(i);
                MrsMemberRelativeLayout memberRelativeLayout = new MrsMemberRelativeLayout(this);
                // The index is passed so that each member view knows its position in the list.
                memberRelativeLayout.setData(teamMemberInfo, i);
                ll_member.addView(memberRelativeLayout);
            }
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_mrs_project_detail;
    }
}
