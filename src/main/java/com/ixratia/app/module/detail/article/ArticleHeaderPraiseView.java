/*
 * Shows a praise button with its count and a report link for an article, and changes the praise
 * state right away on the device before telling the caller. bindData stores the caller's suggest
 * info object and draws it; a praise click flips hasPraise and statPraise in that same object,
 * redraws, and then calls the listener passed to the constructor. A report click opens a report
 * dialog for the id given at construction. isFastDoubleClick filters repeated praise taps, and
 * clickPraise goes through the same path.
 */
package com.ixratia.app.module.detail.article;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.favorite.PraiseView;
import com.ixratia.app.entity.ArticleDetailSuggestInfo;
import com.ixratia.app.ui.report.ReportDialogFragment;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ArticleHeaderPraiseView extends RelativeLayout {

    @BindView(R.id.tv_praise_count)
    TextView tv_praise_count;
    @BindView(R.id.iv_praise)
    PraiseView iv_praise;
    @BindView(R.id.v_oval)
    View v_oval;
    @BindView(R.id.tv_report)
    TextView tv_report;
    /**
     * Time of the last accepted praise click; rejected clicks leave it unchanged.
     */
    private long lastClickTime;
    private String reportId;

    /**
     * The caller's object, not a copy, so updatePraise changes the counts the caller sees.
     */
    ArticleDetailSuggestInfo suggestInfo;

    public ArticleHeaderPraiseView(Context context, OnClickListener listener,String reportId) {
        super(context, null);
        initView(context, listener);
        // Set after initView, but the report listener reads this field only when clicked, so it
        // sees this value.
        this.reportId = reportId;
    }

    private void initView(final Context context, final OnClickListener listener) {
        ResourceUtils.inflate(context, R.layout.view_article_detail_parise, this, true);
        setLayoutParams(new LayoutParams(-1, -2));
        ButterKnife.bind(this);
        iv_praise.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // A repeat tap within the window is recorded for analytics but changes no state
                // and does not reach the listener.
                if (isFastDoubleClick()) {
                    //快速重复点击不响应
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (suggestInfo != null) {
                    // The flip happens before the listener runs, so the listener sees the new
                    // state; with no data bound, only the listener runs.
                    updatePraise(!ResourceUtils.hasBoolean(suggestInfo.hasPraise));
                }
                // Called on every accepted click, so the listener passed to the constructor must
                // be non-null.
                listener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_report.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens when the context is not an AppCompatActivity; the click is still
                // recorded.
                if(context instanceof AppCompatActivity){

                    ReportDialogFragment.instance(reportId, 10).show((AppCompatActivity) context);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void bindData(ArticleDetailSuggestInfo suggestInfo) {
        if (suggestInfo == null) {
            return;
        }
        this.suggestInfo = suggestInfo;
        tv_praise_count.setActivated(ResourceUtils.hasBoolean(suggestInfo.hasPraise));
        iv_praise.setActivated(ResourceUtils.hasBoolean(suggestInfo.hasPraise),true);
        tv_praise_count.setText(formatPraiseCount(suggestInfo.statPraise));
        v_oval.setActivated(ResourceUtils.hasBoolean(suggestInfo.hasPraise));
    }

    public void updatePraise(boolean hasPraise) {
        if (suggestInfo == null) {
            return;
        }
        // Example: a stored state of 0 with statPraise 999 becomes 1 and 1000, shown as "999+".
        suggestInfo.hasPraise = hasPraise ? 1 : 0;
        suggestInfo.statPraise += hasPraise ? 1 : -1;
        tv_praise_count.setText(formatPraiseCount(suggestInfo.statPraise));
        tv_praise_count.setActivated(ResourceUtils.hasBoolean(suggestInfo.hasPraise));
        iv_praise.setActivated(ResourceUtils.hasBoolean(suggestInfo.hasPraise),true);
        v_oval.setActivated(ResourceUtils.hasBoolean(suggestInfo.hasPraise));
    }

    private String formatPraiseCount(int praiseCount) {
        // Counts above 999 are capped for display, for example 1000 becomes "999+" and 999 stays
        // "999".
        return (praiseCount > 999) ? "999+" : String.valueOf(praiseCount);
    }

    public void clickPraise() {
        // A synthetic click takes the same listener, so the double-tap filter and the state flip
        // both apply.
        iv_praise.performClick();
    }

    /**
     * 是否快速双击
     */
    public boolean isFastDoubleClick() {
        // Example with lastClickTime 1000: a tap at 1300 (gap 300) is rejected, and a tap at 1600
        // (gap 600) is accepted and moves lastClickTime to 1600. A gap of 0 or less is accepted,
        // and the first click is accepted because lastClickTime starts at 0.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
