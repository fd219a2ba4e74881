/*
 * Channel management screen that splits the channel list into selected and unselected parts and
 * shows them through MenuControlRecyclerView. The user can add, remove and reorder channels. The
 * two lists are shared with the adapter: click handling mutates them and sends matching position
 * notifications, and drags reorder selectedList inside the recycler view. The text of tv_edit
 * doubles as the edit-mode flag. On close, on a channel pick or on destruction,
 * updatePopActivation saves the order, tells the opening NewsFragment which channel is current and
 * whether to refresh, and finishes.
 */
package com.ixratia.app.module.tabHome.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MenuActivity extends SwipeBackActivity<MenuPresenter> implements View.OnClickListener, View.OnLongClickListener {

    public static final String EXTRA_CURRENT_ITEM = "currentItem";

    /**
     * Static soft reference set by start, through which the activity reports index changes,
     * removed channels and the final selection to the calling fragment.
     */
    private static SoftReference<NewsFragment> fragmentRef;
    @BindView(R.id.recyclerView_menu)
    MenuControlRecyclerView recyclerView_menu;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_my_pd)
    TextView tv_my_pd;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.fl_main)
    FrameLayout fl_main;
    /**
     * Baseline for change detection, taken from the first selectedList handed to the recycler
     * view.
     */
    private List<FeedInfo> originalList;
    private List<FeedInfo> selectedList = new ArrayList<>();
    private List<FeedInfo> unselectedList = new ArrayList<>();

    private int currentIndex;
    private FeedInfo currentInfo;
    /**
     * True once the user enters edit mode or adds or removes a channel. It blocks later
     * requestRemote calls from overwriting the edits and decides whether the custom list goes to
     * MenuPresenter.
     */
    private boolean changed = false;
    /**
     * Set once updatePopActivation has run, so the exit work is done only once.
     */
    private boolean closed = false;

    public static void start(Context context, int index, NewsFragment fragment) {
        if (context == null) {
            return;
        }
        fragmentRef = new SoftReference<>(fragment);
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra(EXTRA_CURRENT_ITEM, index);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_out_300, R.anim.bottom_out_300);
    }

    @Override
    protected void onDestroy() {
        // Covers destruction without an earlier close path, so the list is still saved and the
        // fragment updated.
        if (!closed) {
            updatePopActivation();
            SensorTracker.trackClick("click_column_close");
        }
        super.onDestroy();
    }

    @Override
    public MenuPresenter providePresenter() {
        return new MenuPresenter();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.bottom_in_300, R.anim.bottom_out_300);
        tv_edit.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        presenter.start();
    }

    /**
     * Receives the loaded channels; a list StringUtils.isEmpty rejects falls back to three
     * built-in channels. After the split, selectedList is non-empty, so clamping currentIndex to
     * its last item always succeeds. Example: intent index 9 with 6 selected items makes
     * currentInfo the item at index 5.
     */
    public void requestRemote(List<FeedInfo> items) {
        if (changed) return;
        if (StringUtils.isEmpty(items)) {
            items = new ArrayList<>();
            items.add(FeedInfo.buildRecommend());
            items.add(FeedInfo.buildHotList());
            items.add(FeedInfo.buildFollow());
        }
        splitChannels(items);

        if (getIntent() != null) {
            currentIndex = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
            if (currentIndex < selectedList.size()) {
                currentInfo = selectedList.get(currentIndex);
            } else {
                currentInfo = selectedList.get(selectedList.size() - 1);
            }
        }
        recyclerView_menu.setList(2, selectedList, unselectedList, currentInfo, this, this);
        // Only the first load sets the baseline, so later loads are compared against the list
        // first shown.
        if (null == originalList) {
            originalList = com.aspsine.multithreaddownload.c.c_2.depCopy(selectedList);
        }
    }

    /**
     * Returns true when no baseline exists, or when the selected channels differ from the baseline
     * in count or at any index per isNotEquals. Example: baseline [A, B, C] against current [A, C,
     * B] differs at index 1, so it returns true.
     */
    private boolean configureSwipeBackLayout() {
        if (null == originalList) return true;

        if (originalList.size() != selectedList.size()) {
            return true;
        }
        int size = originalList.size();
        for (int i = 0; i < size; i++) {
            if (originalList.get(i).isNotEquals(selectedList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Partitions the items by their selected flag into the two cleared lists. When nothing is
     * selected, every channel is marked selected and moved over, and the full list is saved at
     * once.
     */
    private void splitChannels(List<FeedInfo> items) {
        if (StringUtils.isEmpty(items)) return;
        selectedList.clear();
        unselectedList.clear();
        for (FeedInfo item : items) {
            if (item.selected) {
                selectedList.add(item);
            } else {
                unselectedList.add(item);
            }
        }

        if (StringUtils.isEmpty(selectedList)) {
            for (FeedInfo item : unselectedList) {
                item.selected = true;
                selectedList.add(item);
            }
            unselectedList.clear();
            FeedInfo.save(animatePopToDefault());
        }
    }

    /**
     * Reached from the adapter after a drag has started on a movable tile. It switches to edit
     * mode, and the adapter ignores its return value.
     */
    @Override
    public boolean onLongClick(View v) {
        setEditing(true);
        return false;
    }

    /**
     * onClick later compares the button text set here against channel_edit to tell which mode is
     * active. Leaving edit mode does not reset changed.
     */
    private void setEditing(boolean isEditing) {
        if (isEditing) {
            tv_edit.setText(ResourceUtils.getString(R.string.channel_edit_ok));
            tv_my_pd.setText(R.string.channel_to_sort);
            recyclerView_menu.showCloseIcon(true);
            changed = true;
        } else {
            tv_edit.setText(ResourceUtils.getString(R.string.channel_edit));
            tv_my_pd.setText(R.string.channel_to_go);
            recyclerView_menu.showCloseIcon(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each early return calls trackViewOnClick itself, matching the call at the end.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.holder_channel:
                // click channel
                FeedInfo info = (FeedInfo) v.getTag();
                if (info == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Outside edit mode, a tap on a selected channel makes it current and closes the
                // screen. Unselected channels fall through and are added in either mode.
                if (ResourceUtils.getString(R.string.channel_edit).equals(tv_edit.getText().toString())) {
                    if (info.selected) {
                        currentInfo = info;
                        updatePopActivation();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                if (info.selected) {
                    int index = selectedList.indexOf(info);
                    // Indices 0–2 are the fixed channels and cannot be removed.
                    if (index != 0 && index != 1 && index != 2) {
                        // Removal needs more than six selected channels, so at least six always
                        // remain.
                        if (selectedList.size() <= 6) {
                            ToastUtils.showMessage(R.string.keep_at_least_six_channels);
                        } else {
                            // Shifts the current index when the removed channel is at or before
                            // it. Example: with current 5, removing index 4 makes it 4.
                            if (index <= currentIndex) {
                                currentIndex--;
                            }
                            if (null != fragmentRef.get()) {
                                fragmentRef.get().channelIndex(currentIndex);
                            }
                            selectedList.remove(info);
                            info.selected = false;
                            unselectedList.add(0, info);
                            if (recyclerView_menu.adapter != null) {
                                // Positions are taken after the list change. Example: with 8
                                // selected and index 4 removed, 7 remain, the title sits at 7 and
                                // the new first other row at 8.
                                recyclerView_menu.adapter.notifyItemRemoved(index);
                                recyclerView_menu.adapter.notifyItemInserted(selectedList.size() + 1);
                                if (unselectedList.size() == 1) {
                                    // Rebinds the title row so it shows again for the first other item.
                                    recyclerView_menu.adapter.notifyItemChanged(selectedList.size());
                                }
                            }
                            // Removes the child fragment that shows the removed channel from
                            // NewsFragment.
                            removeChildFragment(info);

                            SensorTracker.clickColumnDelete(info.subnavName);
                            SensorTracker.trackMediaColumn(TextUtils.join("，", selectedList), "delete", info.subnavName);
                        }
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } else {
                    info.selected = true;
                    selectedList.add(info);
                    // The old index is read before removal and used after the insert notification
                    // has shifted positions by one. Example: with 6 selected, other index 2 sat at
                    // 6 + 1 + 2 = 9; after the insert at 6 it sits at 10, which is 7 + 1 + 2.
                    int index = unselectedList.indexOf(info);
                    unselectedList.remove(info);
                    if (recyclerView_menu.adapter != null) {
                        recyclerView_menu.adapter.notifyItemInserted(selectedList.size() - 1);
                        recyclerView_menu.adapter.notifyItemRemoved(selectedList.size() + 1 + index);
                        // The last other channel is gone, so the title row is rebound to hide
                        // itself.
                        if (unselectedList.size() == 0) {
                            recyclerView_menu.adapter.notifyItemChanged(selectedList.size());
                        }
                    }
                    SensorTracker.clickColumnAdd(info.subnavName);
                    SensorTracker.trackMediaColumn(TextUtils.join("，", selectedList), "add", info.subnavName);
                }
                changed = true;
                break;
            case R.id.tv_edit:
                // Leaving edit mode saves with needFresh true, so the list is always persisted on
                // Done.
                if (ResourceUtils.getString(R.string.channel_edit).equals(tv_edit.getText().toString())) {
                    setEditing(true);
                    SensorTracker.trackClick("click_column_edit");
                } else {
                    setEditing(false);
                    saveChannels(true);
                    SensorTracker.clickColumnOrderDone(TextUtils.join("，", selectedList));
                }
                break;
            case R.id.iv_close:
                updatePopActivation();
                SensorTracker.trackClick("click_column_close");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The pattern matches tags of the form android:switcher:<digits>:<fragment tag>. Only the
     * first matching child is removed, committed at once while allowing state loss.
     */
    private void removeChildFragment(FeedInfo info) {
        if (null == fragmentRef.get()) return;
        NewsFragment newsFragment = fragmentRef.get();
        FragmentManager childFragmentManager = newsFragment.getChildFragmentManager();
        List<Fragment> newsFragments = childFragmentManager.getFragments();
        if (newsFragments.size() == 0) return;
        Pattern pattern = Pattern.compile(String.format("android:switcher:%s:%s", "\\d+", info.getFragmentTag()));
        for (Fragment f : newsFragments) {
            if (!TextUtils.isEmpty(f.getTag()) && pattern.matcher(f.getTag()).find()) {
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.remove(f);
                transaction.commitNowAllowingStateLoss();
                break;
            }
        }
    }

    /**
     * closed is set first so that onDestroy, reached after finish, does not repeat this work.
     */
    private void updatePopActivation() {
        closed = true;
        boolean needFresh = configureSwipeBackLayout();
        saveChannels(needFresh);
        if (null != fragmentRef.get()) {
            fragmentRef.get().updateChannel(currentInfo, needFresh);
        }
        finish();
    }

    /**
     * The list is persisted when it differs from the baseline or the user edited it. Only an edit
     * also sends it through MenuPresenter and reports status Y; when nothing changed, status N is
     * reported.
     */
    private void saveChannels(boolean needFresh) {
        if (needFresh || changed) {
            List<FeedInfo> feedInfos1 = animatePopToDefault();
            FeedInfo.save(feedInfos1);
            if (changed) {
                MenuPresenter.subnavListCustom(feedInfos1);
                SensorTracker.columnStatus("Y");
            }
        } else {
            SensorTracker.columnStatus("N");
        }
    }

    /**
     * Returns a new list of the selected channels followed by the unselected ones, which is the
     * order that gets saved.
     */
    private List<FeedInfo> animatePopToDefault() {
        List<FeedInfo> newFeedInfos = new ArrayList<>();
        newFeedInfos.addAll(selectedList);
        newFeedInfos.addAll(unselectedList);
        return newFeedInfos;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_menu;
    }

}
