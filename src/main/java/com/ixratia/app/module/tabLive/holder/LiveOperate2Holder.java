/*
 * Shows one tile of a three-column operation row, picture only. The picture size comes from the
 * screen width once per class load and is applied in the constructor. bind loads the image and
 * tags the row with the item under rl_operate2_item.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

public class LiveOperate2Holder extends BaseViewHolder<LiveColumnItemList> {

    /**
     * A third of the screen width left after 42dp of spacing. For example, at 1080px and density
     * 3: (1080 − 126) / 3 = 318.
     */
    private static final int itemWidth = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(42)) / 3;
    /**
     * A 1.5 ratio gives a height of 318 / 1.5 = 212.
     */
    private static final int itemHeight = (int) (itemWidth / 1.5f);

    @BindView(R.id.iv_operation_pic)
    ImageView iv_operation_pic;

    public LiveOperate2Holder(@NonNull ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_live_operate2_three_pic, parent, listener);
        // iv_operation_pic must already be bound when the superclass constructor returns, since it
        // is used here right away.
        iv_operation_pic.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        itemView.setOnClickListener(listener);
    }

    @Override
    public void bind(LiveColumnItemList item, int pos) {
        // A null item or material returns early, keeping the previous image and tag.
        if (item == null || item.templateMaterial == null) {
            return;
        }
        ImageLoader.instance().disImage(itemView.getContext(), item.templateMaterial.widgetImage, iv_operation_pic);
        itemView.setTag(R.id.rl_operate2_item, item);
    }
}
