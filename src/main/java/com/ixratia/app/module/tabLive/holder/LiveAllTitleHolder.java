/*
 * Binds a live module's title row: it shows the module name and, for the liveTheme and liveColumn
 * modules only, a more icon. Tapping the icon calls the LiveAllTitleMoreListener given to the
 * constructor with the module and this holder, then reports the click to Sensors Data tracking.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveModuleList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LiveAllTitleHolder extends BaseViewHolder<LiveModuleList> {
    @BindView(R.id.live_title_all_title_tv)
    TextView mTitleTv;
    @BindView(R.id.live_title_all_more_iv)
    ImageView mMoreIv;

    LiveAllTitleMoreListener mListener;

    public LiveAllTitleHolder(ViewGroup parent, LiveAllTitleMoreListener listener) {
        super(R.layout.holder_title_live_all, parent);
        mListener = listener;
    }

    @Override
    public void bind(final LiveModuleList moduleInfo, int position) {
        if (moduleInfo == null) {
            return;
        }

        mTitleTv.setText(moduleInfo.moduleName);
        // For other modules the icon is hidden with GONE; the click listener below is still set,
        // but a gone view takes no taps.
        boolean showIv = "liveTheme".equals(moduleInfo.moduleNick)
                || "liveColumn".equals(moduleInfo.moduleNick);
        mMoreIv.setVisibility(showIv ? View.VISIBLE : View.GONE);

        mMoreIv.setOnClickListener(v -> {
            onMoreClicked(moduleInfo, v);
        });
    }

    private void onMoreClicked(LiveModuleList moduleInfo, View v) {
        // The listener may be null; the tracking call runs either way.
        if (mListener != null) {
            mListener.onLiveAllTitleMoreClick(moduleInfo, LiveAllTitleHolder.this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface LiveAllTitleMoreListener {
        /**
         * 点击更多
         *
         * @param holder
         */
        void onLiveAllTitleMoreClick(LiveModuleList moduleInfo, LiveAllTitleHolder holder);
    }
}
