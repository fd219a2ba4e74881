/*
 * Pull-to-refresh list of early projects. The list presenter loads pages and the adapter renders
 * them, and a click opens the row's router string with an analytics source tag. When the fragment
 * is attached to a Refreshable host, refreshes from the second one on are forwarded so the host
 * can reload its own data alongside the list.
 */
package com.ixratia.app.module.invest;

import android.content.Context;
import android.view.View;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class EarlyProjectSelectionListFragment extends BaseListFragment<CommonItem, EarlyProjectSelectionListPresenter>
        implements View.OnClickListener {
    /**
     * The host as a Refreshable; it is set in onAttach only when the host implements the
     * interface, and cleared in onDetach so the fragment holds no reference once detached.
     */
    private Refreshable listener;

    /**
     * False until the first onRefreshBegin, which only flips it; the host is told only of the
     * refreshes after that.
     */
    private boolean ready = false;

    public static EarlyProjectSelectionListFragment instance() {
        return new EarlyProjectSelectionListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Refreshable) {
            this.listener = (Refreshable) context;
        }
    }

    @Override
    protected void onSetupExtra() {
        mRecyclerView.setBackground(ResourceUtils.getDrawable(context, R.drawable.rect_solid_ffffff_262626_10_10));
        RecyclerViewDivider divider = new RecyclerViewDivider(1);
        divider.setFirstLastDividerSize(ResourceUtils.dp(10), 0);
        mRecyclerView.addItemDecoration(divider);
    }

    @Override
    public EarlyProjectSelectionListPresenter providePresenter() {
        return new EarlyProjectSelectionListPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new EarlyProjectSelectionListAdapter(context, this);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        if (listener != null && ready) {
            listener.startRefresh();
        } else {
            ready = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is still reported to the click tracker but is not acted on.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.item_early_project_sele:
                Object router = v.getTag(R.id.router);
                // Rows carry their route as a String tag under R.id.router; other tag types are
                // ignored.
                if (router instanceof String) {
                    UriRouter.router(context, (String) router, MediaEventBuilder.ofBean().setMedia_source("early_project_list"));
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
