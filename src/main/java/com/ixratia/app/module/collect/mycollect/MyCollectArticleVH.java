/*
 * Binds a CommonItem that wraps an ItemList to an article row with a cover, a title and the
 * collect time. It also stores on the row the tags and listeners that
 * CollectListPresenter.clickItem reads.
 */
package com.ixratia.app.module.collect.mycollect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class MyCollectArticleVH extends BaseViewHolder<CommonItem> {
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.iv_check_box)
    ImageView ivCheckBox;
    private View.OnLongClickListener longClickListener;

    public MyCollectArticleVH(Context context, ViewGroup parent, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        super(context, R.layout.holder_my_collect_article, parent, clickListener, false);
        this.longClickListener = longClickListener;
    }

    @Override
    public void bind(CommonItem o, int position) {
        // A payload that is not an ItemList leaves the row as it was.
        if (o != null && o.object instanceof ItemList) {
            ItemList item = (ItemList) o.object;


            // The check box shows only in edit mode. Selection is restored from the item, so a
            // recycled row does not keep another item's state.
            ivCheckBox.setVisibility(CollectListActivity.isEditMode ? View.VISIBLE : View.GONE);
            itemView.setSelected(item.isSelected);
            ivCheckBox.setSelected(itemView.isSelected());
            itemView.setTag(R.id.item, item);
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
            // The plain tag holds the CommonItem; the keyed tags hold the ItemList, its id and its
            // type.
            itemView.setTag(o);
            itemView.setTag(R.id.item_id, item.itemId);
            itemView.setTag(R.id.item_type, item.itemType);

            title.setText(item.getTemplateMaterial().widgetTitle);
            info.setText(TimeFormatUtils.getPublishedTime(item.getTemplateMaterial().collectTime));

            // Without an image the cover is cleared, so a recycled row shows no earlier picture.
            if (StringUtils.notEmpty(item.getTemplateMaterial().widgetImage)) {
                ImageLoader.instance().disImage(itemView.getContext(), item.getTemplateMaterial().widgetImage, cover);
            } else {
                cover.setImageDrawable(null);
            }

        }
    }
}
