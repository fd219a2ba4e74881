/*
 * Supplies tag views to a SelectableTagLayout and keeps the set of selected positions;
 * setSelectedList replaces that set and then calls notifyDataChanged, which forwards to the single
 * change listener registered through the package-private setChangeListener.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SelectableTagAdapter<T> {
    protected Context context;

    private List<T>         items;
    private HashSet<Integer> selectedSet = new HashSet<>();

    private OnChangedListener changeListener;

    public SelectableTagAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract View getView(SelectableTagLayout parent, int position, T data);

    /**
     * 副作用设置
     */
    public boolean setSelected(int position, T data) {
        return false;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    HashSet<Integer> getSelectedSet() {
        return selectedSet;
    }

    /**
     * A null set just clears the selection, and the listener is notified in either case.
     */
    public void setSelectedList(Set<Integer> set) {
        selectedSet.clear();
        if (set != null) {
            selectedSet.addAll(set);
        }
        notifyDataChanged();
    }

    /**
     * Duplicate positions collapse into one entry; called with no arguments it clears the
     * selection.
     */
    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int i : positions) {
            set.add(i);
        }
        setSelectedList(set);
    }

    public void notifyDataChanged() {
        // Read into a local once so the null check and the call use the same listener even if the
        // field is reset in between.
        OnChangedListener changeListener = this.changeListener;
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    void setChangeListener(OnChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Unlike getCount there is no null guard here: it needs a list and an index below getCount.
     */
    public T getItem(int index) {
        return items.get(index);
    }

    interface OnChangedListener {
        void onChanged();
    }
}
