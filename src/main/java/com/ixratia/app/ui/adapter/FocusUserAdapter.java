/*
 * Shows followed or suggested authors as FocusUserViewHolder rows. A follow-state change updates
 * the matching in-memory item and sends a "hasFollow" payload, so bindPayloads refreshes only that
 * part of the row. Binds without a payload go through the full bind path.
 */
package com.ixratia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AuthorClassInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.FocusUserViewHolder;

import java.util.List;

public class FocusUserAdapter extends BaseRefreshLoadMoreAdapter<AuthorClassInfo> {
    private View.OnClickListener listener;

    public FocusUserAdapter(Context context, View.OnClickListener listener) {
        super(context, true);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder<AuthorClassInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new FocusUserViewHolder(parent, listener);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(getItemInfo(position), position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; otherwise the holder applies only the payloads.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bindPayloads(getItemInfo(position), payloads, position);
        }
    }

    public void updateFollowStatus(long authorId, int hasFollow) {
        int index = -1;
        for (AuthorClassInfo info : list) {
            // authorId is stored as a string and parsed on every comparison, so a non-numeric
            // value throws NumberFormatException.
            if (Long.parseLong(info.authorId) == authorId) {
                // The index is recorded only when the value changes; the loop stops after the
                // first matching author either way.
                if (info.hasFollow != hasFollow) {
                    info.hasFollow = hasFollow;
                    index = list.indexOf(info);
                }
                break;
            }
        }
        if (index != -1) {
            notifyItemChanged(index, "hasFollow");
        }
    }
}
