/*
 * Shows the comment list for one feed and lets the user post a comment or reply to an existing
 * one. Callers build the launch Intent with newInstance, and initData reads its extras into
 * feedId, the comment count and an optional reply target. The first time the window gains focus,
 * the list is put into its refreshing state. The send button checks the text, strips any reply
 * prefix and hands it to sendComment, which posts it while a loading dialog covers the screen.
 * Leaving by the back icon or the Back key returns the current commentCount to the caller with
 * RESULT_OK.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.app.entity.Comment;
import com.ixratia.app.R;
import com.ixratia.app.adapter.CommentsAdapter;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.PreferenceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.GoBackActivity;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.plv.FooterView;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrEditText;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends GoBackActivity {

    /**
     * Feed whose comments are shown. It is used to build both the list URL and the request
     * parameters.
     */
    private String feedId;
    private ImageView backView;
    KrTextView titleView;
    PullToRefreshListView listView;
    FooterView footerView;
    private LinearLayout nightView;
    KrEditText commentEdit;
    String pendingText = "";
    private ImageView writeView;
    private Button sendButton;
    private InputMethodManager inputMethodManager;
    LoadingDialog loadingDialog;
    /**
     * True until the first window focus, so the automatic refresh runs once per activity instance.
     */
    private boolean needsRefresh = true;
    boolean isShow;
    /**
     * Shown in the title and handed back to the caller in the result Intent on exit.
     */
    int commentCount;//评论总条数
    /**
     * replyCid and replyUsername come from the launch extras. replyPrefix is built from the
     * username and marks the edit text as a reply.
     */
    String replyCid, replyUsername, replyPrefix;
    private String commentsUrl;
    /**
     * Handles of the latest list and send requests. Each is cancelled before it is replaced and
     * again in onDestroy.
     */
    com.lidroid.xutils.http.HttpHandler commentsRequest, sendRequest;
    /**
     * Backing list handed to CommentsAdapter in initData.
     */
    List<Comment> comments = new ArrayList<>();
    CommentsAdapter commentAdapter;

    /**
     * Packs the extras that initData reads. The commentCount given here is what the title first
     * shows.
     */
    public static Intent newInstance(Activity activity, String feedId, boolean isShow, int commentCount) {
        Intent intent = new Intent(activity, CommentsActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("isShow", isShow);
        intent.putExtra("commentCount", commentCount);
        return intent;
    }

    /**
     * Also passes the target comment id and author name, so the screen opens with a reply prefix
     * ready for that comment.
     */
    public static Intent newInstance(Activity activity, String feedId, boolean isShow, int commentCount, String replyCid, String replyUsername) {
        Intent intent = new Intent(activity, CommentsActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("isShow", isShow);
        intent.putExtra("commentCount", commentCount);
        intent.putExtra("cid", replyCid);
        intent.putExtra("username", replyUsername);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the superclass onCreate runs, so any view lookup made during it
        // finds this layout's views.
        setContentView(R.layout.activity_comments);
        super.onCreate(savedInstanceState);
    }

    public void showNightView(boolean isNight) {
        if (isNight) nightView.setVisibility(View.VISIBLE);
        else nightView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (KrTextView) findViewById(R.id.center_txt);
        listView = (PullToRefreshListView) findViewById(R.id.plv);
        listView.setDividerHeight(0);
        footerView = listView.getFooterView();
        commentEdit = (KrEditText) findViewById(R.id.et_write_comment);
        writeView = (ImageView) findViewById(R.id.iv_write_comment);
        sendButton = (Button) findViewById(R.id.bt_send);
        // The send button starts disabled and grey until writeEnable(true) is called.
        writeEnable(false);
        backView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
        nightView = (LinearLayout) findViewById(R.id.ll_night);
        // Night mode comes from the "news_is_night" preference and defaults to off when it is
        // unset.
        boolean isNight = PreferenceUtils.get("news_is_night", false);
        showNightView(isNight);
    }

    /**
     * Changes the enabled state and the text colour together, so a disabled button reads grey
     * (S_T_black_99) and an enabled one blue.
     */
    public void writeEnable(boolean enable) {
        if (!enable) {
            sendButton.setTextColor(getResources().getColor(R.color.S_T_black_99));
            sendButton.setEnabled(false);
        } else {
            sendButton.setTextColor(getResources().getColor(R.color.S_blue));
            sendButton.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so analytics measures the time this page is
        // visible.
        MobclickAgent.onPageEnd("新闻评论页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("新闻评论页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void initListener() {
        // The activity handles clicks for these four views in onClick. The other listeners are
        // separate classes that each receive this activity.
        backView.setOnClickListener(this);
        commentEdit.setOnClickListener(this);
        writeView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        commentEdit.setOnKeyListener(new CommentKeyListener(this));
        listView.setOnRefreshListener(new CommentRefreshListener(this));
        listView.setOnLastItemVisibleListener(new CommentLastItemListener(this));
        listView.setOnHeaderViewDismissListener(new CommentHeaderDismissListener(this));
        listView.setOnItemClickListener(new CommentItemClickListener(this));
        bindTouchListener(listView);
    }

    @Override
    public void initData() {
        // The input method manager stored here is what showKeyboard and hideKeyboard use later.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Intent intent = getIntent();
        // The screen cannot work without its extras, so a missing Intent stops it with an
        // IllegalStateException.
        if (intent == null) throw new IllegalStateException("Intent 不能为空");
        feedId = intent.getStringExtra("feedId");
        isShow = intent.getBooleanExtra("isShow", false);
        commentCount = intent.getIntExtra("commentCount", 0);
        ApiUrls.ApiService apiService = null;
        commentsUrl = apiService.getNewsCommentsUrl(feedId);
        // For example, a count of 12 shows as "12条评论".
        titleView.setText(commentCount + "条评论");
        commentAdapter = new CommentsAdapter(comments, this);
        listView.setAdapter(commentAdapter);
        replyCid = intent.getStringExtra("cid");
        replyUsername = intent.getStringExtra("username");
        // For example, username "abc" gives the prefix "回复 abc:", which is 7 characters long.
        replyPrefix = "回复 " + replyUsername + ":";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Clearing the flag first means later focus changes, such as returning from the keyboard
        // or a dialog, do not refresh again.
        if (hasFocus && needsRefresh) {
            needsRefresh = false;
            // The dialog is created here because sendComment calls loadingDialog.show without a
            // null check.
            if (loadingDialog == null) loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            listView.setRefreshing();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_write_comment:
            case R.id.et_write_comment:
                commentEdit.requestFocus();
                showKeyboard();
                break;
            case R.id.bt_send:
                // The trimmed text is tested twice. An empty field reports "评论不能为空", and text
                // equal to the reply prefix alone reports "回复不能为空".
                String content = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) showTopMsg("评论不能为空");
                else if (content.equals(replyPrefix)) showTopMsg("回复不能为空");
                else {
                    hideKeyboard(view);
                    // With no logged-in user, the login chooser opens instead and the typed text
                    // stays in the field, since sendComment is not called.
                    if (UserManager.getInstance().getUserInfo(true) == null) {
                        ChooseLoginActivity.startChooseActivity(this, true);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                    } else {
                        // With the prefix present, the text without it is sent as a reply to
                        // replyCid. For example, "回复 abc:hi" drops the 7 prefix characters and
                        // sends "hi". Otherwise the comment is sent with an empty cid.
                        if (replyPrefix != null && commentEdit.getText().toString().contains(replyPrefix)) {
                            int length = replyPrefix.length();
                            int index = content.indexOf(replyPrefix);
                            // Only the first occurrence is removed, and text before it is kept:
                            // "x回复 abc:hi" gives index 1 and sends "xhi".
                            String c = content.substring(0, index) + content.substring(index + length);
                            sendComment(c, replyCid);
                        } else {
                            sendComment(content, "");
                        }
                    }
                }
                break;
            // Hides the keyboard, then returns commentCount as the result before closing with a
            // slide-out animation.
            case R.id.iv_back:
                hideKeyboard(view);
                Intent intent = new Intent();
                intent.putExtra("commentCount", commentCount);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
        }
    }

    /**
     * Requests a page of 20 comments after lastCommentId. Before that it adds the footer once,
     * invisible and not selectable. Any earlier list request is cancelled first, so only the
     * latest one stays active. The header-refresh flag goes to both the parameters and the
     * callback.
     */
    private void loadComments(String lastCommentId, boolean isHeaderRefresh) {
        if (listView.getFooterViewsCount() < 1) {
            listView.addFooterView(footerView, null, false);
            footerView.setVisibility(View.INVISIBLE);
        }
        ApiUrls.ApiService apiService = null;
        com.lidroid.xutils.http.RequestParams requestParams = apiService.getNewsCommentsParams(feedId, lastCommentId, 20, isHeaderRefresh);
        if (commentsRequest != null) commentsRequest.cancel();
        commentsRequest = HttpUtils.httpGet(commentsUrl, requestParams, new CommentsRequestCallback(this, isHeaderRefresh));
    }

    /**
     * Posts to the same commentsUrl that the list is read from. The cid is empty for a plain
     * comment and replyCid for a reply.
     */
    private void sendComment(String content, String cid) {
        if (TextUtils.isEmpty(content)) showTopMsg("评论不能为空");
        else {
            // The field is cleared as soon as the post starts, before any response arrives.
            commentEdit.setText("");
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));//截图显示Loading
            if (sendRequest != null) sendRequest.cancel();
            ApiUrls.ApiService apiService = null;
            com.lidroid.xutils.http.RequestParams requestParams = apiService.getNewsSendCommentsParams(feedId, content, cid);
            sendRequest = HttpUtils.httpPost(commentsUrl, requestParams, new SendCommentCallback(this));
        }
    }

    /**
     * toggleSoftInput switches the keyboard's current state and forces it visible when it is
     * hidden.
     */
    public void showKeyboard() {
        commentEdit.requestFocus();
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Hides the keyboard attached to the given view's window.
     */
    public void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here with the same result and animation as the back icon, but the
        // keyboard is not hidden first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("commentCount", commentCount);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Fires a GET to the getCommOrStatus URL for this feed, with CommOrStatusCallback handling the
     * reply. Its handle is not kept, so onDestroy does not cancel it.
     */
    final void releaseVelocityTracker() {
        ApiUrls.ApiService apiService = null;
        HttpUtils.httpGet(apiService.getCommOrStatus(feedId), new CommOrStatusCallback(this));
    }

    /**
     * Cancels any list or send request still in flight and drops references to the input manager,
     * adapter and dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentsRequest != null) commentsRequest.cancel();
        if (sendRequest != null) sendRequest.cancel();
        inputMethodManager = null;
        commentAdapter = null;
        loadingDialog = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
