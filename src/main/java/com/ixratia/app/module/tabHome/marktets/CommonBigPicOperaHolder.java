/*
 * Shows one banner as a cover image with an optional title strip and reports taps. The bind method
 * loads the material's image with a center crop and shows the title and its bottom shade only when
 * the title is non-empty. It then installs a click handler that notifies the injected listener
 * with the item and this holder, and reports the click to analytics. The view fields are filled by
 * the matching binding class before bind runs.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.module.common.hotrank.CommonTopOperaListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonBigPicOperaHolder extends BaseViewHolder<BannerInfo> {

    @BindView(R.id.item_common_big_pic_opera_cover_iv)  ImageView mCoverIv;
    @BindView(R.id.item_common_big_pic_opera_title_tv)  TextView  mTitleTv;
    @BindView(R.id.item_common_big_pic_opera_bottom_bg_iv)  ImageView  mBottomBgIv;

    CommonTopOperaListener listener;

    public CommonBigPicOperaHolder(ViewGroup parent, CommonTopOperaListener listener) {
        super(R.layout.item_common_big_pic_opera, parent);
        this.listener = listener;
    }

    @Override
    public void bind(BannerInfo item, int position) {
        // A null banner or material returns before any view is touched, so the views keep whatever
        // an earlier bind set.
        if (item==null||item.templateMaterial==null){
            return;
        }
        GlideHelper.with(context).load(item.templateMaterial.widgetImage).centerCrop().into(mCoverIv);
        // The shade and the title are hidden or shown together, so the shade never appears without
        // text over it.
        if (StringUtils.isEmpty(item.templateMaterial.widgetTitle)){
            mBottomBgIv.setVisibility(View.GONE);
            mTitleTv.setVisibility(View.GONE);
        }else{
            mBottomBgIv.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(item.templateMaterial.widgetTitle);
        }

        // The handler is replaced on every bind, so a recycled holder reports the banner it shows
        // now.
        itemView.setOnClickListener(v -> handleClick(item,v));
    }

    /**
     * The listener is optional, but the analytics call runs either way.
     */
    private void handleClick(BannerInfo item, View v) {
        if (listener != null) {
            listener.onItemCommonTopOpera(item,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
