/*
 * Keeps the hot author presenters that have an attached view and reloads all of them on request.
 */
package com.ixratia.app.module.tabFound.weekHot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 热榜刷新：让正在显示的热门作者榜重新加载（如登录后关注状态随之改变）。
 */
public class HotRefreshHelper {

    /**
     * Backed by a WeakHashMap, so a presenter that is never removed drops out once it is garbage
     * collected.
     */
    private static final Set<HotAuthorPresenter> PRESENTERS = Collections.newSetFromMap(new WeakHashMap<>());

    static void add(HotAuthorPresenter presenter) {
        PRESENTERS.add(presenter);
    }

    static void remove(HotAuthorPresenter presenter) {
        PRESENTERS.remove(presenter);
    }

    public static void start() {
        // Iterates over a copy so that refreshes which add or remove presenters do not disturb the
        // loop.
        for (HotAuthorPresenter presenter : new ArrayList<>(PRESENTERS)) {
            presenter.onRefresh();
        }
    }
}
