/*
 * A base adapter for wheels of text rows: subclasses supply the item count and getItemText, and it
 * creates or reuses each row view, finds its TextView, sets the text and styles it. The row at
 * currentIndex gets the larger size and darker color. It keeps its own observer list;
 * notifyDataChangedEvent makes attached wheels rebuild, and setCurrentIndex calls it so the
 * highlight moves.
 */
package com.ixratia.app.login.ui.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮适配器：每项显示 getItemText 的文字，当前项用 maxTextSize，其余用 minTextSize。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /** 选中项文字颜色 */
    public static final int TEXT_COLOR_SELECTED = 0xFF262626;
    /** 其余项文字颜色 */
    public static final int TEXT_COLOR_NORMAL = 0xFF999999;

    protected Context context;
    protected LayoutInflater inflater;
    /** 每项的布局，0 表示直接用 TextView */
    protected int itemResourceId;
    /** 布局中显示文字的 TextView id，0 表示整个布局就是 TextView */
    protected int itemTextResourceId;
    /**
     * Index drawn as selected. It is separate from any wheel's currentItem and changes only
     * through the constructor or setCurrentIndex.
     */
    private int currentIndex;
    /**
     * Sizes in sp, applied in configureTextView.
     */
    private final int maxTextSize;
    private final int minTextSize;
    /**
     * Created on the first register.
     */
    private List<DataSetObserver> observers;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                       int maxTextSize, int minTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** 当前选中项，选中项文字变大变深 */
    public void setCurrentIndex(int currentIndex) {
        // An unchanged index sends no notice. A change rebuilds attached wheels so the new
        // selected styling shows.
        if (this.currentIndex == currentIndex) return;
        this.currentIndex = currentIndex;
        notifyDataChangedEvent();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out of range returns null, which WheelViewDate replaces with a blank View.
        if (index < 0 || index >= getItemsCount()) return null;
        if (convertView == null) {
            // A recycled view is reused as it is, so changing itemResourceId only affects newly
            // created views.
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            configureTextView(textView, index == currentIndex);
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        // Filler rows keep their view but show no text and get no styling.
        if (textView != null) textView.setText("");
        return convertView;
    }

    protected void configureTextView(TextView view, boolean selected) {
        view.setTextColor(selected ? TEXT_COLOR_SELECTED : TEXT_COLOR_NORMAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? maxTextSize : minTextSize);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
    }

    private TextView getTextView(View view, int textResource) {
        // Id 0 needs the whole view to be a TextView. When nothing matches, null is returned and
        // the row keeps whatever text it had.
        if (textResource == 0 && view instanceof TextView) return (TextView) view;
        if (textResource != 0) {
            View text = view.findViewById(textResource);
            if (text instanceof TextView) return (TextView) text;
        }
        return null;
    }

    private View getView(int resource, ViewGroup parent) {
        if (resource == 0) {
            TextView textView = new TextView(context);
            // 12 dp of top and bottom padding. The black color is replaced by configureTextView on
            // real rows.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
            textView.setTextColor(Color.BLACK);
            return textView;
        }
        // With attachToRoot false the parent only supplies layout params; WheelViewDate adds the
        // view itself.
        return inflater.inflate(resource, parent, false);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) observers = new ArrayList<>();
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) observers.remove(observer);
    }

    /** 数据变化，通知滚轮重建 */
    protected void notifyDataChangedEvent() {
        if (observers == null) return;
        // Loops over a copy so observers may unregister during the callback.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    protected void notifyDataInvalidatedEvent() {
        if (observers == null) return;
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onInvalidated();
        }
    }
}
