/*
 * Draws a blank list row whose height and background color are fixed at construction and applied
 * again on every bind, replacing the layout's own size and color.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 资讯流-自定义分割线颜色ViewHolder
 */
public class KrCustomSpaceVH extends BaseViewHolder {
    private static final int DEFAULT_HEIGHT_DP = 10;
    private final int height;
    private       int color;

    public KrCustomSpaceVH(@NonNull ViewGroup parent, int height, int color) {
        super(R.layout.divider_custom_space, parent);
        this.height = height;
        this.color = color;
    }

    @Override
    public void bind(Object data, int position) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // A negative height falls back to 10 dp; any other value, zero included, is used directly
        // as pixels, so -1 gives dp(10) and 24 gives 24 px.
        lp.height = height < 0 ? ResourceUtils.dp(DEFAULT_HEIGHT_DP) : height;
        itemView.setLayoutParams(lp);
        itemView.setBackgroundColor(ResourceUtils.getColor(context, color));
    }
}
