/*
 * Shows one advertisement image tile in the found feed and reports its exposure. bind turns the
 * template material into an AdInfo once and caches it on the material, so later binds of the same
 * item skip the conversion. It then loads the image, shows the tag text, and attaches the ad to
 * the clickable root under R.id.ad so that the click listener passed in at construction can read
 * it back. Each bind also sends an exposure through AdPresenter and an event through
 * SensorTracker.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class FoundAdImageHolder extends BaseViewHolder<TemplateMaterialInfo> {


    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.found_ad_tag)
    TextView found_ad_tag;
    @BindView(R.id.item_found_ad)
    View item_found_ad;

    private String imageUrl;
    private View.OnClickListener adClickListener;

    public FoundAdImageHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_found_ad_image, parent);
        this.adClickListener = clickListener;
    }


    @Override
    public void bind(TemplateMaterialInfo templateMaterialInfo, int position) {
        // A null item, or a material that cannot be converted, returns early and leaves the views
        // as the previous bind left them.
        if (templateMaterialInfo == null) return;
        if (templateMaterialInfo.adInfo == null) {
            AdInfo ad = AdInfo.toObject(templateMaterialInfo);
            if (ad == null) return;
            templateMaterialInfo.adInfo = ad;
        }
        // The URL is reset first because the holder is reused; without this, an ad lacking content
        // info would pass the previous item's URL to the loader.
        this.imageUrl = null;
        if (templateMaterialInfo.adInfo.adContentInfo != null) {
            this.imageUrl = templateMaterialInfo.adInfo.adContentInfo.imgUrl;
        }
        ImageLoader.instance().disImage(itemView.getContext(), imageUrl, imageView);
        ResourceUtils.bindTags(itemView.getContext(), found_ad_tag, templateMaterialInfo.flag);
        item_found_ad.setOnClickListener(adClickListener);
        item_found_ad.setTag(R.id.ad, templateMaterialInfo.adInfo);
        AdPresenter.adExposure(templateMaterialInfo.adInfo);
        SensorTracker.trackAppAd("exposure", templateMaterialInfo.adInfo.positionId, templateMaterialInfo.adInfo.planId);
    }

}
