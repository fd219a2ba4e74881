/*
 * Binds Note rows and supplies sticky headers: rows whose column names give the same header id sit
 * under one header showing that column name. Before each row is bound, bindItem compares its
 * header id with the next row's to set the note's showDivider flag. The last row of a group and
 * the last row of the list therefore show no divider.
 */
package com.ixratia.app.module.userBusiness.note;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Note;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * The note rows, grouped under a sticky header per column. A row shows its divider only when the
 * next row is in the same group.
 */
class NoteAdapter extends BaseRefreshLoadMoreAdapter<Note> implements StickyRecyclerHeadersAdapter<NoteAdapter.HeaderHolder> {

    private final View.OnClickListener listener;

    NoteAdapter(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder<Note> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new NoteViewHolder(context, parent, listener);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        Note note = getItemInfo(position);
        if (note != null) {
            // Set before super.bindItem so the holder reads the new value. Example: rows in
            // columns A, A, B get dividers true, false, false.
            note.showDivider = position + 1 < list.size() && getHeaderId(position + 1) == getHeaderId(position);
        }
        super.bindItem(holder, position);
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end of the list get -1, so they never match a real row.
        if (position >= list.size()) {
            return -1;
        }
        String column = list.get(position).columnName;
        // Rows with no column share id 0. Otherwise the hash is read as an unsigned 32-bit value
        // plus one, which gives 1 to 4294967296; a hash of -1 gives 4294967295 + 1. No column gets
        // 0 or -1.
        return TextUtils.isEmpty(column) ? 0 : (column.hashCode() & 0xffffffffL) + 1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header is a bare TextView, with no layout parameters or styling set here.
        return new HeaderHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        // Guards the read below the same way getHeaderId does.
        if (position >= list.size()) {
            return;
        }
        ((TextView) holder.itemView).setText(list.get(position).columnName);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
