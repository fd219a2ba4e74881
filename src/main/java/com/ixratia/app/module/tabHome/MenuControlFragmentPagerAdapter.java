/*
 * Supplies ViewPager pages as fragments and gathers the attach, add, detach and remove steps into
 * one transaction. instantiateItem and destroyItem open that transaction and finishUpdate commits
 * it. Fragments are tagged by container id plus getItemTag, so a channel keeps its fragment when
 * its position changes. The primary item gets menu visibility and the user-visible hint set to
 * true; every other fragment gets false.
 */
package com.ixratia.app.module.tabHome;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 频道菜单可调整顺序的 Fragment 适配器：页面按 getItemTag 找回已建的 Fragment（不按位置），
 * 频道换位后同一频道沿用同一个 Fragment；setDistoryAll(true) 期间离开的页面被移除而不是 detach，
 * 频道列表整体替换时旧页面不会残留。
 */
public abstract class MenuControlFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;
    private boolean distoryAll = false;

    public MenuControlFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * 新建 position 处的 Fragment。
     */
    public abstract Fragment getItem(int position);

    /**
     * position 处页面的标识，同一频道换位后不变。
     */
    public abstract String getItemTag(int position);

    /**
     * true：之后销毁的页面从 FragmentManager 移除；false：只 detach，回来时复用。
     */
    public void setDistoryAll(boolean distoryAll) {
        this.distoryAll = distoryAll;
    }

    public Fragment getCurrentPrimaryItem() {
        return mCurrentPrimaryItem;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every fragment tag and is the target of each add, so a pager
        // without an id cannot work.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String name = makeFragmentName(container.getId(), getItemTag(position));
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        // A fragment that is found by tag but is already being removed is not reused. A new one is
        // taken from getItem instead, and if that instance is already added it is attached rather
        // than added again.
        if (fragment != null && !fragment.isRemoving()) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            if (fragment.isAdded()) {
                mCurTransaction.attach(fragment);
            } else {
                mCurTransaction.add(container.getId(), fragment, name);
            }
        }
        // New or reattached pages start hidden; setPrimaryItem shows the current one later.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = (Fragment) object;
        if (distoryAll) {
            mCurTransaction.remove(fragment);
        } else {
            mCurTransaction.detach(fragment);
        }
        // Clears the reference so setPrimaryItem does not touch a fragment that has left the
        // pager.
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits synchronously so the next lookup by tag sees these changes. State loss is
            // allowed so that paging after the activity has saved its state does not throw.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to restore.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    private static String makeFragmentName(int viewId, String tag) {
        return "android:switcher:" + viewId + ":" + tag;
    }
}
