/*
 * Shows one feed item as a title, a cover image and a formatted publish time, and keeps the
 * title's read styling in sync with a stored read record. bind stores the item, tags itemView with
 * it and its route, and styles the title by looking up the item id in
 * ReadRecordUtils.readRecordStore. setTextViewRead later marks the bound item as read, restyles
 * the title and saves the id. The holder puts itself on itemView's tag so that code holding only
 * the view can reach setTextViewRead.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;

public class BusinessThemeHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.business_theme_iv)
    RatioByWidthImageView business_theme_iv;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.business_theme_divider_view)
    View business_theme_divider_view;

    private FeedFlowInfo feedInfo; // 当前的数据实体

    public BusinessThemeHolder(ViewGroup parent, View.OnClickListener itemClickListener) {
        super(R.layout.holder_business_theme_flow, parent);
        itemView.setOnClickListener(itemClickListener);
        // Keyed tag pointing back to this holder, so code holding only itemView can call
        // setTextViewRead.
        itemView.setTag(R.id.holder_title_read, this);
    }

    /**
     * 设置已读
     */
    @Override
    public void setTextViewRead() {
        // Does nothing until a bind has stored an item, or after the title view has been cleared
        // by unbind.
        if (feedInfo == null || tv_title == null) return;
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tv_title, true);
        // Persists the id so later binds of the same item read it back through isRead.
        ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int position) {
        if ((feedInfo == null) || (feedInfo.templateMaterial == null)) return;
        // The divider is hidden on the first row only, so the list has no separator line at its
        // top.
        if (position == 0) {
            business_theme_divider_view.setVisibility(View.GONE);
        } else {
            business_theme_divider_view.setVisibility(View.VISIBLE);
        }
        this.feedInfo = feedInfo;
        TemplateMaterialInfo templateMaterialInfo = feedInfo.templateMaterial;
        // The unkeyed tag holds the whole item, and the keyed item_feed tag holds just its route.
        itemView.setTag(feedInfo);
        itemView.setTag(R.id.item_feed, feedInfo.route);
        ImageLoader.instance().disImageByRound(itemView.getContext(), templateMaterialInfo.widgetImage,
                business_theme_iv, 0);
        String title = templateMaterialInfo.widgetTitle;
        // Read state comes from the stored record by itemId, not from feedInfo.isRead.
        ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.readRecordStore.isRead(feedInfo.itemId));
        tv_title.setText(title);
        tv_time.setText(DateTimeUtils.ts2MdyyMd(templateMaterialInfo.publishTime));
    }
}
