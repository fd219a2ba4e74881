/*
 * Keeps the tab names and types shown above the comment area in step with room data and with the
 * comment ViewPager. setCommentPages, run by the constructor and again for later room data,
 * rebuilds both lists together and falls back to two default tabs. It then derives the chat index,
 * clamps the current page and notifies data binding. Swipes (through the pager listener) and tab
 * taps (through onSelectMenu) both change the page through setCurrentPageIdx.
 */
package com.bytedance.live.sdk.player.model;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论区上方的菜单页签（如“聊天”“热门”），来自房间数据 "Menus" 的 "MenuList"（每项 Name、Type）。
 * currentPageIdx 与评论区 ViewPager 的当前页同步；chattingIdx 为聊天页的下标。
 */
public class MenuPagerModel extends BaseObservable {

    /** 菜单类型：聊天 */
    public static final int TYPE_CHATTING = 1;
    /** 菜单类型：热门评论 */
    public static final int TYPE_HOT_COMMENT = 2;

    /**
     * Parallel to mMenuTypes: entry i of each list describes the same tab, and setCommentPages
     * adds to both together.
     */
    @Bindable
    private final List<String> mMenuNames = new ArrayList<>();
    private final List<Integer> mMenuTypes = new ArrayList<>();
    @Bindable
    private int mCurrentPageIdx;
    @Bindable
    private int mChattingIdx;

    private final ViewPager.OnPageChangeListener mPagerListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentPageIdx(position);
        }
    };

    public MenuPagerModel(JSONObject roomData) {
        setCommentPages(roomData);
    }

    /**
     * 按（轮询到的）房间数据更新页签；没有菜单配置时只有“聊天”“热门”两页。
     */
    public void setCommentPages(JSONObject roomData) {
        mMenuNames.clear();
        mMenuTypes.clear();
        // Null room data, or a missing Menus or MenuList, leaves the lists empty so the defaults
        // below apply.
        JSONObject menus = roomData == null ? null : roomData.optJSONObject("Menus");
        JSONArray list = menus == null ? null : menus.optJSONArray("MenuList");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject menu = list.optJSONObject(i);
                if (menu == null) {
                    continue;
                }
                int type = menu.optInt("Type");
                // Other types are dropped; a missing Type reads as 0 from optInt and is dropped
                // too, so a list of unknown entries ends with the defaults.
                if (type == TYPE_CHATTING || type == TYPE_HOT_COMMENT) {
                    mMenuNames.add(menu.optString("Name"));
                    mMenuTypes.add(type);
                }
            }
        }
        if (mMenuNames.isEmpty()) {
            mMenuNames.add("聊天");
            mMenuTypes.add(TYPE_CHATTING);
            mMenuNames.add("热门");
            mMenuTypes.add(TYPE_HOT_COMMENT);
        }
        // indexOf gives -1 when no chat tab exists, which is clamped to 0; types [2, 1] give 1,
        // types [2] give 0.
        mChattingIdx = Math.max(0, mMenuTypes.indexOf(TYPE_CHATTING));
        // A page that still exists stays selected; if the tabs shrink from 3 to 2 while page 2 is
        // shown, it resets to 0.
        if (mCurrentPageIdx >= mMenuNames.size()) {
            mCurrentPageIdx = 0;
        }
        // All three are notified unconditionally because the fields above were set directly, not
        // through setCurrentPageIdx.
        notifyPropertyChanged(BR.menuNames);
        notifyPropertyChanged(BR.chattingIdx);
        notifyPropertyChanged(BR.currentPageIdx);
    }

    public List<String> getMenuNames() {
        return mMenuNames;
    }

    public List<Integer> getMenuTypes() {
        return mMenuTypes;
    }

    public int getCurrentPageIdx() {
        return mCurrentPageIdx;
    }

    public void setCurrentPageIdx(int currentPageIdx) {
        // An equal value is ignored, so reporting the same page again sends no second
        // notification.
        if (mCurrentPageIdx != currentPageIdx) {
            mCurrentPageIdx = currentPageIdx;
            notifyPropertyChanged(BR.currentPageIdx);
        }
    }

    public int getChattingIdx() {
        return mChattingIdx;
    }

    public ViewPager.OnPageChangeListener getPagerListener() {
        return mPagerListener;
    }

    /**
     * 点击页签：页签视图的 R.id.menu_index tag 为它的下标。
     */
    public void onSelectMenu(View view) {
        // Views without an Integer under this tag key are ignored.
        Object tag = view.getTag(R.id.menu_index);
        if (tag instanceof Integer) {
            setCurrentPageIdx((Integer) tag);
        }
    }
}
