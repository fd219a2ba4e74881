/*
 * Shows one news-flash entry in a list row: time, a title that turns red when pinned, a
 * description that can expand with an optional trailing link, and either a linked article or a
 * large cover image, plus share and comment buttons. bind sets the whole row from a NewsUpdate.
 * bindPayloads handles partial refreshes and acts only on EXPAND_PAYLOAD, which shows the
 * description with a fade or hides it. Taps go to the listener given to the constructor, and each
 * view's tag tells that listener what was tapped. The expanded state lives in data.isOpen, which
 * this class reads but never writes.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.NewsUpdate;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FlowLayout;
import com.ixratia.app.utils.DateUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/**
 * 快讯Item
 */

class NewsUpdateHolder extends BaseViewHolder<NewsUpdate> {
    /**
     * bindPayloads compares each payload with toString().equals, so any payload object whose
     * string form is this text triggers the expand refresh.
     */
    public static final String EXPAND_PAYLOAD = "item_expand";
    @BindView(R.id.item_news_up_time) TextView item_news_up_time;
    @BindView(R.id.item_news_up_title) TextView item_news_up_title;
    @BindView(R.id.item_news_up_content) TextView item_news_up_content;
    @BindView(R.id.item_news_up_tags_fl) FlowLayout item_news_up_tags_fl;
    @BindView(R.id.item_news_up_brief_ll) ViewGroup item_news_up_brief_ll;
    @BindView(R.id.item_news_up_img) ImageView item_news_up_img;
    @BindView(R.id.item_news_up_brief) TextView item_news_up_brief;
    @BindView(R.id.item_news_up_big_img) ImageView item_news_up_big_img;
    @BindView(R.id.item_news_up_open) CheckBox item_news_up_open;
    @BindView(R.id.item_news_up_share) TextView item_news_up_share;
    @BindView(R.id.tv_comment) TextView tv_comment;

    /**
     * Last bound item, returned by getData; null until bind runs with non-null data.
     */
    private NewsUpdate data;

    NewsUpdateHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.item_news_update, parent, listener, false);
    }

    /**
     * Payloads other than EXPAND_PAYLOAD are ignored, so this partial refresh leaves the images,
     * title and text as they were.
     */
    @Override public void bindPayloads(NewsUpdate data, @NonNull List<Object> payloadList, int position) {
        if (data == null) return;
        for (Object payload : payloadList) {
            if (payload.toString().equals(EXPAND_PAYLOAD)) {
                // Stops a fade still running from an earlier expand before the new state is
                // applied.
                item_news_up_content.clearAnimation();
                // 展开收起
                item_news_up_open.setChecked(data.isOpen);
                item_news_up_open.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.isOpen ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down, 0);
                item_news_up_open.setText(data.isOpen ? "收起" : "展开");
                if (!data.isOpen) {
                    item_news_up_content.setVisibility(View.GONE);
                } else {
                    // Fades from fully transparent to fully opaque over 200 ms.
                    AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
                    animation.setDuration(200L);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {
                            // The content becomes visible only when the fade starts, so it first
                            // appears at alpha 0.
                            item_news_up_content.setVisibility(View.VISIBLE);
                        }

                        @Override public void onAnimationEnd(Animation animation) {
                        }

                        @Override public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    item_news_up_content.startAnimation(animation);
                }
                // The tag layout follows the same open/closed state as the content.
                item_news_up_tags_fl.setVisibility(data.isOpen ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override public void bind(NewsUpdate data, int position) {
        if (data == null) return;
        this.data = data;
        // The comment button carries only the news id as its tag, not the whole item.
        tv_comment.setTag(this.data.id);
        tv_comment.setOnClickListener(clickListener);
        item_news_up_open.setChecked(data.isOpen);
        item_news_up_open.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.isOpen ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down, 0);
        item_news_up_open.setText(data.isOpen ? "收起" : "展开");
        item_news_up_time.setText(DateUtils.ts2HHmmForS2S(data.published_at));
        // A pin value of 0 gives the normal dark title; any other value gives red.
        item_news_up_title.setTextColor(ResourceUtils.getColor(data.pin == 0 ? R.color.color_262626 : R.color.c_F95355));
        item_news_up_content.setVisibility(data.isOpen ? View.VISIBLE : View.GONE);
        item_news_up_tags_fl.setVisibility(data.isOpen ? View.VISIBLE : View.GONE);
        item_news_up_share.setTag(data);
        item_news_up_share.setOnClickListener(clickListener);
        // This runs only when isOpen made the layout visible just above. It removes child views
        // left from a recycled row and hides the layout, so bind always ends with the tag layout
        // empty and gone.
        if (item_news_up_tags_fl.getVisibility() == View.VISIBLE) {
            item_news_up_tags_fl.removeAllViews();
            item_news_up_tags_fl.setVisibility(View.GONE);
        }
        // 快讯对应文章模块
        item_news_up_brief_ll.setTag(data.post);
        if (data.post != null) {
            item_news_up_brief_ll.setVisibility(View.VISIBLE);
            item_news_up_brief.setText(data.post.title);
            ImageLoader.instance().disCenterCrop(item_news_up_img.getContext(), data.post.cover, item_news_up_img);
            item_news_up_brief_ll.setOnClickListener(clickListener);
        } else {
            item_news_up_brief_ll.setVisibility(View.GONE);
        }
        // 快讯对应封面大图模块，有该模块标题就不能再能点击了
        if (TextUtils.isEmpty(data.cover)) {
            item_news_up_big_img.setVisibility(View.GONE);
            item_news_up_title.setOnClickListener(clickListener);
        } else {
            item_news_up_brief_ll.setVisibility(View.GONE);
            // Stored under a keyed tag so it does not overwrite the view's plain tag.
            item_news_up_big_img.setTag(R.id.item_news_up_big_img, data.cover);
            item_news_up_big_img.setVisibility(View.VISIBLE);
            ImageLoader.instance().disCropRound(item_news_up_big_img.getContext(), data.cover, item_news_up_big_img, true);
            item_news_up_big_img.setOnClickListener(clickListener);
            // Removing the listener makes a title tap do nothing while the big image is shown.
            item_news_up_title.setOnClickListener(null);
        }
        item_news_up_title.setText(data.title);
        // 快讯描述
        String des = !TextUtils.isEmpty(data.description) ? data.description.replaceAll("<br />", "\n").replaceAll("<br/>","\n") : data.description;
        // The expand toggle is hidden whenever the description is empty, even if a link title
        // exists.
        item_news_up_open.setVisibility(TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
        // The span click handler in setLinkText reads this keyed tag to find the URL to open.
        item_news_up_content.setTag(R.id.item_news_up_content, data.news_url);
        // Link mode is chosen only when news_url_title is non-empty.
        setLinkText(item_news_up_content, des, TextUtils.isEmpty(data.news_url_title), data.news_url_title);
        // The plain tags of the content, title and toggle all point at this holder, so the shared
        // listener can reach getData; the keyed URL tag above is unaffected.
        item_news_up_content.setTag(this);
        item_news_up_title.setTag(this);
        item_news_up_open.setTag(this);
        item_news_up_content.setOnClickListener(clickListener);
        item_news_up_open.setOnClickListener(clickListener);
    }

    /**
     * Appends url_text to the content and makes only that tail tappable; otherwise the plain
     * content is set.
     */
    private void setLinkText(TextView tv, String content, boolean isWithoutUrl, String url_text) {
        if (tv != null) {
            if (isWithoutUrl) {
                tv.setText(content);
            } else {
                // Null content counts as "". Example: "Hello " plus "Read" gives "Hello Read";
                // lastIndexOf returns 6 and length is 10, so the span covers exactly the appended
                // copy, even if "Read" also appears earlier in the content.
                String allText = ((content == null ? "" : content) + url_text);
                int spStart = allText.lastIndexOf(url_text);
                int spEnd = allText.length();
                // A transparent highlight stops the tapped link from being painted with a
                // background.
                tv.setHighlightColor(ResourceUtils.getResources().getColor(android.R.color.transparent));
                SpannableString sp = new SpannableString(allText);
                // The view passed in is the TextView itself, which carries news_url under the
                // keyed tag; an empty URL is ignored, and otherwise WebActivity opens with the
                // holder's context.
                sp.setSpan(new Clickable(v -> {
                    String url = (String) v.getTag(R.id.item_news_up_content);
                    if (TextUtils.isEmpty(url)) return;
                    WebActivity.start(context, url);
                }), spStart, spEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //去掉下划线
                sp.setSpan(new NoUnderlineSpan(), spStart, spEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The text appearance from the NewsUpDateHttpText style covers the same range as
                // the click span.
                sp.setSpan(new TextAppearanceSpan(KrApplication.getBaseApplication(), R.style.NewsUpDateHttpText), spStart, spEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(sp);
                // Without LinkMovementMethod, taps on the ClickableSpan would not be delivered.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Adapts a plain View.OnClickListener to a ClickableSpan; the widget passed on is the TextView
     * that holds the span.
     */
    private static class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override public void onClick(View widget) {
            listener.onClick(widget);
        }
    }

    /**
     * Despite extending UnderlineSpan, it paints no underline and only sets the link color.
     */
    @SuppressLint("ParcelCreator") private static class NoUnderlineSpan extends UnderlineSpan {
        @Override public void updateDrawState(TextPaint ds) {
            ds.setColor(ResourceUtils.getResources().getColor(R.color.c_4285F4));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Returns the last bound item, or null before the first bind.
     */
    public NewsUpdate getData() {
        return data;
    }
}
