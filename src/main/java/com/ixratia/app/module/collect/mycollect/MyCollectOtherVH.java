/*
 * Binds a CommonItem that wraps an ItemList to a text-only row with a title, the collect time and
 * a type label chosen from itemType. The row gets the same tags and listeners as the other
 * collection holders, which CollectListPresenter.clickItem reads.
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
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;

class MyCollectOtherVH extends BaseViewHolder<CommonItem> {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.iv_check_box)
    ImageView ivCheckBox;

    private View.OnLongClickListener longClickListener;

    MyCollectOtherVH(Context context, ViewGroup parent, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        super(context, R.layout.holder_my_collect_other, parent, clickListener, false);
        this.longClickListener = longClickListener;
    }

    @Override
    public void bind(CommonItem o, int position) {
        // A payload that is not an ItemList leaves the row untouched.
        if (o != null && o.object instanceof ItemList) {
            ItemList item = (ItemList) o.object;

            // The check box shows only in edit mode. Selection comes from the item, so a recycled
            // row does not keep another item's state.
            ivCheckBox.setVisibility(CollectListActivity.isEditMode ? View.VISIBLE : View.GONE);
            itemView.setSelected(item.isSelected);
            ivCheckBox.setSelected(itemView.isSelected());
            itemView.setTag(R.id.item, item);
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
            itemView.setTag(o);
            itemView.setTag(R.id.item_id, item.itemId);
            itemView.setTag(R.id.item_type, item.itemType);

            // Title and time are set only when templateMaterial is present; otherwise the views
            // are cleared.
            if (item.templateMaterial != null) {
                tv_title.setText(item.templateMaterial.widgetTitle);
                tv_info.setText(TimeFormatUtils.getPublishedTime(item.templateMaterial.collectTime));
            } else {
                tv_title.setText("");
                tv_info.setText("");
            }
            // 30 gets m_type_discuss, 20 gets m_type_newsflash, 40 gets m_type_vote, 5000 gets
            // m_type_topic and 120 gets dynamic_content. Any other type clears the label, so a
            // recycled row shows no leftover text.
            switch (item.itemType) {
                case 30:
                    tv_type.setText(ResourceUtils.getString(R.string.m_type_discuss));
                    break;
                case 20:
                    tv_type.setText(ResourceUtils.getString(R.string.m_type_newsflash));
                    break;
                case 40:
                    tv_type.setText(ResourceUtils.getString(R.string.m_type_vote));
                    break;
                case 5000:
                    tv_type.setText(ResourceUtils.getString(R.string.m_type_topic));
                    break;
                case 120:
                    tv_type.setText(ResourceUtils.getString(R.string.dynamic_content));
                    break;
                default:
                    tv_type.setText("");
                    break;
            }
        }
    }

}
