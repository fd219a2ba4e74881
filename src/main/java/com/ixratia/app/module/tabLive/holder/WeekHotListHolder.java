/*
 * Binds one WeekHotList entry into a row: cover image, title, an info line built from a string
 * resource with the author name and the converted read count, and a duration label. The row's root
 * view is tagged with the position and the entry under two id keys, so the click listener handed
 * to the base class can tell which item the view shows.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.WeekHotListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class WeekHotListHolder extends BaseViewHolder<WeekHotListInfo.WeekHotList> {

    @BindView(R.id.iv_video_cover)
    ImageView iv_video_cover;
    @BindView(R.id.video_time)
    TextView video_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.rl_week_hot_list_root)
    View rl_week_hot_list_root;

    public WeekHotListHolder(ViewGroup parent, View.OnClickListener listener) {
        // The listener is passed to the base constructor; this class never attaches it itself.
        super(R.layout.holder_week_hot_list, parent, listener);
    }

    @Override
    public void bind(WeekHotListInfo.WeekHotList data, int position) {
        ImageLoader.instance().disImage(context, data.widgetImage, iv_video_cover);
        tv_title.setText(data.widgetTitle);
        // The empty-string concatenation turns the converted read count into the String argument
        // for the format.
        tv_info.setText(ResourceUtils.getString(R.string.week_hot_info, data.authorName, "" + CommonUtils.conversionHotRead(data.statRead)));
        // Two tags under separate id keys hold the position and the entry on the same root view.
        rl_week_hot_list_root.setTag(R.id.item_position, position);
        rl_week_hot_list_root.setTag(R.id.rl_week_hot_list_root, data);

        // A duration of zero or less hides the label, though its text is still set.
        video_time.setVisibility(data.duration <= 0 ? View.GONE : View.VISIBLE);
        video_time.setText(CommonUtils.stringForTime(data.duration));
    }
}
