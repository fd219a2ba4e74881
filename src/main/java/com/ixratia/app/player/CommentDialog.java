/*
 * Bottom sheet dialog that hosts a CommentFragment in its fl_content container, below a title bar
 * with a close button. Callers first store the target id, title, shield flag and listeners through
 * the setters; onCreateView then builds the fragment from those stored values, so they must be set
 * before the dialog's view is created. The dialog registers itself as the fragment's CommentView
 * callback and relays its own resume, pause and dismiss events to the optional status and dismiss
 * listeners. Its height falls back to the screen height minus a fixed video area unless a positive
 * height was set.
 */
package com.ixratia.app.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseBottomSheetDialog;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentView;
import com.ixratia.app.player.view.VerticalSetVideoView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommentDialog extends BaseBottomSheetDialog implements CommentView {
    
    private static final int DEFAULT_FLAG          = 1;
    /**
     * Computed once, when the class is initialized, from the vertical video height plus the status
     * bar height; later changes to videoHeight do not affect it.
     */
    private static final int DEFAULT_PEEK_HEIGHT   = VerticalSetVideoView.videoHeight + ResourceUtils.getStatusHeight();
    public               int realHeight;
    private              int commentShield;
    
    private View      rootView;
    private ViewGroup titleRoot;
    private ImageView closeView;
    private TextView  titleView;
    
    private String                          commentTargetId = "";
    private String                          title           = "";
    private BottomSheetBehavior.BottomSheetCallback       bottomSheetCallback;
    private CommentFragment.CommentEventListener eventListener;
    private CommentFragment                 commentFragment;
    private CommentDismissListener          dismissListener;
    private CommentStatusListener           statusListener;
    
    public void addCommentBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback sheetCallback) {
        bottomSheetCallback = sheetCallback;
    }
    
    // 评论页面Dialog消失监听
    public void setCommentDialogOnDismissListener(CommentDismissListener listener) {
        dismissListener = listener;
    }
    
    public void setCommentDialogStatusListener(CommentStatusListener statusListener) {
        this.statusListener = statusListener;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // behavior belongs to the base dialog and may be null; the stored callback only takes
        // effect if it was set before onStart runs.
        if (behavior != null && bottomSheetCallback != null) {
            behavior.addBottomSheetCallback(bottomSheetCallback);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.dialog_bottom_sheet_comment, viewGroup);
        initCommentFragment();
        initViews();
        return rootView;
    }
    
    /**
     * 初始化标题栏
     */
    private void initViews() {
        titleRoot = rootView.findViewById(R.id.rl_title_root);
        titleView = rootView.findViewById(R.id.tv_title);
        closeView = rootView.findViewById(R.id.iv_comment_close);
        closeView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        updateTitle(title);
    }
    
    public void setCommentShield(int flag) {
        commentShield = flag;
    }
    
    public int getCommentShield() {
        return commentShield;
    }
    
    private void initCommentFragment() {
        Bundle  bundle = new Bundle();
        bundle.putBoolean("extend_bundle_has_input", true);
        bundle.putBoolean("extend_bundle_hide_headertitle", true);
                
        // commentTargetId and commentShield are read here, at view creation, so later calls to
        // updateCommentTargetId or setCommentShield change only this dialog's fields, not the
        // fragment already shown.
        commentFragment = CommentFragment.showFragment(getChildFragmentManager(), R.id.fl_content, commentTargetId,
                60, bundle);
        
        commentFragment.setVerticalDialogStyleMode();
        commentFragment.setCommentShield(commentShield);
        commentFragment.setDefaultImgY(ResourceUtils.sp(130));
        
        // 延迟 500ms 再刷新头部数据
        rootView.postDelayed(this::refreshHeaderData, 500);
        
        commentFragment.setCommentCallback(this);
        // The event listener is handed over only here, so setCommentEventLisener must be called
        // before the view is created for the fragment to receive it.
        commentFragment.setCommentEventListener(eventListener);
    }
    
    /**
     * 列表及其 adapter 存在时刷新 CommentFragment 的头部数据
     */
    private void refreshHeaderData() {
        RecyclerView recyclerView = commentFragment.getRecyclerView();
        // The header refresh is skipped when the fragment has not yet built its list or adapter by
        // the time the delayed call runs.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            commentFragment.notifySetHeaderData(true);
        }
    }
    
    public void setRealHeight(int height) {
        realHeight = height;
    }
    
    @Override
    protected int getScreenHeight() {
        // A non-positive realHeight counts as unset: a 2000 px screen with a 600 px default peek
        // height gives 1400, while a realHeight of 1200 is returned unchanged.
        return realHeight <= 0 ? ScreenUtils.getScreenHeight() - DEFAULT_PEEK_HEIGHT : realHeight;
    }
    
    /**
     * 刷新评论Id
     *
     * @param targetId 目标 id
     */
    public void updateCommentTargetId(String targetId) {
        commentTargetId = targetId;
    }
    
    public void initTitle(String text) {
        title = text;
    }
    
    /**
     * 更新标题
     *
     * @param text 标题文案
     */
    public void updateTitle(String text) {
        // Does nothing before initViews has found the title view or when text is empty, and it
        // does not store text, so only a title given through initTitle survives until the view
        // exists.
        if (titleView == null || !StringUtils.notEmpty(text)) return;
        titleView.setText(text);
    }
    
    /**
     * 评论事件监听
     *
     * @param eventListener 事件监听
     */
    public void setCommentEventLisener(CommentFragment.CommentEventListener eventListener) {
        this.eventListener = eventListener;
    }
    
    /**
     * 评论列表滑到顶部
     */
    public void scrollCommentToTop() {
        if (commentFragment != null) commentFragment.smoothScrollToPosition(0);
    }
    
    /**
     * commentFragment 是否处于暂停状态
     *
     * @return true 已暂停，commentFragment 不存在时为 false
     */
    public boolean isCommentFragmentPause() {
        if (commentFragment != null) {
            return commentFragment.isPagePause();
        }
        return false;
    }
    
    /**
     * The CommentView callbacks below are implemented as no-ops, and isAlive always reports false.
     */
    @Override
    public void errorRetry() {
    
    }
    
    @Override
    public void showCollect(boolean collect, boolean is) {
    
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Listeners are notified only after the base lifecycle call has finished.
        if (statusListener != null) statusListener.onCommentDialogResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (statusListener != null) statusListener.onCommentDialogPause();
    }
    
    @Override
    public boolean isAlive() {
        return false;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onCommentDialogDismiss();
    }
    
    /**
     * 评论页面消失的监听
     */
    public interface CommentDismissListener {
        void onCommentDialogDismiss();
    }
    
    public interface CommentStatusListener {
        void onCommentDialogResume();
        
        void onCommentDialogPause();
    }
}
