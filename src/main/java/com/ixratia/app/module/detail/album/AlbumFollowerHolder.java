/*
 * Shows a row of up to six circular follower avatars, a follower-count label and a "more"
 * indicator for a list of users. The adapter sets the refresh flag before each bind. When avatars
 * already exist and refresh is false, binding leaves them in place. Each avatar carries its user
 * as a tag and shares the holder's click listener, so the host activity can open that user's page.
 */
package com.ixratia.app.module.detail.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.User;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ImageLoader;

import java.util.List;

class AlbumFollowerHolder extends BaseViewHolder<DataList<User>> {

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_focus)
    TextView      tv_focus;
    @BindView(R.id.iv_has_more)
    View          iv_has_more;

    /**
     * When false and the container already has avatars, bind keeps the existing avatars instead of
     * recreating them.
     */
    private boolean refresh;

    AlbumFollowerHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_follow_album, parent, listener);
    }

    @Override
    public void bind(DataList<User> data, int position) {
        if (data != null) {
            tv_focus.setText(ResourceUtils.getString(R.string.album_focus, data.total_items));
            List<User> list = data.items;
            if (data.items != null) {
                // The indicator shows only above six users: exactly six shows all six with no
                // indicator, while eight shows six avatars and the indicator.
                boolean hasMore = list.size() > 6;
                iv_has_more.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                // avatars are only rebuilt when none are shown yet or a refresh was requested
                int count = container.getChildCount();
                // The count label and indicator are set before this return, so they stay current
                // even when the avatars are kept.
                if (count > 0 && !refresh) return;
                container.removeAllViews();
                int size = hasMore ? 6 : list.size();
                for (int i = 0; i < size; i++) {
                    User user = list.get(i);
                    ImageView imageView = new ImageView(context);
                    // Every avatar shares this id so the click handler can recognise it, and the
                    // same id is the tag key holding the user.
                    imageView.setId(R.id.holder_album_follower);
                    imageView.setTag(R.id.holder_album_follower, user);
                    imageView.setOnClickListener(clickListener);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResourceUtils.dp(32),
                            ResourceUtils.dp(32));
                    // A negative left margin on every avatar after the first makes neighbouring
                    // avatars overlap by 2dp.
                    if (i > 0) lp.leftMargin = -ResourceUtils.dp(2);
                    container.addView(imageView, lp);
                    ImageLoader.instance()
                            .disCropCircle(context, user.avatar_url, imageView);
                }
            }
        }
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
