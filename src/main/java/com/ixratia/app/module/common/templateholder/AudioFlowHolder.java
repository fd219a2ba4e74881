/*
 * Fills an audio row from one AudioFlowItemList: a cover over a blurred background, category and
 * publish time, title and formatted duration. bind tags itemView with the item, its route and its
 * position for the shared click listener. It styles the title as read when the store holds the
 * item's id in string form. The holder registers itself under holder_title_read so outside code
 * can later call setTextViewRead.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.AudioFlowInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;

public class AudioFlowHolder extends BaseViewHolder<AudioFlowInfo.AudioFlowItemList> implements TextViewReadListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.audio_time)
    TextView audio_time;
    @BindView(R.id.blur_layout)
    BlurIconLayout blur_layout;
    /**
     * Item from the latest successful bind; setTextViewRead does nothing until it is set.
     */
    private AudioFlowInfo.AudioFlowItemList item;

    public AudioFlowHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_audio_feed_small, parent);
        itemView.setOnClickListener(onClickListener);
        itemView.setTag(R.id.holder_title_read, this);
        // The two-line title limit is set once here, not on each bind.
        tv_title.setMaxLines(2);
    }

    @Override
    public void bind(AudioFlowInfo.AudioFlowItemList data, int position) {
        if ((data == null) || (data.templateMaterial == null)) {
            // Returns with no reset, so the row keeps the earlier item's content.
            return;
        }
        this.item = data;
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.item_position, position);
        AudioFlowInfo.TemplateMaterial templateMaterial = data.templateMaterial;
        String picUrl = templateMaterial.widgetImage;
        // The loader gets both the image view and blur_layout for the same URL.
        ImageLoader.instance().disBlurIconBg(itemView.getContext(), picUrl, imageView, blur_layout);
        CommonUtils.feedDescFormat(templateMaterial.categoryTitle, templateMaterial.publishTime, tv_description);
        tv_title.setText(templateMaterial.widgetTitle);
        // duration goes through stringForTime to build the time label.
        audio_time.setText(CommonUtils.stringForTime(templateMaterial.duration));
        // 是否已读
        ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.readRecordStore.isRead(String.valueOf(data.itemId)));
        // 是否已读
        ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.readRecordStore.isRead(String.valueOf(item.itemId)));
    }

    @Override
    public void setTextViewRead() {
        // The title is styled as read, the state this save stores. The numeric itemId is turned
        // into a string because the store takes string keys.
        if (item != null && tv_title != null) {
            ResourceUtils.setTextViewRead(tv_title, true);
            ReadRecordUtils.readRecordStore.saveOrUpdate(String.valueOf(item.itemId));
        }
    }
}
