/*
 * Renders text in which an <a>…</a> pair becomes a clickable placeholder with an icon. When the
 * expandable attribute is set, it also clips long text to a line limit and adds a tappable
 * expand/collapse label. Every setText goes through buildLinkText. Non-expandable views show the
 * result directly; expandable views store it in fullText, then clip it in truncateToLines or add
 * the collapse label in applyExpandSuffix, depending on expanded. Clipping needs a Layout, so when
 * none exists yet it waits for a one-shot pre-draw listener. ExpandSpan flips expanded and passes
 * fullText back through setText, so fullText has to hold the text without any ellipsis or label.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.utils.CenterImageSpan;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 内部处理了两类事件：
 * 1）<a>链接的点击动作</a>，显示文字的部分，会重新打上标签；
 * 2）文章过长收起/全文的点击动作
 */
public class LinkTextView extends AppCompatTextView implements DayNightAware {

    /**
     * Non-greedy, so each <a>…</a> pair matches on its own; group 1 is the text between the tags,
     * which buildLinkText keeps as the link target.
     */
    private static final String LINK_PATTERN = "<a>(.*?)</a>";
    /**
     * Eight characters replace each match; buildLinkText derives the span range from this length
     * and draws the second character as the icon.
     */
    private static final String LINK_PLACEHOLDER = "   链接地址 ";
    private static final String EXPAND_LABEL = "全文 ";
    private static final String COLLAPSE_LABEL = "收起";
    private static final String ELLIPSIS = "...";

    /**
     * expandable is fixed at construction; expanded is the current toggle state and is cleared on
     * detach.
     */
    private boolean expandable;
    private boolean expanded;

    private String contentId;

    private int maxLines;
    /**
     * Text after link processing but without any ellipsis or expand/collapse label; both the
     * clipping pass and ExpandSpan read it.
     */
    private SpannableStringBuilder fullText;
    private ExpandSpan expandSpan;
    /**
     * Assigned in the instance initializer below and shared by the link this view builds.
     */
    private ClickableSpan linkSpan;
    private ForegroundColorSpan linkColorSpan;
    private ImageSpan iconSpan;
    /**
     * Created once and reused; it removes itself each time it runs, so later setText calls can
     * register it again.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    private int expandColor;
    private SkinAttrHolder skinHelper;


    public LinkTextView(Context context) {
        this(context, null);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.LinkTextView, defStyleAttr, 0);
        // Attributes are read by index within the LinkTextView styleable: 1 turns clipping on, and
        // 2 gives the line limit, which defaults to 2 and is read only when clipping is on.
        expandable = array.getBoolean(1, false);
        if (expandable) {
            expandSpan = new ExpandSpan();
            maxLines = array.getInteger(2, 2);
        }
        skinHelper = SkinAttrHolder.getInstance(array);
        array.recycle();

        // Transparent so tapping a span shows no selection tint.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(new LinkClickMovementMethod());
        linkColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_4D7FD0));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_link);
        // An ImageSpan drawable needs bounds to have a size; here it is a 12dp square.
        drawable.setBounds(0, 0, ResourceUtils.dp(12), ResourceUtils.dp(12));
        iconSpan = new CenterImageSpan(drawable);
        expandColor = Color.parseColor("#4D7FD0");
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty or null text skips the link and clipping work.
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
        } else {
            if (expandable) {
                SpannableStringBuilder builder = buildLinkText(text);
                // While expanded, the whole text is shown with the collapse label; fullText gets a
                // copy so that appending the label does not change it.
                if (expanded) {
                    this.fullText = new SpannableStringBuilder(builder);
                    applyExpandSuffix(builder, type);
                } else {
                    applyTextWhenReady(builder, type);
                }
            } else {
                super.setText(buildLinkText(text), type);
            }
        }
    }

    // 构建带有点击链接的文本
    private SpannableStringBuilder buildLinkText(CharSequence text) {
        // Only the first match gets spans and sets the tag, while replaceAll swaps every match for
        // the placeholder. Example: for "ab<a>X</a>" the match starts at 2, so the content is "ab"
        // plus the placeholder, the link spans cover 2 to 10, and the icon covers 3 to 4.
        Matcher matcher = Pattern.compile(LINK_PATTERN).matcher(text);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (matcher.find()) {
            String linkUrl = matcher.group(matcher.groupCount());
            int start = matcher.start();
            int end = start + LINK_PLACEHOLDER.length();
            String content = matcher.replaceAll(LINK_PLACEHOLDER);
            // The link target is stored on the view, not in the span, so linkSpan.onClick reads it
            // back from the clicked widget.
            setTag(R.id.invest_link, linkUrl);
            builder.append(content);
            builder.setSpan(linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(linkColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(iconSpan, start + 1, start + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // With no match the text is appended as is; a Spanned input such as fullText passed
            // back by ExpandSpan keeps its spans, and the tag stored earlier stays in place.
            builder.append(text);
        }
        return builder;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing this means the next setText after reattaching builds the collapsed form.
        expanded = false;
    }

    private void applyExpandSuffix(SpannableStringBuilder builder, BufferType type) {
        int lastPosition;
        if (expanded) {
            builder.append(COLLAPSE_LABEL);
            // The span length equals the label length: 2 for the collapse label, 3 for the expand
            // label including its trailing space, so the whole label is tappable.
            lastPosition = 2;
        } else {
            builder.append(EXPAND_LABEL);
            lastPosition = 3;
        }
        builder.setSpan(expandSpan, builder.length() - lastPosition, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        super.setText(builder, type);
    }

    private void applyTextWhenReady(final SpannableStringBuilder text, final BufferType type) {
        this.fullText = text;
        // getLayoutForText first shows fullText in full; a null result means the view has not been
        // laid out yet.
        Layout layout = getLayoutForText(type);
        if (layout == null) {
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        // Removed before doing the work so it runs once per registration;
                        // returning true lets this frame draw.
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        Layout layout = getLayoutForText(type);
                        truncateToLines(layout, type);
                        return true;
                    }
                };
            }
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        } else {
            truncateToLines(layout, type);
        }
    }

    private Layout getLayoutForText(BufferType type) {
        Layout layout = getLayout();
        // Comparing with the layout's text avoids another setText when fullText is already on
        // screen.
        if (layout == null || !layout.getText().equals(fullText)) {
            super.setText(fullText, type);
            layout = getLayout();
        }
        return layout;
    }

    // 超出行数，进行折叠处理
    private void truncateToLines(Layout layout, BufferType type) {
        // Text within the limit stays as getLayoutForText set it, in full and with no label.
        if (layout != null && layout.getLineCount() > maxLines) {
            // maxLines - 1 is the last allowed line; with maxLines 2 this is line index 1.
            int start = layout.getLineStart(maxLines - 1);
            int end = layout.getLineVisibleEnd(maxLines - 1);
            // Room left on that line after reserving space for "..." plus the expand label.
            float width = getWidth() - getPaddingLeft() - getPaddingRight() - measureTextWidth(ELLIPSIS + EXPAND_LABEL);
            // Both the measured width of the line's slice and the x position of end must fit; each
            // pass drops one character and stops at the line start.
            while (start < end && Math.max(
                    measureTextWidth(fullText.subSequence(start, end)),
                    layout.getPrimaryHorizontal(end)) > width) {
                end -= 1;
            }
            // Cutting fullText keeps any spans inside the first end characters, while fullText
            // itself stays whole for expanding.
            CharSequence sub = fullText.subSequence(0, end);
            SpannableStringBuilder builder = new SpannableStringBuilder(sub);
            builder.append(ELLIPSIS);
            applyExpandSuffix(builder, type);
        }
    }

    private class ExpandSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // fullText has no label, so setText rebuilds it in the new state: with the collapse
            // label if expanded, otherwise clipped again.
            expanded = !expanded;
            setText(fullText);
            if (expanded) {
                // The event name records whether the tap expanded or collapsed the text.
                SensorTracker.trackClickContentId("click_investor_textall", contentId);
            } else {
                SensorTracker.trackClickContentId("click_investor_text", contentId);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Draws the label in expandColor without an underline instead of the default link
            // style.
            paint.setColor(expandColor);
            paint.setUnderlineText(false);
        }
    }

    {
        // Instance initializer: runs right after the superclass constructor returns and before the
        // rest of the constructor body.
        linkSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Reads the tag set by buildLinkText; when it is missing or empty, the tap does
                // nothing except the auto-track call.
                String link = (String) widget.getTag(R.id.invest_link);
                if (!TextUtils.isEmpty(link)) {
                    WebActivity.start(getContext(), link);
                    SensorTracker.trackClickContentId("click_investor_url", contentId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
    }


    @Override
    public void applyDayNight(boolean isDay) {
        if (skinHelper == null) {
            return;
        }
        // Skin attribute index 0 gives a color resource; -1 means none and leaves the text color
        // unchanged.
        int resId = skinHelper.getAttrId(0);
        if (resId != -1) {
            int color = ContextCompat.getColor(getContext(), resId);
            setTextColor(color);
        }
    }

    /**
     * Uses the view's own paint so the widths match what the layout draws.
     */
    private float measureTextWidth(CharSequence text) {
        return getPaint().measureText(text.toString());
    }
}
