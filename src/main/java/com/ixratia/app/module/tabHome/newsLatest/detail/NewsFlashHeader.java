/*
 * Builds and fills the header row of a flash-news detail page. newInstance and then
 * getNewsFlashHeader must come first, because they inflate the layout and bind the view fields
 * that setData, setRecommend, setPraiseViewStatus and postReset work on. setData renders the body
 * through setHighlightText, which turns <hlb> tags into topic links and appends a routed source
 * link. It also sizes the optional large image to the screen width and wires the project, praise
 * and share controls. setData registers the object on the default EventBus so onEvent can follow
 * day/night switches, and setRecommend feeds up to three hot posts to the nested adapter.
 */
package com.ixratia.app.module.tabHome.newsLatest.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.HotArticleListInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.NewsFlashDetailInfo;
import com.ixratia.app.entity.NewsFlashDetailRecommendInfo;
import com.ixratia.app.entity.ScaleSizeBean;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.topictag.TopicTagActivity;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.utils.LongPressCopyUtil;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ShareAppChecker;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xiaoguang.selecttext.SelectTextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFlashHeader {

    private View                       rootView;
    private TextView                   titleView;
    private TextView                   timeView;
    private TextView                   contentView;
    private ImageView                  bigImageView;
    /**
     * Kept from getNewsFlashHeader for later click handlers, Glide's bitmap pool and colour
     * lookups.
     */
    private Context                    context;
    private RecyclerView               hotPostRecyclerView;
    private RelativeLayout             hotPostLayout;
    private ConstraintLayout           mentionedProjectLayout;
    private TextView                   checkProjectView;
    private ConstraintLayout           projectItemLayout;
    private ImageView                  projectCoverView;
    private TextView                   projectNameView;
    private ImageView titleImageView;
    private LinearLayout praiseLayout;
    private ImageView praiseImageView;
    private TextView praiseTextView;
    private LinearLayout wxLayout;
    private LinearLayout momentLayout;
    private LinearLayout qqLayout;
    /**
     * Overlay shown only while the app is in dark mode; it is set on inflate and again by onEvent.
     */
    private View      nightCoverView;
    /**
     * Selection helper returned by LongPressCopyUtil in setData; it is null until then, which
     * resetSelection checks.
     */
    private SelectTextHelper selectTextHelper;

    /**
     * Private, so instances come only from newInstance.
     */
    private NewsFlashHeader() {
    }

    public static NewsFlashHeader newInstance() {
        return new NewsFlashHeader();
    }

    /**
     * Inflates the header against the given parent without attaching it and binds the view fields;
     * setData and setRecommend dereference those fields without null checks, so this must run
     * first.
     */
    public View getNewsFlashHeader(Context ctx, ViewGroup viewPager) {
        context = ctx;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        rootView = inflater.inflate(R.layout.item_news_flash, viewPager, false);
        // The detail pages build the header before the comment list has a view (no parent): the row
        // still takes the list's full width.
        if (viewPager == null) rootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = rootView.findViewById(R.id.title);
        timeView = rootView.findViewById(R.id.flash_detail_time_iv);
        contentView = rootView.findViewById(R.id.content);
        bigImageView = rootView.findViewById(R.id.big_img);
        hotPostRecyclerView = rootView.findViewById(R.id.hot_post_recyclerview);
        hotPostLayout = rootView.findViewById(R.id.rl_news_flash_hot_post);
        mentionedProjectLayout = rootView.findViewById(R.id.cl_mentioned_project);
        checkProjectView = rootView.findViewById(R.id.tv_check_project);
        projectItemLayout = rootView.findViewById(R.id.project_item);
        projectCoverView = rootView.findViewById(R.id.iv_project_cover);
        projectNameView = rootView.findViewById(R.id.tv_project_name);
        titleImageView = rootView.findViewById(R.id.flash_detail_title_iv);
        praiseLayout = rootView.findViewById(R.id.flash_detail_praise_ll);
        praiseImageView = rootView.findViewById(R.id.flash_detail_praise_iv);
        praiseTextView = rootView.findViewById(R.id.flash_detail_praise_tv);
        wxLayout = rootView.findViewById(R.id.flash_detail_wx_ll);
        momentLayout = rootView.findViewById(R.id.flash_detail_moment_ll);
        qqLayout = rootView.findViewById(R.id.flash_detail_qq_ll);
        // Hot posts stack vertically inside the header.
        LinearLayoutManager layoutManagerHotPost = new LinearLayoutManager(ctx);
        layoutManagerHotPost.setOrientation(LinearLayoutManager.VERTICAL);
        hotPostRecyclerView.setLayoutManager(layoutManagerHotPost);
        nightCoverView = rootView.findViewById(R.id.flash_detail_night_cover_view);
        // Initial dark-mode state; later switches arrive through onEvent.
        nightCoverView.setVisibility(DarkModeUtils.isAppDarkMode() ? View.VISIBLE : View.GONE);
        return rootView;
    }

    /**
     * Shows the hot-post section only when StringUtils.notEmpty accepts the list, and hands the
     * caller's listener to the adapter for item taps.
     */
    public void setRecommend(NewsFlashDetailRecommendInfo recommendInfo, View.OnClickListener onClickListener) {
        List<HotArticleListInfo> hotPostList = recommendInfo.getHotArticleListInfo(); //hot post
        if (StringUtils.notEmpty(hotPostList) && hotPostList.size() >= 0) {
            hotPostLayout.setVisibility(View.VISIBLE);
            HotPostAdapter hotPostAdapter = new HotPostAdapter(hotPostList, onClickListener);
            hotPostRecyclerView.setAdapter(hotPostAdapter);
        } else {
            hotPostLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from one detail record and registers this object on the default EventBus so
     * onEvent receives day/night switches.
     */
    public void setData(NewsFlashDetailInfo info, View.OnClickListener onClickListener) {
        EventBus.getDefault().register(this);
        titleView.setText(info.widgetTitle);
        timeView.setText(TimeFormatUtils.toYyyyMMddhhmm1(info.publishTime));
        String linkUrl = info.sourceUrlRoute;
        //将 <br> 标签转为换行
        String htmlContent = info.widgetContent;
        if (!TextUtils.isEmpty(info.widgetContent)) {
            // Both the "<br />" and "<br/>" spellings become newlines; any other spelling stays as
            // text.
            htmlContent = info.widgetContent.replaceAll("<br />", "\n").replaceAll("<br/>", "\n");
        }
       // If the body and the source link are both empty, the empty text makes setHighlightText
       // hide the view. Otherwise a trailing space is added, with a null body becoming "", so a
       // link-only item still shows: an empty body with a link gives " " followed by the link. The
       // link part is appended only when sourceUrlRoute is non-empty.
       setHighlightText(contentView, TextUtils.isEmpty(htmlContent) && TextUtils.isEmpty(linkUrl) ? htmlContent : (htmlContent == null ? "" : htmlContent) + " ", TextUtils.isEmpty(linkUrl), ResourceUtils.getString(R.string.link));
        // The link span reads this tag only when tapped, so setting it after the text is in place
        // is enough.
        contentView.setTag(info.sourceUrlRoute);

        if (!TextUtils.isEmpty(info.widgetImage)) {
            bigImageView.setVisibility(View.VISIBLE);
            // Loads as a bitmap so the view can be resized to the image's aspect ratio before the
            // bitmap is set.
            GlideHelper.with(bigImageView).asBitmap().load(info.widgetImage).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(bigImageView) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int mImageWidth = resource.getWidth();
                    int mImageHeight = resource.getHeight();
                    // Width is the screen minus two 16dp and two 12dp insets, and height keeps the
                    // aspect ratio by multiplying before dividing so integer precision is kept.
                    // Example: a 1080px screen at 3px per dp gives 1080-96-72 = 912, so a 600x400
                    // image gets a height of 400*912/600 = 608.
                    int width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(16) * 2 - ResourceUtils.dp(12) * 2;
                    int height = mImageHeight * width / mImageWidth;
                    ViewGroup.LayoutParams para = bigImageView.getLayoutParams();
                    para.height = height;
                    para.width = width;

                    // Re-scales through Glide's shared bitmap pool to the computed box before
                    // display.
                    BitmapPool pool = GlideHelper.get(context).getBitmapPool();
                    Bitmap bitmap = TransformationUtils.fitCenter(pool, resource, width, height);
                    bigImageView.setImageBitmap(bitmap);
                }
            });
            // Tapping the image opens the full-screen viewer with the same URL.
            bigImageView.setOnClickListener(v -> {
                ImageShowActivity.start(context, info.widgetImage);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            bigImageView.setVisibility(View.GONE);
        }

        // A long press on the body starts copyable selection, and the selected text is kept on the
        // util instance. Scrolling cancels any reset that postReset has queued.
        LongPressCopyUtil longPressCopyUtil = new LongPressCopyUtil();
        selectTextHelper = longPressCopyUtil.longPressSelectCopy(contentView, new LongPressCopyUtil.OnSelectListenerImpl() {
            @Override
            public void onTextSelected(CharSequence content) {
                if (content != null) {
                    longPressCopyUtil.selectedText = content.toString();
                }
            }

            @Override
            public void onScrolling() {
                cancelScheduledReset();
            }
        });

        // The project card appears only when a related project exists. The card and the check link
        // route to two different URLs of that project, both tagged with the same media source.
        if (info.relevantProject != null) {
            mentionedProjectLayout.setVisibility(View.VISIBLE);
            projectItemLayout.setOnClickListener(v -> {
                UriRouter.router(context, info.relevantProject.projectUrlRoute, MediaEventBuilder.ofBean().setMedia_source("flashnews_detail"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            projectNameView.setText(info.relevantProject.projectName);
            ImageLoader.instance().disImageNoScaleType(projectCoverView.getContext(), info.relevantProject.projectLogo, projectCoverView);
            checkProjectView.setOnClickListener(v -> {
                UriRouter.router(context, info.relevantProject.projectLibUrlRoute, MediaEventBuilder.ofBean().setMedia_source("flashnews_detail"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            mentionedProjectLayout.setVisibility(View.GONE);
        }
        // Applies the user's saved font-size scale.
        setScaleSize(CommonUtils.getScaleSize(FontSizeUtils.getFontSize()));
        // Sets the share buttons' alpha and enabled state before the listeners below read that
        // alpha.
        updateShareButtons();
        // Taps are forwarded only at full opacity, so a button dimmed to 0.3 by updateShareButtons
        // swallows the tap; tracking runs either way.
        praiseLayout.setOnClickListener(v -> {
            if (praiseLayout.getAlpha() == 1.f) onClickListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        wxLayout.setOnClickListener(v -> {
            if (wxLayout.getAlpha() == 1.f) onClickListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        momentLayout.setOnClickListener(v -> {
            if (momentLayout.getAlpha() == 1.f) onClickListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        qqLayout.setOnClickListener(v -> {
            if (qqLayout.getAlpha() == 1.f) onClickListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The wx and qq buttons drop to 30% opacity and are disabled when ShareAppChecker reports
     * their app missing; the moment button is left as it is.
     */
    private void updateShareButtons() {
        if (!ShareAppChecker.isWXAppInstalled()) {
            wxLayout.setAlpha(0.30f);
            wxLayout.setEnabled(false);
        } else {
            wxLayout.setAlpha(1.f);
            wxLayout.setEnabled(true);
        }
        qqLayout.setEnabled(ShareAppChecker.isQQInstall(context));
        qqLayout.setAlpha(ShareAppChecker.isQQInstall(context) ? 1f : 0.3f);
    }


    /**
     * One shared Runnable instance, so removeCallbacks can find and drop exactly the task that
     * postDelayed queued.
     */
    private final Runnable clearSelectionRunnable = this::resetSelection;

    /**
     * 延迟重置选择状态（delay 毫秒后执行）
     */
    public void postReset(int delay) {
        // Removing first restarts the timer: calls 100ms apart with a delay of 500 produce a
        // single reset, 500ms after the last call.
        if (contentView == null) return;
        contentView.removeCallbacks(clearSelectionRunnable);
        contentView.postDelayed(clearSelectionRunnable, delay);
    }

    /**
     * 取消已安排的延迟重置（滚动时调用）
     */
    private void cancelScheduledReset() {
        if (contentView == null) return;
        contentView.removeCallbacks(clearSelectionRunnable);
    }

    /**
     * 立即重置选择状态
     */
    private void resetSelection() {
        if (selectTextHelper != null) {
            selectTextHelper.reset();
        }
    }


    /**
     * Turns the underline off when it draws over the link text.
     */
    private static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }


    // 居中显示图片
    private class CenteredImageSpan extends ImageSpan {

        public CenteredImageSpan(Drawable d) {
            super(d);
        }

        /**
         * Draws the icon centred on the text line instead of sitting it on the baseline.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Drawable d = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The line's centre is the midpoint of baseline+ascent and baseline+descent, and
            // subtracting half the drawable height centres the icon on it. Example: y=100, ascent
            // -40 and descent 10 give (110+60)/2 = 85, so a 54px drawable is drawn from 58 to 112.
            int transY = (((y + fm.descent) + (y + fm.ascent)) / 2) - d.getBounds().bottom / 2;
            // save and restore keep the translation from affecting later drawing on the shared
            // canvas.
            canvas.save();
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }

    }


    /**
     * A null textView is ignored, and empty content hides the view and returns before any link is
     * appended.
     */
    private void setHighlightText(TextView textView, String content, boolean linkIsNull, String news) {
        if (textView == null) return;
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
            return;
        }
        // The transparent highlight hides the background a pressed clickable span would otherwise
        // show.
        textView.setHighlightColor(ResourceUtils.getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        List<String> matches = new ArrayList<>();
        // Tag text may not contain '<', so a tag that wraps markup is not matched and stays as
        // literal text.
        String regex = "<hlb>([^<]+)</hlb>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            matches.add(matcher.group(1));
        }
        if (!matches.isEmpty()) {
            // Splitting on the same pattern leaves the text between tags, interleaved as part i
            // then tag i. String.split drops trailing empty pieces, so there can be fewer parts
            // than tags. Example: "a<hlb>X</hlb><hlb>Y</hlb>" splits to ["a"], the for loop
            // appends "a" and X, and the while loop below appends Y.
            String[] parts = content.split("<hlb>[^<]+</hlb>");
            int size = parts.length;
            int matchSize = matches.size();
            int loopCounter = size;
            for (int i = 0; i < size; i++) {
                spannableString.append(parts[i]);
                if (i < matchSize) {
                    final SpannableString span = new SpannableString(matches.get(i));
                    span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_206CFF)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Tapping a tag opens the topic page for the span's text; the draw override
                    // keeps the colour and removes the underline.
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            MediaEventBuilder mLiftBuilder = MediaEventBuilder.ofBean().setMedia_source("flashnews");
                            TopicTagActivity.start(context, span.toString(), mLiftBuilder);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ResourceUtils.getColor(context, R.color.C_206CFF));
                            ds.setUnderlineText(false);
                        }
                    }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.append(span);
                }
            }
            // Appends the tags left over once the parts run out, with the same colour and click
            // behaviour.
            while (loopCounter < matchSize) {
                final SpannableString span = new SpannableString(matches.get(loopCounter));
                span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_206CFF)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        MediaEventBuilder mLiftBuilder = MediaEventBuilder.ofBean().setMedia_source("flashnews");
                        TopicTagActivity.start(context, span.toString(), mLiftBuilder);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtils.getColor(context, R.color.C_206CFF));
                        ds.setUnderlineText(false);
                    }
                }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.append(span);
                loopCounter++;
            }
        } else {
            // With no tags, the content goes in unchanged.
            spannableString.append(content);
        }
        // linkIsNull is true when the source URL is empty; otherwise a two-character placeholder
        // followed by the link label is appended.
        if (!linkIsNull) {
            String linkText = "图片" + news;
            // When the label does not contain the placeholder, imgIndex is 0 and start is 2, so
            // the icon covers the first two characters and the click covers the label to the end.
            int imgIndex = linkText.lastIndexOf("图片");
            int start = linkText.lastIndexOf(news);
            int end = linkText.length();
            SpannableString spannable = new SpannableString(linkText);
            spannable.setSpan(new Clickable(view -> {
                // The URL is the TextView's tag set in setData; an empty tag only records the
                // click.
                if (TextUtils.isEmpty((String) view.getTag())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                UriRouter.router(context, (String) view.getTag());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new NoUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            TextAppearanceSpan span = new TextAppearanceSpan(KrApplication.getBaseApplication(), R.style.NewsFlashDetailHttpText);
            spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable xMan = ResourceUtils.getResources().getDrawable(R.drawable.ic_link_blue_18);
            xMan.setBounds(0, 0, xMan.getMinimumWidth(), xMan.getMinimumHeight());
            // The icon replaces the placeholder characters and is drawn centred on the line by
            // CenteredImageSpan.
            spannable.setSpan(new CenteredImageSpan(xMan), imgIndex, imgIndex + 2, Spannable.SPAN_POINT_MARK);
            spannableString.append(spannable);
        }
        // A trailing zero-width space keeps the link from being the last character without adding
        // visible width.
        spannableString.append("\u200b");
        textView.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adapts a View.OnClickListener into a ClickableSpan; the view it receives is the TextView
     * that holds the span.
     */
    private static class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        /*
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }


    private static class HotPostAdapter extends RecyclerView.Adapter<HotPostAdapter.HotPostViewHolder> {
        /**
         * Caps the list: getItemCount returns the smaller of the size and 3, so 5 posts show 3
         * rows.
         */
        private final int maxItems = 3;
        private View.OnClickListener clickListener;
        private List<HotArticleListInfo> items;

        public HotPostAdapter(List<HotArticleListInfo> list, View.OnClickListener onClickListener) {
            this.clickListener = onClickListener;
            items = list;
        }

        @NonNull
        @Override
        public HotPostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_flash_hot_post, parent, false);
            return new HotPostViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HotPostViewHolder holder, int position) {
            if (StringUtils.isEmpty(items)) {
                return;
            }
            holder.bind(items.get(position), clickListener);
        }

        @Override
        public int getItemCount() {
            if (items.size() <= maxItems) {
                return items.size();
            } else {
                return maxItems;
            }
        }

        static class HotPostViewHolder extends RecyclerView.ViewHolder implements TextViewReadListener {
            private ImageView coverView;
            private TextView titleView;
            private TextView readView;
            private RelativeLayout itemLayout;
            public HotArticleListInfo article;

            public HotPostViewHolder(@NonNull View itemView) {
                super(itemView);
                coverView = itemView.findViewById(R.id.imageView);
                titleView = itemView.findViewById(R.id.tv_title);
                readView = itemView.findViewById(R.id.tv_read);
                itemLayout = itemView.findViewById(R.id.rl_news_flash_hot_item);
            }

            /**
             * Stores the article so setTextViewRead can mark it later; a null entry leaves the
             * row's old contents.
             */
            public void bind(HotArticleListInfo articleInfo, View.OnClickListener onClickListener) {
                article = articleInfo;
                if (article == null) {
                    return;
                }
                titleView.setText(articleInfo.getWidgetTitle());
                readView.setText(ResourceUtils.getString(R.string.hot_num, CommonUtils.conversionHotRead(articleInfo.getStatRead())));
                GlideHelper.with(coverView).load(articleInfo.getWidgetImage()).transform(new CenterCrop()).into(coverView);
                itemLayout.setOnClickListener(onClickListener);
                // The two tags let the shared click listener recover both the article and this
                // holder, for example to call setTextViewRead.
                itemLayout.setTag(R.id.rl_news_flash_hot_item, articleInfo);
                itemLayout.setTag(R.id.holder_title_read, this);
                // The title colour reflects whether the item id is in the read record.
                ResourceUtils.setTextViewRead(titleView, ReadRecordUtils.Companion.isRead(String.valueOf(articleInfo.getItemId())),
                        ResourceUtils.getColor(titleView.getContext(), R.color.C_60111111_60FFFFFF),
                        ResourceUtils.getColor(titleView.getContext(), R.color.C_111111_FFFFFF));
            }

            @Override
            public void setTextViewRead() {
                if (article == null) {
                    return;
                }
                ResourceUtils.setTextViewRead(titleView, true,
                        ResourceUtils.getColor(titleView.getContext(), R.color.C_60111111_60FFFFFF),
                        ResourceUtils.getColor(titleView.getContext(), R.color.C_111111_FFFFFF));
                ReadRecordUtils.Companion.saveOrUpdate(String.valueOf(article.getItemId()));
            }
        }
    }

    /**
     * Resizes the title image through FontSizeUtils with 36dp and 24dp sizes.
     */
    public void setScaleSize(ScaleSizeBean scaleSize) {
        FontSizeUtils.changeViewWithScale(titleImageView, ResourceUtils.dp(36), ResourceUtils.dp(24));
    }

    public void setPraiseViewStatus(boolean isPraised) {
        // The null checks make this a no-op if it runs before getNewsFlashHeader.
        if (praiseTextView == null || praiseImageView == null) return;
        praiseTextView.setText(ResourceUtils.getString(isPraised ? R.string.short_content_praised : R.string.short_content_praise));
        // The praised state uses the red colour and the praised icon; otherwise the default text
        // colour and icon.
        praiseTextView.setTextColor(ResourceUtils.getColor(context, isPraised ? R.color.C_FF4E50 : R.color.C_111111_FFFFFF));
        praiseImageView.setImageResource(isPraised ? R.drawable.icon_flash_detail_praised : R.drawable.icon_flash_detail_praise);
    }

    /**
     * Delivered on the main thread, so views can be changed directly; only events after setData's
     * registration arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED://切换昼夜模式
                if (nightCoverView != null) {
                    nightCoverView.setVisibility(DarkModeUtils.isAppDarkMode() ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }
}
