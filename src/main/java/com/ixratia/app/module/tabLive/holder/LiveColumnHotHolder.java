/*
 * Binds a row of up to three column cover images from a list of LiveColumnItemList entries. For
 * each slot, bind shows the cover of the entry at that index by loading its templateMaterial
 * widget image, or hides the slot when the list is too short. Tapping a cover calls the
 * LiveColumnHotClickListener with the entry for that slot and this holder, then reports the click
 * to Sensors Data tracking.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class LiveColumnHotHolder extends BaseViewHolder<List<LiveColumnItemList>> {
    @BindView(R.id.live_opera_three_pic_1_iv)
    ImageView mLiveCover1Iv;
    @BindView(R.id.live_opera_three_pic_2_iv)
    ImageView mLiveCover2Iv;
    @BindView(R.id.live_opera_three_pic_3_iv)
    ImageView mLiveCover3Iv;

    /**
     * May be null; the click handlers then only report tracking.
     */
    LiveColumnHotClickListener mListener;

    private static final float COVER_ASPECT_RATIO = 1.45f;

    public LiveColumnHotHolder(ViewGroup parent, LiveColumnHotClickListener listener) {
        super(R.layout.item_live_operate2_three_pic, parent);
        mListener = listener;
    }

    @Override
    public void bind(List<LiveColumnItemList> liveColumnItemListList, int position) {
        // An empty or null list returns at once, leaving the covers as a previous bind set them.
        if (StringUtils.isEmpty(liveColumnItemListList)) return;
        if (liveColumnItemListList.size() >= 1) {
            mLiveCover1Iv.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImageByRound(itemView.getContext(), liveColumnItemListList.get(0).templateMaterial.widgetImage, mLiveCover1Iv, 0);
            mLiveCover1Iv.setOnClickListener(v -> {
                onCover1Clicked(liveColumnItemListList, v);
            });
        } else {
            mLiveCover1Iv.setVisibility(View.INVISIBLE);
        }

        if (liveColumnItemListList.size() >= 2) {
            mLiveCover2Iv.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImageByRound(itemView.getContext(), liveColumnItemListList.get(1).templateMaterial.widgetImage, mLiveCover2Iv, 0);
            mLiveCover2Iv.setOnClickListener(v -> {
                onCover2Clicked(liveColumnItemListList, v);
            });
        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so the shown covers stay in
            // place. With two entries, covers one and two show and the third slot stays empty.
            mLiveCover2Iv.setVisibility(View.INVISIBLE);
        }

        if (liveColumnItemListList.size() >= 3) {
            mLiveCover3Iv.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImageByRound(itemView.getContext(), liveColumnItemListList.get(2).templateMaterial.widgetImage, mLiveCover3Iv, 0);
            mLiveCover3Iv.setOnClickListener(v -> {
                onCover3Clicked(liveColumnItemListList, v);
            });
        } else {
            mLiveCover3Iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each handler reads the list captured at bind time at a fixed index, 0 here and 1 and 2 in
     * the next two, matching the cover that was tapped.
     */
    private void onCover1Clicked(List<LiveColumnItemList> liveColumnItemListList, View v) {
        if (mListener != null) {
            mListener.onLiveColumnHotClick(liveColumnItemListList.get(0), LiveColumnHotHolder.this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCover2Clicked(List<LiveColumnItemList> liveColumnItemListList, View v) {
        if (mListener != null) {
            mListener.onLiveColumnHotClick(liveColumnItemListList.get(1), LiveColumnHotHolder.this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCover3Clicked(List<LiveColumnItemList> liveColumnItemListList, View v) {
        if (mListener != null) {
            mListener.onLiveColumnHotClick(liveColumnItemListList.get(2), LiveColumnHotHolder.this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives the entry behind the tapped cover together with the holder.
     */
    public interface LiveColumnHotClickListener {
        /**
         * 点击专栏
         *
         * @param holder
         */
        void onLiveColumnHotClick(LiveColumnItemList item, LiveColumnHotHolder holder);
    }
}
