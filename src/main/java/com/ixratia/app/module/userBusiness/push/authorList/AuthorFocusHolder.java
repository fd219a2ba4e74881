/*
 * Shows one followed author as a list row: a circular-cropped avatar, the name, and a switch for
 * that author's pushes. The fragment's click and checked-change listeners come in through the
 * constructor, and bind attaches them to the recycled views.
 */
package com.ixratia.app.module.userBusiness.push.authorList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FocusItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.utils.ImageLoader;

/**
 * 关注
 */
class AuthorFocusHolder extends BaseViewHolder<FocusItem> {

    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.switch_author) SwitchButton switch_author;

    /**
     * Shared by every row; it finds the row's FocusItem through the switch tag.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    AuthorFocusHolder(Context context, ViewGroup parent, View.OnClickListener onClickListener,
            CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(context, R.layout.holder_author_focus, parent, onClickListener);
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void bind(FocusItem data, int position) {
        // switch/onClick事件 需要id
        itemView.setTag(data.follow_user.id);
        // The fragment's onClick checks for this fixed id, and the tag above carries
        // follow_user.id as the user to open.
        itemView.setId(R.id.holder_author);

        ImageLoader.instance().disCropCircle(mContext, data.follow_user.avatar_url, imageView);
        tv_title.setText(data.follow_user.name);

        // Set without an event before the listener is attached, so restoring a recycled row never
        // sends a request; a switch_status of 1 is on and any other value is off.
        switch_author.setCheckedImmediatelyNoEvent(data.switch_status == 1);
        // The whole item goes in the tag so the listener can read its id and update switch_status.
        switch_author.setTag(data);
        switch_author.setOnCheckedChangeListener(checkedChangeListener);
    }
}
