/*
 * Shows the square "add picture" tile in a picture grid. The tile is sized to a third of the
 * screen width after 30dp margins on both sides. The click listener passed in is attached to the
 * tile each time it is bound.
 */
package com.ixratia.app.module.shortContent;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

public class ShortContentAddPicHolder extends BaseViewHolder {
    @BindView(R.id.add)
    RatioFrameLayout add;

    private View.OnClickListener clickListener30;

    public ShortContentAddPicHolder(ViewGroup viewGroup, View.OnClickListener clickListener30) {
        super(R.layout.holder_short_content_pic_add, viewGroup);
        this.clickListener30 = clickListener30;
        // The cast requires the tile's params to be RecyclerView.LayoutParams. The add field must
        // already be bound when super returns.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) add.getLayoutParams();
        // Example: a 1080px screen where dp(30) is 90px gives (1080 - 180) / 3 = 300px, and the
        // height copies it to keep the tile square.
        layoutParams.width = (ScreenUtils.getScreenWidth() - (ResourceUtils.dp(30) * 2)) / 3;
        layoutParams.height = layoutParams.width;
        add.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(Object entity, int position) {
        // The entity and position are ignored, since every add tile behaves the same.
        add.setOnClickListener(clickListener30);
    }
}
