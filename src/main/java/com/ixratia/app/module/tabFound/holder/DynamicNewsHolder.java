/*
 * Shows up to two news entries from a module's newsList. Each entry has a title, a published time
 * and a clickable row whose R.id.router and R.id.item_data tags carry the entry's route and model.
 * A "look more" view is tagged with the whole module. All three clickable views get the host
 * listener once in the constructor, so bind only refreshes text and tags.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.found.DynamicModuleListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

import java.util.List;

public class DynamicNewsHolder extends BaseViewHolder<DynamicModuleListInfo> {

    @BindView(R.id.rl_news_tip_root)
    View rl_news_tip_root;
    @BindView(R.id.rl_news_root_1)
    View rl_news_root_1;
    @BindView(R.id.rl_news_root_2)
    View rl_news_root_2;
    @BindView(R.id.tv_news_title_1)
    TextView tv_news_title_1;
    @BindView(R.id.tv_news_title_2)
    TextView tv_news_title_2;
    @BindView(R.id.tv_news_time_1)
    TextView tv_news_time_1;
    @BindView(R.id.tv_news_time_2)
    TextView tv_news_time_2;
    @BindView(R.id.fl_look_more)
    View fl_look_more;

    /**
     * The same listener handed to the base constructor, kept for the setOnClickListener calls
     * below.
     */
    private View.OnClickListener onClickListener;

    public DynamicNewsHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_found_news, parent, clickListener, false);
        this.onClickListener = clickListener;

        fl_look_more.setOnClickListener(onClickListener);

        rl_news_root_1.setOnClickListener(onClickListener);
        rl_news_root_2.setOnClickListener(onClickListener);
    }

    @Override
    public void bind(DynamicModuleListInfo info, int position) {
        // A null module, a null detail or an empty newsList leaves the holder untouched, including
        // its tags.
        if (info == null || info.moduleDetail == null || StringUtils.isEmpty(info.moduleDetail.newsList)) return;

        itemView.setTag(info);

        List<ItemList> newsList = info.moduleDetail.newsList;
        // One entry hides the second row; two or more show it, and entries past the second are
        // ignored, so three entries show the first two.
        if (newsList.size() > 1) {
            rl_news_root_2.setVisibility(View.VISIBLE);
        } else {
            rl_news_root_2.setVisibility(View.GONE);
        }

        ItemList itemDetail_1 = newsList.get(0);
        String title_1, time_1;

        // An entry with no templateMaterial leaves that row's earlier text and tags in place.
        if (itemDetail_1 != null && itemDetail_1.templateMaterial != null) {
            title_1 = itemDetail_1.templateMaterial.widgetTitle;
            tv_news_title_1.setText(title_1);

            // publishTime is turned into display text by TimeFormatUtils before it is shown.
            time_1 = TimeFormatUtils.getPublishedTime(itemDetail_1.templateMaterial.publishTime);
            tv_news_time_1.setText(time_1);

            rl_news_root_1.setTag(R.id.router, itemDetail_1.route);
            rl_news_root_1.setTag(R.id.item_data, itemDetail_1);
        }

        if (newsList.size() > 1) {
            ItemList itemDetail_2 = newsList.get(1);
            String title_2, time_2;
            if (itemDetail_2 != null && itemDetail_2.templateMaterial != null) {
                title_2 = itemDetail_2.templateMaterial.widgetTitle;
                tv_news_title_2.setText(title_2);

                time_2 = TimeFormatUtils.getPublishedTime(itemDetail_2.templateMaterial.publishTime);
                tv_news_time_2.setText(time_2);

                rl_news_root_2.setTag(R.id.router, itemDetail_2.route);
                rl_news_root_2.setTag(R.id.item_data, itemDetail_2);
            }
        }

        // Tagged on every successful bind so the "look more" tap receives the current module.
        fl_look_more.setTag(info);
    }
}
