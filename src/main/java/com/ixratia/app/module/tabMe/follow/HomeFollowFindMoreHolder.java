/*
 * A list row that shows a fixed "find more" text and arrow icon. Everything is set in the
 * constructor, and a click anywhere on the row goes to the listener supplied by the caller.
 */
package com.ixratia.app.module.tabMe.follow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;

public class HomeFollowFindMoreHolder extends BaseViewHolder {

    @BindView(R.id.item_dynamic_more_iv)
    ImageView mMoreIv;
    @BindView(R.id.tv_find_more)
    TextView tv_find_more;

    /**
     * Inflates the row layout, sends clicks on the whole row to the listener, sets the text, and
     * scales the arrow to 8dp by 8dp through FontSizeUtils.
     */
    public HomeFollowFindMoreHolder(ViewGroup parent, View.OnClickListener listener, String findMoreText) {
        super(R.layout.holder_home_dynamic_head, parent);
        itemView.setOnClickListener(listener);
        tv_find_more.setText(findMoreText);
        FontSizeUtils.changeViewWithScale(mMoreIv, ResourceUtils.dp(8), ResourceUtils.dp(8));
    }

    /**
     * Left empty because the row's content does not depend on the bound item or its position.
     */
    @Override
    public void bind(Object data, int position) {

    }
}
