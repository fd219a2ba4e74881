package com.ixratia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.app.entity.MessageCountData;
import com.android.app.entity.MessageInmailListData;
import com.ixratia.app.R;
import com.ixratia.app.db.FocusManager;
import com.ixratia.app.activity.AssistorActivity;
import com.ixratia.app.activity.ChooseLoginActivity;
import com.ixratia.app.activity.NoFocusListActivity;
import com.ixratia.app.activity.PerfectInfoActivity;
import com.ixratia.app.activity.PrivateChatActivity;
import com.ixratia.app.activity.SystemMsgActivity;
import com.ixratia.app.adapter.MessageFocusAdapter;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.ConfirmDialog;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.plv.PullToRefreshBase;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.swipemenulistview.SwipeMenu;
import com.ixratia.app.widget.swipemenulistview.SwipeMenuCreator;
import com.ixratia.app.widget.swipemenulistview.SwipeMenuListView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageFragment extends KrBaseFragment implements
        View.OnClickListener {

    /**
     * The root and its views are kept across initView calls and reused.
     */
    private View rootView;
    SwipeMenuListView listView;
    private MessageFocusAdapter focusAdapter;
    private View headerView;
    private RelativeLayout noLayout, sysLayout, headLayout;
    private KrTextView headText, titleText, sysContent, noContent;
    private ImageView headLine, sysCountIcon, noCountIcon;
    LoadingDialog deleteDialog;
    RelativeLayout assistorLayout;
    private KrTextView assistorContent;
    private ImageView assistorCount;
    boolean enabled = true;
    // 界面是否已经创建完成
    private boolean viewReady = false;

    /**
     * Backing data for focusAdapter. List positions include header rows, so they must be shifted
     * before indexing here.
     */
    List<MessageInmailListData> messageList = new ArrayList<MessageInmailListData>();
    HttpHandler focusRequest = null;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息tab");

    }

    ConfirmDialog loadingDialog;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = ViewUtils.inflate(R.layout.message_fragment);
        }
        listView = ViewFinder.get(rootView, R.id.msg_lv);
        // Detach the previous header before a new one is inflated below. Otherwise every
        // recreation stacks another header.
        if (listView != null && headerView != null) {
            listView.removeHeaderView(headerView);
        }
        focusAdapter = new MessageFocusAdapter(getActivity());
        headLayout = (RelativeLayout) rootView.findViewById(R.id.head_rl);
        titleText = (KrTextView) headLayout.findViewById(R.id.center_txt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getActivity().getResources().getString(R.string.message));

        headLine = (ImageView) headLayout.findViewById(R.id.head_line);
        headLine.setVisibility(View.VISIBLE);
        headLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.White));

        headerView = ViewUtils.inflate(R.layout.msg_header_view);
        headText = ViewFinder.get(headerView, R.id.msg_head_txt);

        sysCountIcon = ViewFinder.get(headerView, R.id.sys_count);
        noCountIcon = ViewFinder.get(headerView, R.id.no_count);

        sysContent = ViewFinder.get(headerView, R.id.sys_content);
        noContent = ViewFinder.get(headerView, R.id.no_content);

        noLayout = ViewFinder.get(headerView, R.id.no_rl);
        sysLayout = ViewFinder.get(headerView, R.id.sys_rl);

        assistorLayout = ViewFinder.get(headerView, R.id.rl_assistor);
        assistorContent = ViewFinder.get(headerView, R.id.tv_assistor_content);
        assistorCount = ViewFinder.get(headerView, R.id.tv_assistor_count);

        listView.removeHeaderView(headerView);
        listView.addHeaderView(headerView);
        listView.setAdapter(focusAdapter);
        listView.setDividerHeight(0);
        headText.setVisibility(View.GONE);

        assistorLayout.setOnClickListener(this);
        noLayout.setOnClickListener(this);
        sysLayout.setOnClickListener(this);

        // Set only after every header view is found. Until then setCountView returns early.
        viewReady = true;

        // Created once and reused by the assistor long-click confirm handler.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog(getActivity(),
                    ClickUtils.getWindowHightSec(getActivity()));
        }

        initListView();
        setCountView();

        initStatusBar(rootView);
        return rootView;
    }

    public void refresh() {
        if (listView != null) {
            listView.setRefreshing();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts refresh 10 ms after resume. setCountView returns if the activity is gone by then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setCountView();
            }
        }, 10);

        MobclickAgent.onPageStart("消息tab");
    }

    public void setCountView() {
        if (noCountIcon == null || noContent == null || getActivity() == null) {
            return;
        }
        if (!viewReady) {
            return;
        }
        // Stored per user ID. -1 hides the assistor entry, 0 shows it without a badge, and a
        // positive count shows the badge. For example, 3 shows the badge and formats wait_msg with
        // "3".
        int count = PrefsStore.get("assistor_count_" + UserManager.getInstance().getID(), -1);
        if (count == -1) {
            assistorLayout.setVisibility(View.GONE);
        } else {
            if (count > 0) {
                assistorCount.setVisibility(View.VISIBLE);
            } else {
                assistorCount.setVisibility(View.GONE);
            }
            assistorLayout.setVisibility(View.VISIBLE);
            assistorContent.setText(String.format(getActivity().getResources().getString(R.string.wait_msg), count + ""));
        }

        // With no count data, both badges are hidden and both texts show 0.
        MessageCountData data = UserManager.getInstance().getCountData(true);
        if (data != null) {
            if (data.getUnfollow() > 0) {
                noCountIcon.setVisibility(View.VISIBLE);
                noContent.setText(String.format(getActivity().getResources().getString(R.string.wait_msg), data.getUnfollow() + ""));
            } else {
                noCountIcon.setVisibility(View.GONE);
                noContent.setText(String.format(getActivity().getResources().getString(R.string.wait_msg), "0"));
            }

            if (data.getNotice() > 0) {
                sysCountIcon.setVisibility(View.VISIBLE);
                sysContent.setText(String.format(getActivity().getResources().getString(R.string.wait_msg), data.getNotice() + ""));
            } else {
                sysCountIcon.setVisibility(View.GONE);
                sysContent.setText(String.format(getActivity().getResources().getString(R.string.wait_msg), "0"));
            }
        } else {
            noCountIcon.setVisibility(View.GONE);
            noContent.setText(String.format(getActivity().getResources().getString(R.string.wait_msg), "0"));
            sysCountIcon.setVisibility(View.GONE);
            sysContent.setText(String.format(getActivity().getResources().getString(R.string.wait_msg), "0"));
        }
    }

    public void initListView() {
        assistorLayout.setOnLongClickListener(new AssistorLongClickListener(this));
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener2<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down starts the server fetch and at once shows the list cached by
                // FocusManager, since refreshList(null) reads the database.
                getFocusList();
                refreshList(null);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<SwipeMenuListView> refreshView) {
                getFocusList();

            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                switch (index) {
                    case 0:
                        // Menu positions count the header row; subtract one to index messageList.
                        deleteChat(position - 1);
                        break;
                    case 1:
                        break;
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Order matters: double click, then login, then profile completion. Only after
                // that are positions checked and the chat opened.
                if (position < 0) {
                    return;
                }

                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (UserManager.getInstance().getUserInfo(true) == null) {
                    ChooseLoginActivity.startChooseActivity(MessageFragment.this, true);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    return;
                }
                if (UserManager.getInstance().needPerfect()) {
                    PerfectInfoActivity.startToPerfectInfoActivity(MessageFragment.this);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    return;
                }

                if (messageList == null || messageList.size() == 0) {
                    return;
                }
                int currentPosition = position + 1;
                if (currentPosition >= listView.getCount() || currentPosition < 0) {
                    return;
                }
                // Header rows are skipped. With two header views, position 2 maps to messageList
                // index 0.
                int mm = position - listView.getHeaderViewsCount();
                if (mm < 0 || mm >= messageList.size()) {
                    return;
                }
                MessageInmailListData data = messageList.get(mm);
                if (data == null) {
                    return;
                }
                PrivateChatActivity.startToChat(getActivity(), data);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);

            }
        });
        listView.removeFooterView();

    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getActivity().getResources().getDisplayMetrics());
    }

    /**
     * Offline or logged out, the refresh is ended at once so the spinner stops. Otherwise any
     * pending focus request is cancelled and replaced.
     */
    public void getFocusList() {
        if (!netStates()) {
            listView.onRefreshComplete();
            return;
        }

        if (UserManager.getInstance().getUserInfo(true) == null) {
            listView.onRefreshComplete();
            return;
        }

        if (focusRequest != null)
            focusRequest.cancel();

        focusRequest = HttpUtils.httpGet(ApiUrls.ChatApi.followParams(""),
                new FocusListCallback(this));
    }

    @Override
    public void onClick(View v) {

        // Applies to every header entry.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {

            // Unlike the system and unfollowed entries, the assistor entry opens without a login
            // check.
            case R.id.rl_assistor:
                getActivity().startActivity(new Intent(getActivity(), AssistorActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
            case R.id.sys_rl:
                if (UserManager.getInstance().getUserInfo(true) == null) {
                    ChooseLoginActivity.startChooseActivity(MessageFragment.this, true);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    return;
                }
                if (UserManager.getInstance().needPerfect()) {
                    PerfectInfoActivity.startToPerfectInfoActivity(MessageFragment.this);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    return;
                }
                SystemMsgActivity.startToSystemMsgActivity(getActivity());
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
            case R.id.no_rl:

                if (UserManager.getInstance().getUserInfo(true) == null) {
                    ChooseLoginActivity.startChooseActivity(MessageFragment.this, true);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    return;
                }
                if (UserManager.getInstance().needPerfect()) {
                    PerfectInfoActivity.startToPerfectInfoActivity(MessageFragment.this);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    return;
                }

                NoFocusListActivity.startToNoFocusListActivity(getActivity());
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);

                break;

            default:
                break;
        }

    }

    /**
     * A null or empty list falls back to the cached database list. A non-empty list is saved to
     * the database first and then shown. The header text and footer show only when the adapter has
     * items, and the badges are refreshed last.
     */
    public void refreshList(List<MessageInmailListData> list) {
        if (list == null || list.size() == 0) {
            messageList.clear();
            List<MessageInmailListData> databaselist = FocusManager
                    .getFocusList();
            if (databaselist != null)
                messageList.addAll(databaselist);
        } else {
            FocusManager.saveOrUpFocusList(list);
            messageList.clear();
            messageList.addAll(list);
        }
        focusAdapter.replaceList(messageList);

        if (focusAdapter.getCount() == 0) {
            headText.setVisibility(View.GONE);
            listView.setFooterViewShow(false);
        } else {
            headText.setVisibility(View.VISIBLE);
            listView.setFooterViewShow(true);
        }

        setCountView();
    }

    /**
     * p is an index into messageList. The dialog is created before the network check, and when
     * offline it returns without showing anything.
     */
    public void deleteChat(final int p) {
        if (deleteDialog == null) {
            deleteDialog = new LoadingDialog(getActivity(),
                    ClickUtils.getWindowHightSec(getActivity()));
        }
        if (!netStates()) {
            return;
        }
        MessageInmailListData data = messageList.get(p);
        if (data == null) {
            deleteDialog.dismiss();
            return;
        }
        deleteDialog.show(ScreenUtils
                .snapShotWithoutStatusBar(getActivity()));

        // The chat is deleted by the other party's user ID, which is also handed to the callback.
        final String id = data.getToUid();
        HttpUtils.httpDelete(ApiUrls.ChatApi.deleteSingleUrl(id, true),
                new RequestParams(), new DeleteChatCallback(this, id));
    }

    /**
     * Called by the assistor long-click confirm handler after the local count has been cleared.
     */
    final void postClearAssistor() {
        HttpUtils.httpPost(ApiUrls.AssistorApi.CLEAR_ASSISTOR_URL,
                new RequestParams(), new ClearAssistorCallback(this));
    }
}
