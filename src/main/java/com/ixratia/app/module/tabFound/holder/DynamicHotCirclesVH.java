/*
 * Shows a hot-circles module as a title and a horizontal strip of four circles fed into
 * DynamicHotCirclesItemAdapter. The module model goes on the "more" view's R.id.item_data tag and
 * the full circle list on the item view's R.id.exposure_sensor tag, for use by the shared click
 * listener and other readers of those tags.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.found.DynamicModuleListInfo;
import com.ixratia.app.module.tabFound.DynamicHotCirclesItemAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.StringUtils;

/**
 * 热门圈子
 */

public class DynamicHotCirclesVH extends BaseViewHolder<DynamicModuleListInfo> {

    @BindView(R.id.rcv_hot_circles)
    ItemRecyclerView rcv_hot_circles;
    @BindView(R.id.tv_module_name)
    FakeBoldTextView tv_module_name;
    @BindView(R.id.rl_more)
    View rl_more;

    private DynamicHotCirclesItemAdapter circlesAdapter = new DynamicHotCirclesItemAdapter(clickListener);

    public DynamicHotCirclesVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_dynamic_hot_circles, parent, clickListener, false);
        // The horizontal layout manager and adapter are set once per holder; bind only swaps the
        // adapter's data.
        rcv_hot_circles.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rcv_hot_circles.setAdapter(circlesAdapter);

        rl_more.setOnClickListener(clickListener);
    }

    @Override
    public void bind(DynamicModuleListInfo item, int position) {
        // Modules with a null detail or fewer than four circles are skipped, and the holder keeps
        // its previous content. With seven circles, subList(0, 4) shows the first four.
        if (item == null || item.moduleDetail == null || StringUtils.isEmpty(item.moduleDetail.recomRingList)
                || item.moduleDetail.recomRingList.size() < 4) {
            return;
        }
        itemView.setTag(R.id.exposure_sensor, item.moduleDetail.recomRingList);
        rl_more.setTag(R.id.item_data, item);
        tv_module_name.setText(item.moduleName);
        circlesAdapter.setData(item.moduleDetail.recomRingList.subList(0, 4));
    }
}
