/*
 * Binds a three-picture feed item that serves both ads and plain items, and marks its title as
 * read. bind puts the item, route, ad info and position on the item view as tags, then sets the
 * title and loads three images. For a plain item it shows the mark text, and the tag view is
 * visible only when the mark is not empty. For an ad it always shows the flag and reports an
 * exposure when ad info is present. The title's read style comes from the persisted record store,
 * and setTextViewRead writes to that store.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.search.holder.SearchBaseItemHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * 3图模板
 */
public class KrAdThreeePictureVH extends SearchBaseItemHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.iv_one) ImageView iv_one;
    @BindView(R.id.iv_two) ImageView iv_two;
    @BindView(R.id.iv_three) ImageView iv_three;
    @BindView(R.id.v_tags) TextView v_tags;

    /**
     * Last item that was bound. setTextViewRead marks this item; it does nothing while the field
     * is null.
     */
    private FeedFlowInfo feedInfo;

    public KrAdThreeePictureVH(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_kr_ad_three_picture, parent, onClickListener);
        // This tag is set once here rather than on each bind, since the holder stays the same
        // across rebinds.
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void bind(FeedFlowInfo data, int inDex) {
        if (data == null || data.templateMaterial == null) {
            return;
        }
        itemView.setTag(data);
        feedInfo = data;
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.ad, data.templateMaterial.adInfo);
        // inDex is stored as a tag on the item view, next to the item, its route and its ad info.
        itemView.setTag(R.id.item_position, inDex);
        TemplateMaterialInfo template = data.templateMaterial;
        tv_title.setText(template.widgetTitle);
        ImageLoader.instance().disImage(itemView.getContext(), template.widgetImage1, iv_one);
        ImageLoader.instance().disImage(itemView.getContext(), template.widgetImage2, iv_two);
        ImageLoader.instance().disImage(itemView.getContext(), template.widgetImage3, iv_three);
        // isAd selects the tag source. For example, a plain item with an empty mark hides the tag
        // view, while an ad always shows its flag.
        if (!data.isAd) {
            v_tags.setVisibility(StringUtils.notEmpty(template.mark) ? View.VISIBLE : View.GONE);
            ResourceUtils.bindAdDarkTags(itemView.getContext(), v_tags, template.mark);
        } else {
            // This reads the flag through feedInfo, which was set to data above, so it is the same
            // object as data.templateMaterial.
            ResourceUtils.bindAdDarkTags(itemView.getContext(), v_tags, feedInfo.templateMaterial.flag);
            v_tags.setVisibility(View.VISIBLE);
            if (data.getTemplateMaterial().adInfo != null) {
                AdPresenter.adExposure(data.getTemplateMaterial().adInfo);
                SensorTracker.trackAppAd("exposure", data.getTemplateMaterial().adInfo.positionId,
                        data.getTemplateMaterial().adInfo.planId);
            }
        }
        // 设置文字阅读状态
        ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.readRecordStore.isRead(data.itemId));
    }

    @Override
    public void setTextViewRead() {
        // There is no isRead guard, so every call sets the style again and saves the read record
        // again.
        if (feedInfo == null || tv_title == null)
            return;

        // 设置文字已阅读
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tv_title, true);
        // 持久化数据
        ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
    }
}
