/*
 * Binds push preference rows. It creates holders that share the fragment's click listener and
 * binds each row from the list by position. When update payloads are present, it hands them to the
 * holder instead of doing a full bind.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.push.AppPrefBean;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class PushPreferenceListAdapter extends BaseRefreshLoadMoreAdapter<AppPrefBean> {

    private View.OnClickListener clickListener66;

    public PushPreferenceListAdapter(Context context,View.OnClickListener listener) {
        super(context, true);
        clickListener66 = listener;
        // Keeps the context on the base adapter's field as well.
        this.context = context;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new PushPreferenceListHolder(parent,clickListener66);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position), position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // No payloads means a full rebind through the base adapter.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Payloads mean a partial update applied to the item at this position.
            holder.bindPayloads(getItemInfo(position), payloads, position);
        }
    }
}
