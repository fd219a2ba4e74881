/*
 * Shows a paged list of research reports, where each row is a ResearchReportHolder that sends its
 * clicks back to this fragment. The presenter delivers pages through showContent. The first page
 * replaces the list and later pages are appended, and after each page the parent's red dot is
 * worked out again. Clicking a row opens that report's domain list, clears its new flag, records
 * it as read in SharedPrefs.READ and updates the dot again. showRedDot casts getParentFragment()
 * to ReferenceHomeFragment, so this fragment must sit inside one.
 */
package com.ixratia.app.module.tabReference.reportList;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.ResearchReportData;
import com.ixratia.app.module.tabReference.reportDomainList.ReportDomainListFragment;
import com.ixratia.app.ui.fragment.ReferenceHomeFragment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.DateFormatUtils;

import java.util.List;

public class ResearchReportListFragment extends BaseListFragment<ResearchReportData, ResearchReportPresenter> implements View.OnClickListener {

    @Override
    public ResearchReportPresenter providePresenter() {
        return new ResearchReportPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<ResearchReportData> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<ResearchReportData>(context) {
            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
                return new ResearchReportHolder(context, parent, ResearchReportListFragment.this);
            }

            public void bindData(BaseViewHolder holder, ResearchReportData data, int position) {
                ((ResearchReportHolder) holder).bind(data, position);
            }

            @Override
            protected int getItemType(int position) {
                // Every row has type 0, so bindData's cast to ResearchReportHolder always matches
                // the holder that onCreateViewHolderInner builds.
                return 0;
            }

            @Override
            protected int getDataCount() {
                // A null or empty list gives zero rows.
                return CollectionUtils.isEmpty(list) ? 0 : list.size();
            }
        };
    }

    @Override
    public void showContent(List<ResearchReportData> list, boolean firstPage) {
        if (firstPage) {
            adapter.setList(list);
        } else {
            adapter.addToLast(list);
        }
        adapter.bindFooter(1);
        showRedDot();
    }

    // the parent shows a red dot while any listed report is still marked as new
    public void showRedDot() {
        // When the adapter has no list yet, the parent is not told anything and its dot stays as
        // it was.
        List<ResearchReportData> list = adapter.getList();
        if (list != null) {
            for (ResearchReportData auditReports : list) {
                if (auditReports.isNew) {
                    ((ReferenceHomeFragment) getParentFragment()).showRetDot(true);
                    return;
                }
            }
            ((ReferenceHomeFragment) getParentFragment()).showRetDot(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The holder is read from the view tag under R.id.holder_research_report, so a click on a
        // view without that tag, or with no report bound, does nothing.
        ResearchReportHolder holder = (ResearchReportHolder) v.getTag(R.id.holder_research_report);
        if (holder != null && holder.reportData != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", holder.reportData.id);
            startActivity(ContainerToolbarActivity.newInstance(context, holder.reportData.name + " · 研报", ReportDomainListFragment.class.getName(), bundle));
            // The flag is cleared in memory before showRedDot runs, so that the scan no longer
            // counts this report as new.
            holder.reportData.isNew = false;
            holder.tag_new.setVisibility(View.INVISIBLE);
            // store the publish time of the opened report as read
            SharedPrefs.get(SharedPrefs.READ).put(holder.reportData.id, DateFormatUtils.getAccurateTime(holder.reportData.research_report.published_at)).commit();
            showRedDot();
        }
    }
}
