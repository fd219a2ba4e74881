/*
 * Binds one recommendation item that has three pictures into a list row: title, three rounded
 * images, publish time with an optional hot icon, an optional flag label, and the tag and
 * favourite-count line. bind keeps the item and tags itemView with both the item and the holder
 * itself, the holder under the holder_title_read key, so whoever reads that tag can call
 * setTextViewRead later. That call marks the stored item read and restyles the title without a
 * full rebind.
 */
package com.ixratia.app.module.tabHome.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 三图样式
 */

public class ThreeImageHolder extends BaseViewHolder<RecommendData> implements TextViewReadListener {
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.iv_one) ImageView iv_one;
    @BindView(R.id.iv_two) ImageView iv_two;
    @BindView(R.id.iv_three) ImageView iv_three;
    @BindView(R.id.tv_description) TextView tv_description;
    @BindView(R.id.tv_tag_second) TextView tv_tag_second;
    @BindView(R.id.tv_tag_first) TextView tv_tag_first;
    @BindView(R.id.tv_favourite_num) TextView tv_favourite_num;
    @BindView(R.id.tv_tag_flag) TextView tv_tag_flag;

    /**
     * Last item passed to bind; stays null until the first bind with non-null data, which makes
     * setTextViewRead do nothing before then.
     */
    private RecommendData recommendData;

    public ThreeImageHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_image_three, parent, listener);
    }

    @Override public void bind(RecommendData data, int position) {
        // A null item leaves the row showing whatever it was bound to before.
        if (data == null) return;
        recommendData = data;
        itemView.setTag(data);
        itemView.setTag(R.id.holder_title_read, this);
        tv_title.setText(data.title);
        ResourceUtils.setTextViewRead(tv_title, data.isRead);

        // The image list must hold at least three entries: get(0..2) throws
        // IndexOutOfBoundsException with fewer, and a null list throws NullPointerException.
        ImageLoader.instance().disCropRound(context, data.images.get(0), iv_one, false);
        ImageLoader.instance().disCropRound(context, data.images.get(1), iv_two, false);
        ImageLoader.instance().disCropRound(context, data.images.get(2), iv_three, false);
        tv_description.setText(data.columnPublishAt);
        // The hot icon shows only when is_hot equals exactly 1; passing 0 as the drawable id
        // clears an icon left on a recycled row.
        tv_description.setCompoundDrawablesWithIntrinsicBounds(data.is_hot == 1 ? R.drawable.ic_hot : 0, 0, 0, 0);
        // The flag label is hidden when entity_flag is null or empty.
        tv_tag_flag.setVisibility(TextUtils.isEmpty(data.entity_flag) ? View.GONE : View.VISIBLE);
        tv_tag_flag.setText(data.entity_flag);
        SmallImageHolder.setTemplateTag(tv_tag_first, tv_tag_second, data.tagFirst, data.tagSecond, tv_favourite_num, data.favourite_num, data.isAd);
    }

    /**
     * Both checks are needed: recommendData is null before any bind, and tv_title is null once the
     * bindings have been cleared.
     */
    @Override public void setTextViewRead() {
        if (recommendData != null && tv_title != null) {
            recommendData.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
        }
    }

}
