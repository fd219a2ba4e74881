/*
 * Shows the hot ranking list, taking each FeedFlowInfo row's view type from its material's
 * hotListType. All row holders share the one HotListener given to the constructor. setList
 * replaces the contents and clears the empty, error and loading flags, but only when the new data
 * is non-empty.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.FooterViewHolder;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.hotrank.HotListener;
import com.ixratia.app.module.common.templateholder.HmHotAdHolder;
import com.ixratia.app.module.common.templateholder.HmHotRankHolder;
import com.ixratia.app.module.common.templateholder.HmHotRuleHolder;
import com.ixratia.app.module.common.templateholder.HmHotTopHolder;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class HotAdapter extends BaseRefreshLoadMoreAdapter<FeedFlowInfo> {
    private final HotListener clickListener;

    public HotAdapter(Context context, HotListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            // View type 1 builds a footer holder, which bindItem binds with the constant 1 instead
            // of a list element.
            case 1:
                holder = new FooterViewHolder(context, parent);
                break;
            case -400004:
            case -400003:
            case -400002:
            case -400001:
                // The four rank types share one holder class. The type is passed in so that holder
                // can distinguish them.
                holder = new HmHotRankHolder(parent, clickListener, viewType);
                break;
            case -100003:
                holder = new HmHotAdHolder(parent, clickListener);
                break;
            case -600001:
                holder = new HmHotTopHolder(parent, clickListener);
                break;
            case 3:
                holder = new HmHotRuleHolder(context, clickListener, parent);
                break;
            default:
                holder = new KrDividerLine05DPVH(parent);
                break;
        }

        return holder;
    }


    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            holder.bind(1, position);
        } else {
            holder.bind(list.get(position), position);
        }
    }

    @Override
    protected int getItemType(int position) {
        // A position out of range, a null item or a null templateMaterial all give 0. That value
        // has no case of its own, so it falls to the divider holder.
        if (position < 0 || position >= list.size()) {
            return 0;
        }
        if (null == list.get(position)) {
            return 0;
        }
        if (null == list.get(position).templateMaterial) {
            return 0;
        }
        return list.get(position).templateMaterial.hotListType;
    }

    @Override
    public void setList(List<FeedFlowInfo> data) {
        // Null or empty data returns at once, leaving the old rows and all three state flags as
        // they were.
        if (StringUtils.isEmpty(data)) return;
        list.clear();
        list.addAll(data);
        empty = false;
        error = false;
        loading = false;
        notifyDataSetChanged();
    }

}
