/*
 * Shows a domain's reference articles as a plain list with no notice row. The fragment creates a
 * ReferenceListPresenter for the domain id in its arguments and a ReferenceListAdapter whose rows
 * are all ReferenceListViewHolder instances. It also passes itself to each holder as the click
 * listener. Tapping an article opens its detail screen, marks it read and rebinds the list.
 */
package com.ixratia.app.module.tabReference.referenceList;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.reference.ReferenceList.ReferenceBean;
import com.ixratia.app.module.tabReference.referenceDetail.ReferenceDetailActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleReadUtils;

public class ReferenceListFragment extends BaseListFragment<ReferenceBean, ReferenceListPresenter> implements OnClickListener {

    @Override
    public ReferenceListPresenter providePresenter() {
        Bundle bundle = getArguments();
        // -1 applies only when there are no arguments; Bundle.getInt gives 0 for a missing key.
        int domainId = -1;
        if (bundle != null) domainId = bundle.getInt("extra_domain_id");
        return new ReferenceListPresenter(domainId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<ReferenceBean> provideAdapter() {
        return new ReferenceListAdapter(getContext(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item:
                // The tag holds the reference id that ReferenceListViewHolder.bind put on the row.
                // An empty id ignores the tap.
                String id = (String) v.getTag();
                if (!TextUtils.isEmpty(id)) {
                    String name = "";
                    Bundle bundle = getArguments();
                    // Without arguments the name stays ""; a bundle without that key gives null.
                    if (bundle != null) name = bundle.getString("extra_domain_name");
                    ReferenceDetailActivity.startReferenceDetailActivity(getContext(), id, name, v);
                    ArticleReadUtils.saveReadReference(id);
                    // Rebinding lets each row recolor its title from the read state just saved.
                    adapter.notifyDataSetChanged();
                    SensorTracker.clickReferenceNameAndId("click_ir_article", name, id);
                }
                break;
        }
    }

    private static class ReferenceListAdapter extends BaseRefreshLoadMoreAdapter<ReferenceBean> {

        OnClickListener listener;

        ReferenceListAdapter(Context context, OnClickListener listener) {
            super(context, false);
            this.listener = listener;
        }

        @Override
        protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
            return new ReferenceListViewHolder(context, parent, listener);
        }
    }
}
