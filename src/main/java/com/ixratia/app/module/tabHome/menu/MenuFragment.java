/*
 * Lets the user arrange home-screen channels. A channel list is split into selected and unselected
 * lists and shown by MenuControlRecyclerView, and taps move channels between the two lists. A tap
 * on a selected channel while the button shows channel_edit picks that channel and closes instead.
 * Closing by that tap, the close button or back saves the lists through FeedInfo.save, passes the
 * chosen channel and a changed flag to the activity's ChannelCallback, and removes the fragment in
 * main_activity_layout. Edit mode lives in the button text, and the edited flag stays true once
 * set.
 */
package com.ixratia.app.module.tabHome.menu;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.HomeFragment;
import com.ixratia.app.ui.callback.ChannelCallback;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ViewUtils;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Describe: 首页频道编辑的fragment
 */
public class MenuFragment extends BaseFragment<MenuPresenter> implements View.OnClickListener, View.OnLongClickListener, FragmentBackHandler {

    /**
     * Argument key for the page index the menu opens on; it is read back in requestRemote.
     */
    public static final String KEY_CURRENT_ITEM = "currentItem";
    @BindView(R.id.iv_menu_view)
    ImageView ivMenuView;
    @BindView(R.id.recyclerView_menu)
    MenuControlRecyclerView recyclerView_menu;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_my_pd)
    TextView tv_my_pd;

    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.fl_main)
    FrameLayout fl_main;
    @BindView(R.id.fl_close)
    FrameLayout fl_close;

    /**
     * Set from the activity in onAttach. It stays null if the activity does not implement
     * ChannelCallback, so each use is null-checked.
     */
    private ChannelCallback channelCallback;

    /**
     * Channel reported to the callback on close. It starts as the entry at currentIndex and is
     * replaced when a selected channel is tapped outside edit mode.
     */
    private FeedInfo selectedInfo;
    /**
     * Position of the current page in selectedList. It moves down when that channel or an earlier
     * one is deleted.
     */
    private int currentIndex;
    private List<FeedInfo> selectedList = new ArrayList<>();
    private List<FeedInfo> unselectedList = new ArrayList<>();
    /**
     * Copy of selectedList from the first requestRemote. On close it is compared with the current
     * list to decide whether anything changed.
     */
    private List<FeedInfo> initialList;
    /**
     * Set by entering edit mode or by any channel tap, and never reset here. It blocks later
     * remote lists and forces a save.
     */
    private boolean edited = false;

    public MenuFragment() {
    }

    /**
     * Stores the starting page index in the arguments, so the value survives when the fragment is
     * recreated.
     */
    public static MenuFragment instance(int currentItem) {
        MenuFragment f = new MenuFragment();
        Bundle b = new Bundle();
        b.putInt(KEY_CURRENT_ITEM, currentItem);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            channelCallback = (ChannelCallback) activity;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public void onDetach() {
        channelCallback = null;
        super.onDetach();
    }

    @Override
    public MenuPresenter providePresenter() {
        return new MenuPresenter();
    }

    @Override
    protected void initView() {

        tv_edit.setOnClickListener(this);
        fl_close.setOnClickListener(this);

        presenter.start();

        // Sizes ivMenuView to the full width and exactly the status bar height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(getContext()));
        ivMenuView.setLayoutParams(layoutParams);
    }

    public void requestRemote(List<FeedInfo> list) {
        // Once the user has edited, later lists are dropped so the edits are not overwritten.
        if (edited) {
            return;
        }
        // A null or empty list falls back to two built-in channels, so selectedList is never empty
        // below.
        if (EmptyUtils.isEmpty(list)) {
            list = new ArrayList<>();
            list.add(FeedInfo.buildDynamic());
            list.add(FeedInfo.buildRecommend());
        }
        sortChannels(list);
        Bundle b = getArguments();
        if (b != null) {
            currentIndex = b.getInt(KEY_CURRENT_ITEM);
            // An index out of range falls back to the last selected channel. For example,
            // currentItem 5 with 3 selected channels picks index 2, while currentIndex itself
            // stays 5.
            selectedInfo = currentIndex < selectedList.size() ? selectedList.get(currentIndex) : selectedList.get(selectedList.size() - 1);
        }
        recyclerView_menu.setList(1, selectedList, unselectedList, selectedInfo, this, this);

        // Only the first list is copied, so later calls keep comparing against what was first
        // shown.
        if (initialList == null) {
            initialList = com.aspsine.multithreaddownload.c.c_2.depCopy(selectedList);
        }
    }

    /**
     * 排序逻辑 两个列表顺序严格一致即为用户未改变顺序 不改变顺序则对顺序无修改
     *
     * @return 为true 则用户改变了顺序等, 刷新列表 false反之
     */
    private boolean hasChannelChanged() {
        // Without a copy the result is true, and a size difference is also true. Equal sizes are
        // compared position by position with isNotEquals, so a pure reorder counts as a change.
        if (initialList == null) {
            return true;
        } else if (initialList.size() == selectedList.size()) {
            int size = initialList.size();
            for (int i = 0; i < size; i++) {
                if (initialList.get(i).isNotEquals(selectedList.get(i))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Splits the list by its selected flag and keeps input order within each list. Both lists are
     * cleared first, so repeated calls replace their contents rather than append to them.
     */
    private void sortChannels(List<FeedInfo> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        selectedList.clear();
        unselectedList.clear();
        for (FeedInfo info : list) {
            if (info.selected) {
                selectedList.add(info);
            } else {
                unselectedList.add(info);
            }
        }
        if (EmptyUtils.isEmpty(selectedList)) {
            // 已添加频道为空时, 全部移入已添加并保存
            for (FeedInfo info : unselectedList) {
                info.selected = true;
                selectedList.add(info);
            }
            unselectedList.clear();
            FeedInfo.save(buildChannelList());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switchEditMode(true);
        return false;
    }

    /**
     * onClick compares the button text with channel_edit to tell the two modes apart, so both
     * branches must keep setting that text. Leaving edit mode does not clear edited.
     */
    private void switchEditMode(boolean edit) {
        if (edit) {
            tv_edit.setText(ViewUtils.getString(R.string.channel_edit_ok));
            tv_edit.setBackgroundResource(R.drawable.rect_solid_206cff_12);
            tv_edit.setTextColor(0xFFFFFFFF);
            tv_my_pd.setText(R.string.channel_to_sort);
            recyclerView_menu.showCloseIcon(true);
            edited = true;

        } else {
            tv_edit.setText(ViewUtils.getString(R.string.channel_edit));
            tv_edit.setBackgroundResource(R.drawable.rect_stroke_206cff_12);
            tv_edit.setTextColor(ViewUtils.getColor(context, R.color.C_4285F4));
            tv_my_pd.setText(R.string.channel_to_go);
            recyclerView_menu.showCloseIcon(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Fast repeated taps are ignored. Every exit path, including this one, reports the click
        // to SensorsDataAutoTrackHelper.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.holder_channel:
                // Channel items carry their FeedInfo as the plain view tag.
                FeedInfo info = (FeedInfo) v.getTag();
                if (info == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (ViewUtils.getString(R.string.channel_edit).equals(tv_edit.getText().toString()) && info.selected) {
                    // 非编辑状态下,被选中的才能响应
                    selectedInfo = info;
                    saveAndClose();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (info.selected) {
                    int index = selectedList.indexOf(info);
                    if (index == 0 || index == 1) {// 开头的两个不能删
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Deleting the current page or one before it moves the index down; e.g.
                    // currentIndex 3 and deleting index 2 gives 2. The callback gets the new index
                    // before the lists change.
                    if (index <= currentIndex) {
                        currentIndex--;
                    }
                    if (channelCallback != null) {
                        channelCallback.channelIndex(currentIndex);
                    }
                    // The removed channel goes to the head of the unselected list.
                    selectedList.remove(info);
                    info.selected = false;
                    unselectedList.add(0, info);
                    if (recyclerView_menu.adapter != null) {
                        // 先通知删除
                        recyclerView_menu.adapter.notifyItemRemoved(index);
                        // Adapter positions are the selected items, then one label item, then the
                        // unselected items. For example, 5 selected minus one leaves 4, the label
                        // at 4, and the moved channel's new slot at 5.
                        recyclerView_menu.adapter.notifyItemInserted(selectedList.size() + 1);
                    }
                    // The channel's page fragment is also removed from the home pager.
                    removeChannelFragment(info);
                    SensorTracker.clickColumnDelete(info.subnavName);
                    SensorTracker.trackMediaColumn(TextUtils.join("，", selectedList), "delete", info.subnavName);
                } else {
                    // 点击新的频道 选中,进入已选中频道
                    info.selected = true;
                    selectedList.add(info);
                    // The position is read before removal because the notify below needs it.
                    int unselectedPosition = unselectedList.indexOf(info);
                    unselectedList.remove(info);
                    if (recyclerView_menu.adapter != null) {
                        // The insert is notified first, so the removal position below already
                        // counts the new item. With 4 selected growing to 5, an unselected item at
                        // p moves from 5+p to 6+p.
                        recyclerView_menu.adapter.notifyItemInserted(selectedList.size() - 1);
                        // 进入已选中频道 从非选频道中删除, +1 为中间的标签节点
                        recyclerView_menu.adapter.notifyItemRemoved(selectedList.size() + 1 + unselectedPosition);
                        // 非选频道为空时, 刷新选中频道的尾节点item
                        if (unselectedList.size() == 0) {
                            recyclerView_menu.adapter.notifyItemChanged(selectedList.size());
                        }
                    }
                    SensorTracker.clickColumnAdd(info.subnavName);
                    SensorTracker.trackMediaColumn(TextUtils.join("，", selectedList), "add", info.subnavName);
                }
                // Any channel tap counts as an edit, even outside edit mode.
                edited = true;
                break;
            case R.id.tv_edit:
                // The button text decides the direction: channel_edit enters edit mode, and any
                // other text saves with a forced change flag and leaves edit mode.
                if (ViewUtils.getString(R.string.channel_edit).equals(tv_edit.getText().toString())) {
                    switchEditMode(true);
                    SensorTracker.trackClick("click_column_edit");
                } else {// 点击完成退出编辑模式
                    switchEditMode(false);
                    saveChannels(true);
                    SensorTracker.clickColumnOrderDone(TextUtils.join("，", selectedList));
                }
                break;
            case R.id.fl_close:
                saveAndClose();
                SensorTracker.trackClick("click_column_close");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void removeChannelFragment(FeedInfo info) {
        // Acts only when the target fragment is a HomeFragment. Page fragments are matched by tags
        // of the form android:switcher:<digits>:<fragment tag>. find() accepts a partial match,
        // and only the first match is removed, synchronously and even after state is saved.
        if (!(getTargetFragment() instanceof HomeFragment)) {
            return;
        }
        FragmentManager fragmentManager = getTargetFragment().getChildFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList.size() == 0) {
            return;
        }
        String regex = String.format("android:switcher:%s:%s", "\\d+", info.getFragmentTag());
        Pattern pattern = Pattern.compile(regex);
        for (Fragment fragment : fragmentList) {
            if (!TextUtils.isEmpty(fragment.getTag())) {
                Matcher matcher = pattern.matcher(fragment.getTag());
                if (matcher.find()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitNowAllowingStateLoss();
                    break;
                }
            }
        }
    }

    private void saveAndClose() {
        // The change flag is computed once and used both for saving and for the callback. Then
        // whatever fragment sits in main_activity_layout is removed, as long as the activity is
        // still attached.
        boolean hasChannelChanged = hasChannelChanged();
        saveChannels(hasChannelChanged);
        if (channelCallback != null) {
            channelCallback.updateChannel(selectedInfo, hasChannelChanged);
        }

        if (getActivity() == null) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.main_activity_layout);
        if (fragment != null && fragment.isAdded()) {
            transaction.remove(fragment).commit();
        }
    }

    private void saveChannels(boolean hasChannelChange) {
        // 有修改就保存
        if (hasChannelChange || edited) {
            List<FeedInfo> feedInfoList = buildChannelList();
            FeedInfo.save(feedInfoList);
            // 修改后才上报
            if (edited) {
                MenuPresenter.subnavListCustom(feedInfoList);
                SensorTracker.columnStatus("Y");
            }
        } else {
            SensorTracker.columnStatus("N");
        }
    }

    private List<FeedInfo> buildChannelList() {
        // Selected channels come first, then unselected ones. Each item's selected flag carries
        // the split, which sortChannels reads back.
        List<FeedInfo> feedInfoList = new ArrayList<>();
        feedInfoList.addAll(selectedList);
        feedInfoList.addAll(unselectedList);
        return feedInfoList;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Picks the enter or the exit animation resource by direction; transit and nextAnim are
        // ignored.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in_300);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out_300);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back saves and closes like the close button, and returns true to report the press as
        // handled.
        saveAndClose();
        SensorTracker.trackClick("click_column_close");
        return true;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_menu;
    }
}
