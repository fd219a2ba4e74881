/*
 * Lists the reports the user has collected, with each row drawn by ReportDomainHolder and this
 * fragment as its click handler. Tapping a row remembers its holder and opens the report detail
 * screen for a result, with the transition animation turned off. When that screen returns OK with
 * the like flag cleared, the remembered row is removed from the adapter.
 */
package com.ixratia.app.module.userBusiness.collection.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.ReportDomainData;
import com.ixratia.app.module.tabReference.reportDetail.ReportDetailActivity;
import com.ixratia.app.module.tabReference.reportDomainList.ReportDomainHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class ReportCollectionFragment extends BaseListFragment<ReportDomainData, ReportCollectionPresenter> implements
        View.OnClickListener {

    /**
     * Request code matched in onActivityResult to recognise the detail screen's result.
     */
    private static final int REQUEST_DETAIL = 1003;
    /**
     * Set on each row tap and read when the detail screen returns, so only the last tapped row is
     * kept.
     */
    private ReportDomainHolder selectedHolder;

    @Override
    public ReportCollectionPresenter providePresenter() {
        return new ReportCollectionPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<ReportDomainData> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<ReportDomainData>(context) {
            @Override
            protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ReportDomainHolder(mContext, parent, ReportCollectionFragment.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Each row view carries its holder as tag, and the holder's data gives the report id.
        selectedHolder = (ReportDomainHolder) v.getTag();
        String id = selectedHolder.data.id;
        String iconUrl = "";
        Intent i = ReportDetailActivity.newInstance(context, id, iconUrl, v);
        startActivityForResult(i, REQUEST_DETAIL);
        //禁止动画
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            // A missing extra counts as false, so the row is removed unless the detail screen
            // reports that the report is still liked.
            if (!data.getBooleanExtra("key_result_like", false)) {
                adapter.remove(selectedHolder.getAdapterPosition());
            }
        }
    }
}
