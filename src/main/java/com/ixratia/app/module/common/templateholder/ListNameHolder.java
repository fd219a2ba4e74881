/*
 * Shows the header of a hot list, choosing an icon and a fixed title from the item's list title
 * type.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class ListNameHolder extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.tv_title)
    FakeBoldTextView tvTitle;

    public ListNameHolder(@NonNull ViewGroup parent) {
        super(R.layout.holder_list_title, parent);
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        if (data == null || data.templateMaterial == null) {
            return;
        }
        // Only the three listed codes change the header. For any other code, or when data or its
        // material is null, the image and text keep what the layout or the previous bind set.
        switch (data.templateMaterial.hotListTitleType) {
            case -400002:
                imgTitle.setImageResource(R.drawable.ic_top_video_18);
                tvTitle.setText("视频榜");
                break;
            case -400003:
                imgTitle.setImageResource(R.drawable.ic_top_comment_18);
                tvTitle.setText("热议榜");
                break;
            case -400004:
                imgTitle.setImageResource(R.drawable.ic_top_collection_18);
                tvTitle.setText("收藏榜");
                break;
        }
    }
}
