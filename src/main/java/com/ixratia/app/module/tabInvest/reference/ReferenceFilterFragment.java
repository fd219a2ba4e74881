/*
 * Shows two groups of reference filters and returns the chosen IDs as an activity result.
 * initView2 registers for EventBus events, reads previously chosen IDs from the arguments and
 * loads the filters. If none are stored locally, it starts a background job and loads again when
 * an ACTION_REFERENCE_FILTER event arrives. The stored list is split between filterView1 and
 * filterView2, and the complete button writes each view's IDs back under the same keys they were
 * read from. Registration in initView2 is paired with unregistration in onDestroy.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ReferenceFilter;
import com.ixratia.app.service.InitJobService;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReferenceFilterFragment extends BaseFragment {
    /**
     * Keys shared by the arguments and the result extras for the first and second view's selected
     * IDs.
     */
    public final static String FILTERS_1_KEY = "Filters_1";
    public final static String FILTERS_2_KEY = "Filters_2";

    @BindView(R.id.filterView1) ReferenceFilterView filterView1;
    @BindView(R.id.filterView2) ReferenceFilterView filterView2;

    /**
     * Stay null when the fragment has no arguments.
     */
    private List<String> selectedIds1;
    private List<String> selectedIds2;

    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            selectedIds1 = getArguments().getStringArrayList(FILTERS_1_KEY);
            selectedIds2 = getArguments().getStringArrayList(FILTERS_2_KEY);
        }
        getFilterData();
    }

    @OnClick({R.id.filter_cancel, R.id.filter_reset, R.id.complete_filter})
    public void click(View v) {
        switch (v.getId()) {
            // Cancel finishes without setting a result; reset only clears the on-screen choices.
            case R.id.filter_cancel:
                getActivity().finish();
                break;
            case R.id.filter_reset:
                filterView1.resetSelect();
                filterView2.resetSelect();
                break;
            case R.id.complete_filter:
                Intent intent = new Intent();
                // The names of every selected entry in both views, including entries without an
                // ID, are joined with commas for tracking, while the result carries only IDs.
                ArrayList<String> eventId = new ArrayList<>();
                eventId.addAll(filterView1.getSelectNames());
                eventId.addAll(filterView2.getSelectNames());
                SensorTracker.clickProject("click_project_filter", TextUtils.join(",", eventId));
                intent.putStringArrayListExtra(FILTERS_1_KEY, filterView1.getSelectIds());
                intent.putStringArrayListExtra(FILTERS_2_KEY, filterView2.getSelectIds());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.ACTION_REFERENCE_FILTER:
                getFilterData();
                break;
        }
    }

    public void getFilterData() {
        List<ReferenceFilter> resultFilter = ReferenceFilter.queryFilters();
        if (CollectionUtils.isEmpty(resultFilter)) {
            // With no stored filters, a load job is started and the views stay as they are; the
            // reload arrives through onEvent.
            InitJobService.start("com.ixratia.app.reference.filter");
            return;
        }
        // the trailing group, starting at the last entry without id, goes to the second filter view
        List<ReferenceFilter> filters2 = new ArrayList<>();
        // Walks back from the end, moving entries to the front of filters2, and stops after moving
        // the first one with an empty ID. For example, [all, A, B, all, X, Y], where each all has
        // no ID, leaves [all, A, B] for the first view and [all, X, Y] for the second. If no ID is
        // empty, every entry moves and the first view receives an empty list.
        for (int i = resultFilter.size() - 1; i >= 0; i--) {
            ReferenceFilter filter = resultFilter.get(i);
            filters2.add(0, filter);
            resultFilter.remove(i);
            if (TextUtils.isEmpty(filter.id)) {
                break;
            }
        }
        filterView1.setFilterData(resultFilter, selectedIds1, ResourceUtils.getString(R.string.reference_filter_term));
        filterView2.setFilterData(filters2, selectedIds2, ResourceUtils.getString(R.string.reference_filter_financing));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_reference_filter;
    }

}
