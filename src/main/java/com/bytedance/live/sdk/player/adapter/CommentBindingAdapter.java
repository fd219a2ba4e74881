/*
 * Static helpers that apply colors, backgrounds, spans and listeners to views. A color of 0 means
 * unset: backgroundColor and roomDescColor then leave the view alone, while currentCommentType and
 * topComment fall back to dark text. The theme helpers choose between one light and one dark color
 * pair from a boolean. commentText builds the "nickname：content" span used by both top comment
 * helpers.
 */
package com.bytedance.live.sdk.player.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.listener.CommentEditTextListener;
import com.bytedance.live.sdk.player.view.CommentListLayout;
import com.bytedance.live.sdk.player.view.CornerViewOutlineProvider;
import com.bytedance.live.sdk.player.view.CustomViewPager;
import com.bytedance.live.sdk.util.UIUtil;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论区、菜单与广告视图的绑定方法（由数据绑定类调用）。
 */
public class CommentBindingAdapter {

    /**
     * Light theme is a white background with dark grey text; dark theme is a near-black background
     * with white text.
     */
    private static final int LIGHT_BACKGROUND = 0xFFFFFFFF;
    private static final int DARK_BACKGROUND = 0xFF1F1F1F;
    private static final int LIGHT_TEXT = 0xFF333333;
    private static final int DARK_TEXT = 0xFFFFFFFF;

    private CommentBindingAdapter() {
    }

    public static void backgroundColor(View view, int color) {
        if (color != 0) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            // The 4dp radius is converted to pixels for the device density.
            drawable.setCornerRadius(UIUtil.dip2px(view.getContext(), 4));
            view.setBackground(drawable);
        }
    }

    public static void commentModelEventBus(CommentListLayout view, EventBus eventBus) {
        view.setEventBus(eventBus);
    }

    /**
     * 加载广告图并裁成圆角。
     */
    public static void cornerImage(ImageView view, String url) {
        view.setOutlineProvider(new CornerViewOutlineProvider(UIUtil.dip2px(view.getContext(), 4)));
        // Clipping to the outline is what rounds the image; without it the outline provider would
        // not crop the drawn content.
        view.setClipToOutline(true);
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL clears any earlier image, which matters when the view is
            // reused.
            view.setImageDrawable(null);
            return;
        }
        Picasso.with(view.getContext()).load(url.startsWith("http://") ? "https://" + url.substring(7) : url).into(view);
    }

    /**
     * 菜单项：与当前页相同（tag 为菜单下标）时用字色并加粗，否则半透明。
     */
    public static void currentCommentType(TextView view, int currentPageIdx, int fontColor) {
        Object tag = view.getTag(R.id.menu_index);
        // The tag must be an Integer menu index; a missing or non-Integer tag leaves the item
        // unselected.
        boolean selected = tag instanceof Integer && (Integer) tag == currentPageIdx;
        int color = fontColor != 0 ? fontColor : LIGHT_TEXT;
        view.setTextColor(color);
        // Selected and unselected items share one color and differ only in opacity and fake bold.
        view.setAlpha(selected ? 1f : 0.5f);
        view.getPaint().setFakeBoldText(selected);
        // invalidate is needed because changing the Paint's fake bold flag directly does not
        // redraw the view.
        view.invalidate();
    }

    public static void customCenterAd(View view, int radius, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is used as given in pixels, unlike the dp-based helpers here.
        drawable.setCornerRadius(radius);
        if (strokeColor != 0) {
            // A stroke color of 0 leaves the drawable without a border.
            drawable.setStroke((int) UIUtil.dip2px(view.getContext(), 1), strokeColor);
        }
        view.setBackground(drawable);
    }

    /**
     * 输入框提示：有提示图标时放在文字前。
     */
    public static void customHint(EditText view, Drawable icon, String hint) {
        String text = hint == null ? "" : hint;
        if (icon == null) {
            view.setHint(text);
            return;
        }
        // The icon is sized to a square of the current text size so it lines up with the hint
        // text.
        int size = (int) view.getTextSize();
        icon.setBounds(0, 0, size, size);
        SpannableString span = new SpannableString("  " + text);
        // The image replaces only the first space; the second space separates the icon from the
        // text.
        span.setSpan(new ImageSpan(icon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(span);
    }

    public static void customRatio(CustomViewPager view, float ratio) {
        view.setRatio(ratio);
    }

    /**
     * 置顶评论条：横向铺满时去掉左右边距。
     */
    public static void customTopCommentBg(View view, boolean horizontalFill) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            // Both side margins are 12dp unless the bar should span the full width; views without
            // margin params are left unchanged.
            int margin = horizontalFill ? 0 : (int) UIUtil.dip2px(view.getContext(), 12);
            ((ViewGroup.MarginLayoutParams) params).leftMargin = margin;
            ((ViewGroup.MarginLayoutParams) params).rightMargin = margin;
            view.setLayoutParams(params);
        }
    }

    public static void expandedTopComment(TextView view, String nickname, String content, boolean lightTheme) {
        view.setText(commentText(nickname, content, lightTheme ? LIGHT_TEXT : DARK_TEXT));
        view.setTextColor(lightTheme ? LIGHT_TEXT : DARK_TEXT);
    }

    /**
     * 未读新评论数：大于 0 时显示“N 条新消息”提示。
     */
    public static void newCommentsCount(View view, int count) {
        View tip = view.findViewById(R.id.new_message_tip);
        TextView text = view.findViewById(R.id.new_message_count);
        if (tip != null) {
            tip.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        if (text != null) {
            // The text is set even when the count is 0, while the tip itself is hidden.
            text.setText(view.getContext().getString(R.string.tvu_new_comments, count));
        }
    }

    public static void onFocusListener(EditText view, CommentEditTextListener listener) {
        view.setOnFocusChangeListener(listener);
        view.setOnEditorActionListener(listener);
    }

    public static void registerThemeColor(View view, boolean lightTheme) {
        view.setBackgroundColor(lightTheme ? LIGHT_BACKGROUND : DARK_BACKGROUND);
    }

    public static void roomDescColor(TextView view, int color) {
        if (color != 0) {
            view.setTextColor(color);
        }
    }

    public static void scrollListener(RecyclerView view, RecyclerView.OnScrollListener listener) {
        // Every scroll listener on the list is removed first, so only the bound listener remains;
        // passing null leaves none.
        view.clearOnScrollListeners();
        if (listener != null) {
            view.addOnScrollListener(listener);
        }
    }

    public static void textThemeColor(TextView view, boolean lightTheme) {
        view.setTextColor(lightTheme ? LIGHT_TEXT : DARK_TEXT);
    }

    public static void themeColor(View view, boolean lightTheme) {
        view.setBackgroundColor(lightTheme ? LIGHT_BACKGROUND : DARK_BACKGROUND);
    }

    /**
     * 置顶评论条：没有置顶评论时隐藏，否则显示“昵称：内容”（昵称用字色）。
     */
    public static void topComment(View view, String nickname, String content, int fontColor) {
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        TextView text = view.findViewById(R.id.top_comment_text);
        if (text != null) {
            // With no font color configured, the nickname falls back to dark grey.
            text.setText(commentText(nickname, content, fontColor != 0 ? fontColor : LIGHT_TEXT));
        }
    }

    /**
     * Without a nickname the plain content is returned. Otherwise only the nickname and its
     * full-width colon are colored: "abc" and "hi" give "abc：hi" with the first 4 characters
     * colored.
     */
    private static CharSequence commentText(String nickname, String content, int nicknameColor) {
        String body = content == null ? "" : content;
        if (TextUtils.isEmpty(nickname)) {
            return body;
        }
        String prefix = nickname + "：";
        SpannableString span = new SpannableString(prefix + body);
        span.setSpan(new ForegroundColorSpan(nicknameColor), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
