/*
 * Holds a list of items for subclasses to render: getView looks up the item at a position and
 * hands it, with the row view, to the subclass's getViews, while getCount reports 0 when no list
 * is set.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> {
    protected Context context;
    private List<T>   items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A null list is ignored; otherwise the contents are replaced inside the list object already
     * held, so the list given to the constructor is cleared and refilled rather than swapped.
     */
    public void setList(List<T> list) {
        if (list == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>(list);
            return;
        }
        items.clear();
        items.addAll(list);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public void getView(int position, View convertView) {
        T data = items == null ? null : items.get(position);
        getViews(data, convertView);
    }

    protected abstract void getViews(T data, View convertView);

    protected abstract int getViewType(int position);
}
