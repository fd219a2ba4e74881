/*
 * Shows the interests in a three-column grid and keeps the subscribe button enabled only while at
 * least one interest is selected. Whether the button is enabled is checked again when content
 * arrives and on every click this fragment receives other than the subscribe button, including
 * clicks the adapter forwards to it. A subscribe click joins the selected ids and passes them to
 * the presenter; on success an EventBus message is posted.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FlashInterest;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.tabHome.adapter.FlashInterestAdapter;
import com.ixratia.app.module.tabHome.presenter.FlashInterestPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 快讯-订阅：还没有订阅任何兴趣时显示的兴趣选择页。选好兴趣后点“订阅”，订阅成功即发 9740，
 * 由 FlashSubscribeContainerFragment 换成已订阅的快讯列表。
 */
public class FlashSubscribeInterestFragment extends BaseListFragment<FlashInterest.Interest, FlashInterestPresenter>
        implements FlashInterestView, View.OnClickListener {

    private TextView subscribeView;

    /**
     * Stores the tab id and name under the keys defined by FlashPagerFragment.
     */
    public static FlashSubscribeInterestFragment newInstance(int tabId, String tabName) {
        Bundle bundle = new Bundle();
        bundle.putInt(FlashPagerFragment.tabIdKey, tabId);
        bundle.putString(FlashPagerFragment.tabNameKey, tabName);
        FlashSubscribeInterestFragment fragment = new FlashSubscribeInterestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FlashInterestPresenter providePresenter() {
        return new FlashInterestPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_flash_subscribe_interest;
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FlashInterest.Interest> provideAdapter() {
        return new FlashInterestAdapter(getContext(), this);
    }

    @Override
    protected void initView2() {
        super.initView2();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 兴趣三列，底部加载/空页面占满一行
                return position < getDataSize() ? 1 : 3;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        subscribeView = rootView.findViewById(R.id.tv_flash_interest_subscribe);
        subscribeView.setOnClickListener(this);
        updateSubscribeButton();
    }

    /**
     * Positions at or past this count are the rows after the interests. With 7 interests,
     * positions 0 to 6 fill rows of 3, 3 and 1, and position 7 spans all three columns.
     */
    private int getDataSize() {
        List<FlashInterest.Interest> list = adapter == null ? null : adapter.getList();
        return list == null ? 0 : list.size();
    }

    /**
     * 选中的兴趣 id，逗号分隔
     */
    private String selectedInterestIds() {
        // Null entries and unselected ones are skipped. With interests 3 and 8 selected the result
        // is 3,8; with none it is empty, which disables the button.
        StringBuilder ids = new StringBuilder();
        List<FlashInterest.Interest> list = adapter == null ? null : adapter.getList();
        if (list != null) {
            for (FlashInterest.Interest interest : list) {
                if (interest != null && interest.isSelect) {
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(interest.id);
                }
            }
        }
        return ids.toString();
    }

    private void updateSubscribeButton() {
        // Skipped until initView2 has found the button.
        if (subscribeView != null) {
            subscribeView.setEnabled(selectedInterestIds().length() > 0);
        }
    }

    @Override
    public void showContent(List<FlashInterest.Interest> data, boolean append) {
        // Checks the button again after new data reaches the list, since the loaded interests may
        // already carry selections.
        super.showContent(data, append);
        updateSubscribeButton();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_flash_interest_subscribe) {
            String ids = selectedInterestIds();
            // 没选兴趣时按钮不可点，这里不再发请求
            if (ids.length() > 0) {
                presenter4.flashSubscribeInterest(ids, 0);
            }
        } else {
            // 兴趣行点击时已切换选中状态
            updateSubscribeButton();
        }
        // Every click is reported to the analytics tracker, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void subscribeSuccess() {
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FLASH_SUBSCRIBE_SUCCESS_AND_REPLACE_PAGE));
    }
}
