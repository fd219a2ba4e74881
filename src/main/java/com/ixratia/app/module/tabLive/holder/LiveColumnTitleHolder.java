/*
 * Binds the header of a column module: its name, an optional slogan, and a logo loaded as a
 * circle. Taps on the more icon and taps on the whole header both go to onLiveColumnTitleMoreClick
 * of the listener given at construction. Each tap is then reported to the analytics auto-track
 * helper.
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
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @describe 直播栏目 item 标题
 */
public class LiveColumnTitleHolder extends BaseViewHolder<LiveModuleList> {

    public interface LiveColumnTitleClickListener {
        void onLiveColumnTitleMoreClick(LiveModuleList listItem, LiveColumnTitleHolder holder);
    }


    @BindView(R.id.live_column_title_tv) TextView mTitleTv;
    @BindView(R.id.live_column_more_iv) ImageView mMoreIv;
    @BindView(R.id.live_column_avatar_iv) ImageView mAvatarIv;
    @BindView(R.id.live_column_slogan_tv) TextView mSloganTv;


    /**
     * Set once in the constructor and may be null. Both click paths check it before forwarding.
     */
    LiveColumnTitleHolder.LiveColumnTitleClickListener clickListener53;

    public LiveColumnTitleHolder(ViewGroup parent, LiveColumnTitleHolder.LiveColumnTitleClickListener clickListener) {
        super(R.layout.holder_title_live_column, parent);
        this.clickListener53 = clickListener;
    }

    @Override
    public void bind(LiveModuleList itemList, int position) {
        if (itemList == null) {
            return;
        }
        mTitleTv.setText(itemList.moduleName);
        mSloganTv.setText(itemList.moduleSlogn);

        //判断是否有slogan,没有隐藏对应得view
        if (StringUtils.notEmpty(itemList.moduleSlogn)) {
            mSloganTv.setVisibility(View.VISIBLE);
        } else {
            mSloganTv.setVisibility(View.GONE);
        }

        ImageLoader.instance().disImageCircle(itemView.getContext(), itemList.moduleLogo, mAvatarIv);
        // Both listeners are reassigned on every bind, so the lambdas capture the current module
        // rather than one from an earlier bind.
        mMoreIv.setOnClickListener(view -> onMoreClick(itemList, view));
        itemView.setOnClickListener(view -> onHeaderClick(itemList, view));
    }

    private void onMoreClick(LiveModuleList listItem, View view) {
        if (clickListener53 != null) {
            clickListener53.onLiveColumnTitleMoreClick(listItem, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Forwards to the same onLiveColumnTitleMoreClick as the more icon, with the same arguments.
     */
    private void onHeaderClick(LiveModuleList listItem, View view) {
        if (clickListener53 != null) {
            clickListener53.onLiveColumnTitleMoreClick(listItem, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
