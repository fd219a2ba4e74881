/*
 * Screen for forwarding an existing item with optional comment text and a link preview card.
 * Callers enter through checkCanEnter, which checks that the user is not banned, fetches forward
 * init data and opens the screen only when that data carries a link; start passes the data and a
 * flag that decides whether the "comment this time" toggle appears. initData2 reads those extras,
 * fills the preview card and the editor, and wires the click handlers. Tapping publish calls
 * configureSwipeBackLayout, which builds the forward body and comment and posts them, then opens
 * the user's home page and finishes on success. Tags picked on another screen come back through
 * onActivityResult, and event-bus messages can close the screen or hide the progress dialog.
 */
package com.ixratia.app.module.shortContent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TagBeanList;
import com.ixratia.app.entity.TransmitInitInfo;
import com.ixratia.app.entity.shortContent.CircleList;
import com.ixratia.app.entity.shortContent.ShortContentInitData;
import com.ixratia.app.entity.shortContent.ShortContentLinkWhiteList;
import com.ixratia.app.entity.shortContent.ShortContentPublishTipInfo;
import com.ixratia.app.entity.user.UserForbid;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.login.ui.AccountExceptionActivity;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.widget.ShortContentEditText;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ContentLengthUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransmitEditActivity extends SwipeBackActivity implements TransmitEditView, View.OnClickListener {


    /**
     * Intent extra keys written by start and read back in initData2; both must match or the screen
     * finishes at once for lack of init info.
     */
    private static final String EXTRA_SHOW_COMMENT = "show_comment";
    private static final String EXTRA_TRANSMIT_INIT = "transmit_init";
    /**
     * Request codes handled together in onActivityResult; REQUEST_TAG additionally deletes one
     * character before the cursor before the tag is inserted.
     */
    public static final int REQUEST_MARK = 1000;
    public static final int REQUEST_TAG = 1001;

    /**
     * The bound view fields are package-private so TransmitEditActivity_ViewBinding can assign
     * them, and they become null again after unbind.
     */
    @BindView(R.id.c_back)
    ImageView cBack;
    @BindView(R.id.img_link)
    ImageView img_link;
    @BindView(R.id.iv_video_play)
    BlurIconLayout iv_video_play;
    @BindView(R.id.edit_content)
    ShortContentEditText editContent;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.lin_link)
    LinearLayout lin_link;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_error_toast)
    TextView tvErrorToast;
    @BindView(R.id.tv_comment_this_time)
    TextView tvCommentThisTime;
    @BindView(R.id.tv_link_title)
    TextView tvLinkTitle;
    @BindView(R.id.tv_link_author_name)
    TextView tv_link_author_name;

    /**
     * Prefilled text taken from the init info in initData2; configureSwipeBackLayout and
     * onActivityResult declare locals with the same name that shadow it.
     */
    private String content;
    /**
     * Created in initData2, shown when publish is tapped, and dismissed by the publish callbacks
     * or by the SHORT_CONTENT_PUBLISH_PROGRESS_DISMISS event.
     */
    private KRProgressDialog progressDialog;
    /**
     * Set from the intent in initData2; the screen finishes if it or its link is null, so later
     * code can rely on both being present.
     */
    private TransmitInitInfo transmitInitInfo;

    /**
     * Does nothing for a null entity or for an id that StringUtils.isNumberNotLt0 rejects;
     * otherwise the id is parsed to a long and the init info is handed to LoginActionWrapper
     * together with the transmit_icon view id.
     */
    public static void shareDynamic(Context context, ShareEntity shareEntity) {
        if (shareEntity != null) {
            String id = shareEntity.getId();
            if (StringUtils.isNumberNotLt0(id)) {
                TransmitInitInfo initInfo = new TransmitInitInfo(Long.parseLong(id), shareEntity.getEntityType());
                LoginActionWrapper.wrapAction(context, R.id.transmit_icon, initInfo);
            }
        }
    }

    /**
     * A null context makes this a no-op; showComment only controls whether the comment toggle is
     * visible on the opened screen.
     */
    private static void start(Context context, TransmitInitInfo initInfo, boolean showComment) {
        if (context != null) {
            Intent intent = new Intent(context, TransmitEditActivity.class);
            intent.putExtra(EXTRA_TRANSMIT_INIT, initInfo);
            intent.putExtra(EXTRA_SHOW_COMMENT, showComment);
            context.startActivity(intent);
        }
    }


    /**
     * Returns without feedback when no user is logged in or initInfo is null. Otherwise it shows a
     * blocking dialog and chains two requests: the ban check, then, only for a user who is not
     * banned, the forward init data. Each exit path dismisses the dialog, except a success with no
     * link, which is handled in the inner callback.
     */
    public static void checkCanEnter(final Context context, final TransmitInitInfo initInfo) {
        if (!UserManager.getInstance().isLogin() || initInfo == null) return;
        final KRProgressDialog dialog = new KRProgressDialog(context);
        dialog.show();
        ApiFactory.userAPI().isUserForbid(UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<UserForbid>() {
                    @Override
                    protected void onHandleSuccess(UserForbid forbid) {
                        // For a banned user the forward is abandoned and the account-exception
                        // screen opens with code 1001 and the server's hint.
                        if (forbid.hasForbid) {
                            dialog.dismiss();
                            AccountExceptionActivity.start(1001, forbid.hint);
                        } else {
                            // Id and type come from the caller's info, but the inner callback's
                            // parameter shadows initInfo, so start receives the server's returned
                            // info instead.
                            long id = initInfo.beForwardingId;
                            int type = initInfo.beForwardingType;
                            ApiFactory.shortContentAPI().transmitInitData(1L, 1L, id, type)
                                    .map(ResponseFilters.filterData())
                                    .compose(RxSchedulers.switchSchedulers())
                                    .subscribe(new ApiSubscriber<TransmitInitInfo>() {
                                        @Override
                                        protected void onHandleSuccess(TransmitInitInfo initInfo) {
                                            super.onHandleSuccess(initInfo);
                                            dialog.dismiss();
                                            // The screen opens only when the server returned a
                                            // link, because initData2 finishes at once without
                                            // one; otherwise the dialog closes and nothing else
                                            // happens.
                                            if (initInfo.link != null) {
                                                start(context, initInfo, isForwardAllowed(initInfo));
                                            }
                                        }

                                        @Override
                                        protected void onHandleError(Throwable throwable, boolean isNetError) {
                                            super.onHandleError(throwable, isNetError);
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetError) {
                        // The outer failure handler shows the error text as a toast and does not
                        // call super, unlike the inner one.
                        ToastUtils.showMessage(throwable.getMessage());
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The result becomes the showComment flag passed to start. A shield value of 1 always disables
     * the toggle; otherwise four forwarded types disable it. For example, hasShield 0 with type
     * 5000 gives false, and hasShield 0 with type 1000 gives true.
     */
    private static boolean isForwardAllowed(TransmitInitInfo transmitInitInfo) {
        if (transmitInitInfo.hasShield == 1) {//有屏蔽权限,不允许转发
            return false;
        }
        int type = transmitInitInfo.beForwardingType;
        return !(type == 2000 || type == 5000 || type == 11000 || type == 13000);

    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_transmit_edit;
    }

    /**
     * Sets up the screen from the intent extras; every later handler depends on transmitInitInfo
     * and progressDialog being assigned here.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        transmitInitInfo = (TransmitInitInfo) getIntent().getSerializableExtra(EXTRA_TRANSMIT_INIT);
        if (transmitInitInfo == null || transmitInitInfo.link == null) {
            finish();
            return;
        }
        setTitle(ResourceUtils.getString(R.string.share_dynamic));
        content = transmitInitInfo.content;
        editContent.setText(content);
        // Publish starts disabled and is enabled only when the prefilled text has non-blank
        // content. For example, "  " leaves it disabled; enablePublishBtn can change this later.
        tvPublish.setEnabled(false);
        if (content != null && !TextUtils.isEmpty(content.trim())) {
            tvPublish.setEnabled(true);
            // After a 200 ms delay, focuses the editor, puts the cursor at position 0 ahead of the
            // prefilled text, and opens the keyboard.
            ResourceUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editContent.requestFocus();
                    editContent.setSelection(0);
                    ResourceUtils.showKeyboard(editContent);
                }
            }, 200);
        }
        lin_link.setBackgroundResource(R.color.C_F4F6FC_3C3C3C);
        // The preview card is hidden only when both the image and the new title are empty; either
        // one alone keeps it visible.
        if (TextUtils.isEmpty(transmitInitInfo.link.linkImg) && TextUtils.isEmpty(transmitInitInfo.link.linkNewTitle)) {
            lin_link.setVisibility(View.GONE);
        }
        tvLinkTitle.setText(transmitInitInfo.link.getRealTitle());
        tv_link_author_name.setText(transmitInitInfo.link.linkAuthor);
        // With no author, the author line is hidden and the title uses 14sp and one colour; with
        // an author, the title uses 13sp and another colour.
        if (TextUtils.isEmpty(transmitInitInfo.link.linkAuthor)) {
            tv_link_author_name.setVisibility(View.GONE);
            tvLinkTitle.setTextSize(14);
            tvLinkTitle.setTextColor(ResourceUtils.getColor(this, R.color.C_80262626_80FFFFFF));
        } else {
            tv_link_author_name.setVisibility(View.VISIBLE);
            tvLinkTitle.setTextSize(13);
            tvLinkTitle.setTextColor(ResourceUtils.getColor(this, R.color.C_60262626_60FFFFFF));
        }
        // With no author, the card has no padding and the content column gets 12dp on the right;
        // with an author, the card gets 12dp on every side and the content column none.
        if (TextUtils.isEmpty(transmitInitInfo.link.linkAuthor)) {
            lin_link.setPadding(0, 0, 0, 0);
            ll_content.setPadding(0, 0, ResourceUtils.dp(12), 0);
        } else {
            lin_link.setPadding(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12));
            ll_content.setPadding(0, 0, 0, 0);
        }
        // The play overlay is hidden by default and shown, over a blurred image, only when
        // isAudioVideoLiveLinkType() is true; other links load the image without rounding.
        iv_video_play.setVisibility(View.GONE);
        if (transmitInitInfo.link.isAudioVideoLiveLinkType()) {
            iv_video_play.setVisibility(View.VISIBLE);
            ImageLoader.instance().disBlurIconBgWithoutRound(img_link.getContext(), transmitInitInfo.link.linkImg, img_link, iv_video_play);
        } else {
            ImageLoader.instance().disImageNoRound(ResourceUtils.getApplicationContext(), transmitInitInfo.link.linkImg, img_link);
        }
        // Defaults to false when the extra is missing, which hides the comment toggle.
        boolean showComment = getIntent().getBooleanExtra(EXTRA_SHOW_COMMENT, false);
        setSwipeBackEnabled(false);
        editContent.init(this, this);
        progressDialog = new KRProgressDialog(this);
        progressDialog.setCancelable(true);
        cBack.setOnClickListener(this);
        // The toggle's activated state, not its visibility, is what configureSwipeBackLayout reads
        // when building the comment and the final flag.
        tvCommentThisTime.setVisibility(showComment ? View.VISIBLE : View.GONE);
        tvCommentThisTime.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        tvMark.setOnClickListener(this);
    }


    /**
     * Runs on the main thread. A publishing event opens the user's own home on the "dynamics" tab
     * and closes this screen; the dismiss event only hides the dialog; other codes are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.SHORT_CONTENT_PUBLISHING:
                UserHomeActivity.start(this, UserManager.getInstance().getUserId(), "dynamics", null);
                finish();
                break;
            case MessageEventCode.SHORT_CONTENT_PUBLISH_PROGRESS_DISMISS:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A fast second tap still reports the click to the tracker but skips every action, so
        // publish cannot fire twice in quick succession.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.c_back:
                finish();
                break;
            case R.id.tv_comment_this_time:
                // Flips the toggle's activated state, which is read at publish time.
                view.setActivated(!view.isActivated());
                break;
            case R.id.tv_mark:
                MarkSelectListActivity.startForResult(this, REQUEST_MARK);
                break;
            case R.id.tv_publish:
                // The request is sent first and the dialog is shown next; the request callbacks or
                // the dismiss event close it.
                configureSwipeBackLayout();
                if (progressDialog != null) {
                    progressDialog.show();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds and posts the forward. The body is the trimmed editor text, or forward_default when
     * that is blank. The comment is sent only with the toggle active: the text before the last
     * occurrence of the trimmed original content, when the text ends with it, or forward_default
     * when that leaves nothing. For example, original "abc" and editor "nice abc" give body "nice
     * abc" and comment "nice ". With no original content, the whole text becomes the comment,
     * because every string ends with "".
     */
    private void configureSwipeBackLayout() {
        String comment = TextUtils.isEmpty(transmitInitInfo.content) ? "" : transmitInitInfo.content.trim();
        String currentText;
        if (editContent.getText() != null) {
            currentText = editContent.getText().toString().trim();
        } else {
            currentText = "";
        }
        // True when the trimmed editor text is empty; it is applied only after the comment is
        // built, so the comment still sees the empty text and falls back to forward_default.
        boolean isEdit = TextUtils.isEmpty(currentText);
        String content = "";
        if (tvCommentThisTime.isActivated()) {
            if (currentText.endsWith(comment)) {
                content = currentText.substring(0, currentText.lastIndexOf(comment));
            }
            if (TextUtils.isEmpty(content)) {
                content = ResourceUtils.getString(R.string.forward_default);
            }
            SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_dynamic_forward_release"));
        }
        if (isEdit) {
            currentText = ResourceUtils.getString(R.string.forward_default);
        }
        // The link is sent as JSON, or as null when absent.
        String string = transmitInitInfo.link == null ? null : JsonUtils.toJson(transmitInitInfo.link);
        // The last argument is 1 when the toggle is active and 0 otherwise. The response goes
        // through filterCode and arrives as a plain Object whose value is never read.
        ApiFactory.shortContentAPI()
                .forwardingPublish(1L, 1L, UserManager.getInstance().getUserId(), currentText, content,
                        string, transmitInitInfo.beForwardingId, transmitInitInfo.beForwardingType,
                        tvCommentThisTime.isActivated() ? 1 : 0)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onHandleSuccess(Object entity) {
                        super.onHandleSuccess(entity);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.showMessage(ResourceUtils.getString(R.string.publish_success));
                        // On success the user's own home opens on the "moments" tab and this
                        // screen finishes.
                        UserHomeActivity.start(TransmitEditActivity.this, UserManager.getInstance().getUserId(), "moments", null);
                        finish();
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetError) {
                        super.onHandleError(throwable, isNetError);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // On failure the error message is animated in tvErrorToast, and the screen
                        // and its text stay as they were.
                        ResourceUtils.showRefreshResultAnim(tvErrorToast, throwable.getMessage());
                    }
                });
    }


    /**
     * Both request codes return a tag name in the "tagName" extra; a null intent or an empty name
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_MARK:
            case REQUEST_TAG:
                if (data == null) return;
                String tagName = data.getStringExtra("tagName");
                if (StringUtils.notEmpty(tagName) && editContent.getText() != null) {
                    // The length check counts only the text before the cursor plus the tag, not
                    // the whole text. For example, "hello world" with the cursor at 5 and tag "#x"
                    // checks "hello#x". At 1200 or more the tag is dropped without any message.
                    String content = editContent.getText().toString() + tagName;
                    int selectionStart = editContent.getSelectionStart();
                    String clear = content.substring(0, selectionStart) + tagName;
                    if (ContentLengthUtils.getContentLength(clear.trim()) >= 1200) return;
                    if (requestCode == REQUEST_TAG) {
                        // For REQUEST_TAG, the single character just before the cursor is removed
                        // first; a cursor at 5 removes index 4, and a cursor at 0 removes nothing.
                        if (selectionStart >= 1) {
                            editContent.getText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                    editContent.addOneTag(new TagBeanList.TagBean(tagName), false);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onInitData(List<ShortContentInitData.HotMomentsRingListBean> results) {

    }

    @Override
    public void onCircleListResult(CircleList circleList) {

    }

    @Override
    public void onWhiteListResult(ShortContentLinkWhiteList whiteList) {

    }

    /**
     * The null check covers calls made after the binding's unbind has set tvPublish to null.
     */
    @Override
    public void enablePublishBtn(boolean enable) {
        if (null != tvPublish) {
            tvPublish.setEnabled(enable);
        }
    }

    @Override
    public void showPublishTipDialog(ShortContentPublishTipInfo publishTipInfo) {

    }

}
