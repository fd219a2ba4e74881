/*
 * Shows a search entry's brand_cover image center-cropped and hands the close view to the shared
 * click listener. No tag is set on the close view, so the listener can identify it only by the
 * view itself.
 */
package com.ixratia.app.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.SearchInfo;
import com.ixratia.app.utils.ImageLoader;

public class BranchInfoHolder extends BaseViewHolder<SearchInfo> {

    @BindView(R.id.iv_close)
    View iv_close;

    @BindView(R.id.imageView)
    ImageView imageView;

    public BranchInfoHolder(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        super(context, R.layout.holder_brand_info, parent, onClickListener, false);
    }

    @Override
    public void bind(SearchInfo re, int position) {
        // The entry is read without a null check, so callers must pass a non-null SearchInfo.
        ImageLoader.instance().disCenterCrop(context, re.brand_cover, imageView);
        iv_close.setOnClickListener(clickListener);
    }
}
