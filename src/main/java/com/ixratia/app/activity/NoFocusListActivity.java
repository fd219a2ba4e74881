/*
 * Shows a list of chat threads kept in FocusManager's local no-focus store, updates it from the
 * server, and lets each row be deleted with a swipe. The messages list backs the adapter and holds
 * row positions. refreshList either saves server data to the local store and shows it, or reloads
 * the local store when given nothing. getFocusList asks the server only for entries newer than the
 * newest cached time. The right-hand text opens a ConfirmDialog, and the confirm callback posts an
 * "unfollowed" report.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.app.entity.InmailListWrapData;
import com.android.app.entity.MessageInmailListData;
import com.ixratia.app.R;
import com.ixratia.app.db.FocusManager;
import com.ixratia.app.adapter.MessageFocusAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.dialog.ConfirmDialog;
import com.ixratia.app.dialog.ConfirmDialog.ConfirmListener;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.KaFetchDataListener;
import com.ixratia.app.net.Response;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.swipemenulistview.SwipeMenu;
import com.ixratia.app.widget.swipemenulistview.SwipeMenuCreator;
import com.ixratia.app.widget.swipemenulistview.SwipeMenuItem;
import com.ixratia.app.widget.swipemenulistview.SwipeMenuListView;
import com.ixratia.app.widget.swipemenulistview.SwipeMenuListView.OnRefreshListener;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class NoFocusListActivity extends KrBaseActivity implements OnClickListener, ConfirmListener {
  SwipeMenuListView swipeListView;
  MessageFocusAdapter focusAdapter;
  private RelativeLayout headLayout, msgLayout;
  private KrTextView titleText, emptyView;
  private TextView rightText;
  private ImageView backButton, headLine;
  LoadingDialog loadingDialog;
  private boolean isFirstFocus = true;
  /**
   * Row positions from clicks and swipe menus are used directly as indexes into this list.
   * refreshList refills it in place instead of replacing the reference.
   */
  List<MessageInmailListData> messages = new ArrayList<MessageInmailListData>();

  public static void startToNoFocusListActivity(Context context) {
    Intent intent = new Intent(context, NoFocusListActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.message_fragment);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initView() {
    swipeListView = (SwipeMenuListView) findViewById(R.id.msg_lv);
    swipeListView.setDividerHeight(0);
    focusAdapter = new MessageFocusAdapter(this);
    msgLayout = (RelativeLayout) findViewById(R.id.msg_rl);
    msgLayout.setBackgroundResource(R.drawable.white);
    headLayout = (RelativeLayout) findViewById(R.id.head_rl);
    titleText = ((KrTextView) headLayout.findViewById(R.id.center_txt));
    titleText.setVisibility(View.VISIBLE);
    titleText.setText(getResources().getString(R.string.focus_no));
    backButton = (ImageView) ViewFinder.get(headLayout, R.id.iv_back);
    backButton.setVisibility(View.VISIBLE);
    headLine = (ImageView) headLayout.findViewById(R.id.head_line);
    headLine.setVisibility(View.VISIBLE);
    headLayout.setBackgroundResource(R.drawable.white);
    // The footer is removed before the adapter is set. Later code only toggles the footer with
    // setFooterViewShow.
    swipeListView.removeFooterView();
    swipeListView.setAdapter(focusAdapter);
    emptyView = (KrTextView) findViewById(R.id.empty_view);
    emptyView.setVisibility(View.GONE);
    rightText = (TextView) findViewById(R.id.right_txt);
    rightText.setText("更多");
    rightText.setOnClickListener(this);
    initListView();
  }

  @Override
  public void initListener() {
    backButton.setOnClickListener(this);
    swipeListView.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
        // Position indexes messages directly, which mirrors what refreshList last handed to the
        // adapter.
        setConchActivity(NoFocusListActivity.this, messages.get(position).getToUid(), messages.get(position).isCompany());
      }
    });
  }

  @Override
  public void initData() {

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && isFirstFocus) {
      isFirstFocus = false;
      // Created once, on the first focus. deleteChat shows and dismisses it, so it must exist
      // before the first delete.
      if (loadingDialog == null) {
        loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
      }
      // The first server fetch is posted to run 100 ms after focus arrives rather than running
      // inside the focus callback.
      new Handler().postDelayed(new Runnable() {
        public void run() {
          getFocusList();
        }
      }, 100);

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Passing null reloads the rows from the local store each time the screen returns, with no
    // network call.
    refreshList(null);
  }

  public void initListView() {
    swipeListView.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        getFocusList();
      }
    });
    // SwipeMenuCreator
    SwipeMenuCreator creator = new SwipeMenuCreator() {

      @Override
      public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(NoFocusListActivity.this);
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // set item width
        deleteItem.setWidth(dpToPx(90));
        // set a icon
        deleteItem.setIcon(ViewUtils.getDrawable(R.drawable.swipe_delete));
        // add to menu
        menu.addMenuItem(deleteItem);
        menu.setViewType(SwipeMenu.TYPE_FOUR);
      }
    };

    swipeListView.setMenuCreator(creator);
    swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // delete
        switch (index) {
          // The menu has a single item, so index 0 is always the delete button.
          case 0:
            deleteChat(position);
            break;
        }

        // false : close the menu; true : not close the menu
        return false;
      }
    });
  }

  private int dpToPx(int dp) {
    // Converts using the display density, truncating toward zero. For example, 90 dp at density
    // 2.0 gives 180 px, and at 1.5 gives 135 px.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
  }

  public void deleteChat(int postion) {
    if (!netStates()) {
      return;
    }

    // postion comes from the swipe menu and indexes messages, so it relies on messages matching
    // the adapter rows.
    MessageInmailListData message = messages.get(postion);
    if (message == null) {
      loadingDialog.dismiss();
      return;
    }
    loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));

    // The peer uid identifies the thread for the server delete, the local store removal and the
    // adapter removal.
    final String id = message.getToUid();
    HttpUtils.httpDelete(ApiUrls.ChatApi.deleteSingleUrl(id, true), new RequestParams(), new KaFetchDataListener() {
      @Override
      protected void onSuccessResult(Object obj, Response response) {
        // The local store is updated first, so a later refreshList(null) from onResume no longer
        // returns the deleted thread.
        FocusManager.removeNoFocus(id);
        focusAdapter.deleteChat(id);
        focusAdapter.notifyDataSetChanged();
        loadingDialog.dismiss();
        if (messages == null || messages.size() == 0) {
          swipeListView.setFooterViewShow(false);
          emptyViewShow();
        }

      }

      @Override
      protected void onFailureResult(int code, Object obj) {
        loadingDialog.dismiss();
        ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.delete_fail));
      }

    });
  }

  public void getFocusList() {
    if (!netStates()) {
      swipeListView.onRefreshComplete();
      return;
    }

    if (UserManager.getInstance().getUserInfo(true) == null) {
      swipeListView.onRefreshComplete();
      swipeListView.setFooterViewShow(false);
      return;
    }
    // A stored time of 0 means no cached timestamp, and an empty string is sent instead. For
    // example, 1500 becomes "1500".
    long maxTime = FocusManager.getNoFocusMaxTime();
    String mt = "";
    if (maxTime != 0) {
      mt = maxTime + "";
    }
    HttpUtils.httpGet(ApiUrls.ChatApi.unfollowParams(mt), new KaFetchDataListener<InmailListWrapData>() {
      @Override
      protected void onSuccessResult(InmailListWrapData data, Response response) {
        swipeListView.onRefreshComplete();
        // A zero total shows the empty state and returns before refreshList, so messages and the
        // local store keep what they held.
        if (data.getTotal() > 0) {
          rightText.setVisibility(View.VISIBLE);
          swipeListView.setFooterViewShow(true);
        } else {
          rightText.setVisibility(View.GONE);
          swipeListView.setFooterViewShow(false);
          emptyViewShow();
          return;
        }

        List<MessageInmailListData> list = data.getData();
        // An empty or null list here makes refreshList fall back to the local store.
        refreshList(list);


      }

      @Override
      protected void onFailureResult(int code, Object obj) {
        swipeListView.onRefreshComplete();
        // On failure code 600 the local store is cleared and messages is reloaded from it.
        // emptyViewShow runs before that reload, so it checks messages as they were.
        if (code == 600) {
          FocusManager.clearFocus();
          swipeListView.setFooterViewShow(false);
          emptyViewShow();
          refreshList(null);
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
        break;
      case R.id.right_txt: {
        // This activity implements ConfirmListener, and its onClickListener method is the callback
        // that leads to reportUnfollowed.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.show(getSupportFragmentManager(), "dialog");
        break;
      }
      default:
        break;
    }
  }

  private void reportUnfollowed() {
    RequestParams params = new RequestParams();
    // Posts only type=unfollowed. The success callback is empty, so nothing on screen changes
    // either way.
    params.addBodyParameter("type", "unfollowed");
    HttpUtils.httpPost(((ApiUrls.ActivityApi) null).unfollowedActionUrl, params, new KaFetchDataListener() {
      @Override
      protected void onSuccessResult(Object obj, Response response) {}
    });
  }

  /**
   * Decides from messages rather than from the adapter. The empty view and the footer are always
   * shown in opposite states.
   */
  public void emptyViewShow() {
    if (messages != null && messages.size() == 0) {
      emptyView.setVisibility(View.VISIBLE);
      swipeListView.getFooterView().setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.GONE);
      swipeListView.getFooterView().setVisibility(View.VISIBLE);
    }
  }

  public void refreshList(List<MessageInmailListData> data) {
    // For null or empty input, the rows come from the local store. Otherwise the server rows are
    // saved to the store first and then shown, so a later refreshList(null) shows the same rows.
    if (data == null || data.size() == 0) {
      messages.clear();
      List<MessageInmailListData> noFocusList = FocusManager.getNoFocusList();
      if (noFocusList != null) {
        messages.addAll(noFocusList);
      }
    } else {
      FocusManager.saveOrUpFocusList(data);
      messages.clear();
      messages.addAll(data);
    }

    focusAdapter.replaceList(messages);
    // The right-hand text is only made visible here and never hidden. Hiding it is left to
    // getFocusList on a zero total.
    if (focusAdapter.getCount() == 0) {
      swipeListView.setFooterViewShow(false);
    } else {
      rightText.setVisibility(View.VISIBLE);
      swipeListView.setFooterViewShow(true);
    }
  }

  @Override
  public void onClickListener() {
    reportUnfollowed();
  }
}
