/*
 * Shows a news-flash feed row with a title and a formatted publish time, greying the title when
 * the item's id is in the read-record store. The item view carries the holder itself under a tag,
 * so click handling can call setTextViewRead. That method marks the bound item read in memory, on
 * screen and in the store.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class KrNewsFlashVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    public KrNewsFlashVH(@NonNull ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_news_flash_feed, parent);
        itemView.setOnClickListener(listener);
        itemView.setTag(R.id.holder_title_read, this);
    }

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_title)
    TextView tv_title;

    private FeedFlowInfo feedInfo;

    @Override
    public void bind(FeedFlowInfo data, int position) {
        if (data == null || data.templateMaterial == null) {
            return;
        }
        // Remembered so setTextViewRead knows which item to mark; rows skipped by the null check
        // keep the previously bound item.
        feedInfo = data;
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        tv_title.setText(data.templateMaterial.widgetTitle);
        itemView.setTag(R.id.item_position, position);
        tv_time.setText(TimeFormatUtils.getPublishedTime(data.templateMaterial.publishTime));
        ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.ReadRecordStore.isRead(data.itemId));
    }

    @Override
    public void setTextViewRead() {
        // Does nothing before a successful bind, or after unbind has cleared the title view.
        if (feedInfo == null || tv_title == null) {
            return;
        }
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tv_title,true);
        ReadRecordUtils.ReadRecordStore.saveOrUpdate(feedInfo.itemId);
    }
}
