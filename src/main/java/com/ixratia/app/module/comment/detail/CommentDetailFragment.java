/*
 * Shows one comment and its replies as a list page inside a ContainerToolbarActivity, started
 * through the static start overloads with an argument bundle. Two presenters work side by side:
 * CommentDetailPresenter, which is handed to the base list fragment and whose fields (commentId,
 * itemId, itemType, userName, originRoute) feed the list, hints and analytics, and
 * CommentPresenter, which sends reply, delete and praise requests and answers through the
 * CommentView callbacks. Those callbacks edit the adapter's list in place and post EventBus
 * events. Click handlers share a reply draft, a reusable tracking bean, a comment-closed flag and
 * a praise gate, and almost every path reports to SensorTracker.
 */
package com.ixratia.app.module.comment.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AchieveDetaiInfo;
import com.ixratia.app.entity.AchievementList;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.achieve.SingleAchieveDetailDialog;
import com.ixratia.app.module.comment.CommentDialogFragment;
import com.ixratia.app.module.comment.CommentHolder;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.comment.presenter.CommentPresenter;
import com.ixratia.app.module.comment.presenter.CommentView;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.LikeView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CommentDetailFragment extends BaseListFragment<Comment, CommentDetailPresenter>
        implements View.OnClickListener, View.OnLongClickListener, CommentView {

    /**
     * Gate for praise clicks: set false when a praise request is sent and set true again only in
     * showPraiseComment, so a second tap on praise is ignored while a request is pending.
     */
    private boolean praiseEnabled = true;

    /**
     * Floating "+1" view shown over the praise button when a like is added; created in
     * onSetupExtra.
     */
    private LikeView likeView;

    /**
     * Bottom input bar; shows a reply hint normally, or the comment-closed text when the first
     * loaded item is shielded.
     */
    @BindView(R.id.input)
    TextView inputView;

    /**
     * Reply draft passed to each input dialog as its starting text; refreshed from the cancel,
     * send and input views' text or tags, and reset to "" after a successful send.
     */
    private String replyText;

    /**
     * Created and attached in providePresenter, detached in onDestroyView; it handles reply,
     * delete and praise and answers through showCommentSend, showCommentDelete and
     * showPraiseComment.
     */
    private CommentPresenter commentPresenter;

    /**
     * Tracking bean built when a reply dialog opens, then mutated on cancel or send and reported
     * again from showCommentSend with an add or cancel status, so the opening and the result share
     * one bean.
     */
    private MediaEventBuilder trackBean;

    /**
     * Argument bundle keys written by the full start overload and read back by the getters and
     * lifecycle methods below.
     */
    private static final String commentIdKey = "key_comment_id";
    private static final String articleIdKey = "key_article_id";
    private static final String originalKey = "key_original";
    private static final String verticalVideoKey = "key_is_vertical_video";
    private static final String commentShieldKey = "key_hasCommentShield"; //文章或视频是否禁用评论 1是禁用
    /**
     * 1 once showContent sees a first item with hasCommentShield == 1; no shown code resets it, so
     * it stays 1 for later loads. Every reply entry point checks it.
     */
    private int commentShieldState;//禁用评论

    /**
     * Shorthand that opens the page with no original-content menu, an empty article id, shield 0
     * and non-vertical mode.
     */
    public static void start(Context context, String commentId) {
        start(context, commentId, false, "", 0, false);
    }

    /**
     * Same as the two-argument form, but original=true makes onSetupExtra turn on the options menu
     * with the "original" item.
     */
    public static void start(Context context, String commentId, boolean original) {
        start(context, commentId, original, "", 0, false);
    }

    /**
     * Used where the article id, shield state and vertical dialog style are known; original stays
     * false.
     */
    public static void start(Context context, String commentId, String articleId, int hasCommentShield, boolean isVerticalDialogStyleMode) {
        start(context, commentId, false, articleId, hasCommentShield, isVerticalDialogStyleMode);
    }

    /**
     * Builds the argument bundle and passes it, with the page title and this class name, to
     * ContainerToolbarActivity.newInstance, then starts that activity. The context must be able to
     * start an activity.
     */
    public static void start(Context context, String commentId, boolean original, String articleId, int hasCommentShield, boolean
            isVerticalDialogStyleMode) {
        CommentDetailFragment commentDetailFragment = new CommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(commentIdKey, commentId);
        bundle.putString(articleIdKey, articleId);
        bundle.putBoolean(originalKey, original);
        bundle.putBoolean(verticalVideoKey, isVerticalDialogStyleMode);
        bundle.putInt(commentShieldKey, hasCommentShield);
        commentDetailFragment.setArguments(bundle);
        Intent intent = ContainerToolbarActivity.newInstance(context, "评论详情",
                CommentDetailFragment.class.getName(), bundle);
        context.startActivity(intent);
    }

    /**
     * Called by the base list fragment to get its presenter. As a side effect it also creates and
     * attaches commentPresenter, so commentPresenter exists only after this has run. Missing
     * arguments give an empty comment id.
     */
    @Override
    public CommentDetailPresenter providePresenter() {
        String commentId;
        if (getArguments() != null) {
            commentId = getArguments().getString(commentIdKey);
        } else {
            commentId = "";
        }
        commentPresenter = new CommentPresenter();
        commentPresenter.attachView(this);
        return new CommentDetailPresenter(commentId);
    }

    /**
     * Article id from the arguments, or "" when there are none; it is passed to the long-press
     * dialog.
     */
    public String getArticleId() {
        if (getArguments() != null) {
            return getArguments().getString(articleIdKey);
        }
        return "";
    }

    /**
     * Vertical dialog style flag from the arguments, false when there are none; it is passed to
     * the long-press dialog.
     */
    public boolean isVerticalDialogStyleMode() {
        if (getArguments() != null) {
            return getArguments().getBoolean(verticalVideoKey);
        }
        return false;
    }

    /**
     * One-time view setup after binding: clears the input text, disables pull-to-refresh and
     * removes the item animator. No animator means the in-place list edits and holder rebinds
     * below redraw without animation. The options menu is requested only when the original flag
     * was passed as true.
     */
    @Override
    protected void onSetupExtra() {
        inputView.setText(null);
        mPtr.setEnabled(false);
        mRecyclerView.setItemAnimator(null);
        likeView = new LikeView(getActivity());
        if (getArguments() != null) {
            setHasOptionsMenu(getArguments().getBoolean(originalKey));
        }
    }

    /**
     * Adds the "original" item, shown as an action button only while the fragment is attached.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(0, R.id.menu_original, 0, ResourceUtils.getString(R.string.message_original));
        if (isAdded()) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * The "original" item routes to presenter4.originRoute with an article/comment tracking bean
     * and consumes the event. Any other item goes to the superclass. Both paths report the menu
     * click to Sensors.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_original && getArguments() != null) {
            MediaEventBuilder trackBean = MediaEventBuilder.create(
                    "article", "comment", null);
            UriRouter.router(getActivity(), presenter4.originRoute, trackBean);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            boolean result = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return result;
        }
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<Comment> provideAdapter() {
        return new CommentListAdapter(context, this, this);
    }

    /**
     * After the base class renders the page, the first item decides the input bar state. If its
     * hasCommentShield is 1, comments are closed: the bar shows the closed text without icons.
     * Otherwise the hint names presenter4.userName and, for video or article content, read timing
     * starts. An empty list takes the second branch.
     */
    @Override
    public void showContent(List<Comment> items, boolean isLoadMore) {
        super.showContent(items, isLoadMore);
        if (items.size() > 0 && items.get(0) != null && items.get(0).hasCommentShield == 1) {
            commentShieldState = items.get(0).hasCommentShield;
            inputView.setText(R.string.comment_closed);
            inputView.setCompoundDrawables(null, null, null, null);
        } else {
            inputView.setHint(getString(R.string.comment_reply_hint, presenter4.userName));
            if (TextUtils.equals(SensorTracker.coverCommentSC(presenter4.itemType), "video") || TextUtils
                    .equals(SensorTracker.coverCommentSC(presenter4.itemType), "article")) {
                SensorTracker.trackTimeBeginMediaRead(); //开始计时浏览阅读时长
            }
        }
    }

    /**
     * 长按弹出 dialog
     */
    @Override
    public boolean onLongClick(View v) {
        // Only views tagged with a Comment open the menu; any other tag returns false so the long
        // press is not consumed. The comment's commentId is overwritten with the page's commentId
        // before the dialog gets it.
        if (v.getTag() instanceof Comment) {
            final Comment comment = (Comment) v.getTag();
            comment.commentId = presenter4.commentId;
            CommentDialogFragment.instance(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Menu actions: copy only tracks, report hides the comment locally,
                            // delete asks for confirmation first.
                            switch (v.getId()) {
                                case R.id.copy:
                                    SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                                            .setMedia_content_id(presenter4.itemId)
                                            .setMedia_comment_id(String.valueOf(comment.commentId))
                                            .setMedia_event_click("click_popup_copy")
                                            .setMedia_source("commentdetails_comment")
                                            .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType)));
                                    break;
                                case R.id.report:
                                    SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                                            .setMedia_content_id(presenter4.itemId)
                                            .setMedia_comment_id(String.valueOf(comment.commentId))
                                            .setMedia_event_click("click_popup_report")
                                            .setMedia_source("commentdetails_comment")
                                            .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType)));
                                    // Reporting removes the comment from this list through the
                                    // same local path as a successful delete, which also posts
                                    // COMMENT_DEL.
                                    comment.isHideForReport = true;
                                    showCommentDelete(true, comment);
                                    break;
                                case R.id.delete:
                                    // Only the positive button sends the delete request. The
                                    // result comes back through showCommentDelete.
                                    new KrDialog.Builder()
                                            .title(getString(R.string.dialog_delete))
                                            .positiveText(getString(R.string.dialog_action_delete))
                                            .btnDividerShow(true)
                                            .lineColor(ResourceUtils.getColor(getContext(), R.color.C_000000_FFFFFF))
                                            .build()
                                            .setListener((dialog, which) -> {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    commentPresenter.deleteComment(comment);
                                                }
                                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                            }).showDialog(getFragmentManager());
                                    // The delete click is tracked when the confirmation dialog
                                    // opens, whether or not the user confirms.
                                    SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                                            .setMedia_content_id(presenter4.itemId)
                                            .setMedia_comment_id(String.valueOf(comment.commentId))
                                            .setMedia_event_click("click_popup_delete")
                                            .setMedia_source("commentdetails_comment")
                                            .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType)));
                                    break;
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, comment.content, comment.commentId, comment.isSelf(), comment.isSubComment() ? comment.subCommentId :
                            "",
                    getArticleId(), presenter4.itemType, isVerticalDialogStyleMode()).show(getFragmentManager());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tapping the bottom bar opens the input dialog for a reply to the page's main comment, unless
     * comments are closed, in which case nothing happens.
     */
    @OnClick(R.id.input_container)
    public void click(View v) {
        if (v.getId() == R.id.input_container) {
            if (commentShieldState == 1) {
            } else {
                // A fresh Comment carrying only the page's comment id and item id serves as the
                // reply target.
                Comment comment = new Comment();
                comment.commentId = presenter4.commentId;
                comment.itemId = presenter4.itemId;
                CommentInputDialogFragment.instance(this,
                        getString(R.string.comment_reply_hint, presenter4.userName), replyText, comment)
                        .show(getActivity(), getFragmentManager());
                // Stored in trackBean so that cancel, send and showCommentSend can report the same
                // event with an updated click or status.
                trackBean = MediaEventBuilder.ofBean().setMedia_content_id(presenter4.itemId)
                        .setMedia_comment_id(String.valueOf(comment.commentId))
                        .setMedia_comment_type(comment.isSubComment() ? "comment_1st" : "comment_2st")
                        .setMedia_event_click("click_content_bottom")
                        .setMedia_source("commentdetails_bottom")
                        .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType));
                SensorTracker.trackMediaComment(trackBean);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Rapid repeat taps are dropped but still reported to Sensors.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // 点击事件
        switch (v.getId()) {
            case R.id.input:
                // Reads the draft straight from the text field when the clicked view is an
                // EditText.
                if (v instanceof EditText) {
                    replyText = ((EditText) v).getText().toString();
                }
                SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                        .setMedia_content_id(presenter4.itemId)
                        .setMedia_comment_id(String.valueOf(presenter4.commentId))
                        .setMedia_event_click("click_comment_no")
                        .setMedia_source("commentdetails_comment")
                        .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType)));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            // The input dialog was closed without sending. Its tag holds the unsent text, which is
            // kept as the draft for the next dialog.
            case R.id.cancel:
                if (trackBean != null) {
                    trackBean.setMedia_event_click("click_comment_no");
                    SensorTracker.trackMediaComment(trackBean);
                }
                if (v.getTag() instanceof String) {
                    replyText = v.getTag().toString();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            // Send button from the input dialog. The plain tag is the reply text, the
            // comment_send_data tag is the target Comment, and the cl_forward tag is an optional
            // Boolean forward flag that defaults to false.
            case R.id.send:
                Object replyContent = v.getTag();
                if (replyContent instanceof String) {
                    replyText = replyContent.toString();
                    Object data = v.getTag(R.id.comment_send_data);
                    Object forwardData = v.getTag(R.id.cl_forward);
                    boolean isForward = false;
                    if (forwardData instanceof Boolean) {
                        isForward = (boolean) forwardData;
                    }
                    if (data instanceof Comment) {
                        Comment comment = (Comment) data;
                        comment.itemId = presenter4.itemId;
                        // The result returns through showCommentSend, which inserts the reply into
                        // the list.
                        commentPresenter.commentReply(replyText, presenter4.itemType, comment, true, isForward);
                    }
                }
                // Only the click name is set here. The bean is reported later by showCommentSend,
                // together with its add or cancel status.
                if (trackBean != null) {
                    trackBean.setMedia_event_click("click_comment_yes");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            // The achievement badge carries its data and the owner's user id in tags. The fields
            // are copied into an AchievementList, with the big image URL as the URL, and shown in
            // a dialog that needs the context to be an AppCompatActivity.
            case R.id.rl_achieve:
                Object achieveDetaiInfo = v.getTag(R.id.achieve);
                Object userId = v.getTag(R.id.user_id);
                if (achieveDetaiInfo instanceof AchieveDetaiInfo) {
                    if (userId instanceof String) {
                        AchieveDetaiInfo detaiInfo = (AchieveDetaiInfo) achieveDetaiInfo;
                        String tagteUSerId = ((String) userId);
                        AchievementList achievementList = new AchievementList();
                        achievementList.achievementId = String.valueOf(detaiInfo.achievementId);
                        achievementList.achievementName = detaiInfo.achievementName;
                        achievementList.achievementUrl = detaiInfo.achievementBigUrl;
                        achievementList.acquireCondition = detaiInfo.acquireCondition;
                        achievementList.limit = detaiInfo.limit;
                        achievementList.auxiliaryLanguage = detaiInfo.auxiliaryLanguage;
                        SingleAchieveDetailDialog singleAchieveDetailDialog = new SingleAchieveDetailDialog(achievementList, tagteUSerId);
                        singleAchieveDetailDialog.show((AppCompatActivity) context);
                        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value
                                ("click_comment_achievement"));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            // Tapping the empty-list placeholder behaves like the bottom bar: it opens a reply to
            // the main comment unless comments are closed.
            case R.id.empty:
                if (commentShieldState != 1) {
                    Comment comment = new Comment();
                    comment.commentId = presenter4.commentId;
                    comment.itemId = presenter4.itemId;
                    CommentInputDialogFragment.instance(this,
                            getString(R.string.comment_reply_hint, presenter4.userName), replyText, comment)
                            .show(getActivity(), getFragmentManager());
                    trackBean = MediaEventBuilder.ofBean().setMedia_content_id(presenter4.itemId)
                            .setMedia_comment_id(String.valueOf(comment.commentId))
                            .setMedia_comment_type(comment.isSubComment() ? "comment_1st" : "comment_2st")
                            .setMedia_event_click("click_content_bottom")
                            .setMedia_source("commentdetails_bottom")
                            .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType));
                    SensorTracker.trackMediaComment(trackBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            case R.id.iv_three_point:
                onLongClick(v);
                break;
            default:
                break;
        }
        // The remaining handling expects the view's tag to be a Comment or null. Avatars keep
        // their Comment under the comment_model key instead.
        View view = v;
        Object holderTag = view.getTag();
        if (view.getId() == R.id.avatar) {
            holderTag = view.getTag(R.id.comment_model);
        }
        // The small achievement icon opens an achievement dialog with no data and an empty user id
        // before the comment handling below runs.
        if (view.getId() == R.id.iv_achieve) {
            SingleAchieveDetailDialog singleAchieveDetailDialog = new SingleAchieveDetailDialog(null, "");
            singleAchieveDetailDialog.show((AppCompatActivity) context);
        }
        final Comment comment = (Comment) holderTag;

        // A view with no Comment attached is only reported.
        if (comment == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The tapped comment gets the page's comment id and item id, so dialogs and presenter
        // calls made from it carry those ids.
        comment.commentId = presenter4.commentId;
        comment.itemId = presenter4.itemId;
        switch (v.getId()) {
            // The reply button, the comment text and the holder body all start a reply. When
            // comments are closed, a toast is shown instead.
            case R.id.tv_replay_btn:
            case R.id.comment_content:
            case R.id.holder_content:
                //点击回复
                if (commentShieldState == 1) {
                    ToastUtils.showMessage("当前内容已关闭评论");
                } else {
                    replyToComment(comment);
                    SensorTracker.clickComment("click_comment_1st", comment.commentId);
                }
                break;
            // Opens a reply dialog hinted with this comment's nickname. Unlike replyToComment, it
            // does not rebuild trackBean, so a later send or cancel updates whichever bean was
            // built last.
            case R.id.img_comment:
                CommentInputDialogFragment.instance(this,
                        getString(R.string.comment_reply_hint, comment.userNick), replyText, comment)
                        .show(getActivity(), getFragmentManager());
                SensorTracker.clickComment("click_comment_reply", presenter4.commentId);
                SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                        .setMedia_content_id(presenter4.itemId)
                        .setMedia_comment_id(String.valueOf(comment.commentId))
                        .setMedia_event_click("click_comment_reply")
                        .setMedia_comment_type("comment_1st")
                        .setMedia_source("commentdetails_comment")
                        .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType)));
                break;
            // Avatar and name open the commenter's profile; reply-user opens the profile of the
            // user being replied to.
            case R.id.avatar:
                SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                        .setMedia_content_id(presenter4.itemId)
                        .setMedia_comment_id(String.valueOf(comment.commentId))
                        .setMedia_event_click("click_comment_1st_user")
                        .setMedia_comment_type(comment.isSubComment() ? "comment_1st" : "comment_2st")
                        .setMedia_source("commentdetails_comment")
                        .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType)));
                UserHomeActivity.start(context, comment.userId, MediaEventBuilder.onlySource("commentdetails"));
                break;
            case R.id.comment_reply_user:
                UserHomeActivity.start(context, comment.replyUserId, MediaEventBuilder.onlySource("commentdetails"));
                SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                        .setMedia_content_id(presenter4.itemId)
                        .setMedia_comment_id(String.valueOf(comment.commentId))
                        .setMedia_event_click("click_comment_2st_user")
                        .setMedia_comment_type(comment.isSubComment() ? "comment_1st" : "comment_2st")
                        .setMedia_source("commentdetails_comment")
                        .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType)));
                break;
            case R.id.name:
                UserHomeActivity.start(context, comment.userId, MediaEventBuilder.onlySource("commentdetails"));
                break;
            // Optimistic praise toggle: flip the flag, rebind only this row through the holder
            // stored in its tag, then send the request. While the request is pending,
            // praiseEnabled stays false, and showPraiseComment undoes the flip if the request
            // fails.
            case R.id.praise_comment:
                if (!praiseEnabled) {
                    break;
                }
                praiseEnabled = false;
                boolean isPraise = !comment.isPraise();
                comment.setPraise(isPraise);
                CommentHolder holder = (CommentHolder) v.getTag(R.id.comment_item_holder);
                holder.bindPayloads(comment, null, 0);
                commentPresenter.praiseComment(comment, isPraise);

                // The "+1" float is shown only when adding a like, not when removing one.
                if (isPraise) {
                    likeView.setTextInfo("+1", Color.parseColor("#F95355"), 10);
                    likeView.show(v);
                }
                SensorTracker.trackMediaLike(MediaEventBuilder.ofBean()
                        .setMedia_content_id(presenter4.itemId)
                        .setMedia_comment_id(String.valueOf(comment.commentId))
                        .setMedia_status(isPraise ? "add" : "cancel")
                        .setMedia_source("commentdetails")
                        .setMedia_content_type("comment"));
                break;
            case R.id.fontset:
                ToastUtils.showMessage(R.string.comment_report_success);
                break;
            // The comment_text_expand tag must be a Boolean. A false value is tracked as the
            // "alltext" (expand) click, and true as the plain text click.
            case R.id.comment_text_tips:
                if (!(boolean) v.getTag(R.id.comment_text_expand)) {
                    SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                            .setMedia_content_id(presenter4.itemId)
                            .setMedia_comment_id(String.valueOf(comment.commentId))
                            .setMedia_event_click("click_comment_1st_alltext")
                            .setMedia_comment_type("comment_1st")
                            .setMedia_source("commentdetails_comment")
                            .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType)));
                    break;
                }
                SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                        .setMedia_content_id(presenter4.itemId)
                        .setMedia_comment_id(String.valueOf(comment.commentId))
                        .setMedia_event_click("click_comment_1st_text")
                        .setMedia_comment_type("comment_1st")
                        .setMedia_source("commentdetails_comment")
                        .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType)));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Opens the input dialog for a reply to the given comment, hinted with that comment's nickname
     * and prefilled with the current draft. It then rebuilds trackBean and reports the open event.
     */
    private void replyToComment(Comment comment) {
        comment.commentId = presenter4.commentId;
        comment.itemId = presenter4.itemId;

        CommentInputDialogFragment.instance(CommentDetailFragment.this,
                getString(R.string.comment_reply_hint, comment.userNick),
                replyText, comment)
                .show((Activity) context, getFragmentManager());
        trackBean = MediaEventBuilder.ofBean().setMedia_content_id(presenter4.itemId)
                .setMedia_comment_id(String.valueOf(comment.commentId))
                .setMedia_event_click("click_comment_1st")
                .setMedia_comment_type(comment.isSubComment() ? "comment_1st" : "comment_2st")
                .setMedia_source("commentdetails_comment")
                .setMedia_content_type(SensorTracker.coverCommentSC(presenter4.itemType));
        SensorTracker.trackMediaComment(trackBean);
    }

    /**
     * Left empty; this page shows no list loading indicator.
     */
    @Override
    public void showLoadingIndicator(boolean active) {
    }

    /**
     * Progress dialog created on the first showLoadingDialog call and reused after that.
     */
    private KRProgressDialog loadingDialog;

    @Override
    public void showLoadingDialog(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new KRProgressDialog(context);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Detaches commentPresenter once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        commentPresenter.detachView();
    }

    /**
     * Collect results are not used on this page.
     */
    @Override
    public void onCollectSuccess(String collectId, int type, int currentCount) {

    }

    /**
     * Reply result. On success the draft is cleared, the reply is inserted and the bean is
     * reported with status "add". On failure or a null comment only the bean is reported, with
     * "cancel". Nothing is reported if no dialog has built a bean yet.
     */
    @Override
    public void showCommentSend(boolean result, Comment comment) {
        if (result && comment != null) {
            ToastUtils.showMessage(R.string.comment_send_success);
            replyText = "";
            addCommentToList(comment);
            if (trackBean != null) {
                trackBean.setMedia_status("add");
                SensorTracker.trackMediaComment(trackBean);
            }
        } else {
            if (trackBean != null) {
                trackBean.setMedia_status("cancel");
                SensorTracker.trackMediaComment(trackBean);
            }
        }
    }

    /**
     * Inserts a sent reply right after the first row of type 1000 and tags it 1001. A trailing
     * 1005 row is removed first. Example: [1000, 1005] becomes [1000], then [1000, 1001]. If no
     * 1000 row exists, nothing is inserted, but the list still refreshes, the id is recorded and
     * the event is posted.
     */
    private void addCommentToList(Comment comment) {
        List<Comment> list = adapter.getList();
        if (list == null) {
            return;
        }
        comment.listItemType = 1001;
        //如果还显示的没有留言，将这一项删除
        if (!list.isEmpty() && list.get(list.size() - 1).listItemType == 1005) {
            list.remove(list.size() - 1);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).listItemType == 1000) {
                list.add(i + 1, comment);
                break;
            }
        }
        adapter.notifyDataSetChanged();

        // Scrolls back to the top, records the reply's subCommentId with the presenter, and posts
        // COMMENT_ADD so other screens can update.
        mRecyclerView.scrollToPosition(0);
        presenter4.addMockIds(comment.subCommentId);
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.COMMENT_ADD, comment));
    }

    /**
     * Local removal after a delete or a report. If the removed item is at index 0, the whole page
     * closes. Otherwise the item is removed, and if only a 1000 row is left at the end, a 1005
     * placeholder with object=1 is appended. Example: [1000, 1001] minus 1001 gives [1000, 1005].
     * The id removal and the COMMENT_DEL event happen in both branches.
     */
    @Override
    public void showCommentDelete(boolean result, Comment comment) {
        if (result && comment != null) {

            List<Comment> list = adapter.getList();
            if (list == null) {
                return;
            }
            if (list.indexOf(comment) == 0) {
                getActivity().finish();
            } else {
                list.remove(comment);
                if (!list.isEmpty() && list.get(list.size() - 1).listItemType == 1000) {
                    Comment item = new Comment();
                    item.listItemType = 1005;
                    item.object = 1;
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
            }
            presenter4.removeMockIds(comment.subCommentId);
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.COMMENT_DEL, comment));
        }
    }

    /**
     * Praise result. A failure flips the optimistic change back and redraws the list, and a
     * success posts COMMENT_PRAISE. The gate opens again either way, so the next tap is accepted.
     */
    @Override
    public void showPraiseComment(PraiseState praiseState, Comment comment, boolean result) {
        if (result == false) {
            //取消点赞复原
            comment.setPraise(!comment.isPraise());
            adapter.notifyDataSetChanged();
        }
        praiseEnabled = true;
        if (result) {
            EventBus
                    .getDefault()
                    .post(new MessageEvent<>(MessageEventCode.COMMENT_PRAISE, comment));
        }
    }

    /**
     * Restarts read timing for video or article content each time the page resumes; showContent
     * also starts it after a load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.equals(SensorTracker.coverCommentSC(presenter4.itemType), "video") || TextUtils.equals(SensorTracker
                .coverCommentSC(presenter4.itemType), "article")) {
            SensorTracker.trackTimeBeginMediaRead(); //开始计时浏览阅读时长
        }
    }

    /**
     * Ends read timing for video or article content, reporting it as the comment area of this
     * item.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (TextUtils.equals(SensorTracker.coverCommentSC(presenter4.itemType), "video") || TextUtils.equals
                (SensorTracker.coverCommentSC(presenter4.itemType), "article")) {
            //计时浏览评论时长
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_content_type(SensorTracker
                    .coverCommentSC(presenter4.itemType)).setMedia_content_id(presenter4.itemId).setMedia_event_value
                    ("Comment_area"));
        }
    }
}
