/*
 * Base for adapter views with one selected position. Subclasses provide the adapter, the selected
 * view and setSelection, write selectedPosition, and call fireOnSelected to report it. The
 * selection listener hears only about changes, which are tracked in lastNotifiedPosition, and
 * clicks go through performItemClick.
 */
package com.ixratia.app.login.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 带适配器和选中项的容器（TosGallery 的基类）。选中项变化时通知 OnItemSelectedListener。
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

    public static final int INVALID_POSITION = -1;
    public static final long INVALID_ROW_ID = Long.MIN_VALUE;

    public interface OnItemSelectedListener {
        void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TosAdapterView<?> parent);
    }

    public interface OnItemClickListener {
        void onItemClick(TosAdapterView<?> parent, View view, int position, long id);
    }

    private OnItemSelectedListener onItemSelectedListener;
    private OnItemClickListener onItemClickListener;
    protected int selectedPosition = INVALID_POSITION;
    /**
     * Last position reported to the listener, or INVALID_POSITION after a nothing-selected report
     * or a reset.
     */
    private int lastNotifiedPosition = INVALID_POSITION;

    public TosAdapterView(Context context) {
        super(context);
    }

    public TosAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TosAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract View getSelectedView();

    public abstract void setSelection(int position);

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Returns true only when a click listener exists and was called.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * Returns null when there is no adapter or the selection lies outside 0..count-1.
     */
    public Object getSelectedItem() {
        T adapter = getAdapter();
        if (adapter == null || selectedPosition < 0 || selectedPosition >= adapter.getCount()) return null;
        return adapter.getItem(selectedPosition);
    }

    public int getCount() {
        T adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** 选中项变化后通知一次监听（同一位置不重复通知） */
    protected void fireOnSelected() {
        // Nothing is recorded without a listener, so a listener set later hears the current
        // selection on the next call, unless that position was already reported to an earlier
        // listener.
        if (onItemSelectedListener == null) return;
        T adapter = getAdapter();
        // An invalid selection reports onNothingSelected once, then stays silent until a valid
        // position is reported.
        if (adapter == null || selectedPosition < 0 || selectedPosition >= adapter.getCount()) {
            if (lastNotifiedPosition != INVALID_POSITION) {
                lastNotifiedPosition = INVALID_POSITION;
                onItemSelectedListener.onNothingSelected(this);
            }
            return;
        }
        // After 3 is reported, another call with 3 does nothing, while moving to 4 reports 4 with
        // its adapter id.
        if (lastNotifiedPosition == selectedPosition) return;
        lastNotifiedPosition = selectedPosition;
        onItemSelectedListener.onItemSelected(this, getSelectedView(), selectedPosition, adapter.getItemId(selectedPosition));
    }

    /**
     * Forces the next fireOnSelected to report even an unchanged position, which setAdapter relies
     * on.
     */
    protected void resetNotifiedPosition() {
        lastNotifiedPosition = INVALID_POSITION;
    }
}
