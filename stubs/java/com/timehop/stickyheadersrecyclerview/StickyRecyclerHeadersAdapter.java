// Stand-in for stickyheadersrecyclerview (com.timehop.stickyheadersrecyclerview): the served 0.4.3 is built on
// android.support RecyclerView, the app passes androidx RecyclerView adapters. Written from the app's callers.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that groups its rows under headers: adjacent rows with the same header id share one header,
 * shown above the first row of the group and kept at the top while the group scrolls. A negative id means
 * "no header".
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
