/*
 * Action dialog for one comment offering share, copy, delete, report and cancel. instance packs
 * the comment ids, text and flags into the arguments, while the caller's click listener lives only
 * in a field. initView reads the arguments back, shows delete for the user's own comment and
 * report otherwise, and routes all five buttons to onClick. Most actions notify the caller's
 * listener and close the dialog, but report stays open until a REPORT_DIALOG_DISMISS event arrives
 * over EventBus, which is registered in initView and unregistered in onDestroyView.
 */
package com.ixratia.app.module.comment;

import android.os.Bundle;
import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.ui.report.ReportPresenter;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private String commentId;
    private String subCommentId;
    public static final String EXTRA_SELF = "extra_self";
    public static final String EXTRA_IS_VERTICAL_VIDEO = "extra_is_vertical_video";
    public static final String EXTRA_COMMENT_ID = "extra_comment_id";
    public static final String EXTRA_SUBCOMMENT_ID = "extra_subcomment_id";
    public static final String EXTRA_ARTICLE_ID = "extra_article_id";
    public static final String EXTRA_ITEM_TYPE = "extra_item_type";
    private String articleId;
    private View.OnClickListener clickListener;
    private int itemType;
    private boolean isVerticalVideo;


    /**
     * string is the text that copy puts on the clipboard, stored under "key_string"; itemType and
     * isVerticalVideo are only passed on to shareComment.
     */
    public static CommentDialogFragment instance(View.OnClickListener clickListener, String string, String commentId, boolean isSelf,
                                                 String subCommentId, String articleId, int itemType, boolean isVerticalVideo) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.setClickListener(clickListener);
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SELF, isSelf);
        bundle.putBoolean(EXTRA_IS_VERTICAL_VIDEO, isVerticalVideo);
        bundle.putString(EXTRA_COMMENT_ID, commentId);
        bundle.putString("key_string", string);
        bundle.putString(EXTRA_SUBCOMMENT_ID, subCommentId);
        bundle.putString(EXTRA_ARTICLE_ID, articleId);
        bundle.putInt(EXTRA_ITEM_TYPE, itemType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Not saved in the arguments, so an instance built without instance() has a null listener and
     * onClick only dismisses.
     */
    private void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * The casts in onClick rely on presenter being this ReportPresenter.
     */
    protected ReportPresenter createPresenter() {
        return new ReportPresenter(getActivity());
    }

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void initView() {
        super.initView();
        // The guard keeps EventBus from throwing on a second registration if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (contentView == null) {
            return;
        }
        // Without arguments the ids stay null and both report and delete keep their layout
        // visibility.
        Bundle bundle = getArguments();
        if (bundle != null) {
            commentId = bundle.getString(EXTRA_COMMENT_ID, "");
            subCommentId = bundle.getString(EXTRA_SUBCOMMENT_ID, "");
            articleId = bundle.getString(EXTRA_ARTICLE_ID, "");
            boolean isSelf = bundle.getBoolean(EXTRA_SELF, false);
            isVerticalVideo = bundle.getBoolean(EXTRA_IS_VERTICAL_VIDEO, false);
            // A missing key gives itemType 0.
            itemType = bundle.getInt(EXTRA_ITEM_TYPE);
            contentView.findViewById(R.id.report).setVisibility(isSelf ? View.GONE : View.VISIBLE);
            contentView.findViewById(R.id.delete).setVisibility(isSelf ? View.VISIBLE : View.GONE);
        }
        contentView.findViewById(R.id.share).setOnClickListener(this);
        contentView.findViewById(R.id.delete).setOnClickListener(this);
        contentView.findViewById(R.id.copy).setOnClickListener(this);
        contentView.findViewById(R.id.report).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, any button, cancel included, just closes the dialog.
        if (clickListener == null) {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.copy:
                // Copying needs arguments; the listener is still notified and the dialog closed
                // when they are missing.
                if (getArguments() != null) {
                    ClickUtils.copyToClipBoard(getContext(), getArguments().getString("key_string"));
                    ToastUtils.showMessage("已复制");
                    SensorTracker.clickComment("click_popup_copy", commentId);
                }
                clickListener.onClick(v);
                dismissAllowingStateLoss();
                break;
            case R.id.share:
                clickListener.onClick(v);
                ((ReportPresenter) presenter).shareComment(itemType, commentId, subCommentId, isVerticalVideo);
                dismissAllowingStateLoss();
                break;
            case R.id.delete:
                // Deleting is left to the listener; this case only tracks and closes.
                clickListener.onClick(v);
                SensorTracker.clickComment("click_popup_delete", commentId);
                dismissAllowingStateLoss();
                break;
            case R.id.report:
                ((ReportPresenter) presenter).report(commentId, 500, 5);
                clickListener.onClick(v);
                SensorTracker.clickComment("click_popup_report", commentId);
                break;
            case R.id.cancel:
                // Cancel closes without notifying the listener.
                dismissAllowingStateLoss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Without a threadMode EventBus delivers on the posting thread; dismissAllowingStateLoss
     * avoids an exception when state is already saved.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.REPORT_DIALOG_DISMISS:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
