/*
 * Shows one research report row with cover, name, date, a new badge and a description. The
 * two-argument bind also sets the top margin by position. When the title equals the
 * publish_coming_to text, the cover is made non-clickable; otherwise the cover click goes to the
 * shared listener with this holder as its tag.
 */
package com.ixratia.app.module.tabReference.reportList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ResearchReportData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

class ResearchReportHolder extends BaseViewHolder<ResearchReportData> {

    ResearchReportData reportData;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tag_new)
    View tag_new;

    ResearchReportHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_research_report, parent, clickListener, false);
    }

    public void bind(ResearchReportData newsData) {
        if (null == newsData) {
            return;
        }
        reportData = newsData;

        ImageLoader.instance().disCropRound(context, reportData.cover, imageView, true);

        tv_title.setText(reportData.name);

        tv_date.setText(reportData.date);

        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // between new and old reports.
        tag_new.setVisibility(reportData.isNew ? View.VISIBLE : View.INVISIBLE);

        if (ResourceUtils.getString(R.string.publish_coming_to).equals(reportData.title)) {
            // setOnClickListener in the other branch turns clickable back on, so a recycled holder
            // switches correctly in both directions.
            imageView.setClickable(false);
            tv_description.setText(ResourceUtils.getString(R.string.publish_coming_to));
        } else {
            tv_description.setText(ResourceUtils.getString(R.string.latest_article, reportData.title));
            imageView.setOnClickListener(clickListener);
            imageView.setTag(R.id.holder_research_report, this);
        }

    }

    /**
     * 通过判断position下标，设置第一条item的marginTop
     *
     * @param position position下标为0的item设置marginTop=20dp
     */
    public void bind(ResearchReportData t, int position) {
        bind(t);
        // Assumes the row's layout params are MarginLayoutParams, otherwise the cast throws. The
        // margin is set even when bind returned early on null data.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        if (position == 0) {
            params.topMargin = ResourceUtils.dp(20);
        } else {
            // Resetting to zero matters because a holder recycled from position 0 would otherwise
            // keep its 20dp margin.
            params.topMargin = ResourceUtils.dp(0);
        }
        itemView.setLayoutParams(params);
    }
}
