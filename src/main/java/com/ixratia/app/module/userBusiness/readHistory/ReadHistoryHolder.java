/*
 * Binds one read-history row. The first row of each date group gets no divider and extra top
 * spacing. In edit mode the row shows a selection radio. The row root is tagged with its item so
 * the fragment's click and long-click handlers can find it. Group starts come from comparing the
 * item's time with the previous item's time in the adapter's list, the same value the adapter uses
 * as the header id.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.user.Reads;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

class ReadHistoryHolder extends BaseViewHolder<Reads.Read.ReadItemList> {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.iv_select_radio)
    ImageView iv_select_radio;

    @BindView(R.id.type)
    TextView mType;

    @BindView(R.id.divider_line)
    View line;

    @BindView(R.id.ll_title_root)
    View ll_title_root;

    @BindView(R.id.ll_read_history_item_root)
    View ll_read_history_item_root;

    /**
     * The list given by the adapter, read at bind time to compare each item's time with its
     * neighbour's.
     */
    private List<Reads.Read.ReadItemList> editList;

    private View.OnLongClickListener longClickListener;

    ReadHistoryHolder(Context context, ViewGroup parent,
                      View.OnClickListener clickListener,
                      List<Reads.Read.ReadItemList> list,
                      View.OnLongClickListener longClickListener) {
        // The click listener goes to the base holder and is attached to the row root in bind.
        super(context, R.layout.holder_collect_article, parent, clickListener);
        this.editList = list;
        this.longClickListener = longClickListener;
    }


    @Override
    public void bind(Reads.Read.ReadItemList v6, int position) {
        if (v6 == null) {
            return;
        }
        // && binds tighter than ||, and position 0 short-circuits, so get(position - 1) is never
        // read at 0. With times A, A, B, rows 0 and 2 start a group with a 16dp top margin and row
        // 1 shows the divider.
        if (position == 0 || editList != null && editList.get(position).time != editList.get(position - 1).time) {
            line.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ll_title_root.getLayoutParams();
            marginLayoutParams.topMargin = ResourceUtils.dp(16);
            ll_title_root.setLayoutParams(marginLayoutParams);
        } else {
            line.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ll_title_root.getLayoutParams();
            marginLayoutParams.topMargin = 0;
            ll_title_root.setLayoutParams(marginLayoutParams);
        }
        // Reads the adapter's static flag; the 39dp left margin on the type label leaves room for
        // the radio.
        if (ReadHistoryAdapter.isEditModel()) {
            iv_select_radio.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mType.getLayoutParams();
            marginLayoutParams.leftMargin = ResourceUtils.dp(39);
            mType.setLayoutParams(marginLayoutParams);
            // The activated state shows the item's isSelected flag.
            iv_select_radio.setActivated(v6.isSelected);
        } else {
            iv_select_radio.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mType.getLayoutParams();
            marginLayoutParams.leftMargin = 0;
            mType.setLayoutParams(marginLayoutParams);
        }
        mTitle.setText(v6.getTitle());
        mType.setText(v6.getItemType());
        // The fragment's onClick and delete handler read the item back from this tag.
        ll_read_history_item_root.setTag(v6);
        ll_read_history_item_root.setOnClickListener(clickListener);
        ll_read_history_item_root.setOnLongClickListener(longClickListener);
    }

}
