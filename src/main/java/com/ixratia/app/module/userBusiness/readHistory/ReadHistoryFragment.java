/*
 * Shows the user's read history as a paged list grouped under sticky date headers, with a login
 * prompt for signed-out users and an edit mode for multi-select deletion. A row tap either toggles
 * its selection in edit mode, capped at MAX_SELECTED_COUNT, or routes to the item. A long press
 * outside edit mode deletes one row. Every delete first changes the adapter's list locally and
 * then asks the presenter to delete on the server. editMode, selectedCount and each item's
 * isSelected flag form selection state that resetDeleteSeletedData clears. A login success
 * arriving through EventBus hides the prompt and refreshes the list.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.user.Reads;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.presenter.LoginPresenter;
import com.ixratia.app.login.thirdparty.PageTransitionListener;
import com.ixratia.app.login.ui.OneClickLoginManager;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadHistoryFragment
        extends BaseLazyListFragment<Reads.Read.ReadItemList, ReadHistoryPresenter>
        implements View.OnClickListener, View.OnLongClickListener, PageTransitionListener, LoginView {

    /**
     * Cap on items selected at once in edit mode, checked in onClick before another row may be
     * selected.
     */
    public static final int MAX_SELECTED_COUNT = 100;
    /**
     * Page size assumed when onDeleteItemConfirmed works out which page the list has reached.
     */
    private final int pageSize = 20;
    private final int preloadThreshold = 15;// 预加载阈值
    @BindView(R.id.rl_edit_action_bar)
    View rl_edit_action_bar;
    @BindView(R.id.tv_read_history_delete_selected)
    TextView tv_read_history_delete_selected;
    @BindView(R.id.tv_read_history_delete_all)
    View tv_read_history_delete_all;
    @BindView(R.id.tv_login_tip)
    TextView tvLoginTip;
    @BindView(R.id.tv_fast_login)
    TextView tvFastLogin;
    @BindView(R.id.ct_login_tip)
    ConstraintLayout ctLoginTip;
    @BindView(R.id.ll_loading)
    View llLoading;
    /**
     * Typed reference to the adapter made in provideAdapter, used for edit mode and list changes.
     */
    private ReadHistoryAdapter adapter6;
    // 编辑模式
    private boolean editMode;
    // 编辑模式下选中的item数量
    private int selectedCount;
    /**
     * Created in onListReady and detached in onDestroyView; the delayed visibility check hands it
     * to the one-click login manager.
     */
    private LoginPresenter loginPresenter;

    public static ReadHistoryFragment instance() {
        return new ReadHistoryFragment();
    }

    @Override
    public ReadHistoryPresenter providePresenter() {
        // Stored in presenter3, which the delete confirm handlers null-check before calling the
        // server.
        presenter3 = new ReadHistoryPresenter();
        return presenter3;
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<Reads.Read.ReadItemList> provideAdapter() {
        // The fragment is both the click and the long-click listener; each holder attaches them to
        // its row root.
        adapter6 = new ReadHistoryAdapter(getActivity(), this, this);
        // The flag is static, so it is reset here in case an earlier adapter left it on.
        adapter6.setEditModel(false);
        return adapter6;
    }

    @Override
    protected void initView2() {
        super.initView2();
        // The loading overlay stays until showContent, showEmptyPage, onLoginSuccess or onFailure
        // hides it.
        llLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onListReady() {
        if (mPtr != null) {
            // Pull-to-refresh is turned off; in this code a refresh starts only through
            // autoRefresh after login.
            mPtr.setEnabled(false);
        }
        // The decoration draws headers from the adapter's getHeaderId and onBindHeaderViewHolder.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(
                (ReadHistoryAdapter) adapter);
        // Guards against registering twice if onListReady runs again; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRecyclerView.addItemDecoration(headersDecoration);
        tvLoginTip.setText(
                ResourceUtils.getString(R.string.login_tip, ResourceUtils.getString(R.string.prs_history)));

        // The login tip shows only while the user is signed out.
        ctLoginTip.setVisibility(UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        tvFastLogin.setOnClickListener(v -> {// 快速注册 登陆
            SensorTracker.trackClick(MediaEventBuilder
                    .ofBean()
                    .setMedia_event_value("click_top_login")
                    .setMedia_source("mine_view_record"));
            LoginLauncher.start(context, ReadHistoryActivity.class.getName());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_read_history_delete_all.setOnClickListener(this);
        tv_read_history_delete_selected.setOnClickListener(this);
        // The presenter gets this fragment as its view both in its constructor and through
        // attachView.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.attachView(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The checks run when the runnable fires 200 ms later, so login state and the
            // activity's current tab are read then, not when the fragment became visible.
            ResourceUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!UserManager.getInstance().isLogin() && OneClickLoginManager.oneClickEnabled
                            && ReadHistoryActivity.currentTab == 0) {
                        OneClickLoginManager.instance().setOneClickLogin(ReadHistoryFragment.this, loginPresenter);
                        OneClickLoginManager.instance().loginDialogView(MediaEventBuilder
                                .ofBean()
                                .setMedia_event_value("click_homepopupbox_login")
                                .setMedia_source("mine_view_record"));//一键登录弹窗
                    }
                }
            }, 200);
        }
    }

    /**
     * Delivered on the main thread, so the handler can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                //登陆成功状态回复
                ctLoginTip.setVisibility(UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
                // Reloads the list so it shows the newly signed-in user's history.
                mPtr.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch falls through to the tracking call at the end, except the selection-limit
        // early return, which tracks on its own.
        switch (v.getId()) {
            case R.id.tv_read_history_delete_all: {
                KrDialog delAllDialog = new KrDialog.Builder()
                        .content(getString(R.string.a_key_to_empty_dialog_tip))
                        .positiveText(getString(R.string.dialog_action_confirm))
                        .titleMarginTop(ResourceUtils.dp(35))
                        .contentMarginBottom(ResourceUtils.dp(25))
                        .bottomActionSpaceHeight(ResourceUtils.dp(42))
                        .build();
                delAllDialog.setListener(this::onDeleteAllConfirmed);
                delAllDialog.showDialog(getFragmentManager());
            }
            break;
            case R.id.tv_read_history_delete_selected: {
                KrDialog delSelectedDialog = new KrDialog.Builder()
                        .content(getString(R.string.selected_delete_dialog_tip, selectedCount))
                        .positiveText(getString(R.string.dialog_action_confirm))
                        .titleMarginTop(ResourceUtils.dp(45))
                        .contentMarginBottom(ResourceUtils.dp(37))
                        .bottomActionSpaceHeight(ResourceUtils.dp(42))
                        .build();
                delSelectedDialog.setListener(this::onDeleteSelectedConfirmed);
                delSelectedDialog.showDialog(getFragmentManager());
            }
            break;
            case R.id.ll_read_history_item_root: {
                Object o = v.getTag();
                if (o instanceof Reads.Read.ReadItemList) {
                    Reads.Read.ReadItemList v6 = (Reads.Read.ReadItemList) o;
                    if (editMode) {
                        // Only selecting a new row is blocked at the cap; deselecting always
                        // works, so at 100 selected, tapping a selected row brings the count to
                        // 99.
                        if (!v6.isSelected && selectedCount >= MAX_SELECTED_COUNT) {
                            ToastUtils.showMessage(ResourceUtils.getString(R.string.selected_delete_max_tip));
                            // The early return skips the tracking call at the end of the method,
                            // so it is made here.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        v6.isSelected = !v6.isSelected;
                        if (v6.isSelected) {
                            selectedCount++;
                        } else {
                            selectedCount--;
                        }
                        if (adapter6 != null) {
                            // All rows rebind so the tapped row's radio shows its new state.
                            adapter6.notifyDataSetChanged();
                        }
                        // Keeps the delete button's count and enabled state matched to
                        // selectedCount.
                        updateDeleteButton();
                    } else {
                        MediaEventBuilder memberSensorBeanSecond = MediaEventBuilder
                                .ofBean()
                                .setMedia_source("history")
                                .setMedia_event_value("浏览记录");
                        // Outside edit mode the tap opens the item's route, with an analytics bean
                        // built for its type.
                        UriRouter.router(context, v6.route, v6.buildSensorBeanForType(memberSensorBeanSecond));
                    }
                }
            }
            break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDeleteAllConfirmed(DialogInterface dialogInterface, int which) {
        // Only the positive button acts; any other button just records the dialog event.
        if (which == DialogInterface.BUTTON_POSITIVE && presenter3 != null) {
            // Leaves edit mode and syncs the host activity's edit button before the server call.
            setEditModel(false);
            FragmentActivity currentActivity = getActivity();
            if (currentActivity instanceof ReadHistoryActivity) {
                ((ReadHistoryActivity) currentActivity).setEditButtonViewStatus(false);
            }
            presenter3.delAllReadHistory();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

    private void onDeleteSelectedConfirmed(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && presenter3 != null) {
            // Items leave the adapter before edit mode ends; the result is null when the adapter
            // is missing or its list is empty.
            String delItemsParam = removeSelectedItems();
            setEditModel(false);
            FragmentActivity activity = getActivity();
            if (activity instanceof ReadHistoryActivity) {
                ((ReadHistoryActivity) activity).setEditButtonViewStatus(false);
            }
            presenter3.batchDelReadHistory(delItemsParam);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

    /**
     * Splits the list by isSelected, keeps the unselected items in the adapter and returns the
     * removed ones as JSON IdBeans holding itemId and itemType. With three items where only the
     * middle one is selected, the adapter keeps the first and third and the JSON holds one entry.
     * If nothing is left, the empty page is shown.
     */
    private String removeSelectedItems() {
        List<Reads.Read.ReadItemList> v6s;
        if (adapter6 != null && !StringUtils.isEmpty((v6s = adapter6.getList()))) {
            List<Reads.Read.ReadItemList> left = new ArrayList<>();
            List<Reads.Read.IdBean> deleted = new ArrayList<>();
            for (Reads.Read.ReadItemList v6 : v6s) {
                if (!v6.isSelected) {
                    left.add(v6);
                } else {
                    Reads.Read.IdBean idBean = new Reads.Read.IdBean();
                    idBean.itemId = v6.itemId;
                    idBean.itemType = v6.itemType;
                    deleted.add(idBean);
                }
            }
            adapter6.setList(left);
            if (left.size() <= 0) {
                showEmptyPage(ResourceUtils.getString(R.string.history_record_empty));
            }
            return JsonUtils.toJson(deleted);
        }
        return null;
    }

    @Override
    public void showEmptyPage(String emptyStr) {
        // The loading overlay must also be hidden when the empty page replaces the list.
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }
        super.showEmptyPage(emptyStr);
    }

    /**
     * With 3 selected the button is enabled and reads the delete string followed by "（3）" in
     * full-width brackets; at 0 it is disabled and shows the plain string.
     */
    private void updateDeleteButton() {
        if (selectedCount > 0) {
            tv_read_history_delete_selected.setActivated(true);
            tv_read_history_delete_selected.setEnabled(true);
            String text = ResourceUtils.getString(R.string.delete) + "（" + selectedCount + "）";
            tv_read_history_delete_selected.setText(text);
        } else {
            tv_read_history_delete_selected.setActivated(false);
            tv_read_history_delete_selected.setEnabled(false);
            tv_read_history_delete_selected.setText(ResourceUtils.getString(R.string.delete));
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onListReady.
        EventBus.getDefault().unregister(this);
        if (null != loginPresenter) {
            loginPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void pageInFailed(int pageIndex) {
        // Closes the one-click auth screen when a page fails to load.
        OneClickLoginManager.instance().quitAuthActivity();
    }

    @Override
    public void onLoginSuccess() {
        OneClickLoginManager.instance().quitAuthActivity();
        // The loading overlay is hidden once login completes.
        llLoading.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showMessage(message);
        llLoading.setVisibility(View.GONE);
    }


    /**
     * Offers single-item delete only outside edit mode. There the long press is consumed; in edit
     * mode it returns false, so the view may still deliver its click on release.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!editMode) {
            KrDialog deleteDialog = new KrDialog.Builder()
                    .content(getString(R.string.dialog_delete))
                    .positiveText(getString(R.string.dialog_action_confirm))
                    .bottomActionSpaceHeight(ResourceUtils.dp(52))
                    .build();
            // The pressed view is captured so the confirm handler can read the item from its tag.
            deleteDialog.setListener(
                    (dialogInterface, i) -> onDeleteItemConfirmed(v, dialogInterface, i));
            deleteDialog.showDialog(getFragmentManager());
            return true;
        }
        return false;
    }

    private void onDeleteItemConfirmed(View v, DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The tag is the item that ReadHistoryHolder.bind set on the row root.
            Object itemV6 = v.getTag();
            if (itemV6 instanceof Reads.Read.ReadItemList) {
                Reads.Read.ReadItemList v6 = (Reads.Read.ReadItemList) itemV6;
                // adapter中删除item
                ((ReadHistoryAdapter) adapter).removeItem(v6);
                // 计算当前页
                int currentPage = adapter.getList().size() % pageSize > 0
                        ? adapter.getList().size() / pageSize + 1
                        : adapter.getList().size() / pageSize;
                // 如果当前还有下一页，并且已经加载到了当前页的15条size，就加载下一页数据。
                if (presenter3.hasNext() && adapter.getList().size()
                        == (currentPage - 1) * pageSize + preloadThreshold) {
                    // Example: after a removal leaves 35 rows, 35 % 20 = 15 > 0 gives currentPage
                    // 2, and 35 == (2 - 1) * 20 + 15, so the next page loads if one exists; at 34
                    // or 36 rows it does not.
                    presenter3.onLoadingMore();
                }
                // 后台接口删除
                presenter3.delReadHistory(v6.itemId, v6.itemType);
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

    public void setEditModel(boolean editMode) {
        // adapter6 and rl_edit_action_bar are dereferenced without checks, so provideAdapter and
        // view binding must come first.
        this.editMode = editMode;
        adapter6.setEditModel(editMode);
        rl_edit_action_bar.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    public void resetDeleteSeletedData() {
        // Clears the count and every item's flag; the radios show the cleared flags only when the
        // rows next rebind, for example through setEditModel.
        selectedCount = 0;
        updateDeleteButton();
        if (adapter6 != null) {
            List<Reads.Read.ReadItemList> v6s = adapter6.getList();
            for (Reads.Read.ReadItemList item : v6s) {
                if (item.isSelected) {
                    item.isSelected = false;
                }
            }
        }
    }

    @Override
    public void showContent(List<Reads.Read.ReadItemList> list, boolean hasMore) {
        super.showContent(list, hasMore);
        // Hides the loading overlay after the base class shows the loaded page.
        llLoading.setVisibility(View.GONE);
        this.adapter.setBottomBg();
    }

}
