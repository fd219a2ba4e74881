/*
 * Shows one report entry in a list. bind stores the data and tags the row with the holder itself,
 * so a click handler can read reportData back. It then fills in the cover, title, time and author.
 * The title colour shows whether the article id is already marked as read.
 */
package com.ixratia.app.module.tabReference.reportDomainList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ReportDomainData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;
import com.ixratia.app.utils.TimeUtils2;

public class  ReportDomainHolder extends BaseViewHolder<ReportDomainData> {

    public ReportDomainData reportData;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_author)
    TextView tv_author;

    public ReportDomainHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_report_domain, parent, clickListener);
    }

    @Override
    public void bind(ReportDomainData newsData, int position) {
        // A null item returns before anything is set, so a recycled holder keeps showing the
        // previous item.
        if (null == newsData) {
            return;
        }
        reportData = newsData;
        itemView.setTag(this);

        ImageLoader.instance().disCropRound(context, reportData.cover, imageView, true);

        tv_description.setText(newsData.title);

        tv_description.setTextColor(ArticleReadUtils.isReadArticle(newsData.id)
                ? ResourceUtils.getColor(R.color.c_969FA9) : ResourceUtils.getColor(R.color.c_464C56));

        // published_at is first parsed into a time, then formatted for display.
        tv_time.setText(TimeUtils.formatTime(TimeUtils2.parse(newsData.published_at)));

        // When there is no user, the author text is cleared.
        if (newsData.user != null) {
            // The author line joins the user's title and name with a full-width colon.
            tv_author.setText(newsData.user.tovc_title + "："+newsData.user.name);
        } else {
            tv_author.setText("");
        }

    }
}
