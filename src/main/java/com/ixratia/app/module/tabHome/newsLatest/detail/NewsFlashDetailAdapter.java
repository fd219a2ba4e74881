/*
 * Provides the news-flash detail list: a CommentAdapter2 that adds a header row showing the flash
 * itself in front of the comment rows. Item types come from each list entry's type field, and type
 * 5 builds a NewsFlashHeaderViewHolder. That holder fills in the title, time and content,
 * attaching a styled clickable link whose URL is stored in the content view's tag. It then shows a
 * small article card, a large image, or neither, depending on the flash's type.
 */
package com.ixratia.app.module.tabHome.newsLatest.detail;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.ForSensor;
import com.ixratia.app.module.comment.CommentAdapter2;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.ui.ImgActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

class NewsFlashDetailAdapter extends CommentAdapter2 {

    /**
     * This value is compared against the type field of list entries, so the header entry must
     * carry type 5.
     */
    static final int TYPE_HEADER = 5;

    NewsFlashDetailAdapter(Context context, View.OnClickListener listener, View.OnLongClickListener longClickListener) {
        super(context, true, listener, longClickListener);
    }

    @Override
    protected BaseViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new NewsFlashHeaderViewHolder(context, parent, clickListener);
        }
        return super.onCreateViewHolder2(parent, viewType);
    }

    /**
     * The slot just past the list (position == list.size()) reports -1. That slot exists only when
     * getRealItemCount adds one.
     */
    @Override
    protected int getRealItemViewType(int position) {
        if (list != null && position == list.size()) {
            return -1;
        } else {
            return list.get(position).type;
        }
    }

    /**
     * One extra slot is added only when there are two or more entries. With 3 entries the count is
     * 4, so position 3 maps to -1 above; with 1 entry the count stays 1 and no extra slot exists.
     */
    @Override
    protected int getRealItemCount() {
        int size = 0;
        if (ListUtils.isEmpty(list)) {
            size = 0;
        } else if (list.size() == 1){
            size = 1;
        } else {
            size = list.size() + 1;
        }
        return size;
    }

    static class NewsFlashHeaderViewHolder extends BaseViewHolder<NewsFlash> {

        @BindView(R.id.big_img) ImageView mBigImageView;
        @BindView(R.id.small) View mSmallView;
        @BindView(R.id.small_img) ImageView mSmallImageView;
        @BindView(R.id.small_title) TextView mSmallTitleView;
        @BindView(R.id.content) TextView mContentView;
        @BindView(R.id.time) TextView mTimeView;
        @BindView(R.id.title) TextView mTitleView;
        @BindView(R.id.empty) View mEmptyView;
        @BindView(R.id.sofa) View mSofaView;
        @BindView(R.id.container_title) View container_title;

        NewsFlashHeaderViewHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
            super(context, R.layout.item_news_flash, parent, listener, false);
        }

        @Override
        public void bind(NewsFlash data) {
            mTitleView.setText(data.getTitle());
            mTimeView.setText(data.getTime());
            String content = data.getContent();
            String linkText = data.getLinkText();
            // Both spellings of the HTML line break become real newlines; empty or null content is
            // passed on unchanged.
            if (!TextUtils.isEmpty(content)) {
                content = content.replaceAll("<br />", "\n");
                content = content.replaceAll("<br/>", "\n");
            }
            // With no link text, the content is shown plain; otherwise the link text is appended
            // to it as a clickable span.
            setContentText(mContentView, content, TextUtils.isEmpty(linkText), linkText);
            // openWebLink reads this tag from the TextView that the span reports as clicked, so
            // the tag must be set for the link to open.
            mContentView.setTag(data.getLink());
            container_title.setVisibility(data.hasComment() ? View.GONE : View.VISIBLE);
            mEmptyView.setVisibility(data.hasComment() ? View.GONE : View.VISIBLE);
            mSofaView.setOnClickListener(listener);
            // Read after setContentText, which hides the view when there is neither content nor
            // link text.
            boolean hasContentView = mContentView.getVisibility() == View.VISIBLE;
            switch (data.getType()) {
                case 1:
                    mBigImageView.setVisibility(View.GONE);
                    mSmallView.setVisibility(View.VISIBLE);
                    ImageLoader.instance().disCenterCrop(context, data.getPostCover(), mSmallImageView);
                    mSmallTitleView.setText(data.getPostTitle());
                    mSmallView.setTag(data.getPostId());
                    // openArticle uses the post id from the tag set above and acts only when that
                    // tag is an Integer.
                    mSmallView.setOnClickListener(this::openArticle);
                    break;
                case 2:
                    mBigImageView.setVisibility(View.VISIBLE);
                    if (hasContentView) {
                        // Adds 15dp below visible content so that it sits apart from the large
                        // image.
                        mContentView.setPadding(0, 0, 0, ResourceUtils.dp(15));
                    }
                    mSmallView.setVisibility(View.GONE);
                    String imageUrl = data.getCover();
                    ImageLoader.instance().displayImage(context, imageUrl, mBigImageView);
                    // The URL is captured at bind time, so the preview opens the image this row
                    // was bound with.
                    mBigImageView.setOnClickListener(view -> previewImage(imageUrl, view));
                    break;
                default:
                    mBigImageView.setVisibility(View.GONE);
                    mSmallView.setVisibility(View.GONE);
                    break;
            }

        }

        final void previewImage(String url, View view) {
            ImgActivity.startActivity(context, url);
        }

        final void openArticle(View view) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                ForSensor forSensor = ForSensor.create("flashnews", "news_flash", null);
                WebDetailActivity.start(context, "article", String.valueOf(tag), forSensor);
            }
        }

        /**
         * Example: content "abc" with title "more" becomes "abcmore"; lastIndexOf gives start 3
         * and the length gives end 7, so only "more" is styled and clickable. Null content is
         * treated as empty.
         */
        private void setContentText(TextView textView, String content, boolean onlyContent, String title) {
            if (textView == null) return;
            if (onlyContent) {
                if (TextUtils.isEmpty(content)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(content);
                }
            } else {
                content = (content == null ? "" : content) + title;
                int start = content.lastIndexOf(title);
                int end = content.length();

                // A transparent highlight keeps a tap on the link from painting a colored
                // background.
                textView.setHighlightColor(ResourceUtils.getResources().getColor(android.R.color.transparent));
                SpannableString spannableString = new SpannableString(content);
                ClickableSpan clickableSpan = new Clickable(this::openWebLink);
                spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // NoUnderlineSpan colors the link text and turns off the underline.
                spannableString.setSpan(new NoUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                spannableString.setSpan(new TextAppearanceSpan
                        (KrApplication.getBaseApplication(), R.style.NewsFlashDetailHttpText), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                // Without LinkMovementMethod, the TextView would not send taps to the
                // ClickableSpan.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        final void openWebLink(View view) {
            String link = (String) view.getTag();
            if (!TextUtils.isEmpty(link)) {
                WebActivity.startWebActivity(context, link);
            }
        }

        @NBSInstrumented
        private static class Clickable extends ClickableSpan implements View.OnClickListener {
            private final View.OnClickListener listener;

            Clickable(View.OnClickListener l) {
                listener = l;
            }

            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                listener.onClick(view);
                NBSEventTraceEngine.onClickEventExit();
            }
        }

        @SuppressLint("ParcelCreator")
        private static class NoUnderlineSpan extends UnderlineSpan {
            /**
             * Overrides the drawing state to apply the c_4285F4 color with no underline.
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResourceUtils.getResources().getColor(R.color.c_4285F4));
                ds.setUnderlineText(false);
            }
        }
    }
}
