/*
 * Generic base for list adapters, with subclasses supplying only getView. It keeps items in its
 * own ArrayList. The mutating helpers copy items into that list under a shared lock and then call
 * notifyDataSetChanged, so the bound list view redraws after each change.
 */
package com.ixratia.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class KrBaseAdapter<E> extends BaseAdapter {

  protected LayoutInflater inflater;
  protected Context context;
  protected List<E> list = new ArrayList<E>();
  /**
   * A zero-length array used only as the monitor for the synchronized blocks.
   */
  protected byte[] lock = new byte[0];
  protected Resources resources;

  public KrBaseAdapter(Context paramContext) {
    this.context = paramContext;
    if (this.inflater == null) {
      this.inflater = LayoutInflater.from(paramContext); 
    }
    this.resources = paramContext.getResources();
  }

  public KrBaseAdapter(List<E> paramList, Context paramContext) {
    this.context = paramContext;
    if (this.inflater == null) {
      this.inflater = LayoutInflater.from(paramContext); 
    }
    this.list.clear();
    // The items are copied into the adapter's own list. A null paramList leaves the adapter empty.
    replaceList(paramList);
    this.resources = paramContext.getResources();
  }

  public void remove(int paramInt) {
    synchronized (this.lock) {
      // An index out of range is silently ignored and triggers no redraw.
      if ((paramInt >= 0) && (paramInt < this.list.size())) {
        this.list.remove(paramInt);
        notifyDataSetChanged();
      }
      return;
    }
  }

  public int getCount() {
    return this.list.size();
  }

  public E getItem(int paramInt) {
    synchronized (this.lock) {
      return this.list.get(paramInt);
    }
  }

  /**
   * The id is simply the position, so ids shift when items are added or removed.
   */
  public long getItemId(int paramInt) {
    return paramInt;
  }

  public void removeAll() {
    synchronized (this.lock) {
      this.list.clear();
      notifyDataSetChanged();
    }
  }

  /**
   * null is ignored and keeps the current items. Otherwise the contents are replaced by a copy of
   * the references in paramList.
   */
  public void replaceList(List<E> paramList) {
    if (paramList == null) 
      return;
    
    synchronized (this.lock) {
      this.list.clear();
      this.list.addAll(paramList);
      notifyDataSetChanged();
    }
  }

  /**
   * Appends at the end, for example to add another page of results. A null list is ignored.
   */
  public void addList(List<E> paramList) {
    if (paramList == null) 
      return;
    
    synchronized (this.lock) {
      this.list.addAll(paramList);
      notifyDataSetChanged();
    }
  }

  /**
   * null items are rejected, so the list never holds a null added through this method.
   */
  public void add(E paramE) {
    if (paramE == null) {
      return;
    }
    synchronized (this.lock) {
      this.list.add(paramE);
      notifyDataSetChanged();
    }
  }

  /**
   * Returns the live internal list. Changes made through it bypass the lock and the automatic
   * notifyDataSetChanged, so the caller has to redraw afterwards.
   */
  public List<E> getList() {
    return this.list;
  }
}
