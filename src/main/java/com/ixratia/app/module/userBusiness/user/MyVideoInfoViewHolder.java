/*
 * Shows one of the user's short videos in a list row: a title, an author and time line, and a
 * cover image. The three view fields are filled by the generated binding from their ids. The item
 * is stored as the row tag so the shared click listener can read which video was tapped.
 */
package com.ixratia.app.module.userBusiness.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.user.MyVideoInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;

/**
 * 我的短视频
 *
 * @see R.layout.item_user_video
 */
public class MyVideoInfoViewHolder extends BaseViewHolder<MyVideoInfo.MyVideoItemList> {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_description)
    TextView tv_description;

    public MyVideoInfoViewHolder(Context context, ViewGroup container, View.OnClickListener clickListener) {
        super(context, R.layout.item_user_video, container, clickListener, false);
    }

    @Override
    public void bind(MyVideoInfo.MyVideoItemList myVideoItemList, int position) {
        if (myVideoItemList == null) {
            return;
        }
        tv_title.setText(myVideoItemList.widgetTitle);
        // The description is built as author name, a middle dot, then the formatted time, for
        // example "name · time".
        tv_description.setText(myVideoItemList.authorName + " · " + myVideoItemList.getTime());
        if (StringUtils.notEmpty(myVideoItemList.widgetImage)) {
            ImageLoader.instance().disImage(context, myVideoItemList.widgetImage, imageView);
        } else {
            // With no image URL, the loader is still called with an empty string so the reused
            // ImageView gets replaced.
            ImageLoader.instance().disImage(itemView.getContext(), "", imageView);
        }
        itemView.setTag(myVideoItemList);
        itemView.setOnClickListener(clickListener);
    }
}
