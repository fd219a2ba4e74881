/*
 * Fragment for a live room's content feed, driven by ListContentAggrePresenter and built for the
 * aggregate id passed through newInstance. It restyles the list footer for a dark theme each time
 * content is shown. It swaps in a dark empty page that also turns off pull-to-refresh. Feed item
 * clicks are routed to the URI stored in the view's tag. Each click, including a blocked fast
 * double tap, is reported to tracking.
 */
package com.ixratia.app.ui.live.room;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

public class LiveContentAggreFragment extends BaseListFragment<CommonItem, ListContentAggrePresenter> implements
        View.OnClickListener {

    /**
     * Arguments key that newInstance writes and providePresenter reads back.
     */
    public static final String EXTRA_AGGRE_ID = "extra_aggre_id";


    @Override
    protected BaseRefreshLoadMoreAdapter provideAdapter() {
        return createAdapter();
    }

    public static Fragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_AGGRE_ID, id);
        Fragment fragment = new LiveContentAggreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ListContentAggrePresenter providePresenter() {
        // Without arguments no presenter is made. A bundle without the key gives id 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            long id = arguments.getLong(EXTRA_AGGRE_ID);
            return new ListContentAggrePresenter(id);
        }
        return null;
    }

    protected LiveContentAggreAdapter createAdapter() {
        return new LiveContentAggreAdapter(context, this);
    }


    @Override
    public void showContent(List<CommonItem> data, boolean noMore) {
        super.showContent(data, noMore);
        // Reapplied after every super.showContent call: muted footer text at size 10 and a faint
        // divider.
        adapter.setBottomTextColor(R.color.C_40FFFFFF);
        adapter.setBottomTextSize(10.0F);
        adapter.setLineColor(R.color.C_30999CA0);
    }


    @Override
    public void showEmptyPage(String toast) {
        // A dark placeholder image and background replace the default empty page, and the empty
        // text is muted below.
        super.showEmptyPage(toast, R.drawable.img_list_default_black,
                0, 0, ResourceUtils.getDrawable(context, R.color.C_161616));
        if (adapter != null) {
            adapter.setEmptyTextColor(R.color.C_60FFFFFF);
        }
        // Once the pull header resets, pull-to-refresh is disabled, so an empty page can't be
        // pulled again. Each call adds another handler.
        mPtr.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                mPtr.setEnabled(false);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fast second tap is tracked but does not navigate.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int clickId = v.getId();
        // Feed items must carry their target URI string as the view tag; the cast fails on any
        // other tag type. The media source marks the click as coming from the live detail content.
        if (clickId == R.id.item_feed) {
            Object tag = v.getTag();
            UriRouter.router(context, (String) tag, MediaEventBuilder.ofBean()
                    .setMedia_source("live_detail_content"));
        }
        // Reached for every click that is not a fast double tap, whether or not it navigated.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public int provideLayoutId() {
        return R.layout.fragment_live_content_aggre;
    }
}
