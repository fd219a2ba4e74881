/*
 * Runs a one-to-one chat screen with the user whose id arrives in the launching intent. History
 * comes from the server through HttpUtils callbacks or, when offline, from the local FocusManager
 * store. It is kept in messageList, which is handed to ChatAdapter whole. The list's first row is
 * a header view holding a first-chat tip, so list positions run one ahead of messageList indexes.
 * Server status codes go through setTextView, which shows tips and can block sending. A "more"
 * menu offers shield, profile and follow actions, and an EventBus string event triggers a reload.
 */
package com.ixratia.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.app.entity.MessageInmailUidList;
import com.ixratia.app.R;
import com.ixratia.app.adapter.ChatAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.db.FocusManager;
import com.ixratia.app.interfaces.RefreshListener;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ChatApi;
import com.ixratia.app.net.api.ChatUrlTemplates;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.ConfirmDialog;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrEditText;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends KrBaseActivity implements RefreshListener {
  // head view
  private KrTextView titleText, rightText;
  /**
   * Added as the list's header row, which shifts every message row's position by one; see
   * deleteChat.
   */
  private View headerView;
  private KrTextView headerText;
  // list view
  PullToRefreshListView listView;
  ChatAdapter chatAdapter;
  // user data
  String userId;
  /**
   * Id of the oldest loaded message, at messageList index 0, used as the paging cursor; empty when
   * nothing is loaded.
   */
  String lastMsgId = "";
  /**
   * Number of local rows to read when loading from FocusManager; recomputed before each offline or
   * refresh load.
   */
  int pageSize = 20;
  /**
   * Held oldest-first: older pages are inserted at index 0, and the whole list is handed to the
   * adapter on each change.
   */
  List<MessageInmailUidList> messageList = new ArrayList<MessageInmailUidList>();
  // right menu dialog
  private ConfirmDialog menuDialog;
  ConfirmDialog confirmDialog;
  private AlertDialog dialog;
  /**
   * Read only by showDialog to choose the follow menu label and whether tapping follows or
   * unfollows.
   */
  boolean followed;

  private String userName;
  int unreadCount;
  private ImageView backButton, headLine;
  private RelativeLayout headLayout;
  ImageView clearButton;
  KrEditText inputEdit;
  private KrTextView sendButton;

  ConfirmDialog deleteDialog;
  /**
   * Passed to showDialog and isShield to decide between shielding and unshielding.
   */
  boolean shielded;
  LoadingDialog loadingDialog;
  /**
   * Lets onWindowFocusChanged start the first load only once, on the first time the window gains
   * focus.
   */
  private boolean needRefresh = true;
  /**
   * Becomes false on status "12"; setWriteView then disables input, and the first-chat tip is no
   * longer shown.
   */
  boolean canSend = true;
  /**
   * Optional draft from the "msg" extra, put into the input only for an empty conversation when
   * the user is an investor.
   */
  private String initialMsg;
  boolean showFirstChatTip = true;
  // UI
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.chat_activity);
    super.onCreate(savedInstanceState);
    // Registration is paired with the unregister in onDestroy; string events arrive in
    // onEventMainThread.
    EventBus.getDefault().register(this);
  }

  public OnClickListener deleteClickListener = new OnClickListener() {

    @Override
    public void onClick(View v) {
      // The delete dialog closes even when the tap is filtered as a fast double click.
      deleteDialog.dismiss();
      if (!ClickUtils.isFastDoubleClick()) {
        // The tag holds the list position, header row included; deleteChat subtracts one.
        int position = ((Integer) v.getTag()).intValue();
        if (netStates()) {
          // The loading dialog is shown only when online, matching deleteChat, which does nothing
          // offline.
          loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(ChatActivity.this));
        }
        deleteChat(position);
      }
    }
  };
  OnClickListener shieldConfirmListener = new OnClickListener() {

    @Override
    public void onClick(View arg0) {
      if (!ClickUtils.isFastDoubleClick()) {
        isShield(shielded, userId);
      }
    }
  };

  @Override
  public void onClick(View view) {
    if (!ClickUtils.isFastDoubleClick()) {
      switch (view.getId()) {
        case R.id.iv_back:
          finish();
          overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
          break;
        case R.id.chat_send_txt:
          String content = inputEdit.getText().toString().replace(" ", "").replace("　", "");
          if (TextUtils.isEmpty(content)) {
            showTopMsg("发送内容不能为空");
          } else {
            sendChat(userId, inputEdit.getText().toString());
          }
          break;
        case R.id.right_txt:
          showDialog(shielded);
          break;
        case R.id.chat_text_del:
          inputEdit.setText("");
          break;
      }
    }
  }

  /**
   * Extras "id", "name" and "unRead" are read back in initData under the same keys.
   */
  public static void startToChatActivity(Context context, String userId, String userName, int unReadCount) {
    Intent intent = new Intent(context, ChatActivity.class);
    intent.putExtra("id", userId);
    intent.putExtra("name", userName);
    intent.putExtra("unRead", unReadCount);
    context.startActivity(intent);
  }

  /**
   * Same as the overload above, plus a "msg" extra that becomes initialMsg, a draft placed in the
   * input box.
   */
  public static void startToChatActivity(Context context, String userId, String userName, int unReadCount, String msg) {
    Intent intent = new Intent(context, ChatActivity.class);
    intent.putExtra("id", userId);
    intent.putExtra("name", userName);
    intent.putExtra("unRead", unReadCount);
    intent.putExtra("msg", msg);
    context.startActivity(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Page-end and pause calls for the analytics agent mirror the page-start and resume calls in
    // onResume.
    MobclickAgent.onPageEnd("消息-聊天窗口");
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("消息-聊天窗口");
    MobclickAgent.onResume(this);
  }

  @Override
  public void initView() {
    headerView = ViewUtils.inflate(R.layout.chat_header_view);
    // Disabled so the header row does not respond like a message row.
    headerView.setEnabled(false);
    headerView.setOnLongClickListener(new ChatHeaderLongClickListener(this));
    headerText = (KrTextView) headerView.findViewById(R.id.text);
    chatAdapter = new ChatAdapter(this, this);
    listView = (PullToRefreshListView) findViewById(R.id.listview);
    listView.setFooterViewShow(false);
    clearButton = (ImageView) findViewById(R.id.chat_text_del);
    headLayout = (RelativeLayout) findViewById(R.id.head_rl);
    inputEdit = (KrEditText) findViewById(R.id.chat_et);
    rightText = (KrTextView) headLayout.findViewById(R.id.right_txt);
    rightText.setVisibility(View.VISIBLE);
    titleText = (KrTextView) headLayout.findViewById(R.id.center_txt);
    titleText.setVisibility(View.VISIBLE);
    backButton = (ImageView) ViewFinder.get(headLayout, R.id.iv_back);
    backButton.setVisibility(View.VISIBLE);
    headLine = (ImageView) headLayout.findViewById(R.id.head_line);
    headLine.setVisibility(View.VISIBLE);
    sendButton = (KrTextView) findViewById(R.id.chat_send_txt);
    headLayout.setBackgroundResource(R.drawable.white);
    // The footer is removed and the header added before setAdapter, so the header takes list
    // position 0.
    listView.removeFooterView();
    listView.addHeaderView(headerView);
    listView.setAdapter(chatAdapter);
    // One dialog is reused for every "more" menu; showDialog sets its content each time it opens.
    dialog = new AlertDialog.Builder(this, R.style.Translucent).create();
  }

  @Override
  public void initListener() {
    rightText.setOnClickListener(this);
    listView.setOnRefreshListener(new ChatRefreshListener(this));
    backButton.setOnClickListener(this);
    clearButton.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    inputEdit.addTextChangedListener(new ChatInputWatcher(this));
  }

  @Override
  public void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      userName = intent.getStringExtra("name");
      titleText.setText(userName);
      unreadCount = intent.getIntExtra("unRead", 0);
      userId = intent.getStringExtra("id");
      // Without a user id the screen cannot load or send, so it closes; the return also leaves
      // initialMsg unset.
      if (TextUtils.isEmpty(userId)) {
        ToastUtils.showMessage(this, "数据异常，请重试");
        finish();
        return;
      }
      initialMsg = intent.getStringExtra("msg");
    }
    rightText.setText(getResources().getString(R.string.more));
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && needRefresh) {
      needRefresh = false;
      // Starting the pull-to-refresh here triggers the first history load once the window is
      // visible.
      listView.setRefreshing();
      if (loadingDialog == null) {
        // The loading dialog is created here, so it does not exist before the window first gains
        // focus.
        loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
      }
    }
  }

  public void getHisData(final String uId, final String msgId) {
    // Offline, the list is rebuilt from the local store; online, a server request is made and the
    // reply is handled by ChatHistoryCallback.
    if (!netStates()) {
      // 无网络时从本地数据库读取
      if (TextUtils.isEmpty(lastMsgId)) {
        messageList.clear();
        pageSize = 20;
      } else {
        // A non-empty cursor means an older page was requested, so the read grows by 20: an
        // adapter holding 20 rows reads 40 rows.
        pageSize = chatAdapter.getCount() + 20;
        messageList.clear();
      }
      List<MessageInmailUidList> entitys = FocusManager.getAll(pageSize, uId);
      if (entitys != null) {
        messageList.addAll(0, entitys);
      }
      chatAdapter.replaceList(messageList);
      listView.onRefreshComplete();
    } else {
      String lastId = msgId;
      // An id containing "_" matches the form iSend builds for messages not yet confirmed, so an
      // empty cursor is sent instead; the callback still gets the original msgId.
      if (!TextUtils.isEmpty(lastId) && lastId.contains("_")) {
        lastId = "";
      }
      HttpUtils.httpGet(ChatApi.chatListUrl(uId, lastId), new ChatHistoryCallback(this, uId, msgId));
    }
  }

  // 发送消息
  public void sendChat(final String uId, final String content) {
    // Offline, nothing is sent and no message is added to the list.
    if (netStates()) {
      HttpUtils.httpPost(ChatApi.formatUid(uId), ChatApi.sendChatUrl(content),
          new ChatSendCallback(this, content, uId));
    }
  }

  public void setTextView(String status, boolean isSendChanged) {
    // With isSendChanged false the tip is hidden and the status is ignored.
    if (!isSendChanged) {
      headerText.setVisibility(View.GONE);
    } else if (TextUtils.isEmpty(status) || "00".equals(status)) {
      // The draft is offered only in an empty conversation, only to investors, and only when a
      // "msg" extra was given.
      if (messageList.size() == 0 && UserManager.getInstance().isInvestors() && !TextUtils.isEmpty(initialMsg)) {
        // 设置输入的内容
        findViewById(R.id.chat_layout).setFocusable(false);

        inputEdit.setText(initialMsg);
        sendButton.setEnabled(true);
        inputEdit.requestFocus();
      }
      // The first-chat tip is shown only to non-investors who may still send and while
      // showFirstChatTip is true.
      if (canSend && !UserManager.getInstance().isInvestors() && showFirstChatTip) {
        headerText.setVisibility(View.VISIBLE);
        headerText.setText("\u8fd9\u662f\u4f60\u4eec\u7684\u7b2c\u4e00\u6b21\u804a\u5929\uff0c\u83b7\u5f97\u5bf9\u65b9\u56de\u590d\u540e\uff0c\u624d\u80fd\u7ee7\u7eed\u5bf9\u8bdd\u3002\u5efa\u8bae\u5148\u4ecb\u7ecd\u4e0b\u81ea\u5df1\uff0c\u4ee5\u514d\u88ab\u5bf9\u65b9\u5c4f\u853d\u3002");
      } else {
        headerText.setVisibility(View.GONE);
      }
    } else if ("11".equals(status)) {// 当天消息发送超出上限
      showTopMsg("你今天消息发送超出上限");
    } else if ("12".equals(status)) {// 你是非投资人，对方从未回复你的消息，不能再发送
      showTopMsg("你是非投资人，对方从未回复你的消息，不能再发送");
      // Status "12" blocks further sending; setWriteView greys out and disables both the button
      // and the input.
      canSend = false;
      setWriteView();
    } else if ("13".equals(status)) {// 对方屏蔽了你
      showTopMsg("对方屏蔽了你，不能再发送消息");
    } else if ("01".equals(status)) {// 你是投资人，第一次收到非投资人给你发的消息
      showTopMsg("你是投资人，第一次收到非投资人给你发的消息");
    } else if ("02".equals(status)) {  // 你是非投资人，第一次给别人发消息
      showTopMsg("你是非投资人，第一次给别人发消息");
      // Uses the same show-or-hide test for the first-chat tip as the empty or "00" branch; any
      // status not listed leaves the screen unchanged.
      if (!canSend || UserManager.getInstance().isInvestors() || !showFirstChatTip) {
        headerText.setVisibility(View.GONE);
      } else {
        headerText.setVisibility(View.VISIBLE);
        headerText.setText("\u8fd9\u662f\u4f60\u4eec\u7684\u7b2c\u4e00\u6b21\u804a\u5929\uff0c\u83b7\u5f97\u5bf9\u65b9\u56de\u590d\u540e\uff0c\u624d\u80fd\u7ee7\u7eed\u5bf9\u8bdd\u3002\u5efa\u8bae\u5148\u4ecb\u7ecd\u4e0b\u81ea\u5df1\uff0c\u4ee5\u514d\u88ab\u5bf9\u65b9\u5c4f\u853d\u3002");
      }
    }

  }

  // 文本内容
  public MessageInmailUidList iSend(String content) {
    // Builds the outgoing message shown before the server confirms it; returns null while the
    // adapter lacks either user.
    MessageInmailUidList entity = null;
    if (chatAdapter != null && chatAdapter.getOtherUser() != null && chatAdapter.getMyUser() != null) {
      entity = new MessageInmailUidList();
      entity.setIsRead(1);
      entity.setContent(content);
      entity.setCreateDate(System.currentTimeMillis());
      entity.setDirection(1);
      entity.setFromUid(chatAdapter.getMyUser().getId());
      entity.setToUid(chatAdapter.getOtherUser().getId());
      entity.setIsSending(true);
      entity.setSended(false);
      // Local id is my id, an underscore, then the current milliseconds, e.g. "7_123456";
      // getHisData recognises the underscore, and two calls in the same millisecond give the same
      // id.
      entity.setId(chatAdapter.getMyUser().getId() + "_" + System.currentTimeMillis());
    }
    return entity;
  }

  @Override
  protected void onDestroy() {
    if (!TextUtils.isEmpty(userId)) {
      // Send states for this conversation are updated in the local store before the activity is
      // torn down.
      FocusManager.updataAllSendStates(userId);
    }
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public void addList(final String uId, long stamp, String status, boolean showSoft) {
    if (chatAdapter != null) {
      // Reads messages older than stamp from the store and prepends them, keeping the list
      // oldest-first.
      List<MessageInmailUidList> entitys = FocusManager.getMoreHis(stamp, uId);
      if (entitys != null) {
        messageList.addAll(0, entitys);
        chatAdapter.replaceList(messageList);
      }
    }
    if (showSoft) {
      // Runs ChatAddListTask on the main thread after a 1 ms delay, after the adapter update
      // above.
      new Handler().postDelayed(new ChatAddListTask(this), 1L);
    }
    // Always called with isSendChanged true, so the status code is applied after each page is
    // added.
    setTextView(status, true);
    if (messageList.size() != 0) {
      // The cursor becomes the oldest message now held; the next older page starts from it.
      lastMsgId = messageList.get(0).getId();
    } else {
      lastMsgId = "";
    }
  }

  public void refreshList(String uid, boolean showSoft) {
    if (chatAdapter != null) {
      // Reloads as many rows as the adapter already shows, so the view updates without growing or
      // shrinking.
      pageSize = chatAdapter.getCount();
      List<MessageInmailUidList> entitys = FocusManager.getAll(pageSize, uid);
      if (entitys != null) {
        // The list is cleared only when the store returns rows, so a null read keeps the current
        // messages.
        messageList.clear();
        messageList.addAll(0, entitys);
        chatAdapter.replaceList(messageList);
      }
    }
    if (showSoft) {
      new Handler().postDelayed(new ChatRefreshListTask(this), 1L);
    }
    if (messageList.size() != 0) {
      lastMsgId = messageList.get(0).getId();
    } else {
      lastMsgId = "";
    }
  }

  @Override
  public void refresh(String groupId) {
    // The RefreshListener id is used directly as the conversation's user id.
    refreshList(groupId, true);
  }

  public void deleteChat(final int position) {
    if (netStates()) {
      MessageInmailUidList entity = null;
      // Position 0 is the header row, so position 1 maps to messageList index 0; positions outside
      // the list only close the loading dialog.
      if (position - 1 < messageList.size() && position - 1 >= 0) {
        entity = messageList.get(position - 1);
      }
      if (entity == null) {
        loadingDialog.dismiss();
      } else {
        final String mid = entity.getId();
        // Removal from the list and store is left to ChatDeleteCallback, which receives both the
        // message id and the list position.
        HttpUtils.httpDelete(ChatApi.deleteSingleUrl(mid, false), new RequestParams(),
            new ChatDeleteCallback(this, mid, position));
      }
    }
  }

  public void showDialog(final boolean shielded) {
    if (menuDialog == null) {
      menuDialog = new ConfirmDialog(this, ClickUtils.getWindowHightSec(this));
    }
    // confirmDialog is created lazily and then reused; isShield relies on it existing.
    if (confirmDialog == null) {
      confirmDialog = new ConfirmDialog(this, ClickUtils.getWindowHightSec(this));
    }
    // A menu that is already open is left as it is, so repeated taps do not stack dialogs.
    if (!dialog.isShowing()) {
      dialog.show();
      Window window = dialog.getWindow();
      window.setContentView(R.layout.chat_more_dialog);
      KrTextView cancelView = (KrTextView) window.findViewById(R.id.cancel);
      cancelView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          dissDialog();
        }
      });
      KrTextView shieldView = (KrTextView) window.findViewById(R.id.shield);
      // This parameter shadows the field, but the label and the chosen branch follow the same
      // value.
      if (!shielded) {
        shieldView.setText("屏蔽此人");
      } else {
        shieldView.setText("取消屏蔽此人");
      }
      shieldView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          dissDialog();
          if (!ClickUtils.isFastDoubleClick()) {
            if (shielded) {
              // Both confirmations share shieldConfirmListener, which reads the shielded field at
              // tap time to choose the request.
              confirmDialog.show(ScreenUtils.snapShotWithoutStatusBar(ChatActivity.this),
                                 "\u6ca1\u6709\u4ec0\u4e48\u90fd\u591f\u59a8\u788d\n\u4e00\u573a\u5bc2\u9759\u4e2d\u7684\u8c08\u8bdd\uff0c\n\u786e\u5b9a\u89e3\u9664\u5c4f\u853d?", shieldConfirmListener, "算了", "取消屏蔽", false, false);
            } else {
              confirmDialog.show(ScreenUtils.snapShotWithoutStatusBar(ChatActivity.this),
                                 "\u9065\u8fdc\u7684\u58f0\u97f3\u53d8\u5f97\u66f4\u8fdc\uff0c\n\u8fd1\u5904\u7684\u58f0\u97f3\u53d8\u5f97\u66f4\u8fd1\uff0c\n\u5c4f\u853d\u540e\u5c06\u6536\u4e0d\u5230\u5bf9\u65b9\u7684\u6d88\u606f\uff0c\n\u786e\u5b9a?", shieldConfirmListener, "算了", "屏蔽", false, true);
            }
          }
        }
      });
      View profileView = window.findViewById(R.id.profile);
      profileView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          PersonActivity.startToPersonActivity(ChatActivity.this, userId);
          overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
          dissDialog();
        }
      });
      TextView followView = (TextView) window.findViewById(R.id.follow);
      // The label and the follow or unfollow action are chosen from followed each time the menu
      // opens.
      followView.setText(followed ? "取消关注此人" : "关注此人");
      followView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          dissDialog();
          if (followed) {
            unfollowUser();
          } else {
            followUser();
          }
        }
      });
    }
  }

  public void dissDialog() {
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public void isShield(final boolean shielded, final String uId) {
    if (!netStates()) {
      // The confirmation closes either way; offline nothing is sent and the loading dialog is not
      // shown.
      confirmDialog.dismiss();
    } else {
      confirmDialog.dismiss();
      loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
      // Shielding is a POST and unshielding a DELETE; each has its own callback.
      if (!shielded) {
        HttpUtils.httpPost(ChatApi.formatShieldUid(uId), new RequestParams(), new ChatShieldCallback(this));
      } else {
        HttpUtils.httpDelete(ChatApi.deleteShieldUrl(uId), new RequestParams(), new ChatUnshieldCallback(this));
      }

    }
  }

  public void onEventMainThread(String event) {
    // Any string event starting with this prefix reloads from the newest message, since the cursor
    // passed is empty.
    if (event.startsWith("EVENT_HASNEWCHAT")) {
      getHisData(userId, "");
    }
  }

  public void setWriteView() {
    // Colour and enabled state change together, so the button looks disabled exactly when it is
    // disabled.
    if (!canSend) {
      sendButton.setTextColor(getResources().getColor(R.color.S_T_black_99));
      sendButton.setEnabled(false);
      inputEdit.setEnabled(false);
    } else {
      sendButton.setTextColor(getResources().getColor(R.color.S_blue));
      inputEdit.setEnabled(true);
      sendButton.setEnabled(true);
    }
  }

  // 关注此人
  final void followUser() {
    if (netStates()) {
      loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
      // The user id is filled into the URL template; the loading dialog is shown only when a
      // request is actually sent.
      HttpUtils.httpPost(String.format(ChatUrlTemplates.followUserUrl, userId), new RequestParams(),
          new ChatFollowCallback(this));
    }
  }

  // 取消关注此人
  final void unfollowUser() {
    if (netStates()) {
      loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
      // Mirrors followUser with the unfollow template and callback.
      HttpUtils.httpPost(String.format(ChatUrlTemplates.unfollowUserUrl, userId), new RequestParams(),
          new ChatUnfollowCallback(this));
    }
  }
}
