/*
 * Shows an audio row with its cover, a description line built from the category and publish time,
 * the title and the duration, and styles the title by its read state. The constructor stores the
 * holder on the row under holder_title_read so that setTextViewRead can be called from outside.
 * bind keeps the item it shows. setTextViewRead uses that item to style the title and then record
 * the item as read.
 */
package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.AudioFlowInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;

public class MyAudioViewHolder extends BaseViewHolder<AudioFlowInfo.AudioFlowItemList> implements TextViewReadListener {

    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_description) TextView tv_description;
    @BindView(R.id.audio_time) TextView audio_time;
    private AudioFlowInfo.AudioFlowItemList audioItem;

    public MyAudioViewHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        // tv_title and audio_time are used right after this call, so the base constructor must
        // have bound them.
        super(R.layout.item_user_audio, parent);
        itemView.setOnClickListener(onClickListener);
        itemView.setTag(R.id.holder_title_read, this);
        tv_title.setMaxLines(2);
        audio_time.setTypeface(FontManager.INSTANCE.getEnTypeface());
    }

    @Override
    public void setTextViewRead() {
        if (audioItem != null && tv_title != null) {
            // The style comes from the read state before this call saves it, so an item read for
            // the first time keeps the unread look until it is bound again.
            ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.Records.isRead(String.valueOf(audioItem.itemId)));
            ReadRecordUtils.Records.saveOrUpdate(String.valueOf(audioItem.itemId));
        }
    }

    @Override
    public void bind(AudioFlowInfo.AudioFlowItemList data, int position) {
        // Rows without template material are skipped, and audioItem keeps the previous item.
        if (data == null || data.templateMaterial == null) {
            return;
        }
        audioItem = data;
        // The row carries the item as its plain tag, plus its route and position under their own
        // keys, for use by the click listener set in the constructor.
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.item_position, position);
        AudioFlowInfo.TemplateMaterial material = data.templateMaterial;
        ImageLoader.instance().disImageNoRound(itemView.getContext(), material.widgetImage, imageView);
        CommonUtils.feedDescFormat(material.categoryTitle, material.publishTime, tv_description);
        tv_title.setText(material.widgetTitle);
        // The duration is shown in the format returned by CommonUtils.stringForTime.
        audio_time.setText(CommonUtils.stringForTime(material.duration));
        // Only reads the read state here; nothing is saved until setTextViewRead runs.
        ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.Records.isRead(String.valueOf(data.itemId)));
    }

}
