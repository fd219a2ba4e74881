/*
 * Row for the "more" entry of the top video column in the recommendation feed; the whole row takes
 * the given click listener.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 推荐流里面头部视频栏目更多
 *
 */
public class RecomTopMoreVideoVH extends BaseViewHolder<String> {

    public RecomTopMoreVideoVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_recom_top_more_video, parent);
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bind(String data, int position) {
        // Stores the bound string on itemView so the shared click listener can read it back from
        // the clicked view's tag.
        itemView.setTag(data);
    }


}
