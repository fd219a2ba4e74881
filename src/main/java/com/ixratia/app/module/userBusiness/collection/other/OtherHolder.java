/*
 * Binds one CollectOtherItemList to the item_collect_other row: title, favourite time, and a type
 * label chosen from the item's itemType. A separator view is hidden on the first row. The item is
 * set as the row's tag for the fragment's click and long-click handlers.
 */
package com.ixratia.app.module.userBusiness.collection.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.CollectOtherInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateUtils;
import com.ixratia.app.utils.ResUtils;

class OtherHolder extends BaseViewHolder<CollectOtherInfo.CollectOtherItemList> {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_info)
    TextView tv_info;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.view)
    View view;

    private View.OnLongClickListener longClickListener;

    /**
     * The click listener goes to the base holder, and the long-click listener is kept here for
     * bind.
     */
    OtherHolder(Context context, ViewGroup parent, View.OnClickListener listener, View.OnLongClickListener longClickListener) {
        super(context, R.layout.item_collect_other, parent, listener, false);
        this.longClickListener = longClickListener;
    }

    @Override
    public void bind(CollectOtherInfo.CollectOtherItemList item, int position) {
        if (item == null) {
            return;
        }
        // Uses the base holder's click listener field.
        itemView.setOnClickListener(mOnClickListener);
        itemView.setOnLongClickListener(longClickListener);
        itemView.setTag(item);
        // Only position 0 hides this view; for example, position 1 and every later row show it.
        view.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        tv_title.setText(item.widgetTitle);
        tv_info.setText(DateUtils.getPublishedTime(item.collectTime));
        // Each known itemType selects its own label resource; for example, 5000 shows the topic
        // label and 120 the dynamic-content label.
        switch (item.itemType) {
            case 20:
                tv_type.setText(ResUtils.getString(R.string.m_type_newsflash));
                break;
            case 30:
                tv_type.setText(ResUtils.getString(R.string.m_type_discuss));
                break;
            case 40:
                tv_type.setText(ResUtils.getString(R.string.m_type_vote));
                break;
            case 5000:
                tv_type.setText(ResUtils.getString(R.string.m_type_topic));
                break;
            case 120:
                tv_type.setText(ResUtils.getString(R.string.dynamic_content));
                break;
            default:
                // Unknown types clear the label, so a recycled row does not keep the previous
                // item's type text.
                tv_type.setText("");
                break;
        }
    }
}
