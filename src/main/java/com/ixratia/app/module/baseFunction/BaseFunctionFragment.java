/*
 * Shows the ranking list built by BaseFunctionPresenter through BaseFunctionAdapter and handles
 * taps on its rows. A row tap opens the URL stored in the view's tag in
 * BaseFunctionWebViewActivity. A look-more tap asks the presenter to widen one section and swaps
 * in the list it returns. showContent installs refreshed rows and then binds the footer.
 */
package com.ixratia.app.module.baseFunction;

import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.tabHome.fragment.HotFragment;
import com.ixratia.app.utils.ClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class BaseFunctionFragment extends BaseListFragment<FeedFlowInfo, BaseFunctionPresenter> implements View.OnClickListener {


    @Override public BaseFunctionPresenter providePresenter() {
        // Kept in presenter4 so that onClick can call addData on it directly.
        presenter4 = new BaseFunctionPresenter();
        return presenter4;
    }


    @Override
    protected BaseRefreshLoadMoreAdapter provideAdapter() {

        // The fragment passes itself as the listener, so row taps and look-more taps arrive in
        // onClick.
        adapter = new BaseFunctionAdapter(context, this);
        return adapter;
    }

    @Override
    public void onClick(View v) {
        // Debounced under HotFragment's class name, so it shares the double-click window with any
        // caller that uses the same key.
        if (ClickUtils.isFastDoubleClick(HotFragment.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.item_feed:// 点击列表
                Object oUrl = v.getTag(R.id.item_feed);
                if (oUrl instanceof String) {
                    String url = (String) oUrl;
                    BaseFunctionWebViewActivity.start(getActivity(), url, null, false);
                }
                break;
            case R.id.ll_look_more:// 加载更多
                Object oTag = v.getTag(R.id.type);
                if (oTag instanceof Integer) {
                    // isNeedFlow false makes addData replace that section in place and return the
                    // whole list flattened again.
                    List<FeedFlowInfo> feedFlowInfos = presenter4.addData((Integer) oTag, false);
                    if (adapter instanceof BaseFunctionAdapter) {
                        adapter.setList(feedFlowInfos);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override public void showContent(List<FeedFlowInfo> s, boolean isRefresh) {
        if (isRefresh) {
            if (adapter instanceof BaseFunctionAdapter) {
                adapter.setList(s);
            }
        }
        if (adapter != null) {
            if (adapter instanceof BaseFunctionAdapter) {//holder footer_height_94 dp
                adapter.bindFooter(3);
            }
        }
        // Marks loading finished after every delivery, whether or not it was a refresh.
        scrollListener.loadingFinish();
    }


}
