/*
 * Screen that lists the comments for one target and lets the user post, reply to, like, copy,
 * delete and open them. Two presenters are built from the same id and page key in the arguments.
 * The list presenter, supplied through the base class, loads pages. A CommentPresenter sends,
 * deletes and likes, and reports back through the CommentView callbacks. Every row click and long
 * click from CommentAdapter2 arrives here, and the tapped view's tag carries its Comment2. After a
 * successful post or delete the fragment broadcasts a refresh event on the EventBus and reloads
 * the list.
 */
package com.ixratia.app.module.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Comment2;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.comment.presenter.CommentPresenter;
import com.ixratia.app.module.comment.presenter.CommentView;
import com.ixratia.app.module.comment.detail.CommentDetailFragment;
import com.ixratia.app.module.news.newsComment.CommentDialogFragment;
import com.ixratia.app.module.news.newsComment.CommentInputDialogFragment;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.LikeView;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ClickUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
@SuppressWarnings("unchecked")
public class CommentFragment2 extends BaseListFragment<CommonItem, CommentListPresenter> implements View.OnClickListener,
        View.OnLongClickListener, CommentView {
    /**
     * Argument key for the target id. The page key travels under the literal "key_type", which
     * start, providePresenter and createCommentPresenter must all spell the same way.
     */
    public static final String KEY_ID = "key_id";
    protected CommentPresenter presenter;

    /**
     * Draft text kept between input dialogs so that a reopened dialog shows it again; only a
     * successful post in showCommentAdded clears it.
     */
    protected String inputText;
    private LikeView likeView;
    private KRProgressDialog progressDialog;

    /**
     * Id of the comment the next send replies to. The reply actions set it, and the input bar and
     * sofa button reset it to empty before they open the dialog.
     */
    private String replyToId = "";
    /**
     * Blocks further like taps while a like request is in flight; showPraised sets it back to
     * true.
     */
    protected boolean isPraiseEnabled = true;

    /**
     * Opens this fragment inside a ContainerToolbarActivity with the default comments title,
     * passing the id and page key as arguments.
     */
    public static void start(Context startingContext, String id, String pageKey) {
        Bundle args = new Bundle();
        args.putString(KEY_ID, id);
        args.putString("key_type", pageKey);
        startingContext.startActivity(
                ContainerToolbarActivity.newInstance(startingContext, startingContext.getString(R.string.cmm_title_default),
                        CommentFragment2.class.getName(), args));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while the view
        // itself is destroyed.
        EventBus.getDefault().register(this);
        presenter = createCommentPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public CommentListPresenter providePresenter() {
        // Both values start as empty strings when there are no arguments, but Bundle.getString
        // still returns null if a key is absent.
        String id = "";
        String pageKey = "";
        if (null != getArguments()) {
            id = getArguments().getString(KEY_ID);
            pageKey = getArguments().getString("key_type");
        }
        return new CommentListPresenter(id, pageKey);
    }

    /**
     * Overridable factory for the presenter that sends, deletes and likes; it reads the same
     * arguments as providePresenter.
     */
    protected CommentPresenter createCommentPresenter() {
        String id = "";
        String pageKey = "";
        if (null != getArguments()) {
            id = getArguments().getString(KEY_ID);
            pageKey = getArguments().getString("key_type");
        }
        return new CommentPresenter(id, pageKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) presenter.detachView();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        // The fragment acts as both the click listener and the long-click listener for every row.
        return new CommentAdapter2(context, this, this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Long-pressing any view tagged with a Comment2 opens the copy dialog for its content and
        // logs the copy. Any other view returns false, so default long-click handling continues.
        boolean consume = false;
        Object object = v.getTag();
        if (object instanceof Comment2) {
            CommentDialogFragment.instance(this, ((Comment2) object).content, ((Comment2) object).id).show(getFragmentManager());
            SensorTracker.clickCommentCopy(((Comment2) object).id);
            consume = true;
        }
        return consume;
    }

    /**
     * Wired to the input bar through the view binding. It clears any pending reply target, then
     * opens the input dialog with the saved draft.
     */
    @OnClick({R.id.input_container})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.input_container:
                replyToId = "";
                CommentInputDialogFragment.instance(this, "", inputText).show(getActivity(), getFragmentManager());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Every return path must call onClickEventExit to pair with this enter call, which is why
        // each early return repeats it.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A rapid second tap is dropped entirely.
        if (ClickUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The send button carries the typed text in its tag. A tag that is not a String sends
        // nothing, but the exit call still runs.
        if (view.getId() == R.id.send) {
            Object object = view.getTag();
            if (object instanceof String) {
                inputText = object.toString();
                presenter.sendComment(inputText, replyToId);
            }
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // A tap on the input field only copies its current text into inputText.
        if (view.getId() == R.id.input) {
            if (view instanceof EditText) {
                inputText = ((EditText) view).getText().toString();
            }
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.sofa) {
            replyToId = "";
            CommentInputDialogFragment.instance(this, "", inputText).show(getActivity(), getFragmentManager());
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.report) {
            ToastUtils.showMessage(R.string.comment_report_success);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // All remaining ids belong to comment rows, whose tag must be a Comment2; a null tag ends
        // the click here.
        Comment2 comment = (Comment2) view.getTag();
        if (comment == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (view.getId()) {
            case R.id.praise_container:
                if (!isPraiseEnabled) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The lock is taken before the request so that a second tap cannot send a
                // conflicting like until showPraised releases it.
                isPraiseEnabled = false;
                // The toggle is shown before the request returns; showPraised reverts it on
                // failure.
                boolean like = !comment.isLike();
                // For example, a comment that is not yet liked flips to liked, is redrawn at once,
                // and is sent to the presenter with like set to true.
                comment.setLikeStatus(like);
                adapter.notifyDataSetChanged();
                presenter.praise(comment, comment.id, like);
                // Only a new like plays the floating +1 over the count view; the LikeView is
                // created once and then reused.
                if (like) {
                    View target = view.findViewById(R.id.praise_count);
                    if (likeView == null) {
                        likeView = new LikeView(getActivity());
                    }
                    likeView.setTextInfo("+1", Color.parseColor("#F95355"), 10);
                    likeView.show(target);
                }
                break;
            case R.id.img_comment:
                replyToId = comment.id;
                CommentInputDialogFragment.instance(this, getString(R.string.comment_reply_hint, comment.getUserName()), inputText).show(getActivity(), getFragmentManager());
                SensorTracker.clickComment("click_comment_reply", replyToId);
                break;
            case R.id.comment_content:
                // A reply (one with a parent) opens the detail screen for its thread, using
                // first_level_id for child rows. Without a parent, execution deliberately falls
                // through to holder_content and shows the action dialog instead.
                if (comment.parent != null) {
                    CommentDetailFragment.start(context, listPresenter.targetId, comment.isChild?comment.first_level_id:comment.id, listPresenter.targetType, false);
                    SensorTracker.clickCommentArea(false);
                    break;
                }
            case R.id.holder_content:
                // Action dialog for the comment, given its content, id and isSelf. Reply sets
                // replyToId and opens the input dialog with a reply hint; delete asks for
                // confirmation first.
                CommentDialogFragment
                        .instance(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                switch (v.getId()) {
                                    case R.id.reply:
                                        replyToId = comment.id;
                                        CommentInputDialogFragment.instance(CommentFragment2.this,
                                                getString(R.string.comment_reply_hint, comment.getUserName()),
                                                inputText)
                                                .show(getActivity(), getFragmentManager());
                                        SensorTracker.clickCommentArea(true);
                                        break;
                                    case R.id.delete:
                                        new KrDialog.Builder().content(getString(R.string.dialog_delete))
                                                .positiveText(getString(R.string.dialog_action_delete))
                                                .build()
                                                .setListener((dialogInterface, i) -> {
                                                    // Deletion runs only when the positive button is
                                                    // pressed; any other button does nothing.
                                                    switch (i) {
                                                        case DialogInterface.BUTTON_POSITIVE:
                                                            presenter.deleteComment(comment);
                                                            break;
                                                    }
                                                })
                                                .showDialog(getFragmentManager());
                                        break;
                                }
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        }, comment.content, comment.id, comment.isSelf())
                        .show(getFragmentManager());
                break;
            case R.id.comment_user:
            // Tapping the user area, the avatar or the name opens that user's home page by
            // user_id.
            case R.id.avatar_container:
            case R.id.name:
                UserHomeActivity.start(getContext(), comment.user_id);
                break;
            case R.id.holder_look_all_comments:
                // CommentTotalHolder assigns this id at bind time, and it opens the thread the
                // same way a reply tap does.
                CommentDetailFragment.start(context, listPresenter.targetId, comment.isChild?comment.first_level_id:comment.id, listPresenter.targetType, false);
                break;
            case R.id.report:
                ToastUtils.showMessage(R.string.comment_report_success);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showCommentAdded(boolean success, Comment2 comment) {
        // On success the draft is cleared, other screens are told to refresh through a
        // MessageEvent, and this list reloads. On failure the draft stays in place for another
        // try.
        if (success) {
            ToastUtils.showMessage(R.string.comment_send_success);
            inputText = "";
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.COMMENT_NEED_REFRESH, comment));
            listPresenter.onRefresh();
        }
    }

    @Override
    public void showCommentDeleted(boolean success, Comment2 comment) {
        if (success) {
            // The local object is marked deleted before it is posted, so subscribers receive a
            // comment that is already flagged.
            comment.deleted = true;
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.COMMENT_NEED_REFRESH, comment));
            listPresenter.onRefresh();
        }
    }

    @Override
    public void showPraised(Object object, boolean success, @Nullable Status status) {
        if (object != null && object instanceof Comment2) {
            Comment2 comment = (Comment2) object;
            // A failed request or a missing status undoes the optimistic toggle; for example, a
            // comment flipped to liked goes back to unliked. Only a Comment2 object reaches this
            // code, and only then is the lock released.
            if (!success || status == null) {
                comment.setLikeStatus(!comment.isLike());
                adapter.notifyDataSetChanged();
            }
            isPraiseEnabled = true;
        }
    }

    /**
     * These CommentView callbacks have no effect on this screen.
     */
    @Override
    public void showFollowed(boolean success, @Nullable Status status) {

    }

    @Override
    public void showCommentCount(String commentCount) {

    }

    @Override
    public void showFavorite(boolean success, @Nullable Status favResult) {

    }

    @Override
    public void setExtraData(Object extraData) {

    }

    @Override public void showLoadingDialog(boolean isLoading) {
        // The progress dialog is created on first use and reused after that.
        if (progressDialog == null) progressDialog = new KRProgressDialog(context);
        if (isLoading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent e) {
    }
}
