/*
 * A bottom bar for content: a comment input, a comment count, and praise, collect and share
 * buttons. The praise and collect counts are kept as Integer view tags, so taps can move them by
 * one locally, clamped at 0, and redraw them. One click listener is fanned out to every tappable
 * child. Long input text is cut by the ellipsis callback, and the hint colour is reapplied on
 * day/night switches.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.ixratia.lib.skinhelper.view.SkinFrameLayout;

/**
 * @desc 底部评论View
 */
public class ContentBottomView extends SkinFrameLayout implements EllipsisFakeBoldTextView.OnEllipsisListener,
        DayNightAware {

    private ConstraintLayout commentDetailLayout;
    private ImageView commentIcon;
    private CommentCountTextView commentCountView;

    private ConstraintLayout praiseLayout;
    private CommentCountTextView collectCountView;
    private FavoriteView praiseIcon;
    private CommentCountTextView praiseCountView;

    private View inputView;
    private FavoriteView collectView;
    private ImageView shareIcon;

    private EllipsisFakeBoldTextView inputText;

    private boolean enabled = false;
    private View divider;

    private View shareLayout;

    private View inputContainer;

    // 评论的图标
    private ImageView commentLeftIcon;

    public ContentBottomView(Context context) {
        this(context, null);
    }

    public ContentBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.new_view_content_bottom_control, this);
        commentDetailLayout = findViewById(R.id.comment_detail);

        commentIcon = findViewById(R.id.comment_icon);
        commentCountView = findViewById(R.id.comment_count);

        praiseLayout = findViewById(R.id.article_praise);
        collectCountView = findViewById(R.id.collect_count);
        praiseIcon = findViewById(R.id.praise_icon);
        praiseCountView = findViewById(R.id.praise_count);

        collectView = findViewById(R.id.collect);

        inputView = findViewById(R.id.input);
        shareIcon = findViewById(R.id.share);
        // 粗体
        inputText = findViewById(R.id.tv_input);
        // Input text starts with normal weight.
        inputText.setFakeBoldText(false);
        inputText.setOnEllipsisListener(this);
        collectView.setActivated(false);
        praiseIcon.setActivated(false);
        shareLayout = findViewById(R.id.rl_share);
        inputContainer = findViewById(R.id.input_container);
        commentLeftIcon = findViewById(R.id.iv_comment_left_icon);
        // Runs once after the first layout, removing itself first. It sets the input container's
        // right padding to -(gap - 14dp), where gap = shareLayout width minus the shareIcon's
        // right edge. For example, with width 200px, right 170px and 14dp = 42px, padding = -(30 -
        // 42) = 12px.
        shareIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                shareIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int padding = shareLayout.getWidth() - shareIcon.getRight();
                inputContainer.setPadding(inputContainer.getPaddingLeft(), inputContainer.getPaddingTop(),
                        -(padding - ResourceUtils.dp(14)), inputContainer.getPaddingBottom());
            }

        });
    }

    /**
     * Disables commenting by clearing the input's listener. A later setOnClickListener call would
     * attach it again.
     */
    public void setCommentShield() {
        commentLeftIcon.setVisibility(GONE);
        inputText.setHint(R.string.comment_closed);
        inputView.setOnClickListener(null);
    }

    /**
     * Forwards to the child targets only; this view itself keeps no listener.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        inputView.setOnClickListener(onClickListener);
        collectView.setOnClickListener(onClickListener);
        shareIcon.setOnClickListener(onClickListener);
        commentDetailLayout.setOnClickListener(onClickListener);
        praiseLayout.setOnClickListener(onClickListener);
        shareLayout.setOnClickListener(onClickListener);
    }

    public void setCommentCount(int count) {
        showCount(commentCountView, count);
    }

    public void setCollectCount(boolean isCollected, int count) {
        showCount(collectCountView, count);
        // Keeps the raw count so that updateCollectCount can adjust it.
        collectCountView.setTag(count);
        collectView.setActivated(isCollected, false);
    }

    public void setPraiseCount(boolean isPraised, int praiseCount) {
        showCount(praiseCountView, praiseCount);
        praiseCountView.setTag(praiseCount);
        praiseIcon.setActivated(isPraised, false);
    }

    /**
     * Adds or removes one, floored at 0. For example, tag 3 with adding false shows 2 and stores
     * 2, and tag 0 with adding false stays 0. Without an Integer tag the count is hidden, and the
     * tag stays unset.
     */
    public void updateCollectCount(boolean adding) {
        if (collectCountView.getTag() instanceof Integer) {
            int count = (int) collectCountView.getTag();
            count = adding ? count + 1 : count - 1;
            count = Math.max(count, 0);
            showCount(collectCountView, count);
            collectCountView.setTag(count);
            collectView.setActivated(adding, adding);
        } else {
            showCount(collectCountView, 0);
            collectView.setActivated(adding, adding);
        }
    }

    public void updatePraiseCount(boolean adding) {
        if (praiseCountView.getTag() instanceof Integer) {
            int count = (int) praiseCountView.getTag();
            count = adding ? count + 1 : count - 1;
            count = Math.max(count, 0);
            showCount(praiseCountView, count);
            praiseCountView.setTag(count);
            praiseIcon.setActivated(adding, adding);
        } else {
            showCount(praiseCountView, 0);
            praiseIcon.setActivated(adding, adding);
        }
    }

    /***
     * 获取点赞的赞数
     *
     */
    public int getPraiseCount() {
        // 0 when setPraiseCount was never called.
        int count = 0;
        if (praiseCountView.getTag() instanceof Integer) {
            count = (int) praiseCountView.getTag();
        }
        return count;
    }

    public boolean isPraise() {
        return praiseIcon.isActivated();
    }

    public void setShareIcon(int resId) {
        shareIcon.setImageResource(resId);
    }

    /**
     * Counts of 0 or below hide the view. Otherwise the formatted text is shown, and a
     * one-character result gets a minimum width equal to its height.
     */
    public static void showCount(TextView textView, int count) {
        if (count > 0) {
            textView.setVisibility(VISIBLE);
            String countStr = CommonUtils.transformCollectNum(count);
            textView.setText(countStr);
            if (countStr.length() == 1) {
                // Posted because the height is only known after layout.
                textView.post(() -> syncMinWidth(textView));
            }
        } else {
            textView.setVisibility(GONE);
        }
    }

    private static void syncMinWidth(TextView textView) {
        textView.setMinWidth(textView.getHeight());
    }

    public void setCommentText(String text) {
        // 默认的
        if (text != null && !StringUtils.isEmpty(text.trim())) {
            commentLeftIcon.setVisibility(GONE);
            inputText.setText(text);
        } else {
            commentLeftIcon.setVisibility(VISIBLE);
            inputText.setText("");
        }
    }

    @Override
    public void onEllipsis(boolean isEllipsis, int length) {
        // Keeps the first content.length() - length + 1 characters, then appends "...". For
        // example, 20 characters with length 5 keeps 16 characters.
        if (isEllipsis) {
            if (inputText.getText() != null) {
                String content = inputText.getText().toString();
                if (content != null && content.length() > length) {
                    content = content.substring(0, content.length() - length + 1);
                    inputText.setText(content + "...");
                }
            }
        }
    }

    @Override
    public void applyDayNight(boolean isDay) {
        // Reapplied after the base class updates its skin.
        super.applyDayNight(isDay);
        inputText.setHintTextColor(ResourceUtils.getColor(getContext(), R.color.C_40262626_40FFFFFF));
    }
}
