/*
 * Hosts one collection folder's content list and the controls around it. initData2 reads the
 * folder from the intent, wires the buttons and puts a CollectListFragment in the container. Later
 * actions (manage menu, sort toggle, batch cancel, move) are forwarded to that fragment. Results
 * come back as EventBus events, which update the selected count, title, edit mode or empty flag,
 * or close the page. Edit mode is a public static flag read by the list, so it is reset when the
 * page is created and when it is destroyed.
 */
package com.ixratia.app.module.collect.mycollect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.CollectFolder;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.collect.folderlist.CollectListFragmentDialog;
import com.ixratia.app.module.collect.newfolder.NewCollectFolderDialogFragment;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一个收藏夹的内容页：列表（CollectListFragment）、管理菜单（批量管理、修改名称、删除收藏夹）、
 * 排序，以及批量管理时底部的“取消收藏”“移动至”。
 */
public class CollectListActivity extends SwipeBackActivity implements View.OnClickListener,
        CollectListManagePopWindow.ClickCallBack {

    /**
     * Intent key for the Serializable folder. initData2 finishes the page when it is missing.
     */
    public static final String EXTRA_FOLDER = "extra_collect_folder";
    /** 排序（接口 sort 参数）：1 按收藏先后（默认），2 最新收藏在前 */
    public static final int SORT_OLDEST = 1;
    public static final int SORT_NEWEST = 2;

    /**
     * 是否处于批量管理状态；列表的 holder 据此显示勾选框，点击条目据此选中而不是打开
     */
    public static boolean isEditMode;

    private CollectFolder.ItemBean folder;
    private CollectListFragment listFragment;
    private CollectListManagePopWindow managePopWindow;
    /**
     * Starts at SORT_OLDEST. Each tap on the sort label flips it to the other value.
     */
    private int sortType = SORT_OLDEST;
    /**
     * Set when the list reports its empty page and cleared on re-sort. While it is true, the
     * manage menu opens with batch management turned off.
     */
    private boolean listEmpty;

    private TextView tvManage;
    private TextView tvSort;
    private View llEditBottom;
    private TextView tvCancelCollect;
    private TextView tvMoveTo;

    /**
     * Does nothing for a null context or folder, so no page is opened without a folder.
     */
    public static void start(Context context, CollectFolder.ItemBean folder) {
        if (context == null || folder == null) {
            return;
        }
        Intent intent = new Intent(context, CollectListActivity.class);
        intent.putExtra(EXTRA_FOLDER, folder);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_collect_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // isEditMode is static and shared by all instances, so every new page starts outside edit
        // mode.
        isEditMode = false;
        folder = (CollectFolder.ItemBean) getIntent().getSerializableExtra(EXTRA_FOLDER);
        if (folder == null) {
            finish();
            return;
        }
        tvManage = findViewById(R.id.tv_manage);
        tvSort = findViewById(R.id.tv_sort);
        llEditBottom = findViewById(R.id.ll_edit_bottom);
        tvCancelCollect = findViewById(R.id.tv_cancel_collect);
        tvMoveTo = findViewById(R.id.my_collect_to_move);
        ImageView back = findViewById(R.id.c_back);
        back.setOnClickListener(this);
        tvManage.setOnClickListener(this);
        tvSort.setOnClickListener(this);
        tvCancelCollect.setOnClickListener(this);
        tvMoveTo.setOnClickListener(this);
        updateTitle();
        updateSortText();
        // The batch bar stays hidden until batch management is chosen from the menu.
        showEditBottom(false);

        Bundle args = new Bundle();
        args.putSerializable(CollectListFragment.FOLD_ITEM_ARG, folder);
        // The fragment gets the folder as an argument. It is kept in listFragment, which the menu,
        // sort, dialog and event handlers all call.
        Fragment fragment = Fragment.instantiate(this, CollectListFragment.class.getName(), args);
        listFragment = (CollectListFragment) fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void updateTitle() {
        // 默认收藏夹显示本地化名称
        setTitle(folder.itemType == 0 ? ResourceUtils.getString(R.string.default_collect_fold) : folder.itemName);
    }

    private void updateSortText() {
        tvSort.setText(sortType == SORT_NEWEST ? R.string.collect_list_sort_newest : R.string.collect_list_sort_oldest);
    }

    /**
     * 进入或退出批量管理：刷新列表勾选框、清空已选、切换底部栏
     */
    private void setEditMode(boolean editMode) {
        // The static flag is set before changeListEditState, so the list sees the new value when
        // it changes state.
        isEditMode = editMode;
        if (listFragment != null) {
            listFragment.changeListEditState();
        }
        tvManage.setText(editMode ? R.string.collect_list_done : R.string.collect_list_manage);
        showEditBottom(editMode);
        // Entering or leaving edit mode starts from zero selected items, which disables both batch
        // buttons.
        updateSelectCount(0);
    }

    private void showEditBottom(boolean show) {
        llEditBottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Both buttons are enabled only for a positive count. With 3 selected, the cancel label is the
     * count string filled with 3; with 0, both are disabled and the plain label returns.
     */
    private void updateSelectCount(int count) {
        tvCancelCollect.setEnabled(count > 0);
        tvMoveTo.setEnabled(count > 0);
        tvCancelCollect.setText(count > 0
                ? ResourceUtils.getString(R.string.collect_list_cancel_collect_count, count)
                : ResourceUtils.getString(R.string.collect_list_cancel_collect));
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is still reported to analytics but otherwise ignored.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.c_back) {
            finish();
        } else if (id == R.id.tv_manage) {
            // In edit mode the manage label reads Done, so tapping it leaves edit mode instead of
            // opening the menu.
            if (isEditMode) {
                setEditMode(false);
            } else {
                // The pop window is created once on first use and reused. onDestroy dismisses it.
                if (managePopWindow == null) {
                    managePopWindow = new CollectListManagePopWindow();
                }
                // 列表为空时不能批量管理
                managePopWindow.showWindow(v, this, !listEmpty);
            }
        } else if (id == R.id.tv_sort) {
            // Example: from SORT_OLDEST (1), a tap gives SORT_NEWEST (2), and the next tap gives 1
            // again.
            sortType = sortType == SORT_NEWEST ? SORT_OLDEST : SORT_NEWEST;
            updateSortText();
            // Cleared on every re-sort. If the list turns out empty, COLLECT_LIST_SHOW_EMPTY_PAGE
            // sets it again.
            listEmpty = false;
            if (listFragment != null) {
                listFragment.sortList(sortType);
            }
        } else if (id == R.id.tv_cancel_collect) {
            confirmBatchCancel();
        } else if (id == R.id.my_collect_to_move) {
            // The move button goes through LoginActionWrapper with its own id instead of opening
            // the dialog directly. showMoveToDialog runs from the TO_MY_COLLECT_PAGE_MOVE_TO
            // event.
            LoginActionWrapper.wrapAction(R.id.my_collect_to_move, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 管理菜单：第一行批量管理，第二行修改名称，第三行删除收藏夹
     */
    @Override
    public void callBack(int id) {
        if (id == R.id.tv_batch_manage) {
            setEditMode(true);
        } else if (id == R.id.tv_modify_folder_name) {
            if (folder.itemType == 0) {
                // 默认收藏夹不能改名
                com.ixratia.app.utils.ToastUtils.showMessage(ResourceUtils.getString(R.string.collect_list_default_folder_fixed));
                return;
            }
            // Renaming reuses the new-folder dialog, seeded with this folder. The new name is
            // applied from REFRESH_UI_BY_MODIFY_FOLD_NAME.
            new NewCollectFolderDialogFragment(folder).show(getSupportFragmentManager());
        } else if (id == R.id.tv_delete_folder) {
            // The default folder (itemType 0) can't be deleted either, and the same message is
            // shown as for renaming.
            if (folder.itemType == 0) {
                com.ixratia.app.utils.ToastUtils.showMessage(ResourceUtils.getString(R.string.collect_list_default_folder_fixed));
                return;
            }
            KrDialog dialog = new KrDialog.Builder()
                    .content(ResourceUtils.getString(R.string.collect_list_delete_folder_confirm))
                    .positiveText(ResourceUtils.getString(R.string.confirm))
                    .negativeText(ResourceUtils.getString(R.string.cancel))
                    .build()
                    .setListener((di, which) -> {
                        // Only the positive button deletes, passing the folder id to the fragment.
                        // The page then closes on FINISH_ACTIVITY.
                        if (which == DialogInterface.BUTTON_POSITIVE && listFragment != null) {
                            listFragment.delCurCollectFold(folder.itemId);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(di, which);
                    });
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    private void confirmBatchCancel() {
        // No dialog opens without a fragment or when StringUtils.isEmpty reports the selection
        // empty.
        if (listFragment == null || StringUtils.isEmpty(listFragment.getSelectBeans())) {
            return;
        }
        KrDialog dialog = new KrDialog.Builder()
                .content(ResourceUtils.getString(R.string.sure_to_confirm_cancel_collect))
                .positiveText(ResourceUtils.getString(R.string.confirm))
                .negativeText(ResourceUtils.getString(R.string.cancel))
                .build()
                .setListener((di, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE && listFragment != null) {
                        // The positive button runs the batch cancel. Its completion comes back as
                        // MY_COLLECT_BATCH_CANCEL_COLLECT_FINISH.
                        listFragment.batchCancelCollects();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(di, which);
                });
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * 移动至：弹出收藏夹列表，选中的条目移到所选收藏夹
     */
    private void showMoveToDialog() {
        if (listFragment == null || StringUtils.isEmpty(listFragment.getSelectBeans())) {
            return;
        }
        // The dialog gets the current folder, the page it was opened from, and the selected items
        // serialized to a JSON string.
        CollectListFragmentDialog dialog = new CollectListFragmentDialog(folder, CollectListFragmentDialog.FROM_PAGE_MY_COLLECT);
        dialog.setEntityListJsonString(JsonUtils.toJson(listFragment.getSelectBeans()));
        dialog.show(getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.REFRESH_MY_COLLECT_BOTTOM_UI:
                // 已选条数
                if (event.values instanceof Integer) {
                    // Only an Integer payload updates the buttons. Any other payload is ignored.
                    updateSelectCount((Integer) event.values);
                }
                break;
            case MessageEventCode.FINISH_ACTIVITY:
                // 当前收藏夹已删除
                finish();
                break;
            case MessageEventCode.REFRESH_UI_BY_MODIFY_FOLD_NAME:
                // 改名成功
                if (event.values instanceof CollectFolder.ItemBean
                        && ((CollectFolder.ItemBean) event.values).itemId == folder.itemId) {
                    // Only the name is copied onto the held folder, and only when the event's
                    // itemId matches this folder. Renames of other folders leave the title alone.
                    folder.itemName = ((CollectFolder.ItemBean) event.values).itemName;
                    updateTitle();
                }
                break;
            case MessageEventCode.TO_MY_COLLECT_PAGE_MOVE_TO:
                showMoveToDialog();
                break;
            case MessageEventCode.MY_COLLECT_MOVE_TO_FINISH:
            case MessageEventCode.MY_COLLECT_BATCH_CANCEL_COLLECT_FINISH:
                // 移动或批量取消完成：本地移除已选条目并退出批量管理
                if (listFragment != null) {
                    // The fragment drops the finished items first. Then edit mode is left, which
                    // also resets the count to 0.
                    listFragment.refreshListAfterMoveOrCancel();
                }
                if (isEditMode) {
                    setEditMode(false);
                }
                break;
            case MessageEventCode.COLLECT_LIST_SHOW_EMPTY_PAGE:
                // An empty list ends edit mode and keeps batch management off until the next
                // re-sort.
                listEmpty = true;
                if (isEditMode) {
                    setEditMode(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static flag is cleared because it would otherwise outlive this page.
        isEditMode = false;
        if (managePopWindow != null) {
            managePopWindow.dismissX();
        }
    }
}
