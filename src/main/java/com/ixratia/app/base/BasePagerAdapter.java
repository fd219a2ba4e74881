/*
 * Pager adapter over its own copy of a list: subclasses build each page in initItem, the adapter
 * adds it to the container and returns the page view itself as the key, which isViewFromObject
 * matches by identity.
 */
package com.ixratia.app.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    public Context context;
    public List<T> list;
    public int count;

    public BasePagerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = new ArrayList<>();
        setList(list);
    }

    public void setList(List<T> list) {
        // A null list is ignored and keeps the current pages; otherwise the contents are replaced
        // and the pager is notified.
        if (list == null) { return; }
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Also caches the size in count.
        count = list.size();
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pager = initItem(container, position);
        container.addView(pager);
        return pager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public abstract View initItem(ViewGroup container, int position);

}
