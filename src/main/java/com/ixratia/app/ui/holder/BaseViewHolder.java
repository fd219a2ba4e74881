/*
 * Base for RecyclerView holders. Each constructor either inflates the layout or takes the given
 * view, binds ButterKnife fields and may attach a click listener to the whole item. Subclasses
 * implement bind, and bindPayloads falls back to a full bind. The Context constructors are
 * deprecated in favour of those that take the context from the parent.
 */
package com.ixratia.app.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public abstract class BaseViewHolder<E> extends RecyclerView.ViewHolder {
    /**
     * Set by every constructor except BaseViewHolder(View), where it stays null.
     */
    protected Context context;
    /**
     * Stored only when non-null. The bind flag decides whether itemView also gets it, so
     * subclasses can attach it to inner views instead.
     */
    public View.OnClickListener clickListener;

    /**
     * @deprecated use {@link #BaseViewHolder(View)} instead.
     */
    @Deprecated
    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * @deprecated use {@link #BaseViewHolder(int, ViewGroup)} instead.
     */
    @Deprecated
    public BaseViewHolder(Context context, int layoutId, ViewGroup parent) {
        this(context, layoutId, parent, null);
    }

    /**
     * @deprecated use {@link #BaseViewHolder(int, ViewGroup, View.OnClickListener)} instead
     */
    @Deprecated
    public BaseViewHolder(Context context, int layoutId, ViewGroup parent, View.OnClickListener clickListener) {
        this(context, layoutId, parent, clickListener, true);
    }

    /**
     * @deprecated use {@link #BaseViewHolder(int, ViewGroup, View.OnClickListener, boolean)} instead
     */
    @Deprecated
    public BaseViewHolder(Context context, int layoutId, ViewGroup parent, View.OnClickListener clickListener, boolean bind) {
        super(ResourceUtils.inflate(context, layoutId, parent, false));
        this.context = context;
        ButterKnife.bind(this, itemView);
        if (clickListener != null) {
            this.clickListener = clickListener;
            if (bind) {
                itemView.setOnClickListener(clickListener);
            }
        }
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public BaseViewHolder(int layoutResId, ViewGroup parent) {
        this(layoutResId, parent, null);
    }

    public BaseViewHolder(int layoutResId, ViewGroup parent, View.OnClickListener clickListener) {
        this(layoutResId, parent, clickListener, true);
    }

    public BaseViewHolder(int layoutResId, ViewGroup parent, View.OnClickListener clickListener, boolean bind) {
        // The context comes from the parent, so the parent must be non-null.
        super(ResourceUtils.inflate(parent.getContext(), layoutResId, parent, false));
        this.context = parent.getContext();
        ButterKnife.bind(this, itemView);
        if (clickListener != null) {
            this.clickListener = clickListener;
            if (bind) {
                itemView.setOnClickListener(clickListener);
            }
        }
    }

    public abstract void bind(E data, int position);

    /**
     * The default ignores payloads and rebinds everything.
     */
    public void bindPayloads(E data, List<Object> payloads, int position) {
        bind(data, position);
    }
}
