/*
 * Binds one favorited-article row: its title, the relative time it was collected and its cover
 * image. It also sets the click handlers and stores the item as the row's tag, which
 * ArticleFragment reads back on a tap or long press.
 */
package com.ixratia.app.module.userBusiness.collection.article;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.CollectionUtil;
import com.ixratia.app.utils.DateUtils;

/**
 * @describe 收藏-我的收藏列表Item
 */

public class ArticleHolder extends BaseViewHolder<ItemList> {

    @BindView(R.id.cover) ImageView cover;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.info) TextView info;
    /**
     * Kept here because the base holder is given only the click listener.
     */
    private View.OnLongClickListener longClickListener;

    public ArticleHolder(Context context, ViewGroup parent,
        View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        super(context, R.layout.item_user_article, parent, clickListener, false);
        this.longClickListener = longClickListener;
    }

    @Override
    public void bind(ItemList itemList, int position) {
        // A null item returns without touching the views, so a recycled row keeps its previous
        // content and listeners.
        if (itemList == null) {
            return;
        } else {
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
            itemView.setTag(itemList);

            title.setText(itemList.getTemplateMaterial().widgetTitle);
            // Shows when the article was collected, formatted by DateUtils, not when it was
            // published.
            info.setText(DateUtils.getPublishedTime(itemList.getTemplateMaterial().collectTime));

            if (CollectionUtil.notEmpty(itemList.getTemplateMaterial().widgetImage)) {
                BlurImageLoader.instance()
                    .disImage(itemView.getContext(), itemList.getTemplateMaterial().widgetImage, cover);
            } else {
                // Clearing the cover stops a recycled row from showing the previous item's image
                // when this item has none.
                cover.setImageDrawable(null);
            }
        }
    }
}
