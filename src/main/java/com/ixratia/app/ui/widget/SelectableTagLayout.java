/*
 * Builds one view per adapter item and tracks which positions are selected. onChanged runs on
 * setAdapter and on each adapter change notification, and rebuilds all views and the selection
 * from the adapter's preset set. Taps go through onTagClicked, which applies the single or
 * multiple choice rule. Each selection change passes through setTagSelected, which keeps the
 * layout's set, the adapter's set, the view states and the listener in step.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A flow of tags from a SelectableTagAdapter that can be selected by tapping. With a maximum of
 * one, a tap moves the selection; otherwise taps toggle tags until the maximum is reached. A
 * selected tag view is marked selected (and activated) so its state drawables show it.
 */
public class SelectableTagLayout extends FlowLayout implements SelectableTagAdapter.OnChangedListener {

    public interface OnSelectListener {
        void onSelected(int position, View v);

        void unSelected(int position, View v);
    }

    /** Return true when the click was handled and the layout should not change the selection. */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, SelectableTagLayout parent);
    }

    private SelectableTagAdapter adapter;
    /**
     * -1 means no limit. A value of 1 switches to single choice, where tapping the selected tag
     * keeps it selected.
     */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();
    /**
     * Maps adapter positions to views. Positions for which getView returned null have no entry, so
     * a position can differ from the child index.
     */
    private final SparseArray<View> tagViews = new SparseArray<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public SelectableTagLayout(Context context) {
        super(context);
    }

    public SelectableTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(SelectableTagAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setChangeListener(this);
        }
        onChanged();
    }

    public SelectableTagAdapter getAdapter() {
        return adapter;
    }

    /** -1 (the default) means no maximum. */
    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy; changing it does not alter the selection.
        return new HashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged() {
        removeAllViews();
        selected.clear();
        tagViews.clear();
        if (adapter == null) {
            return;
        }
        // Copied first because setTagSelected clears and refills the adapter's set during the
        // loop. Reading the set directly would lose preset positions after the first one selected.
        Set<Integer> preset = new HashSet<>(adapter.getSelectedSet());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            if (tag == null) {
                continue;
            }
            final int position = i;
            tag.setOnClickListener(v -> onTagClicked(v, position));
            addView(tag);
            tagViews.put(position, tag);
            // A tag starts selected if it is in the preset set or if the adapter's setSelected
            // returns true for its item.
            if (preset.contains(i) || adapter.setSelected(i, adapter.getItem(i))) {
                setTagSelected(position, tag, true);
            }
        }
    }

    private void onTagClicked(View v, int position) {
        // When the click listener returns true, the default selection handling is skipped
        // entirely.
        if (onTagClickListener != null && onTagClickListener.onTagClick(v, position, this)) {
            return;
        }
        if (selected.contains(position)) {
            // In single choice, tapping the selected tag leaves it selected; otherwise the tap
            // deselects it.
            if (maxSelectCount != 1) {
                setTagSelected(position, v, false);
            }
            return;
        }
        if (maxSelectCount == 1) {
            // Iterates over a copy because setTagSelected removes entries from selected during the
            // loop.
            for (Integer old : new HashSet<>(selected)) {
                View oldView = viewAt(old);
                setTagSelected(old, oldView, false);
            }
            setTagSelected(position, v, true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            setTagSelected(position, v, true);
        }
    }

    private View viewAt(int position) {
        return tagViews.get(position);
    }

    private void setTagSelected(int position, View view, boolean isSelected) {
        if (isSelected) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        if (adapter != null) {
            // The adapter's set is replaced as a whole so it mirrors selected, and onChanged later
            // reads it back as the preset.
            adapter.getSelectedSet().clear();
            adapter.getSelectedSet().addAll(selected);
        }
        if (view != null) {
            view.setSelected(isSelected);
            view.setActivated(isSelected);
        }
        if (onSelectListener != null) {
            if (isSelected) {
                onSelectListener.onSelected(position, view);
            } else {
                onSelectListener.unSelected(position, view);
            }
        }
    }
}
