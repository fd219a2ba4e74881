/*
 * Screen listing an article's comments, with an input bar for posting a new comment or a reply.
 * CommentPresenter loads pages and sends comments, and the adapter rows, the send button and
 * CommentDialogFragment all report clicks to this fragment's onClick. Tapping a row stores it as
 * selectedComment and opens the dialog. Choosing reply puts the input into reply mode, so the next
 * send carries that comment's id. A successful send reaches back through an EventBus event, which
 * clears the input and leaves reply mode.
 */
package com.ixratia.app.module.news.newsComment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.fragment.BackHandledListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentFragment extends BackHandledListFragment<CommentItem, CommentPresenter> implements View.OnClickListener {

	public static final String ARTICLE_ID_KEY = "key_article_id";

	@BindView(R.id.input)
	EditText mInputView;
	@BindView(R.id.send)
	TextView mSendView;

	/**
	 * The first onResume leaves the keyboard alone, and every later resume forces it open.
	 */
	private boolean firstResume = true;

	/**
	 * The comment last tapped in the list, which becomes the reply target once reply is chosen.
	 */
	private CommentItem selectedComment;

	/**
	 * Set by the reply option and cleared only by the success event, so it decides whether a send
	 * carries selectedComment's id.
	 */
	private boolean isReplying = false;

	/**
	 * Opens the container activity that hosts this fragment by class name, titled comment_title,
	 * with the article id in its arguments.
	 */
	public static void start(Context context, String articleId) {
		Bundle args = new Bundle();
		args.putString(ARTICLE_ID_KEY, articleId);
		context.startActivity(ContainerToolbarActivity.newInstance(context, context.getString(R.string.comment_title),
				CommentFragment.class.getName(), args));
	}

	@Override
	public int provideLayoutId() {
		return R.layout.fragment_comment;
	}

	@Override
	protected void registerEvents() {
		SensorTracker.trackPage("page_comment");
		// Paired with the unregister in onDestroy, so events reach this fragment only while it
		// exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public CommentPresenter providePresenter() {
		Bundle bundle = getArguments();
		// Missing arguments give an empty article id rather than null.
		String articleId = bundle != null ? bundle.getString(ARTICLE_ID_KEY, "") : "";
		return new CommentPresenter(articleId);
	}

	@Override
	protected void addScrollListener() {
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Dragging or Settling
				if (newState != RecyclerView.SCROLL_STATE_IDLE) {
					ResourceUtils.hideKeyboard(mInputView);
				}
			}
		});
	}

	@Override
	protected BaseRefreshLoadMoreAdapter createAdapter() {
		return newCommentAdapter();
	}

	protected CommentAdapter newCommentAdapter() {
		return new CommentAdapter(getContext(), this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
		} else {
			ResourceUtils.forceShowKeyboard(getContext());
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * One handler serves four sources: the send button bound here, the dialog's reply and report
	 * buttons, and the comment rows.
	 */
	@OnClick(R.id.send)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply:
                // Goes on only when goLogin reports false and a comment has been selected from the
                // list.
                if (!UserManager.getInstance().goLogin(getContext()) && null != selectedComment) {
                    String hint = getString(R.string.comment_reply_hint, selectedComment.getName());
                    mInputView.setText("");
                    mInputView.setHint(hint);
                    mInputView.setFocusable(true);
                    mInputView.requestFocus();
                    isReplying = true;
                    // The keyboard is raised 100 ms later, after the focus request.
                    v.postDelayed(this::showKeyboard, 100);
                }
                break;
            case R.id.report:
                // Only shows a confirmation; no report request is sent
                ToastUtils.showMessage(R.string.comment_report_success);
                break;
            case R.id.send:
                if (!UserManager.getInstance().goLogin(getContext())) {
                    String content = mInputView.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showMessage(R.string.comment_content_empty);
                        break;
                    }
                    // An empty reply id posts a top-level comment; a comment's id is used only
                    // while in reply mode.
                    String replyId = "";
                    if (isReplying && null != selectedComment) {
                        replyId = selectedComment.getId();
                    }
                    // The result arrives through the 1057 event handled in onEvent, not as a
                    // return value.
                    mPresenter.sendComment(replyId, content);
                } else {
                    ResourceUtils.hideKeyboard(mInputView);
                }
                break;
            case R.id.comment:
                // Always hide keyboard when an item of comment is clicked
                ResourceUtils.hideKeyboard(mInputView);
                boolean isShown = isKeyboardShown();
                // If the keyboard still counts as shown here, the tap only dismisses it and no
                // dialog opens.
                if (!isShown) {
                    Object tag = v.getTag();
                    if (tag instanceof CommentItem) {
                        selectedComment = (CommentItem) tag;
                        // Show the reply / report options
                        CommentDialogFragment fragment = CommentDialogFragment.instance(this);
                        fragment.show(getFragmentManager());
                    }
                }
                break;
            default:
                break;
        }
    }

	void showKeyboard() {
		ResourceUtils.forceShowKeyboard(getContext());
	}

	/**
	 * Measures how much of the window the visible frame leaves uncovered at the bottom.
	 */
	private boolean isKeyboardShown() {
		View rootView = getActivity().getWindow().getDecorView();
		Rect rect = new Rect();
		rootView.getWindowVisibleDisplayFrame(rect);
		DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
		int heightDiff = rootView.getBottom() - rect.bottom;
		// Threshold is 100 dp in pixels. Example: density 2.625 gives 262.5 px, so a 820 px gap
		// (bottom 1920, visible bottom 1100) counts as keyboard shown.
		return heightDiff > 100 * dm.density;
	}

	@Override
	public boolean onBackPressed() {
		ResourceUtils.hideKeyboard(mInputView);
		// Back always closes the whole hosting activity, and returning true marks the press as
		// handled.
		getActivity().finish();
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent messageEvent) {
		// 1057: a comment was posted successfully
		if (messageEvent.MessageEventCode == 1057) {
			ToastUtils.showMessage(R.string.comment_send_success);
			// The views may already be unbound when the event arrives, so the reset is skipped
			// then.
			if (null != mInputView) {
				ResourceUtils.hideKeyboard(mInputView);
				mInputView.setText("");
				mInputView.setHint(getString(R.string.comment_hint));
				isReplying = false;
			}
		}
	}
}
