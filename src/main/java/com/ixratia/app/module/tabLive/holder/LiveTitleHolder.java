/*
 * Binds a module header with a title and a "more" icon whose visibility depends on the module's
 * nickname. The nickname is first mapped to a small type code, and that code then decides whether
 * the icon shows. Tapping the icon sends the module to a TitleMoreClickListener and records an
 * analytics click.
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

public class LiveTitleHolder extends BaseViewHolder<LiveModuleList> {

    @BindView(R.id.live_title_tv)
    TextView mTitleTv;
    @BindView(R.id.live_title_more_iv)
    ImageView mMoreIv;
    /**
     * This is package-visible and may be null, and then only the analytics click is recorded.
     */
    TitleMoreClickListener listener;

    public LiveTitleHolder(ViewGroup parent, TitleMoreClickListener listener) {
        super(R.layout.holder_title_live, parent);
        this.listener = listener;
    }

    @Override
    public void bind(LiveModuleList liveModuleList, int position) {
        if (liveModuleList == null) {
            return;
        }
        mTitleTv.setText(liveModuleList.moduleName);

        int type;
        // A String switch matches with equals, mapping six nicknames to codes 0 to 5 and anything
        // else to -1. A null moduleNick throws NullPointerException here, because the switch calls
        // hashCode on it.
        switch (liveModuleList.moduleNick) {
            case "liveProgress": {
                type = 3;
                break;
            }
            case "liveNotice": {
                type = 2;
                break;
            }
            case "liveColumn": {
                type = 1;
                break;
            }
            case "liveTheme": {
                type = 0;
                break;
            }
            case "liveOperate2": {
                type = 4;
                break;
            }
            case "liveCategory2": {
                type = 5;
                break;
            }
            default:
                type = -1;
        }
        boolean showMore;
        // Codes 0 to 3 (liveTheme, liveColumn, liveNotice, liveProgress) always show the icon.
        // Code 4 (liveOperate2) follows hasMore, so "liveOperate2" with hasMore false hides it.
        // Code 5 and -1 hide it.
        switch (type) {
            case 3:
            case 2:
            case 1:
            case 0: {
                showMore = true;
                break;
            }
            case 4: {
                showMore = liveModuleList.hasMore;
                break;
            }
            default:
                showMore = false;
                break;
        }

        mMoreIv.setVisibility(showMore ? View.VISIBLE : View.GONE);
        // The listener is set even when the icon is GONE, but a GONE view receives no taps.
        mMoreIv.setOnClickListener(v -> dispatchClick(liveModuleList, v));
    }

    private void dispatchClick(LiveModuleList liveModuleList, View v) {
        if (listener != null) {
            listener.onLiveMoreClick(liveModuleList);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface TitleMoreClickListener {
        void onLiveMoreClick(LiveModuleList liveModuleList);
    }
}
