/*
 * Reuses the recommend feed fragment for the markets tab, swapping in MarketsAdapter and adding
 * click handling for its three market item views. A tap on a market view reads the
 * MarketsOperationInfo stored as a tag under that view's own id. It then builds analytics media
 * data and routes to the item's route. Handled market clicks still fall through to the parent's
 * onClick.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MarketsOperationInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.tabHome.recommand.NewsRecommendFragment;
import com.ixratia.app.utils.RouterUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MarketsFragment extends NewsRecommendFragment {

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        // The fragment itself fills both roles here, as the OnClickListener and as the
        // AdVideoCallback the holders receive.
        return new MarketsAdapter(getActivity(), this, this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_markets_big_pic_view: {
                MarketsOperationInfo tag = (MarketsOperationInfo) v.getTag(R.id.rl_markets_big_pic_view);
                // A view with no tag under its id has nothing to route to, so the click is only
                // recorded for analytics and never reaches the parent's onClick.
                if (tag == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The three cases differ only in media source: big picture gives markets_banner,
                // multi picture gives markets_banner_small and hot item gives markets_top, while
                // the event value is Markets in each.
                MediaEventBuilder media = MediaEventBuilder.ofBean().setMedia_content_id(tag.itemId).setMedia_source(
                        "markets_banner").setMedia_event_value("Markets").setMedia_content_type(
                        SensorTracker.convertModel(tag.itemType));
                RouterUtils.router(getActivity(), tag.route, media);
                break;
            }
            case R.id.fl_multi_pic_view: {
                MarketsOperationInfo tag = (MarketsOperationInfo) v.getTag(R.id.fl_multi_pic_view);
                if (tag == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                MediaEventBuilder media = MediaEventBuilder.ofBean().setMedia_content_id(tag.itemId).setMedia_source(
                        "markets_banner_small").setMedia_event_value("Markets").setMedia_content_type(
                        SensorTracker.convertModel(tag.itemType));
                RouterUtils.router(getActivity(), tag.route, media);
                break;
            }
            case R.id.ll_markets_hot_item: {
                MarketsOperationInfo tag = (MarketsOperationInfo) v.getTag(R.id.ll_markets_hot_item);
                if (tag == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                MediaEventBuilder media = MediaEventBuilder.ofBean().setMedia_content_id(tag.itemId).setMedia_source(
                        "markets_top").setMedia_event_value("Markets").setMedia_content_type(
                        SensorTracker.convertModel(tag.itemType));
                RouterUtils.router(getActivity(), tag.route, media);
                break;
            }
        }
        // Runs after a market case breaks and for any other view id, so recommend items keep the
        // parent's click handling.
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
