/*
 * Renders one followed column row with a rounded cover, the column name and a follow button
 * labelled from follow_status. Both the row and the button report clicks to the listener passed
 * in, with their data in the view tags.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FocusItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 关注专栏
 */
class FocusColumnHolder extends BaseViewHolder<FocusItem> {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView  tv_title;
    @BindView(R.id.tv_focus)
    TextView  tv_focus;

    FocusColumnHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_choosen_column, parent, listener, true);
    }

    @Override
    public void bind(FocusItem item) {
        if (item == null) {
            return;
        }
        if (item.column != null) {
            tv_title.setText(item.column.name);
            ImageLoader.instance().disCropRound(mContext, item.column.cover,
                    imageView, true);
            itemView.setTag(item.column);
            itemView.setId(R.id.holder_focus_column);
            itemView.setOnClickListener(mListener);
        }
        // No id is assigned here: the button keeps R.id.tv_focus, the id it was bound by. Unlike
        // the album and tag holders, only its text follows follow_status, not its activated state.
        tv_focus.setTag(item);
        tv_focus.setOnClickListener(mListener);
        tv_focus.setText(item.follow_status
                ? ResourceUtils.getString(R.string.follow_activated)
                : ResourceUtils.getString(R.string.follow_normal));
    }
}
