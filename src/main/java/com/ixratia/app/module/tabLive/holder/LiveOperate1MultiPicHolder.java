/*
 * Shows one tile of a two-column operation grid. The picture size is computed once from the screen
 * width and applied in the constructor. bind only loads the image, sets the name and tags the row
 * with the item. The click listener is attached once when the holder is built, not on each bind.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

public class LiveOperate1MultiPicHolder extends BaseViewHolder<LiveColumnItemList> {

    /**
     * Half of the screen width left after 31dp of spacing. For example, a 1080px screen at density
     * 3 gives (1080 − 93) / 2 = 493.
     */
    private static final int itemWidth = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(31)) / 2;
    /**
     * The height keeps a 1.77 width-to-height ratio: 493 / 1.77 = 278.5, truncated to 278. Both
     * values are static, so they are fixed when the class is first loaded.
     */
    private static final int itemHeight = (int) (itemWidth / 1.77f);

    private ImageView picView;
    private TextView nameView;

    public LiveOperate1MultiPicHolder(@NonNull ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_live_operate1_multi_pic, parent, listener);
        // The views are found by plain findViewById here rather than through bound fields.
        picView = itemView.findViewById(R.id.iv_operation_pic);
        nameView = itemView.findViewById(R.id.operation_name);
        // Replacing the layout params with RelativeLayout.LayoutParams assumes the picture's
        // parent is a RelativeLayout.
        picView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        itemView.setOnClickListener(listener);
    }

    @Override
    public void bind(LiveColumnItemList item, int pos) {
        // A null item or material returns early, leaving the reused tile unchanged.
        if (item == null || item.templateMaterial == null) {
            return;
        }
        ImageLoader.instance().disImage(itemView.getContext(), item.templateMaterial.widgetImage, picView);
        nameView.setText(item.templateMaterial.widgetTitle);
        itemView.setTag(R.id.rl_operate1_multi, item);
    }
}
