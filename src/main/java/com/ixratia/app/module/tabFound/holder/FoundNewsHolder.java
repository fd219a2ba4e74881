/*
 * Fills a news card with up to two items from a module's newsList, each slot showing a title and a
 * formatted publish time, plus a look-more area. The constructor attaches the shared click
 * listener once, to the look-more area and both slots. Bind stores each item's route and the item
 * itself as slot tags, and puts the whole module on the look-more area and the row; these tags are
 * what the listener reads. The module name is kept in a static field shared by all instances.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.found.FoundModuleListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateUtils;
import com.ixratia.app.utils.EmptyUtils;

import java.util.List;

public class FoundNewsHolder extends BaseViewHolder<FoundModuleListInfo> {

    @BindView(R.id.rl_news_tip_root) View rl_news_tip_root;
    @BindView(R.id.rl_news_root_1) View rl_news_root_1;
    @BindView(R.id.rl_news_root_2) View rl_news_root_2;
    @BindView(R.id.tv_news_title_1) TextView tv_news_title_1;
    @BindView(R.id.tv_news_title_2) TextView tv_news_title_2;
    @BindView(R.id.tv_news_time_1) TextView tv_news_time_1;
    @BindView(R.id.tv_news_time_2) TextView tv_news_time_2;
    @BindView(R.id.fl_look_more) View fl_look_more;
    private View.OnClickListener clickListener;

    /**
     * Static: set by each bind that passes the guard, so it holds the name of the last news module
     * bound by any instance.
     */
    public static String moduleName;

    public FoundNewsHolder(ViewGroup viewGroup, View.OnClickListener clickListener) {
        super(R.layout.holder_found_news, viewGroup, clickListener, false);
        this.clickListener = clickListener;
        fl_look_more.setOnClickListener(this.clickListener);
        rl_news_root_1.setOnClickListener(this.clickListener);
        rl_news_root_2.setOnClickListener(this.clickListener);
    }

    @Override
    public void bind(FoundModuleListInfo data, int pos) {
        // Clears what an earlier bind left before returning, so a recycled holder shows no stale news.
        if (null == data || data.moduleDetail == null || EmptyUtils.isEmpty(data.moduleDetail.newsList)) {
            tv_news_title_1.setText(null);
            tv_news_time_1.setText(null);
            tv_news_title_2.setText(null);
            tv_news_time_2.setText(null);
            rl_news_root_1.setTag(R.id.router, null);
            rl_news_root_1.setTag(R.id.item_data, null);
            rl_news_root_2.setTag(R.id.router, null);
            rl_news_root_2.setTag(R.id.item_data, null);
            rl_news_root_2.setVisibility(View.GONE);
            itemView.setTag(null);
            fl_look_more.setTag(null);
            return;
        }
        itemView.setTag(data);
        moduleName = data.moduleName;
        List<ItemList> lists = data.moduleDetail.newsList;
        // With three items the card shows items 0 and 1 and ignores item 2. With one item the
        // second slot is hidden, but it keeps the text and tags from any earlier bind.
        if (lists.size() > 1) {
            rl_news_root_2.setVisibility(View.VISIBLE);
        } else {
            rl_news_root_2.setVisibility(View.GONE);
        }
        // The guard above has already returned on an empty list, so index 0 exists; the item
        // itself may still be null.
        ItemList newsModelLeft = lists.get(0);
        if (null != newsModelLeft && null != newsModelLeft.templateMaterial) {
            tv_news_title_1.setText(newsModelLeft.templateMaterial.widgetTitle);
            // DateUtils turns the raw publishTime into the text shown in the time view.
            String coverStr = DateUtils.getPublishedTime(newsModelLeft.templateMaterial.publishTime);
            tv_news_time_1.setText(coverStr);
            rl_news_root_1.setTag(R.id.router, newsModelLeft.route);
            rl_news_root_1.setTag(R.id.item_data, newsModelLeft);
        }
        if (lists.size() > 1) {
            ItemList newsModelRight = lists.get(1);
            if (null != newsModelRight && null != newsModelRight.templateMaterial) {
                tv_news_title_2.setText(newsModelRight.templateMaterial.widgetTitle);
                String coverStr = DateUtils.getPublishedTime(newsModelRight.templateMaterial.publishTime);
                tv_news_time_2.setText(coverStr);
                rl_news_root_2.setTag(R.id.router, newsModelRight.route);
                rl_news_root_2.setTag(R.id.item_data, newsModelRight);
            }
        }
        // The look-more tag is set last and carries the whole module, not a single item.
        fl_look_more.setTag(data);
    }
}
