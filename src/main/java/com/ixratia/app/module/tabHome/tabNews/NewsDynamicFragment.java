/*
 * Adds a header background image to the inherited dynamic list; the image moves as the list
 * scrolls and is recolored when day/night mode switches.
 */
package com.ixratia.app.module.tabHome.tabNews;

import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.module.tabFound.DynamicFragment;

public class NewsDynamicFragment extends DynamicFragment {

    @BindView(R.id.dynamic_header_bg_iv)
    ImageView dynamicHeaderBgIv;

    @Override
    protected void initView2() {
        super.initView2();
        // This runs after super.initView2(), so the parent's setup is done before the header is
        // tied to mRecyclerView's scrolling.
        SkinHelper.scrollWithSkinHeader(getContext(), dynamicHeaderBgIv, mRecyclerView);
    }

    @Override
    public void onEvent(MessageEvent msg) {
        super.onEvent(msg);
        // skin changed
        if (msg.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            // The parent handles the event first. The header is then recolored only for
            // DAY_NIGHT_CHANGED, with transparent passed as the color resource.
            dynamicHeaderBgIv.setBackgroundColor(SkinHelper.getHeaderTopBgColor(getContext(), R.color.transparent));
        }
    }
}
