/*
 * Shows one followed item: cover, title, a source line with an optional audio or hot icon, a video
 * or audio badge, and a source caption when one was built. The fields it reads are prepared in
 * HomeFocusPresenter.processItems. Binding tags the row with the item and with this holder, so the
 * fragment's onClick can open the item and grey its title.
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

/**
 * Row for one followed item. It also acts as the TextViewReadListener the fragment uses to grey out the
 * title after a tap.
 */
class HomeFocusHolder extends BaseViewHolder<RecommendData> implements TextViewReadListener {

    /**
     * The item last bound. setTextViewRead sets isRead on this same object, so a later rebind of
     * it still shows it as read.
     */
    private RecommendData recommendData;

    @BindView(R.id.tv_title_focus)
    TextView  tv_title_focus;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_audio)
    ImageView iv_audio;
    @BindView(R.id.tv_title)
    TextView  tv_title;
    @BindView(R.id.tv_description)
    TextView  tv_description;

    HomeFocusHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_list_focus, parent, clickListener);
    }

    @Override
    public void bind(RecommendData data, int position) {
        // A null item leaves the row showing whatever it held before.
        if (data == null) return;
        this.recommendData = data;
        // The fixed id routes taps to the holder_article case in the fragment's onClick.
        itemView.setId(R.id.holder_article);
        itemView.setTag(data);
        itemView.setTag(R.id.holder_title_read, this);
        ImageLoader.instance().disCropRound(context, data.imageUrl, imageView, false);
        tv_title.setText(data.title);
        ResourceUtils.setTextViewRead(tv_title, data.isRead);
        // Audio takes precedence over hot: an audio item with is_hot 1 shows only the audio tag. A
        // drawable id of 0 means no left icon.
        int drawableId = 0;
        if (data.isAudio) {
            drawableId = R.drawable.ic_tag_audio;
        } else if (data.is_hot == 1) {
            drawableId = R.drawable.ic_hot;
        }
        tv_description.setText(data.columnPublishAt);
        tv_description.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        // Video is checked first, so an item flagged as both shows the play badge.
        if (data.isVideo) {
            iv_audio.setVisibility(View.VISIBLE);
            iv_audio.setImageResource(R.drawable.ic_video_play_36);
        } else if (data.isAudio) {
            iv_audio.setVisibility(View.VISIBLE);
            iv_audio.setImageResource(R.drawable.ic_audio);
        } else {
            iv_audio.setVisibility(View.GONE);
        }
        // An empty or null focusTitle hides the caption, so a recycled row does not keep the
        // previous caption.
        if (TextUtils.isEmpty(data.focusTitle)) {
            tv_title_focus.setVisibility(View.GONE);
        } else {
            tv_title_focus.setVisibility(View.VISIBLE);
            tv_title_focus.setText(data.focusTitle);
        }
    }

    @Override
    public void setTextViewRead() {
        // Acts only once per item. An item already read, or a holder that was never bound or has
        // been unbound, does nothing.
        if (recommendData != null && tv_title != null && !recommendData.isRead) {
            recommendData.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
        }
    }
}
