/*
 * Maps each FeedFlowInfo row to a holder by its templateMaterial.hotListType. The three ranking
 * types share BaseFunctionViewHolder with the supplied click listener, 1 gives the footer, 2 gives
 * ListNameHolder, and any other value gives a divider line.
 */
package com.ixratia.app.module.baseFunction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.module.common.templateholder.ListNameHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class BaseFunctionAdapter extends BaseRefreshLoadMoreAdapter<FeedFlowInfo> {
    /**
     * Passed to every BaseFunctionViewHolder so that taps on ranking rows reach the owner, which
     * is BaseFunctionFragment.
     */
    private final View.OnClickListener clickListener3;

    public BaseFunctionAdapter(Context context, View.OnClickListener clickListener3) {
        super(context);
        this.clickListener3 = clickListener3;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -400001:
            case -400003:
            case -400004:
                return new BaseFunctionViewHolder(parent, clickListener3, viewType);
            case BaseFunctionFooterHolder.TYPE_FOOTER:
                return new BaseFunctionFooterHolder(context, parent);
            case 2:
                return new ListNameHolder(parent);
            default:
                return new KrDividerLine05DPVH(parent);
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int realPos) {
        holder.bind(list.get(realPos), realPos);
    }

    @Override
    protected int getItemType(int realPosition) {
        // Out-of-range positions, null rows and rows without templateMaterial all yield 0, which
        // falls to the divider holder in the default branch.
        if (realPosition < 0 || realPosition >= list.size()) {
            return 0;
        }
        if (list.get(realPosition) == null) {
            return 0;
        }
        if (list.get(realPosition).templateMaterial == null) {
            return 0;
        }
        return list.get(realPosition).templateMaterial.hotListType;
    }

    @Override
    public void setList(List<FeedFlowInfo> items) {
        // When StringUtils reports the input empty, the current rows stay as they are, so this
        // method cannot clear the list.
        if (StringUtils.isEmpty(items)) {
            return;
        }
        list.clear();
        list.addAll(items);
        // Resets the base adapter's empty, error and loading flags along with installing the new
        // rows.
        empty = false;
        error = false;
        loading = false;
        notifyDataSetChanged();
    }
}
