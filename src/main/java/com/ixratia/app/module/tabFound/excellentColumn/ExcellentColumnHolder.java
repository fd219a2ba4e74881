/*
 * A card holder for one column item that shows its title, rounded cover, introduction and a follow
 * label. bind stores the item on the holder and as the card view's tag, and sets the holder as the
 * follow button's tag. The click listener can then reach the item and redraw the label through
 * setFollowState.
 */
package com.ixratia.app.module.tabFound.excellentColumn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.DataFoundItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

/**
 * @describe 精选专栏 holder
 */
class ExcellentColumnHolder extends BaseViewHolder<DataFoundItem> {
    /**
     * Lets the follow handler check, when a request returns, that this recycled holder still shows
     * the same item.
     */
    DataFoundItem item;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_focus)
    TextView tv_focus;

    ExcellentColumnHolder(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        super(context, R.layout.holder_choosen_column, parent, onClickListener, true);
    }

    @Override
    public void bind(DataFoundItem item, int position) {
        // A null item leaves the views as they were last bound.
        if (item == null) {
            return;
        }
        this.item = item;
        itemView.setTag(item);
        // The fixed id lets the shared click listener tell a card click from a follow-button click
        // in its switch.
        itemView.setId(R.id.holder_choosen_column);
        tv_title.setText(item.title);
        ImageLoader.instance().disCropRound_noError(context, item.cover, imageView);
        tv_description.setText(item.introduction);
        tv_description.setVisibility(View.VISIBLE);
        // The follow button carries the holder rather than the item, so the listener can update
        // the label as well as the data.
        tv_focus.setTag(this);
        tv_focus.setOnClickListener(clickListener);
        setFollowState(item.isFollow);
    }

    /**
     * Sets only the label text from the flag; the stored item's isFollow is not changed here.
     */
    void setFollowState(boolean isFollow) {
        if (isFollow) {
            tv_focus.setText(ResourceUtils.getString(R.string.follow_activated));
        } else {
            tv_focus.setText(ResourceUtils.getString(R.string.follow_normal));
        }
    }

}
