/*
 * Fills an article row on the user home page with its title, time text and cover image. The row is
 * tagged with its item, and the click listener passed at construction is set on the row each time
 * it is bound.
 */
package com.ixratia.app.module.userBusiness.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.user.MyArticleInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;

public class MyArticleInfoViewHolder extends BaseViewHolder<MyArticleInfo.MyArticleItemList> {

    @BindView(R.id.title) TextView mTitleView;
    @BindView(R.id.info) TextView mInfoView;
    @BindView(R.id.cover) ImageView mCoverView;

    public MyArticleInfoViewHolder(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        // The click listener and false go to the base holder; bind later sets the base holder's
        // clickListener on the row.
        super(context, R.layout.item_user_home_article, parent, onClickListener, false);
    }

    @Override
    public void bind(MyArticleInfo.MyArticleItemList item, int position) {
        // A null item leaves the row showing whatever it held before.
        if (item == null) {
            return;
        }
        mTitleView.setText(item.widgetTitle);
        String timeText = item.getTime();
        mInfoView.setText(timeText);

        String imageStr = item.widgetImage;
        // Both branches call the loader, so the cover view is always handed to it; an empty image
        // path is passed as an empty string.
        if (StringUtils.notEmpty(imageStr)) {
            ImageLoader.instance().disImageNoRound(itemView.getContext(), imageStr, mCoverView);
        } else {
            ImageLoader.instance().disImageNoRound(itemView.getContext(), "", mCoverView);
        }
        itemView.setTag(item);
        itemView.setOnClickListener(clickListener);
    }
}
