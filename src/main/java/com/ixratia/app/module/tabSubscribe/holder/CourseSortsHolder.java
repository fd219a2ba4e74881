/*
 * Shows a row that holds a nested RecyclerView of classification tiles. The first non-empty bind
 * creates ItemAdapter and attaches it, and later binds only swap its list. Each tile's tap goes to
 * the listener supplied by the outer adapter, and the tile is tagged with the classification's
 * name and key.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Classifications;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.List;

public class CourseSortsHolder extends BaseViewHolder<List<Classifications>> {
    @BindView(R.id.container)
    RecyclerView container;
    private ItemAdapter itemAdapter;

    public CourseSortsHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_item_recyclerview, parent, clickListener, false);
        // The decoration is added once here, because every addItemDecoration call stacks another
        // decoration and would pile them up if it ran in bind.
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(0);
        itemDecoration.setVerticalDivider(ResourceUtils.dp(0), -1);
        itemDecoration.setFirstLastDividerSize(ResourceUtils.dp(12), ResourceUtils.dp(12));
        container.addItemDecoration(itemDecoration);
    }

    @Override
    public void bind(List<Classifications> o, int position) {
        // An empty list returns without touching the inner adapter, so it keeps its earlier data.
        if (CollectionUtils.isEmpty(o)) {
            return;
        }
        if (itemAdapter == null) {
            itemAdapter = new ItemAdapter(context, clickListener);
            container.setAdapter(itemAdapter);
        }
        itemAdapter.setList(o);
    }

    static class ItemAdapter extends BaseRefreshLoadMoreAdapter<Classifications> {
        private View.OnClickListener clickListener;

        ItemAdapter(Context context, View.OnClickListener clickListener) {
            super(context);
            this.clickListener = clickListener;
        }

        @Override protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
            return new ItemViewHolder(context, parent, clickListener);
        }

        @Override protected int getDataCount() {
            return CollectionUtils.isEmpty(list) ? 0 : list.size();
        }

        /**
         * All tiles use one view type, so this always returns 0.
         */
        @Override protected int getItemType(int position) {
            return 0;
        }

        class ItemViewHolder extends BaseViewHolder<Classifications> {
            @BindView(R.id.imageView)
            ImageView imageView;
            @BindView(R.id.tv_title)
            TextView tv_title;

            ItemViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
                super(context, R.layout.item_course_sorts, parent, clickListener);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                // Fits four tiles into the screen width minus 30dp. On a 1080 px screen where
                // dp(30) is 90 px, that is (1080 - 90) / 4 = 247 px after integer division.
                params.width = (ScreenUtils.getScreenWidth(context) - ResourceUtils.dp(30)) / 4;
                itemView.setLayoutParams(params);
            }

            @Override
            public void bind(Classifications find, int position) {
                if (find == null) {
                    return;
                }
                tv_title.setText(find.name);
                ImageLoader.instance().disCropRound(context, find.icon, imageView, false);
                // The fixed view id lets the shared listener recognize a course tile. The name
                // sits under a keyed tag and the key under the plain tag, which is where that
                // listener must read them.
                itemView.setId(R.id.holder_kaike_course);
                itemView.setTag(R.id.kaike_course_name, find.name);
                itemView.setTag(find.key);
                itemView.setOnClickListener(clickListener);
            }
        }
    }
}
