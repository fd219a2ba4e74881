package com.ixratia.app.module.detail.column;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 音频专栏列表末尾的正版声明（类型 -666）：频道、创作者、节目官网（可点，地址放在以 view id 为 key 的 tag）、版权说明。
 */
public class AudioColumnCopyrightViewHolder extends BaseViewHolder<CommonItem> {

    private final TextView tvChannel;
    private final TextView tvCreator;
    private final TextView tvWebsite;
    private final TextView tvCopyright;

    public AudioColumnCopyrightViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_audio_column_copyright, parent, clickListener, false);
        tvChannel = itemView.findViewById(R.id.tv_channel_value);
        tvCreator = itemView.findViewById(R.id.tv_creator_value);
        tvWebsite = itemView.findViewById(R.id.tv_program_website_value);
        tvCopyright = itemView.findViewById(R.id.tv_copyright_value);
    }

    @Override
    public void bind(CommonItem item, int position) {
        // An item without a ShareCardInfo payload leaves all four views as they are.
        if (item == null || !(item.object instanceof ShareCardInfo)) {
            return;
        }
        ShareCardInfo info = (ShareCardInfo) item.object;
        tvChannel.setText(info.categoryTitle);
        tvCreator.setText(info.authorName);
        tvWebsite.setText(info.sourceName);
        // The tag key is the website view's own id, so the listener reads the url with that same
        // id.
        tvWebsite.setTag(R.id.tv_program_website_value, info.sourceUrl);
        // Only the website field gets the click listener; the other three fields are plain text.
        tvWebsite.setOnClickListener(clickListener);
        tvCopyright.setText(info.copyright);
    }
}
