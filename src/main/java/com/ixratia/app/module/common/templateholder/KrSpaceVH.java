/*
 * Shows an empty spacer whose height, given in dp, is converted and set once at construction; bind
 * takes no data, so the height stays fixed for the holder's lifetime.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class KrSpaceVH extends BaseViewHolder<Object> {

    @BindView(R.id.space_v)
    View spaceV;

    public KrSpaceVH(@NonNull ViewGroup parent, int space_h) {
        super(R.layout.holder_space, parent);
        // spaceV must already be bound when the super constructor returns, or this line fails.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)spaceV.getLayoutParams();
        lp.height = ResourceUtils.dp(space_h);
        spaceV.setLayoutParams(lp);
    }

    @Override
    public void bind(Object data, int position) {

    }
}
