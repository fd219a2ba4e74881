/*
 * Shows one credits record list, whose record type arrives in the fragment arguments.
 * providePresenter reads that type into recordType and hands it to the presenter. Each holder the
 * adapter creates gets the same value to pick its score color.
 */
package com.ixratia.app.module.userCredits.pointRecord;

import android.os.Bundle;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.PointRecordInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class PointRecordAllFragment extends BaseListFragment<PointRecordInfo.RecordList, PointRecordAllPresenter> {

    public int recordType;

    @Override
    public PointRecordAllPresenter providePresenter() {
        // Without arguments, recordType keeps its default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            recordType = bundle.getInt(PointRecordDetailActivity.EXTRA_TYPE_KEY);
        }
        return new PointRecordAllPresenter(recordType);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<PointRecordInfo.RecordList> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<PointRecordInfo.RecordList>(getContext()) {
            @Override
            protected BaseViewHolder<PointRecordInfo.RecordList> onCreateViewHolderInner(ViewGroup parent, int viewType) {
                // recordType is read when each holder is created, not when the adapter is built.
                return new PointRecordHolder(parent, recordType);
            }
        };
    }

    @Override
    public void showEmptyPage(String text) {
        // The given text is ignored, and the page always shows the no-credits string and icon.
        super.showEmptyPage(ResourceUtils.getString(R.string.user_no_credits), R.drawable.ic_credits_default, 112);
    }
}
