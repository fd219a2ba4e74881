/*
 * Keeps one app-wide night-mode flag and pushes it to the registered activities. register installs
 * SkinLayoutFactory on an activity's inflater and stores a weak reference keyed by the activity's
 * hash code. setDarkMode sets the process default night mode through initDarkMode, then, for each
 * activity still alive, sets its local night mode and walks its decor view tree, calling
 * applyDayNight on each DayNightAware view. When unRegister empties the map, the static instance
 * is cleared, so the next getInstance builds a fresh manager whose darkMode starts false.
 */
package com.ixratia.lib.skinhelper.a;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.ixratia.lib.skinhelper.view.SkinRecyclerView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class DarkModeManager {

  /**
   * Created lazily by getInstance and reset to null by unRegister once no activity remains.
   */
  private static DarkModeManager instance;
  private boolean darkMode;
  /**
   * Weak references let a destroyed activity be collected even if unRegister is never called;
   * setDarkMode skips entries whose referent is gone.
   */
  private SparseArray<WeakReference<AppCompatActivity>> activities = new SparseArray<>();

  private DarkModeManager() {
  }

  public static DarkModeManager getInstance() {
    if (instance == null) {
      instance = new DarkModeManager();
    }
    return instance;
  }

  public void initDarkMode(boolean darkMode) {
    this.darkMode = darkMode;
    if (darkMode) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    } else {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
  }

  public void register(AppCompatActivity activity) {
    if (activity == null)
      return;
    // Must run before the activity inflates its layout, or the Skin views are not created; install
    // does nothing if the inflater already has a factory.
    SkinLayoutFactory.install(activity);
    activities.put(activity.hashCode(), new WeakReference<>(activity));
  }

  public void unRegister(AppCompatActivity activity) {
    activities.remove(activity.hashCode());
    // drop the singleton once no activity is registered
    if (activities.size() == 0) {
      instance = null;
    }
  }

  private void applyNightMode(AppCompatActivity activity, boolean darkMode) {
    activity.getDelegate().setLocalNightMode(darkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    applyDayNightToTree(activity.getWindow().getDecorView());
  }

  public void setDarkMode(boolean darkMode) {
    initDarkMode(darkMode);
    // Iterates by index over the map; entries whose activity was collected are skipped but stay in
    // the map.
    for (int i = 0; i < activities.size(); i++) {
      AppCompatActivity activity = activities.valueAt(i).get();
      if (activity != null) {
        applyNightMode(activity, darkMode);
      }
    }
  }

  /**
   * Depth-first, parent before children, reading the darkMode field, so initDarkMode has to run
   * first; setDarkMode does that.
   */
  private void applyDayNightToTree(View view) {
    if (view instanceof DayNightAware) {
      ((DayNightAware) view).applyDayNight(darkMode);
    }
    // A SkinRecyclerView reskins the children it recorded in its own applyDayNight, so the walk
    // does not descend into it.
    if (view instanceof SkinRecyclerView) {
      return;
    }
    if (view instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) view;
      int count = vg.getChildCount();
      for (int i = 0; i < count; i++) {
        applyDayNightToTree(vg.getChildAt(i));
      }
    }
  }

  /** 未使用, 使用队列的方式, 和递归方式类似 */
  private void applyDayNightToQueue(View view) {
    // Breadth-first form of applyDayNightToTree: the same visits and the same stop at
    // SkinRecyclerView, taken level by level from a queue instead of by recursion.
    Queue<View> queue = new LinkedList<>();
    queue.offer(view);
    while (!queue.isEmpty()) {
      View v = queue.poll();
      if (v instanceof DayNightAware) {
        ((DayNightAware) v).applyDayNight(darkMode);
      }
      // SkinRecyclerView applies the mode to its own children
      if (v instanceof SkinRecyclerView) {
        continue;
      }
      if (v instanceof ViewGroup) {
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0, size = vg.getChildCount(); i < size; i++) {
          View childAt = vg.getChildAt(i);
          queue.offer(childAt);
        }
      }
    }
  }

}
