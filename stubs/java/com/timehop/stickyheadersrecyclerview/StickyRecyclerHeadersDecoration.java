// Stand-in for stickyheadersrecyclerview (com.timehop.stickyheadersrecyclerview): the served 0.4.3 is built on
// android.support RecyclerView, the app passes androidx RecyclerView adapters. Written from the app's callers.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the headers of a StickyRecyclerHeadersAdapter in a vertical list: each group's first row gets room
 * for its header above it, and the header of the group at the top of the list stays pinned there until the
 * next group's header pushes it out. Header views are made once per header id and kept until
 * invalidateHeaders().
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, View> headerViews = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /** Forgets the cached header views, so they are made and bound again (after the data changed). */
    public void invalidateHeaders() {
        headerViews.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (hasNewHeader(position)) {
            outRect.top = getHeaderView(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int listTop = parent.getClipToPadding() ? parent.getPaddingTop() : 0;
        boolean firstDone = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isValid(position)) {
                continue;
            }
            boolean first = !firstDone;
            firstDone = true;
            if (!(first ? adapter.getHeaderId(position) >= 0 : hasNewHeader(position))) {
                continue;
            }
            View header = getHeaderView(parent, position);
            int height = header.getMeasuredHeight();
            int top = child.getTop() + (int) child.getTranslationY() - height;
            if (first) {
                // pinned at the top of the list, pushed up by the next group's header
                top = Math.max(top, listTop);
                int nextTop = nextHeaderTop(parent, i + 1);
                if (nextTop != Integer.MIN_VALUE && nextTop < top + height) {
                    top = nextTop - height;
                }
            }
            int save = canvas.save();
            if (parent.getClipToPadding()) {
                canvas.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                        parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
            }
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /** Top of the header of the next group start among the children from index {@code from}, if any. */
    private int nextHeaderTop(RecyclerView parent, int from) {
        for (int i = from; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasNewHeader(position)) {
                return child.getTop() + (int) child.getTranslationY()
                        - getHeaderView(parent, position).getMeasuredHeight();
            }
        }
        return Integer.MIN_VALUE;
    }

    private boolean isValid(int position) {
        return position != RecyclerView.NO_POSITION && position >= 0 && position < adapter.getItemCount();
    }

    /** The row at this position starts a group: it has a header id and the row before has another one. */
    private boolean hasNewHeader(int position) {
        if (!isValid(position)) {
            return false;
        }
        long id = adapter.getHeaderId(position);
        if (id < 0) {
            return false;
        }
        return position == 0 || id != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View header = headerViews.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            headerViews.put(id, header);
        }
        int width = parent.getLayoutManager() != null && parent.getLayoutManager().getWidth() > 0
                ? parent.getLayoutManager().getWidth() : parent.getWidth();
        width = Math.max(0, width - parent.getPaddingLeft() - parent.getPaddingRight());
        if (header.isLayoutRequested() || header.getWidth() != width) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = lp.height >= 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }
}
