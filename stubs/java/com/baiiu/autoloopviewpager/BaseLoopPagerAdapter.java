// Stand-in for AutoLoopViewPager (com.baiiu.autoloopviewpager, not served by any registry): the adapter of a looping pager. With
// more than one item it offers a long run of pages that map onto the items in turn; onCreateView builds the page of
// one item. Fields a (the items) and c (the context) keep the minified names the code uses.
package com.baiiu.autoloopviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoopPagerAdapter<T> extends PagerAdapter {

    static final int LOOP_FACTOR = 1000;

    protected List<T> a;
    protected Context c;
    private boolean boundaryCaching;

    public BaseLoopPagerAdapter(Context context, List<T> list) {
        this.c = context;
        this.a = list == null ? new ArrayList<T>() : list;
    }

    public void setList(List<T> list) {
        this.a = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return a;
    }

    public int getRealCount() {
        return a.size();
    }

    public int toRealPosition(int position) {
        int size = getRealCount();
        return size == 0 ? 0 : position % size;
    }

    boolean isLooping() {
        return getRealCount() > 1;
    }

    void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
    }

    public abstract View onCreateView(int index);

    @Override
    public int getCount() {
        return isLooping() ? getRealCount() * LOOP_FACTOR : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = onCreateView(toRealPosition(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
