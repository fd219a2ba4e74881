package com.ixratia.app.base.widget;

import android.view.View;

/**
 * ViewPagerLayoutManager 的页面回调
 */
public interface OnViewPagerListener {

    /**
     * recyclerView 初始化完成
     */
    void onInitComplete(View view);

    /**
     * 页面释放了
     */
    void onPageRelease(boolean isNext,int position);

    /**
     * 页面已选中
     * @param isBottom 是不是最后一个
     */
    void onPageSelected(int position, boolean isBottom);
}
