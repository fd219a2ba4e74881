/*
 * Fills a horizontal row of topic cards from a list of Monographic entries, inflating one card per
 * entry into found_topic_ll on every bind. Each card shows a title, a formatted publish time and a
 * cover. Its layout_topic frame carries the entry as its tag along with the shared click listener,
 * which FoundFragment2 handles in its layout_topic branch.
 */
package com.ixratia.app.module.tabFound.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Monographic;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

import java.util.List;

public class FoundMonographicHolder extends BaseViewHolder<List<Monographic>> {
    @BindView(R.id.found_topic_ll)
    LinearLayout found_topic_ll;

    public FoundMonographicHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_found_monographic, parent, clickListener, false);
    }

    @Override
    public void bind(List<Monographic> monographics, int position) {
        // Old cards are removed first, so rebinding a recycled holder does not append to the
        // previous set.
        found_topic_ll.removeAllViews();
        for (int i = 0; i < monographics.size(); i++) {
            Monographic monographic = monographics.get(i);
            View view = ResourceUtils.inflate(context, R.layout.item_found_topic);
            TextView tv_topic_name = (TextView) view.findViewById(R.id.tv_topic_name);
            TextView tv_topic_time = (TextView) view.findViewById(R.id.tv_topic_time);
            ImageView iv_topic_cover = (ImageView) view.findViewById(R.id.iv_topic_cover);
            FrameLayout layout_topic = (FrameLayout) view.findViewById(R.id.layout_topic);
            TextView tv_ad = (TextView) view.findViewById(R.id.tv_ad);
            tv_ad.setVisibility(TextUtils.isEmpty(monographic.adUrl) ? View.VISIBLE : View.GONE);
            // Ad entries show the label with their column name (empty when column is null) and
            // load imgUrl; other entries hide the label and load cover.
            if (!TextUtils.isEmpty(monographic.adUrl)) {
                tv_ad.setVisibility(View.VISIBLE);
                tv_ad.setText(monographic.column == null ? "" : monographic.column.name);
                ImageLoader.instance().disCenterCrop(context, monographic.imgUrl, iv_topic_cover);
            } else {
                tv_ad.setVisibility(View.GONE);
                ImageLoader.instance().disCenterCrop(context, monographic.cover, iv_topic_cover);
            }
            tv_topic_name.setText(monographic.title);
            // published_at is parsed to a long and then formatted for display.
            String time = TimeUtils.formatTime(TimeUtils.stringToLong(monographic.published_at));
            tv_topic_time.setText(time);
            layout_topic.setTag(monographic);
            layout_topic.setOnClickListener(clickListener);
            // Every card frame is fixed at 295 by 166 dp, whatever size the layout file gives it.
            layout_topic.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.dp(295), ResourceUtils.dp(166)));
            // Only the outer cards get padding: the last gets 20 dp on the right, and the first
            // gets 20 dp left and 15 dp right. The last-item test comes first, so a single card
            // gets only the right padding.
            if (i == monographics.size() - 1) {
                view.setPadding(0,0,ResourceUtils.dp(20),0);
            } else if (i == 0) {
                view.setPadding(ResourceUtils.dp(20),0,ResourceUtils.dp(15),0);
            }
            found_topic_ll.addView(view);
        }
    }
}
