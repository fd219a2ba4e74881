/*
 * Header row above the comment list that shows the list's load state: a progress view, an empty
 * view with text, or an error text that retries. The state arrives as an Integer in item.object
 * and is kept between binds. A comment-shield flag, given at creation and updatable through
 * setCommentShield, swaps the empty text for a comments-closed notice while the state is empty or
 * closed. Tapping the error shows progress again and forwards the tap to clickListener.
 */
package com.ixratia.app.module.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommentHeaderTitleHolder extends BaseViewHolder<Comment> implements View.OnClickListener {

    public static final int TYPE_LOADING = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_LOADED = 3;
    public static final int TYPE_FAILED = 4;
    public static final int TYPE_CLOSED = 5;

    @BindView(R.id.header_title)
    TextView   header_title;
    @BindView(R.id.empty)
    View       empty;
    @BindView(R.id.tv_empty)
    TextView   tv_empty;
    @BindView(R.id.comment_header_error)
    TextView   error;
    @BindView(R.id.progress)
    View       progress;
    @BindView(R.id.iv_empty_comment)
    ImageView  iv_empty_comment;

    /**
     * Keeps the last state seen, so a bind whose object is not an Integer reuses it.
     */
    private int state;

    private final int imageTopPadding;

    private final CharSequence defaultEmptyText;

    private boolean commentShield;

    /**
     * Only switches the text to the closed notice; clearing the flag leaves that text until the
     * next TYPE_EMPTY bind resets it.
     */
    public void setCommentShield(int commentShield) {
        this.commentShield = ResourceUtils.hasBoolean(commentShield);
        if ((state == TYPE_EMPTY || state == TYPE_CLOSED) && this.commentShield) {
            showCommentClosedTip();
        }
    }

    public CommentHeaderTitleHolder(ViewGroup parent, View.OnClickListener clickListener, boolean hideHeaderTitle, boolean commentShield, int imageTopPadding) {
        super(parent.getContext(), R.layout.item_comment_header_title, parent, clickListener);
        this.imageTopPadding = imageTopPadding;
        this.commentShield = commentShield;
        // Captured from the layout before any change, so TYPE_EMPTY can restore it after the
        // closed notice was shown.
        this.defaultEmptyText = tv_empty.getText();
        if (hideHeaderTitle) {
            header_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(Comment item, int position) {
        if (item.object instanceof Integer) {
            state = (int) item.object;
            switch (state) {
                case TYPE_LOADING:
                    progress.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    break;
                // Loaded and error states both hide all three views; the error text becomes
                // visible only for TYPE_FAILED.
                case TYPE_LOADED:
                case TYPE_ERROR:
                    progress.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    break;
                case TYPE_EMPTY:
                    progress.setVisibility(View.GONE);
                    // Padding above the empty image applies only for a positive value; zero keeps
                    // the layout's own padding.
                    if (imageTopPadding > 0) {
                        empty.setPadding(empty.getPaddingStart(), imageTopPadding, empty.getPaddingEnd(), empty.getPaddingBottom());
                    }
                    tv_empty.setText(defaultEmptyText);
                    empty.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    break;
                case TYPE_FAILED:
                    progress.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                    break;
                // Closed only changes the text and leaves visibility as the previous state set it.
                case TYPE_CLOSED:
                    showCommentClosedTip();
                    break;
            }
        }
        // Runs after the switch, so the default text set for TYPE_EMPTY is replaced when the
        // shield is on; for example state 1 with the flag true ends showing the closed notice.
        if ((state == TYPE_EMPTY || state == TYPE_CLOSED) && commentShield) {
            showCommentClosedTip();
        }
        header_title.setText(item.content);
        // Empty taps go straight to clickListener, while error taps pass through onClick so
        // progress shows first.
        empty.setOnClickListener(clickListener);
        error.setOnClickListener(this);
    }

    private void showCommentClosedTip() {
        tv_empty.setText("当前内容已关闭评论");
    }

    @Override
    public void onClick(View v) {
        progress.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        clickListener.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
