/*
 * Renders up to three replies beneath a comment, plus a "view all" row when the comment's reply
 * count exceeds three. The container layout is inflated lazily on the first call that has replies
 * to show. Reply views are cached by position and reattached on each setChildData call, so their
 * computed width is kept. The vertical-dialog flag must be set before that first inflation,
 * because the background is chosen only then.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.List;

public class CommentChildView extends FrameLayout {
    /**
     * Caps how many reply rows are shown and sizes the reply-view cache.
     */
    private static final int MAX_SHOWN_COUNT = 3;
    /**
     * Keyed by row position 0 to 2; views persist across setChildData calls.
     */
    private SparseArray<CommentTextView> childViewCache;
    private LinearLayout childContainer;
    private View childContainerRoot;
    private boolean isVerticalDialogStyle;
    private View totalView;
    private TextView totalText;

    public CommentChildView(Context context) {
        this(context, null);
    }

    public CommentChildView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommentChildView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setChildData(Comment comment, boolean hideChildren, View.OnClickListener onClickListener) {
        List<Comment> list = comment.subCommentList;
        if (hideChildren) {
            // 8 is View.GONE; the view is hidden even when replies exist.
            setVisibility(8);
            return;
        }
        if (list == null || list.size() == 0) {
            setVisibility(8);
            return;
        }
        setVisibility(0);
        if (this.childContainer == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_comment_child_container, this);
            this.childContainer = (LinearLayout) findViewById(R.id.child_container);
            // The flag is read only at first inflation, so changing it afterwards has no effect on
            // the existing container.
            if (this.isVerticalDialogStyle) {
                this.childContainerRoot = findViewById(R.id.child_container_root);
                this.childContainerRoot.setBackgroundResource(R.drawable.rect_solid_f8f9fa_08ffffff_4);
            }
        }
        // Cached views are re-added below, and Android's addView throws for a child that still has
        // a parent, so the old rows are detached first.
        this.childContainer.removeAllViews();
        // Stops at the smaller of list size and three; a list of 5 replies binds indexes 0, 1 and
        // 2.
        for (int i = 0; i < list.size() && i != MAX_SHOWN_COUNT; i++) {
            CommentTextView childView = getChildView(i);
            Comment comment2 = list.get(i);
            bindChildComment(comment2, childView, onClickListener);
            this.childContainer.addView(childView, i);
        }
        // Uses the stat count rather than the list size. A list of 2 with statSubComment 10 still
        // shows the total row, while a list of 5 with a count of 3 does not.
        if (comment.statSubComment > MAX_SHOWN_COUNT) {
            View totalView = getTotalView(onClickListener);
            // The tag tells the click listener which parent comment's replies to open.
            totalView.setTag(comment);
            this.childContainer.addView(totalView);
            this.totalText.setText(ResourceUtils.getString(R.string.comment_look_all_reply, Integer.valueOf(comment.statSubComment)));
        }
    }

    private CommentTextView getChildView(int i) {
        if (this.childViewCache == null) {
            this.childViewCache = new SparseArray<>(MAX_SHOWN_COUNT);
        }
        CommentTextView commentTextView = this.childViewCache.get(i);
        if (commentTextView == null) {
            commentTextView = (CommentTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_comment_child, this.childContainer, false);
            this.childViewCache.put(i, commentTextView);
            // Example: screen width 1080, page margin 40, icon 80, dp(10) equal to 30 and no
            // container margins gives 1080 − 80 − 80 − 30 = 890.
            float horizontalMargin = getResources().getDimension(R.dimen.home_margin_left_right);
            float iconSize = getResources().getDimension(R.dimen.comment_icon_size);
            // The casts rely on the container's layout params being FrameLayout params, as set by
            // the inflated container layout.
            int leftMargin = ((FrameLayout.LayoutParams) this.childContainer.getLayoutParams()).leftMargin;
            int rightMargin = ((FrameLayout.LayoutParams) this.childContainer.getLayoutParams()).rightMargin;
            // Text width: screen minus page margins, avatar, spacing and container margins
            commentTextView.setShowWidth(ScreenUtils.getScreenWidth() - horizontalMargin * 2.0f - iconSize - ResourceUtils.dp(10) - leftMargin - rightMargin);
        } else {
            // Restores visibility on a reused view.
            commentTextView.setVisibility(View.VISIBLE);
        }
        return commentTextView;
    }

    private View getTotalView(View.OnClickListener onClickListener) {
        if (this.totalView == null) {
            this.totalView = LayoutInflater.from(getContext()).inflate(R.layout.view_comment_child_total, this.childContainer, false);
            // The listener is attached only when the row is first created; listeners passed in
            // later calls are not applied to it.
            this.totalView.setOnClickListener(onClickListener);
            this.totalText = (TextView) this.totalView.findViewById(R.id.comment_child_total);
        }
        return this.totalView;
    }

    private void bindChildComment(Comment comment, CommentTextView commentTextView, View.OnClickListener onClickListener) {
        String displayNick;
        // Authors get their nick wrapped by the author-suffix string, and that decorated name is
        // passed on as the name to highlight.
        if (comment.isAuthor()) {
            displayNick = ResourceUtils.getString(R.string.comment_author_suffix, comment.userNick);
        } else {
            displayNick = comment.userNick;
        }
        if (!TextUtils.isEmpty(comment.replyUserNick)) {
            // This reply form names both users, so the overload taking both nicks is used.
            commentTextView.setCommentText(String.format("%s 回复 %s：%s", displayNick, comment.replyUserNick, comment.content), displayNick, comment.replyUserNick, onClickListener, comment.isAuthor());
        } else {
            commentTextView.setCommentText(String.format("%s：%s", displayNick, comment.content), displayNick, onClickListener, comment.isAuthor());
        }
        // The tag lets the shared click listener find the clicked reply.
        commentTextView.setTag(comment);
    }

    /**
     * Must be called before the first setChildData that shows replies to have any effect.
     */
    public void setIsVerticalDialogStyle(boolean isVerticalDialogStyle) {
        this.isVerticalDialogStyle = isVerticalDialogStyle;
    }

}
