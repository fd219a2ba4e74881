/*
 * A compound view for one comment row. It shows "name：content" with the name part clickable to
 * open that user's home page, and an optional praise area with count and icon. setData stores the
 * values and rebinds. The source and circle name may be set before or after setData, because the
 * click handler reads them only when tapped.
 */
package com.ixratia.app.module.shortContent.customView;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ShortContentComment extends LinearLayout {

    public TextView zanCountView;
    public ImageView zanIcon;
    private TextView contentView;
    private RelativeLayout praiseLayout;

    private int praiseCount;
    private String content;
    private String name;
    private boolean showPraise;
    private String userId;
    private boolean praised;

    private String circleName;

    private ShortContentSource source;

    public ShortContentComment(Context context) {
        this(context, null);
    }

    public ShortContentComment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the row layout into this view itself, then looks up its children.
     */
    public ShortContentComment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_short_content_comment_item, this);
        contentView = findViewById(R.id.tv_comment_content);
        praiseLayout = findViewById(R.id.rl_praise);
        zanCountView = findViewById(R.id.tv_comment_zan_counts);
        zanIcon = findViewById(R.id.iv_zan);
    }

    public void setShortContentFrom(ShortContentSource source) {
        this.source = source;
    }

    /**
     * Shorthand for a row with no praises and not praised by the viewer.
     */
    public void setData(String name, String content, boolean showPraise, String userId) {
        setData(name, content, 0, false, showPraise, userId);
    }

    public void setData(String name, String content, int praiseCount, boolean praised, boolean showPraise,
                        String userId) {
        this.name = name;
        this.content = content;
        this.praiseCount = praiseCount;
        this.praised = praised;
        this.showPraise = showPraise;
        this.userId = userId;
        bindContent();
    }

    /**
     * If the name, content or user id is empty, it returns without touching the views, so they
     * keep whatever they showed before.
     */
    private void bindContent() {
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(content) || StringUtils.isEmpty(userId)) {
            return;
        }
        if (showPraise) {
            praiseLayout.setVisibility(View.VISIBLE);
        } else {
            praiseLayout.setVisibility(View.GONE);
        }

        // The span runs from 0 to name.length() + 1, so it covers the name and the full-width
        // colon. Example: name "Ann" gives a span over 0–4, which is "Ann：".
        SpannableString spannableString = new SpannableString(name + "：" + content);
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View v) {
                                        MediaEventBuilder builder = MediaEventBuilder.ofBean();
                                        // The media source depends on the source value at click
                                        // time. Any other source, or none, leaves it unset.
                                        // circleName is added only for the circle-detail source.
                                        if (ShortContentSource.SHORT_CONTENT_LIST == source) {
                                            builder.setMedia_source("comment");
                                        } else if (ShortContentSource.SHORT_CONTENT_DYNAMIC == source) {
                                            builder.setMedia_source("discover_feed");
                                        } else if (ShortContentSource.SHORT_CONTENT_CIRCLE_DETAIL == source) {
                                            builder.setMedia_source("momentsring").setMedia_event_value(circleName);
                                        }
                                        UserHomeActivity.start(getContext(), userId, builder);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResourceUtils.getColor(getContext(),R.color.C_262626_FFFFFF));
                ds.setUnderlineText(false);
            }
        }, 0, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setHighlightColor(Color.TRANSPARENT);
        // setText replaces whatever text the view already holds.
        contentView.setText(spannableString);
        // Without LinkMovementMethod the name span would not receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        bindZanUI(this.praiseCount, this.praised);
    }

    /**
     * Sets the count text, picks the praised or plain text colour, and sets the icon's activated
     * state. Callers can use it on its own to refresh the praise state.
     */
    public void bindZanUI(int count, boolean p) {
        zanCountView.setText(getStatPraiseInfo(count));
        if (p) {
            zanCountView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_FF4E50));
        } else {
            zanCountView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40262626_40FFFFFF));
        }
        zanIcon.setActivated(p);
    }

    /**
     * 统计点赞数量
     */
    public String getStatPraiseInfo(int count) {
        // Examples: 0 or a negative count gives "", 5 gives "5", 999 gives "999", and 1000 gives
        // "999+".
        if (count > 0) {
            if (count <= 999) {
                return count + "";
            } else {
                return "999+";
            }
        } else {
            return "";
        }
    }


    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
}
