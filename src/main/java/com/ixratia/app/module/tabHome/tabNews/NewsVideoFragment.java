/*
 * Adds a header image to the inherited video list that follows list scrolling. On a day/night
 * switch it recolors that header and the root background, then passes the event on to the parent.
 * It supplies its own layout, fragment_news_video, which must contain new_video_header_bg_iv.
 */
package com.ixratia.app.module.tabHome.tabNews;

import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.module.tabHome.tabLive.VideoFragment;
import com.ixratia.app.utils.DarkModeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsVideoFragment extends VideoFragment {

    @BindView(R.id.new_video_header_bg_iv)
    ImageView mHeaderBgIv;

    @Override
    protected void initView2() {
        super.initView2();
        SkinHelper.scrollWithSkinHeader(getContext(), mHeaderBgIv, mRecyclerView);
    }

    /**
     * Runs on the main thread because it changes views. Unlike NewsDynamicFragment, the local
     * recoloring happens before super.onEvent rather than after it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent eventMsg) {
        // skin changed
        if (eventMsg.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            mHeaderBgIv.setBackgroundColor(SkinHelper.getHeaderTopBgColor(getContext(), R.color.transparent));
            // The root background follows the app's dark mode setting at the moment of the switch,
            // not the system setting.
            if (DarkModeUtils.isAppDarkMode()) {
                rootView.setBackgroundResource(R.color.C_262626);
            } else {
                rootView.setBackgroundResource(R.color.C_FFFFFFFF);
            }
        }
        super.onEvent(eventMsg);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_news_video;
    }
}
