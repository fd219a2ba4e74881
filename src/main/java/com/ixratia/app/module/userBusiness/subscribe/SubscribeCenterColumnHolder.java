/*
 * A list item holder that turns a SubscribeAlbumItem into a follow button whose label reflects the
 * item's follow status. The button carries the item as its tag and shares the listener passed to
 * the constructor, so one listener can serve every row and read which item was tapped.
 */
package com.ixratia.app.module.userBusiness.subscribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.SubscribeAlbumItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

class SubscribeCenterColumnHolder extends BaseViewHolder<SubscribeAlbumItem> {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_focus)
    TextView tv_focus;

    SubscribeCenterColumnHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_choosen_column, parent, listener, true);
    }


    @Override
    public void bind(SubscribeAlbumItem data, int position) {
        // With null data the holder returns untouched, so a reused row keeps whatever label and
        // tag it showed before.
        if (data == null)return;
        // The tag lets the shared click listener recover the item from the clicked view.
        tv_focus.setTag(data);
        tv_focus.setOnClickListener(clickListener);
        // A true follow_status shows the activated label; false shows the normal one.
        tv_focus.setText(data.follow_status == true ? ResourceUtils.getString(R.string
                .follow_activated) : ResourceUtils.getString(R.string.follow_normal));
    }
}
