/*
 * Shows a news module as a font-scaled title image, a more button and at most two news rows, each
 * with a dot, a title and a published time. Item clicks and more clicks go to a
 * DynamicNewsClickListener and to click tracking. bind removes the old rows and builds new ones
 * each time, because the holder is reused.
 */
package com.ixratia.app.module.common.templateholder.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.found.DynamicModuleListInfo;
import com.ixratia.app.module.common.hotrank.DynamicNewsClickListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class DynamicNewsHolder extends BaseViewHolder<DynamicModuleListInfo> {

    private DynamicNewsClickListener listener;
    private ImageView titleIv;
    private ImageView moreIv;
    private LinearLayout contentLayout;

    public DynamicNewsHolder(ViewGroup parent, DynamicNewsClickListener  listener) {
        super(R.layout.item_dynamic_news, parent);
        this.listener = listener;
        titleIv = itemView.findViewById(R.id.item_dynamic_news_title_iv);
        moreIv = itemView.findViewById(R.id.item_dynamic_news_more_iv);
        contentLayout = itemView.findViewById(R.id.item_dynamic_news_content_ll);
        // The title image is resized by the user's font scale, starting from a 110 by 34 dp base.
        FontSizeUtils.changeViewWithScale(titleIv, ResourceUtils.dp(110), ResourceUtils.dp(34));
    }

    @Override
    public void bind(DynamicModuleListInfo data, int position) {
        if (data == null || data.moduleDetail == null) {
            return;
        }
        List<ItemList> newsList = data.moduleDetail.newsList;
        // With no news, old rows are removed and only the more button stays active.
        if (StringUtils.isEmpty(newsList)) {
            contentLayout.removeAllViews();
            moreIv.setOnClickListener(v -> onMoreClick(data, v));
            return;
        }

        contentLayout.removeAllViews();
        // Only the first two items are shown: a list of five gives two rows, and a list of one
        // gives one row.
        for (int i = 0; i  < Math.min(newsList.size(), 2); i++) {
            ItemList item = newsList.get(i);
            View contentView = ResourceUtils.inflate(context, R.layout.item_dynamic_news_content, contentLayout);
            TextView tvContent = contentView.findViewById(R.id.item_dynamic_news_content_tv);
            ImageView dotIv = contentView.findViewById(R.id.item_dynamic_news_dot_iv);
            // The dot is resized by font scale and its top margin follows the same scale. For
            // example, a scale of 1.5 gives 6 dp times 1.5, cast down to whole pixels.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dotIv.getLayoutParams();
            FontSizeUtils.changeViewWithScale(dotIv, ResourceUtils.dp(8), ResourceUtils.dp(8));
            layoutParams.topMargin =  (int) (ResourceUtils.dp(6) * FontSizeUtils.getFontScale());
            TextView tvTime = contentView.findViewById(R.id.item_dynamic_news_time_tv);
            tvContent.setText(item.templateMaterial.widgetTitle);
            // publishTime is formatted by TimeFormatUtils before it is displayed.
            tvTime.setText(TimeFormatUtils.getPublishedTime(item.templateMaterial.publishTime));
            contentView.setOnClickListener(v -> onItemClick(item, v));
            contentLayout.addView(contentView);
        }

        // This listener is set here after the list check passes. An empty list sets it before
        // returning.
        moreIv.setOnClickListener(v -> onMoreClick(data, v));
    }

    /**
     * Item clicks pass the single item and more clicks pass the whole module; both handlers allow
     * a null listener.
     */
    private void onItemClick(ItemList item, View v) {
        if (listener != null) {
            listener.onDynamicNewsClick(item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMoreClick(DynamicModuleListInfo data, View v) {
        if (listener != null) {
            listener.onDynamicNewsMoreClick(data);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
