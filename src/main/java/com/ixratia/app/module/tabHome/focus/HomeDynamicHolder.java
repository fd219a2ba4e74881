/*
 * Binds one RecommendData item into a list row showing a rounded image, a title colored by read
 * state, a description with an optional leading badge, a media overlay icon and an optional focus
 * title. bind keeps the item and tags the row view with both the item and this holder. Code that
 * holds only the view can therefore reach setTextViewRead, which marks the stored item as read and
 * recolors the title.
 */
package com.ixratia.app.module.tabHome.focus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

class HomeDynamicHolder extends BaseViewHolder<RecommendData> implements TextViewReadListener {

    @BindView(R.id.tv_title_focus)
    TextView tv_title_focus;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_audio)
    ImageView iv_audio;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_description)
    TextView tv_description;
    private RecommendData recommendData;

    HomeDynamicHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_list_focus, parent, clickListener);
    }

    @Override
    public void bind(RecommendData data, int position) {
        // A null item returns before anything is set, so the row keeps whatever it showed before.
        if (data == null) {
            return;
        }
        this.recommendData = data;
        itemView.setId(R.id.holder_article);
        itemView.setTag(data);
        // Stored under holder_title_read so the TextViewReadListener can be fetched from the view
        // itself.
        itemView.setTag(R.id.holder_title_read, this);
        ImageLoader.instance().disCropRound(context, data.imageUrl, imageView, false);
        tv_title.setText(data.title);
        ResourceUtils.setTextViewRead(tv_title, data.isRead);
        // 0 means no drawable. Audio is checked before hot, so an item that is both audio and hot
        // gets the audio tag.
        int left = 0;
        if (data.isAudio) {
            left = R.drawable.ic_tag_audio;
        } else if (data.is_hot == 1) {
            left = R.drawable.ic_hot;
        }
        tv_description.setText(data.columnPublishAt);
        tv_description.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
        // Video is checked first, so an item flagged as both video and audio shows the video play
        // icon.
        if (data.isVideo) {
            iv_audio.setVisibility(View.VISIBLE);
            iv_audio.setImageResource(R.drawable.ic_video_play);
        } else if (data.isAudio) {
            iv_audio.setVisibility(View.VISIBLE);
            iv_audio.setImageResource(R.drawable.ic_audio);
        } else {
            iv_audio.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.focusTitle)) {
            tv_title_focus.setVisibility(View.GONE);
        } else {
            tv_title_focus.setVisibility(View.VISIBLE);
            tv_title_focus.setText(data.focusTitle);
        }
    }

    @Override
    public void setTextViewRead() {
        // Guards against a call that arrives before any bind or after the views were cleared.
        if (recommendData == null || tv_title == null) {
            return;
        }
        // Only the first call changes anything; later calls leave the already-read title
        // untouched.
        if (!recommendData.isRead) {
            recommendData.isRead = true;
            // set color
            ResourceUtils.setTextViewRead(tv_title, true);
        }
    }
}
