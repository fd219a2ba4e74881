/*
 * Turns text marked with <em>…</em> and <hlb>…</hlb> into styled text: em bodies are coloured, and
 * hlb bodies become clickable spans that open a topic tag screen. The result is then cut to
 * maxLines with "..." and an expand label. setText first strips em tags one at a time, then strips
 * hlb tags one at a time. It records where each clickable span starts and ends in spanEnds and
 * passes the finished text to applyLayout. applyLayout finds a Layout to measure with and calls
 * ellipsizeLayout. That method either shows the whole text or cuts back the last allowed line
 * until the text, ellipsis and label fit. Day/night switching reloads the text, link and expand
 * colours from skin attributes.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.entity.TagInfo;
import com.ixratia.app.module.topictag.TopicTagActivity;
import com.ixratia.app.utils.ClickMovementMethod;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 1. 解析自定义标签{@link ContentWithTagOrKeywordTextView#findTag(String, String)} em 将直接变色 hlb 可点击
 * 2. 测量文字宽度并适配{@link ContentWithTagOrKeywordTextView#ellipsizeLayout(Layout, TextView.BufferType, int)}
 * 3. 换肤框架支持{@link ContentWithTagOrKeywordTextView#applyDayNight(boolean)}
 */

public class ContentWithTagOrKeywordTextView extends AppCompatTextView implements DayNightAware {
    private Context context;
    // 测量模式
    private boolean measureOnly;
    // 终点
    private int visibleEnd;
    // 原始文本
    private CharSequence originalText;
    // 测量文本是否超出范围
    private boolean showComplete;
    // 到达某个终点的边界
    private Map<Integer, Integer> spanEnds;
    /**
     * Width for building a StaticLayout when the view has no layout yet; while it is 0,
     * applyLayout waits for a pre-draw callback instead.
     */
    private int layoutWidth;

    private static final String EXPAND_TEXT = "全文";
    private static final String ELLIPSIS = "...";
    /**
     * Number of lines kept by ellipsizeLayout; the last kept line has index maxLines - 1.
     */
    private int maxLines;
    private View.OnClickListener clickListener;

    // 链接色
    private int linkColor;
    // 热词色
    private int highlightColor;
    /**
     * Both source values go into the analytics event built when a topic span is clicked.
     */
    private String mediaSource;
    private String sourceName;
    private String expandText;
    private String hintText;
    private float expandTextSize;
    /**
     * A single instance reused for every truncated text; it reads expandColor when drawn, so
     * colour changes reach it without recreating it.
     */
    private ExpandSpan expandSpan;
    private int expandColor;
    /**
     * When true, room for the expand label is reserved during truncation and the label is appended
     * after the ellipsis.
     */
    private boolean showEndFullText = true;
    /**
     * Stays -1 until ellipsizeLayout sees a layout; after that it holds the height of the full,
     * uncut text.
     */
    private int originTextHeight = -1;
    /**
     * Holds the skin attribute ids; applyDayNight does nothing while this is null.
     */
    private SkinAttrHolder skinAttrs;

    public ContentWithTagOrKeywordTextView(Context context) {
        this(context, null);
    }

    public ContentWithTagOrKeywordTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 资源初始化
    public ContentWithTagOrKeywordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommentTextView, defStyleAttr, 0);
        linkColor = typedArray.getColor(6, Color.BLUE);
        highlightColor = typedArray.getColor(1, Color.YELLOW);
        expandColor = typedArray.getColor(5, ResourceUtils.getColor(context,R.color.C_206CFF_558FFF));
        expandText = typedArray.getString(3);
        // A result of 0 means the expand label is measured and drawn at the view's own text size.
        expandTextSize = typedArray.getDimension(4, 0);
        hintText = typedArray.getString(2);
        // Read before recycle, because the TypedArray can't be used after it is recycled.
        skinAttrs = SkinAttrHolder.getInstance(typedArray);
        typedArray.recycle();
        // The XML line limit reaches this field through the setMaxLines override during inflation;
        // getMaxLines fills it only when no limit was set. The setMaxLines override below only updates
        // this field, so TextView's own limit stays as inflated.
        if (maxLines == 0) maxLines = getMaxLines();
        // 样式资源定义
        expandSpan = new ExpandSpan(expandColor);
        // 消除背景色
        setHighlightColor(0);
        // The movement method is needed so taps reach the clickable topic spans.
        setMovementMethod(ClickMovementMethod.getInstance());
        // Falls back to the default label when the attribute is missing or empty.
        if (TextUtils.isEmpty(expandText)) expandText = EXPAND_TEXT;
    }

    public void setMediaSource(String media_source) {
        mediaSource = media_source;
    }

    public void setSourceName(String source_name) {
        sourceName = source_name;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes an empty string. toString keeps only the characters, so any spans on the
        // incoming text are dropped before parsing.
        text = text == null ? "" : text;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        appendWithEmTags(text.toString(), spannableStringBuilder, type);
    }

    /**
     * Handles one em tag per call. Text before the tag is appended plain, the tag body is appended
     * coloured, and the rest after the closing tag recurses. For example, "a<em>b</em>c" appends
     * "a", then a coloured "b", then recurses on "c". When no tag is left, the builder is passed
     * on to topic-tag parsing.
     */
    private void appendWithEmTags(String text, SpannableStringBuilder spannableStringBuilder, BufferType type) {
        TagInfo tagInfo = findTag(text, "em");
        if (tagInfo != null) {
            spannableStringBuilder.append(text.substring(0, tagInfo.start));
            SpannableString spannableString = new SpannableString(tagInfo.tagName);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(getContext(),R.color.C_206CFF_558FFF)), 0, tagInfo.tagName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            appendWithEmTags(text.substring(tagInfo.end), spannableStringBuilder, type);
        } else {
            spannableStringBuilder.append(text);
            // The em-processed builder becomes the right side; the new empty builder on the left
            // collects the output.
            appendWithTopicTags(new SpannableStringBuilder(), spannableStringBuilder, type);
        }
    }

    /**
     * Moves text from right to left one hlb tag at a time. The part before the tag is copied with
     * its spans, the tag body is appended with a clickable span, and the part after the closing
     * tag becomes the next right. For example, "x<hlb>t</hlb>y" gives left "x" plus a clickable
     * "t", and "y" is parsed next.
     */
    private void appendWithTopicTags(SpannableStringBuilder left, SpannableStringBuilder right, BufferType type) {
        SpannableStringBuilder unSubSpannableStringBuilder = new SpannableStringBuilder();
        TagInfo tagInfo = findTag(right.toString(), "hlb");
        if (tagInfo != null) {
            left.append(right.subSequence(0, tagInfo.start));
            // This instance is used only to call setClickableSpan, which appends the body and
            // attaches a separate new span to it.
            new MyClickableSpan(getContext(), tagInfo.tagName).setClickableSpan(getContext(), left, tagInfo.tagName);
            unSubSpannableStringBuilder.append(right.subSequence(tagInfo.end, right.length()));
            appendWithTopicTags(left, unSubSpannableStringBuilder, type);
        } else {
            left.append(right);
            this.setLinksClickable(true);
            this.setMovementMethod(ClickMovementMethod.getInstance());
            // Rebuilt for each text. It maps each clickable span's start to its full end, so
            // ellipsizeLayout can spot a span that truncation has cut short.
            spanEnds = new HashMap<>();
            MyClickableSpan[] spans = left.getSpans(0, left.length(), MyClickableSpan.class);
            if (spans != null && spans.length > 0) {
                for (MyClickableSpan span : spans) {
                    int start = left.getSpanStart(span);
                    int end = left.getSpanEnd(span);
                    spanEnds.put(start, end);
                }
            }
            applyLayout(left, type);
        }
    }

    // 获取开始和结束符号的位置 长度
    private TagInfo findTag(String text, String tag) {
        TagInfo tagInfo = new TagInfo();
        if (text == null || tag == null) {
            return null;
        }
        try {
            // Takes the first opening tag and the first closing tag after it. If another opening
            // tag comes before that closing tag, the later one is used, so "<em><em>x</em>"
            // matches the inner pair with body "x".
            int myTagStart = text.indexOf("<" + tag + ">");
            int myTagClose = text.indexOf("</" + tag + ">", myTagStart);
            int myTagBackStart = text.indexOf("<" + tag + ">", myTagStart + 1);
            if (myTagBackStart != -1 && myTagClose > myTagBackStart) {
                myTagStart = myTagBackStart;
            }
            if (myTagStart == -1 || myTagClose == -1)
                return null;
            tagInfo.start = myTagStart;
            // end is the index just past the closing tag, which is tag length plus 3 characters
            // long. In "a<em>b</em>c" the close is at 6, so end is 11.
            tagInfo.end = myTagClose + 3 + tag.length();
            // The body lies between the opening tag (tag length plus 2 characters) and the closing
            // tag.
            tagInfo.tagName = text.substring(myTagStart + tag.length() + 2, myTagClose);
            return tagInfo;
        } catch (Exception e) {
            return null;
        }
    }

    // 逐步拼接
    private void applyText(SpannableStringBuilder spannableStringBuilder, TextView.BufferType type) {
        // 判定是否开启全文末尾显示
        int endTabLength = 0;
        // In measure-only mode, or with the label turned off, endTabLength stays 0 and expandSpan
        // covers an empty range at the end of the text.
        if (showEndFullText && !measureOnly) {
            spannableStringBuilder.append(expandText);
            endTabLength = expandText.length();
        }
        // ExpandSpan is not a ClickableSpan, so it only changes how the label is drawn.
        spannableStringBuilder.setSpan(expandSpan, spannableStringBuilder.length() - endTabLength, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 最终设置
        super.setText(spannableStringBuilder, type);
    }


    /**
     * Gets a layout for measuring in one of three ways: the view's current layout, a StaticLayout
     * built at layoutWidth, or a pre-draw callback that waits until the view has a real width.
     */
    private void applyLayout(CharSequence text, TextView.BufferType type) {
        // Every truncation is cut from this full, tag-free text with its spans.
        originalText = text;
        Layout layout = getLayoutForText(type);
        if (layout == null) {
            if (this.layoutWidth != 0) {
                Layout staticLayout = buildStaticLayout(text);
                ellipsizeLayout(staticLayout, type, layoutWidth);
            } else {
                // 尚未布局 绘制前再计算
                if (preDrawListener == null) {
                    preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removes itself first, so each registration runs only once.
                            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                            Layout staticLayout = getLayoutForText(type);
                            ellipsizeLayout(staticLayout, type, getWidth());
                            // Returning true lets the current frame draw the text that
                            // ellipsizeLayout has just set.
                            return true;
                        }
                    };
                }
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            ellipsizeLayout(layout, type, getWidth());
        }
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * If the view has no layout, or its layout shows different text such as an earlier truncated
     * version, the raw text is set with super.setText, which skips tag parsing. The result can
     * still be null before the view has been measured.
     */
    private Layout getLayoutForText(BufferType type) {
        Layout layout = getLayout();
        if (layout == null || !layout.getText().equals(originalText)) {
            super.setText(originalText, type);
            layout = getLayout();
        }
        return layout;
    }

    public int getOriginTextHeight() {
        return originTextHeight;
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    private void ellipsizeLayout(Layout layout, BufferType type, int width) {
        if (layout != null) {
            // Recorded before any cut, so callers get the height of the complete text.
            originTextHeight = layout.getHeight();
        }
        // 达到最大显示行开始计算
        if (layout != null && layout.getLineCount() > maxLines) {
            showComplete = false;
            // start and end bound the visible characters of the last line that may be shown.
            int start = layout.getLineStart(maxLines - 1);
            int end = layout.getLineVisibleEnd(maxLines - 1);
            // 计算在宽度一定的情况下 最大能承载多少 留下预留位置放置 "..."
            float remainWidth = width - getPaddingLeft() - getPaddingRight() - measureText(ELLIPSIS + (showEndFullText ? expandText : ""), true);
            // 逐个字符回退 直到放得下
            for (; start < end; ) {
                // Each pass takes the larger of two widths: the paint measure of the slice, and
                // the layout's x position at end. If that width is over remainWidth, one character
                // is dropped. For example, with remainWidth 300 and a slice measuring 320, end
                // goes down until both widths are at most 300. If start reaches end, nothing is
                // kept from that line.
                float bigPivot = measureText(originalText.subSequence(start, end).toString(), false);
                float bigPivot2BetterPerformance = layout.getPrimaryHorizontal(end);
                bigPivot = Math.max(bigPivot, bigPivot2BetterPerformance);
                if (bigPivot <= remainWidth) {
                    break;
                } else {
                    end--;
                }
            }
            // Keeps all lines before the last one, plus the part of the last line that fits. Spans
            // from originalText come along, cut at the new end.
            CharSequence source = originalText.subSequence(0, end);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
            visibleEnd = spannableStringBuilder.length();
            MyClickableSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), MyClickableSpan.class);
            if (spans != null && spans.length > 0) {
                // Only the last clickable span can be cut. If its end differs from the recorded
                // full end and it stops exactly at the cut, it is removed. For example, a topic at
                // 40..46 cut at 44 ends at 44 here, which is not 46, so it loses its span.
                MyClickableSpan myClickableSpan = spans[spans.length - 1];
                int spanStart = spannableStringBuilder.getSpanStart(myClickableSpan);
                int spanEnd = spannableStringBuilder.getSpanEnd(myClickableSpan);
                int realEnd = spanEnds.get(spanStart);
                if (realEnd != spanEnd && spanEnd == visibleEnd) {
                    spannableStringBuilder.removeSpan(myClickableSpan);
                }
            }
            // The ellipsis always follows the cut; applyText may then add the label.
            spannableStringBuilder.append(ELLIPSIS);
            applyText(spannableStringBuilder, type);
        } else {
            // showComplete tells callers that nothing was cut.
            showComplete = true;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originalText);
            spannableStringBuilder.append(ZERO_SPAN_TEXT);
            super.setText(spannableStringBuilder, type);
        }
    }

    private static final String ZERO_SPAN_TEXT = "\u200B";

    public boolean isShowComplete() {
        return showComplete;
    }

    /**
     * When true, truncation still leaves room for the label, but applyText does not append it.
     */
    public void setMeasureButNotShowExpand(boolean showExpandText) {
        this.measureOnly = showExpandText;
    }

    // isExpandSize 为 true 时按"全文"字号测量
    private float measureText(String text, boolean isExpandSize) {
        Paint paint;
        if (isExpandSize) {
            // A new TextPaint sized to expandTextSize, or to the view's text size when that is 0.
            // Its other settings, such as typeface, are defaults, not the view's.
            paint = new TextPaint();
            paint.setTextSize(expandTextSize > 0 ? expandTextSize : getPaint().getTextSize());
        } else {
            paint = getPaint();
        }
        return paint.measureText(text);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        this.clickListener = onClickListener;
    }

    /**
     * 可点击跳转专辑
     */
    public class MyClickableSpan extends ClickableSpan {
        private Context context;
        private String tagName;

        public MyClickableSpan(Context context, String tagName) {
            this.context = context;
            this.tagName = tagName;
        }

        /**
         * Opens the topic tag screen for this span's text. The enclosing view's media source and
         * source name go in as analytics context, and the click is then reported to the auto-track
         * helper.
         */
        @Override
        public void onClick(View v) {
            // 配置数据埋点
            MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean().setMedia_source(mediaSource).setMedia_source_name(sourceName);
            TopicTagActivity.start(context, tagName, eventBuilder);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws in a fixed colour resource, with no underline.
            ds.setColor(ResourceUtils.getColor(context,R.color.C_206CFF_558FFF));
            ds.setUnderlineText(false);
        }

        /**
         * Appends tagName and spans exactly those characters, so start is end minus the tag
         * length.
         */
        public void setClickableSpan(Context context, SpannableStringBuilder stringBuilder, String tagName) {
            stringBuilder.append(tagName);
            int end = stringBuilder.length();
            int start = end - tagName.length();
            stringBuilder.setSpan(new MyClickableSpan(context, tagName), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 显示样式
     */
    private class ExpandSpan extends ForegroundColorSpan {
        public ExpandSpan(int color) {
            super(color);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Reads expandColor each time it draws, so a value changed by applyDayNight shows at
            // the next redraw.
            ds.setColor(expandColor);
            ds.setUnderlineText(false);
            // The size is changed only when a positive expand size was configured.
            if (expandTextSize > 0) {
                ds.setTextSize(expandTextSize);
            }
        }
    }

    private static class FakeBoldSpan extends CharacterStyle {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setFakeBoldText(true);
        }
    }

    /**
     * Takes effect at the next setText, because truncation runs from there.
     */
    public void isShowEndFullText(boolean show) {
        showEndFullText = show;
    }

    @Override
    public void setMaxLines(int maxlines) {
        this.maxLines = maxlines;
    }

    /**
     * Lays the text out at layoutWidth minus horizontal padding with the view's paint. Before API
     * 16 the line-spacing getters don't exist, so spacing 1.0 and 0 is used.
     */
    private Layout buildStaticLayout(CharSequence text) {
        if (Build.VERSION.SDK_INT >= 16) {
            return new StaticLayout(text, getPaint(), layoutWidth - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            return new StaticLayout(text, getPaint(), layoutWidth - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 0.0f, false);
        }
    }

    @Override
    public void applyDayNight(boolean isNight) {
        // 如果在定义中没有定义 不做换肤
        if (skinAttrs == null) {
            return;
        }
        // 正常文字颜色
        int textColorId = skinAttrs.getAttrId(0);
        // -1 means this attribute has no skin id.
        if (textColorId != -1) {
            int color = ContextCompat.getColor(getContext(), textColorId);
            setTextColor(color);
        }
        // 链接色
        int linkColorId = skinAttrs.getAttrId(6);
        if (linkColorId != -1) {
            // Only the text colour is applied at once; the link and expand colours are just
            // stored.
            linkColor = ContextCompat.getColor(getContext(), linkColorId);
        }
        // 全文颜色
        int expandColorId = skinAttrs.getAttrId(5);
        if (expandColorId != -1) {
            expandColor = ContextCompat.getColor(getContext(), expandColorId);
        }
    }

}
