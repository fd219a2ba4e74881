/*
 * Handles taps on the markets channel's hot-item grid, large banner and small banner. Each tap
 * routes to the destination stored on the tapped view and attaches an analytics event that records
 * which of the three spots was tapped. Other click ids, and these three after routing, go on to
 * HomeCommonFragment's onClick. Every exit path reports the click exactly once to the Sensors Data
 * auto-track helper.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.entity.MarketsOperationInfo;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.RouterUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomeMarketsFragment extends HomeCommonFragment {

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The debounce is keyed on this class's name, so it covers every view of this fragment
        // together. A dropped fast second tap skips routing and super.onClick but is still
        // reported at the end.
        if (!ClickUtils.isFastDoubleClick(HomeMarketsFragment.class.getName())) {
            switch (view.getId()) {
                case R.id.ll_markets_hot_item:
                    // 金刚区点击事件
                    MarketsOperationInfo info = (MarketsOperationInfo) view.getTag(R.id.ll_markets_hot_item);
                    // A view without a bound MarketsOperationInfo tag returns early. The click is
                    // reported here because the return skips the shared report at the end, and
                    // super.onClick is not called.
                    if (info == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Only the media source differs between the three cases: markets_top,
                    // markets_banner and markets_banner_small. Item id and item type come from the
                    // tag, and the type is passed through SensorTracker.convertModel.
                    MediaEventBuilder event = MediaEventBuilder.ofBean()
                            .setMedia_content_id(info.itemId)
                            .setMedia_source("markets_top").setMedia_event_value("Markets")
                            .setMedia_content_type(SensorTracker.convertModel(info.itemType));

                    RouterUtils.router(getActivity(), info.route, event);
                    break;
                case R.id.rl_markets_big_pic_view:
                    // 行情Banner大图
                    MarketsOperationInfo mBannerInfo = (MarketsOperationInfo) view.getTag(R.id.rl_markets_big_pic_view);
                    if (mBannerInfo == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    MediaEventBuilder mBannerEvent = MediaEventBuilder.ofBean()
                            .setMedia_content_id(mBannerInfo.itemId)
                            .setMedia_source("markets_banner").setMedia_event_value("Markets")
                            .setMedia_content_type(SensorTracker.convertModel(mBannerInfo.itemType));

                    RouterUtils.router(getActivity(), mBannerInfo.route, mBannerEvent);
                    break;
                case R.id.fl_multi_pic_view:
                    // 行情Banner小图
                    MarketsOperationInfo mBannerSmallInfo = (MarketsOperationInfo) view.getTag(R.id.fl_multi_pic_view);
                    if (mBannerSmallInfo == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    MediaEventBuilder mBannerSmallEvent = MediaEventBuilder.ofBean()
                            .setMedia_content_id(mBannerSmallInfo.itemId)
                            .setMedia_source("markets_banner_small").setMedia_event_value("Markets")
                            .setMedia_content_type(SensorTracker.convertModel(mBannerSmallInfo.itemType));

                    RouterUtils.router(getActivity(), mBannerSmallInfo.route, mBannerSmallEvent);
                    break;
            }
            // This runs for any id once the switch ends without an early return, including the
            // three handled above, so the parent's handler also sees these clicks.
            super.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
