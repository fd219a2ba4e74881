/*
 * Lists report domain entries for the id passed in the fragment arguments. Each row holder
 * receives this fragment as its click listener. A tap opens the report detail with the row view as
 * the origin of the scale-up animation, saves the article as read, and rebinds that row.
 */
package com.ixratia.app.module.tabReference.reportDomainList;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.ReportDomainData;
import com.ixratia.app.module.tabReference.reportDetail.ReportDetailActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleReadUtils;

public class ReportDomainListFragment extends BaseListFragment<ReportDomainData, ReportDomainPresenter> implements View
        .OnClickListener {


    @Override
    public ReportDomainPresenter providePresenter() {
        // Falls back to an empty id when the fragment was created without arguments.
        String id = getArguments() != null ? getArguments().getString("id") : "";
        return new ReportDomainPresenter(id);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<ReportDomainData> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<ReportDomainData>(context) {
            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
                return new ReportDomainHolder(context, parent, ReportDomainListFragment.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Rows expose their holder through the view tag. A click on a view without a tag is
        // ignored.
        ReportDomainHolder holder = (ReportDomainHolder) v.getTag();
        if (holder != null) {
            String articleId = holder.reportData.id;
            // The row view is passed as from, so the detail screen starts scaling from this row's
            // position.
            ReportDetailActivity.startReportDetailActivity(context, articleId, "", v);
            ArticleReadUtils.saveReadArticle(holder.reportData.id);
            // Rebinds just this row after the read mark is saved.
            adapter.notifyItemChanged(holder.getAdapterPosition());
        }
    }
}
