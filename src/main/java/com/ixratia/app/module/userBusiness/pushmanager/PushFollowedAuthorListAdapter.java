/*
 * Builds the rows of the followed-author list. Each row is a PushFollowedAuthorListHolder wired to
 * the click and switch listeners given by the fragment. A full bind goes through bindItem with the
 * item at that position. A bind that carries payloads goes to the holder's bindPayloads instead,
 * which lets a row update part of itself.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.push.PushFollowAuthorInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * 我的关注作者列表 adapter
 */
public class PushFollowedAuthorListAdapter extends BaseRefreshLoadMoreAdapter<PushFollowAuthorInfo.PushFollowAuthor> {

    /**
     * Passed to every holder this adapter creates; they are not used for anything else here.
     */
    private CompoundButton.OnCheckedChangeListener itemCheckListener;

    private View.OnClickListener itemClickListener;

    public PushFollowedAuthorListAdapter(Context context, View.OnClickListener l,
                                         CompoundButton.OnCheckedChangeListener listener) {
        super(context, true);
        this.itemClickListener = l;
        this.itemCheckListener = listener;
        this.context = context;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Each new holder gets the same two listeners.
        return new PushFollowedAuthorListHolder(parent, itemClickListener, itemCheckListener);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position), position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list falls back to the base class's full bind.
        if (StringUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // With payloads, the holder gets the item, the payloads and the position for a partial
            // update.
            holder.bindPayloads(getItemInfo(position), payloads, position);
        }
    }
}
