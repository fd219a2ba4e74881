/*
 * Renders one news-flash row in a feed list. The row shows a styled title, a publish time, body
 * text and an image that can be expanded, comment and praise counts, an optional source link and
 * an animated "live" bar group. bind does the full binding, and bindPayloads handles only the
 * expand payload, with a fade-in. Each click goes to the optional OnFlashListener and then to
 * SensorsData click tracking. Read state is taken from ReadRecordUtils.readRecordStore to tint the
 * title, and boundInfo is the shared reference that read-state and source-link handling use after
 * binding.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.entity.NewsUpdateInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.topictag.TopicTagActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CenterImageSpan;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementing TextViewReadListener lets outside code mark this row as read through
 * setTextViewRead, which updates the title tint and persists the item id.
 */
public class NewsFlashHolder extends BaseViewHolder<FeedNewsUpdateInfo> implements TextViewReadListener {

    @BindView(R.id.item_flash_time_tag_iv)
    ImageView      mTimeTagIv;
    @BindView(R.id.item_flash_dot_iv)
    ImageView      mDotIv;
    @BindView(R.id.item_flash_time_tv)
    TextView       mTimeTv;
    @BindView(R.id.item_flash_title_tv)
    TextView       mTitleTv;
    @BindView(R.id.item_flash_content_tv)
    TextView       mContentTv;
    @BindView(R.id.item_flash_content_img_iv)
    ImageView      mContentImgIv;
    @BindView(R.id.item_flash_share_iv)
    ImageView      mShareIv;
    @BindView(R.id.item_flash_comment_tv)
    TextView       mCommentTv;
    @BindView(R.id.item_flash_praise_tv)
    TextView       mPraiseTv;
    @BindView(R.id.item_flash_expended_cb)
    CheckBox       mExpendedCb;
    @BindView(R.id.item_flash_divider_view)
    View           mDividerView;
    @BindView(R.id.item_flash_divider_double_view)
    View           mDoubleDividerView;
    @BindView(R.id.item_flash_living_layout)
    LinearLayout   mLivingLayout;
    @BindView(R.id.item_flash_living_bar1_iv)
    ImageView      mLivingBar1Iv;
    @BindView(R.id.item_flash_living_bar2_iv)
    ImageView      mLivingBar2Iv;
    @BindView(R.id.item_flash_living_bar3_iv)
    ImageView      mLivingBar3Iv;
    @BindView(R.id.item_flash_content_layout)
    ConstraintLayout mContentLayout;

    /**
     * Written into every bound item's tabName field, so the item carries the tab it was shown
     * under when it is passed to listeners.
     */
    private String tabName;
    /**
     * Optional. Every dispatch method checks it for null, so clicks still get tracked when no
     * listener is set.
     */
    private OnFlashListener flashListener;
    /**
     * Set only by bind, not by bindPayloads. bindPraiseView writes praise values back into it, and
     * because it is the same object that was bound, the item model keeps the latest praise state
     * for later rebinds.
     */
    private FeedNewsUpdateInfo currentInfo; // 当前最新信息，仅仅用于点赞数的变化
    /**
     * Assigned before the null checks in both bind methods, so a null item clears it and
     * updateReadState and setTextViewRead then do nothing.
     */
    private FeedNewsUpdateInfo boundInfo; // 当前绑定的数据
    int shareIconSize = ResourceUtils.dp(24);
    /**
     * Computed once per holder when it is built. For example, if dp(24) returns 72 px and the font
     * scale is 1.25, the result is 90, with the cast truncating any fraction. A later font scale
     * change does not resize icons in an existing holder.
     */
    int drawableSize = (int) (shareIconSize * FontSizeUtils.getFontScale()); // 图标大小
    /**
     * Null until the first startPlayingAnimation call. It holds only the most recent set, so
     * stopPlayingAnimation can cancel it.
     */
    AnimatorSet livingAnimatorSet;
    /**
     * Compared with payload.toString(), so any payload object whose string form equals this value
     * triggers the expand update.
     */
    public static final String EXPAND_PAYLOAD = "item_expand";
    /**
     * The 18dp link icon scaled by the font scale at construction, in the same way as
     * drawableSize.
     */
    int linkIconSize = (int)(ResourceUtils.dp(18) * FontSizeUtils.getFontScale()); // 图标大小

    /**
     * Field initializers run before the body after super returns, so drawableSize is ready when
     * the comment and praise icons are sized here.
     */
    public NewsFlashHolder(ViewGroup parent, String tabName) {
        super(R.layout.holder_news_flash, parent);
        this.tabName = tabName;
        // Dot, time tag and share icon are resized in proportion to the font scale, so they stay
        // in step with the scaled text.
        FontSizeUtils.changeViewWithScale(mDotIv, ResourceUtils.dp(9), ResourceUtils.dp(9));
        FontSizeUtils.changeViewWithScale(mTimeTagIv, ResourceUtils.dp(14), ResourceUtils.dp(14));
        FontSizeUtils.changeViewWithScale(mShareIv, shareIconSize, shareIconSize);

        Drawable commentDrawable = ResourceUtils.getDrawable(context, R.drawable.ic_comment_gray_new);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // first. Without them the icon would have zero size.
        commentDrawable.setBounds(0, 0, drawableSize, drawableSize);
        mCommentTv.setCompoundDrawables(commentDrawable, null, null, null);
        Drawable praiseDrawable = ResourceUtils.getDrawable(context, R.drawable.channel_video_praise_status_new);
        praiseDrawable.setBounds(0, 0, drawableSize, drawableSize);
        mPraiseTv.setCompoundDrawables(praiseDrawable, null, null, null);
    }

    /**
     * Each callback receives the clicked item and this holder, so the receiver can act on this
     * specific row after the click.
     */
    public interface OnFlashListener {

        /**
         * 分享点击
         */
        void onFlashShareClick(FeedNewsUpdateInfo info, NewsFlashHolder holder);

        /**
         * item 点击
         */
        void onFlashItemClick(FeedNewsUpdateInfo info, NewsFlashHolder holder);

        /**
         * 评论点击
         */
        void onFlashCommentClick(FeedNewsUpdateInfo info, NewsFlashHolder holder);

        /**
         * 点赞点击
         */
        void onFlashPraiseClick(FeedNewsUpdateInfo info, NewsFlashHolder holder);

        /**
         * 展开/收起
         */
        void onFlashExpandClick(FeedNewsUpdateInfo info, NewsFlashHolder holder);

        /**
         * 图片区域点击
         */
        void onFlashImgClick(FeedNewsUpdateInfo info, NewsFlashHolder holder);
    }

    /**
     * Replaces any earlier listener. Null is accepted and only turns off the callbacks, not the
     * click tracking.
     */
    public void setOnItemFlashClickListener(OnFlashListener flashListener) {
        this.flashListener = flashListener;
    }

    /**
     * Partial rebind. It refreshes the index, the tab and the read state, and reacts to the expand
     * payload, but leaves the text, the click handlers and currentInfo as the last full bind set
     * them.
     */
    @Override
    public void bindPayloads(FeedNewsUpdateInfo data, List<Object> payloads, int position) {
        this.boundInfo = data;
        if (data == null || data.templateMaterial == null) {
            return;
        }
        data.indexNum = position;
        data.tabName = tabName;
        NewsUpdateInfo templateMaterial = data.templateMaterial;

        for (Object payload : payloads) {
            // Payloads other than EXPAND_PAYLOAD are ignored.
            if (payload.toString().equals(EXPAND_PAYLOAD)) {
                // Stops any fade still running from an earlier toggle, so a quick collapse is not
                // shown again by a leftover animation.
                mContentTv.clearAnimation();
                mContentImgIv.clearAnimation();
                mExpendedCb.setChecked(templateMaterial.isOpen);
                mExpendedCb.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        templateMaterial.isOpen ? R.drawable.ic_flash_arrow_up : R.drawable.ic_arrow_down, 0);
                mExpendedCb.setText(templateMaterial.isOpen ? "收起" : "展开");
                // Collapsing hides the body and image at once, with no animation.
                if (!templateMaterial.isOpen) {
                    mContentTv.setVisibility(View.GONE);
                    mContentImgIv.setVisibility(View.GONE);
                } else {
                    // One 200 ms fade from 0 to 1 is shared by the text view and the image view,
                    // so both fade in together.
                    Animation alpha = new AlphaAnimation(0f, 1f);
                    alpha.setDuration(200);
                    alpha.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Visibility is switched on when the fade starts, so the views appear
                            // as the alpha ramps up. The image stays hidden when widgetImage is
                            // empty.
                            mContentTv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(templateMaterial.widgetImage)) {
                                mContentImgIv.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mContentTv.startAnimation(alpha);
                    mContentImgIv.startAnimation(alpha);
                }
            }
        }
        // Read state is reapplied because a partial rebind can run on a row whose read flag has
        // changed since the full bind.
        updateReadState(ReadRecordUtils.readRecordStore.isRead(data.itemId));
    }

    /**
     * item点击处理、预览链接处理、时间、评论数及点赞数
     * 更新，readState处理
     *
     * @param data item数据
     */
    @Override
    public void bind(FeedNewsUpdateInfo data, int position) {
        this.boundInfo = data;
        if (data == null || data.templateMaterial == null) {
            return;
        }
        data.tabName = tabName;
        data.indexNum = position;
        final NewsUpdateInfo templateMaterial = data.templateMaterial;
        // Keeps the bound item so bindPraiseView, called later by a listener, can update its
        // praise fields.
        currentInfo = data;
        mCommentTv.setText(getCommentInfo(templateMaterial.statComment));
        mCommentTv.setOnClickListener(v -> dispatchCommentClick(data, v));
        // Title style priority is red when hasRed is 1, then white in app dark mode, then dark
        // text. updateReadState at the end of bind applies the read or unread color for the final
        // title color.
        if (templateMaterial.hasRed == 1) {
            mDotIv.setImageResource(R.drawable.ic_item_flash_dot_red);
            mTitleTv.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_FF4E50));
        } else if (DarkModeUtils.isAppDarkMode()) {
            mDotIv.setImageResource(R.drawable.ic_item_flash_dot_white);
            mTitleTv.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_FFFFFFFF));
        } else {
            mDotIv.setImageResource(R.drawable.ic_item_flash_dot);
            mTitleTv.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_111111));
        }
        // Set in both branches because the paint keeps its fake-bold flag between binds of the
        // same view.
        if (templateMaterial.hasBold == 1) {
            mTitleTv.getPaint().setFakeBoldText(true);
        } else {
            mTitleTv.getPaint().setFakeBoldText(false);
        }
        mExpendedCb.setChecked(templateMaterial.isOpen);
        mExpendedCb.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                templateMaterial.isOpen ? R.drawable.ic_flash_arrow_up : R.drawable.ic_arrow_down, 0);
        mExpendedCb.setText(templateMaterial.isOpen ? "收起" : "展开");
        // publishTime is formatted through DateTimeUtils.ts2HHmmForS2S.
        mTimeTv.setText(DateTimeUtils.ts2HHmmForS2S(templateMaterial.publishTime));
        mContentTv.setVisibility(templateMaterial.isOpen ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(templateMaterial.widgetImage)) {
            mContentImgIv.setVisibility(templateMaterial.isOpen ? View.VISIBLE : View.GONE);
        }
        // 点击事件
        mShareIv.setOnClickListener(v -> dispatchShareClick(data, v));
        // With no image URL the image view is always hidden. Otherwise it is shown only when the
        // item is open, loaded with corner radius 0, and given its click handler.
        if (TextUtils.isEmpty(templateMaterial.widgetImage)) {
            mContentImgIv.setVisibility(View.GONE);
        } else {
            if (templateMaterial.isOpen) {
                mContentImgIv.setVisibility(View.VISIBLE);
            }
            ImageLoader.instance().disImageByRound(mContentImgIv.getContext(), templateMaterial.widgetImage, mContentImgIv, 0);
            mContentImgIv.setOnClickListener(v -> dispatchImageClick(data, v));
        }
        mTitleTv.setOnClickListener(v -> dispatchTitleClick(data, v));

        // 将 <br /> 和 <br/> 替换为换行
        String widgetContent = data.templateMaterial.widgetContent;
        if (!TextUtils.isEmpty(widgetContent)) {
            // Only the two exact forms are replaced, so "A<br />B<br/>C" becomes three lines,
            // while other spellings such as "<br>" stay in the text.
            widgetContent = widgetContent.replaceAll("<br />", "\n").replaceAll("<br/>", "\n");
        }
        // The expand toggle needs either text or an image, and the next check hides it again when
        // the item is collapsed. It is therefore visible only when the item is open and has
        // something to show.
        mExpendedCb.setVisibility(TextUtils.isEmpty(widgetContent) && TextUtils.isEmpty(templateMaterial.widgetImage) ? View.GONE : View.VISIBLE);
        if (!templateMaterial.isOpen) {
            mExpendedCb.setVisibility(View.GONE);
        }
        // Null content becomes an empty string, and two spaces are always appended, so the body is
        // never empty and the source link never touches the last word.
        setContentWithLinks(mContentTv, (widgetContent == null ? "" : widgetContent) + "  ", templateMaterial.sourceUrlRoute);
        mContentTv.setOnClickListener(v -> dispatchContentClick(data, v));
        mExpendedCb.setOnClickListener(v ->
                dispatchExpandClick(data, v)
        );
        // 点赞
        mPraiseTv.setOnClickListener(v -> dispatchPraiseClick(data, v));
        // Called with the item's own values, so the write-back into currentInfo changes nothing
        // here. The call only refreshes the count text, the color and the activated state.
        bindPraiseView(templateMaterial.hasPraise, templateMaterial.statPraise);
        // While playing, a one-character prefix drawn in transparent color pushes the visible
        // title one glyph to the right, and the living bars are shown and animated.
        if (templateMaterial.isPlaying) {
            String text = templateMaterial.widgetTitle;
            SpannableStringBuilder builder = new SpannableStringBuilder("缩" + text);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            builder.setSpan(redSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTitleTv.setText(builder);
            mLivingLayout.setVisibility(View.VISIBLE);
            startPlayingAnimation();
        } else {
            mTitleTv.setText(templateMaterial.widgetTitle);
            // INVISIBLE rather than GONE keeps the bar group's layout space when nothing is
            // playing.
            mLivingLayout.setVisibility(View.INVISIBLE);
            stopPlayingAnimation();
        }
        updateReadState(ReadRecordUtils.readRecordStore.isRead(data.itemId));
    }

    /**
     * 评论点击
     *
     * @param data data
     * @param v    view
     */
    private void dispatchCommentClick(FeedNewsUpdateInfo data, View v) {
        // The listener runs before tracking, and tracking runs even when no listener is set.
        if (flashListener != null) {
            flashListener.onFlashCommentClick(data, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 分享点击
     *
     * @param data data
     * @param v    view
     */
    private void dispatchShareClick(FeedNewsUpdateInfo data, View v) {
        if (flashListener != null) {
            flashListener.onFlashShareClick(data, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void dispatchImageClick(FeedNewsUpdateInfo data, View v) {
        if (flashListener != null) {
            flashListener.onFlashImgClick(data, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 标题点击
     *
     * @param data data
     * @param v    view
     */
    private void dispatchTitleClick(FeedNewsUpdateInfo data, View v) {
        // Title clicks and content clicks both go to onFlashItemClick.
        if (flashListener != null) {
            flashListener.onFlashItemClick(data, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 内容点击
     *
     * @param data data
     * @param v    view
     */
    private void dispatchContentClick(FeedNewsUpdateInfo data, View v) {
        if (flashListener != null) {
            flashListener.onFlashItemClick(data, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 展开 / 收起
     *
     * @param data data
     * @param v    view
     */
    private void dispatchExpandClick(FeedNewsUpdateInfo data, View v) {
        if (flashListener != null) {
            flashListener.onFlashExpandClick(data, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点赞点击
     *
     * @param data data
     * @param v    view
     */
    private void dispatchPraiseClick(FeedNewsUpdateInfo data, View v) {
        if (flashListener != null) {
            flashListener.onFlashPraiseClick(data, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Picks an unread and read color pair, using the default text color and its 60-prefixed
     * variant, or the red pair for items with hasRed of 1. ResourceUtils.setTextViewRead applies
     * one of them according to isRead.
     */
    private void updateReadState(boolean isRead) {
        if (boundInfo == null || boundInfo.templateMaterial == null) {
            return;
        }
        // 处理字体阅读变灰
        int color = ResourceUtils.getColor(itemView.getContext(), R.color.C_111111_FFFFFF);
        int whiteColor = ResourceUtils.getColor(itemView.getContext(), R.color.C_60111111_60FFFFFF);
        if (boundInfo.templateMaterial.hasRed == 1) {
            color = ResourceUtils.getColor(itemView.getContext(), R.color.C_FF4E50);
            whiteColor = ResourceUtils.getColor(itemView.getContext(), R.color.C_60FF4E50);
        }
        ResourceUtils.setTextViewRead(mTitleTv, isRead, whiteColor, color);
    }

    /**
     * Tints the title as read at once and saves the item id, so later binds of this item find it
     * in readRecordStore.
     */
    @Override
    public void setTextViewRead() {
        if (boundInfo == null) {
            return;
        }
        updateReadState(true);
        ReadRecordUtils.readRecordStore.saveOrUpdate(boundInfo.itemId);
    }

    /**
     * Meant to be called after a praise change. Besides updating the view, it writes hasPraise and
     * statPraise into the item model so a later full bind shows the same state.
     */
    public void bindPraiseView(int hasPraise, int statPraise) {
        if (null != currentInfo && null != currentInfo.templateMaterial) {
            currentInfo.templateMaterial.hasPraise = hasPraise;
            currentInfo.templateMaterial.statPraise = statPraise;
        }
        mPraiseTv.setText(getStatPraiseInfo(statPraise));
        // Red when hasPraise is true, otherwise the grey text color. Both branches of the context
        // argument pass the same context.
        mPraiseTv.setTextColor(ResourceUtils.getColor(ResourceUtils.hasBoolean(hasPraise) ? context : context, ResourceUtils.hasBoolean(hasPraise) ? R.color.C_FF4E50 : R.color.C_80111111_80FFFFFF));
        mPraiseTv.setActivated(ResourceUtils.hasBoolean(hasPraise));
    }

    /**
     * Counts of 0 or less give an empty label, 1 to 999 are shown as they are, and 1000 or more
     * show "999+". For example, 42 gives "42" and 1500 gives "999+".
     */
    public String getStatPraiseInfo(int count) {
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

    /**
     * Same rule as getStatPraiseInfo for a long count. For example, 0 gives "" and 1000 gives
     * "999+".
     */
    public String getCommentInfo(long count) {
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

    /**
     * A new set is built on every call, after stopPlayingAnimation cancels the set held in
     * livingAnimatorSet.
     */
    public void startPlayingAnimation() {
        KrApplication applicationContext = ResourceUtils.getApplicationContext();
        // Returns early if any of the three bar views is null, before anything is built or the old
        // set is cancelled.
        if (mLivingBar1Iv == null || mLivingBar2Iv == null || mLivingBar3Iv == null) {
            return;
        }
        int color = ResourceUtils.getColor(applicationContext, R.color.C_FF4E50);
        // Each bar gets its own red rounded-rectangle drawable with a 10 px corner radius.
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable1.setCornerRadius(10);
        gradientDrawable1.setColor(color);

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setCornerRadius(10);
        gradientDrawable2.setColor(color);

        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable3.setCornerRadius(10);
        gradientDrawable3.setColor(color);

        mLivingBar1Iv.setImageDrawable(gradientDrawable1);
        mLivingBar2Iv.setImageDrawable(gradientDrawable2);
        mLivingBar3Iv.setImageDrawable(gradientDrawable3);

        // A different pivot height per bar sets the point each bar stretches from, so the three
        // bars move unevenly.
        mLivingBar1Iv.setPivotY(ResourceUtils.dp(5));
        mLivingBar2Iv.setPivotY(ResourceUtils.dp(9));
        mLivingBar3Iv.setPivotY(ResourceUtils.dp(6));

        // Five keyframes are spread evenly over the 1500 ms duration, so each step takes 375 ms.
        // Bar 1, for example, goes 1 → 1.4 → 1.8 → 0.8 → 1.
        ObjectAnimator bar1Animator = ObjectAnimator.ofFloat(mLivingBar1Iv, "scaleY", 1f, (float) 1.4, (float) 1.8, (float) 0.8, 1.0f);
        ObjectAnimator bar2Animator = ObjectAnimator.ofFloat(mLivingBar2Iv, "scaleY", 1f, (float) 1.1, (float) 0.6, (float) 0.7, 1.0f);
        ObjectAnimator bar3Animator = ObjectAnimator.ofFloat(mLivingBar3Iv, "scaleY", 1f, (float) 0.8, (float) 1.2, (float) 1.7, 1.0f);

        // The old set is cancelled before the field is replaced, because once the reference is
        // lost it could no longer be stopped.
        stopPlayingAnimation();
        livingAnimatorSet = new AnimatorSet();
        livingAnimatorSet.setDuration(1500);
        livingAnimatorSet.playTogether(bar1Animator, bar2Animator, bar3Animator);
        // The children repeat forever, so the set never ends by itself and runs until
        // stopPlayingAnimation cancels it.
        bar1Animator.setRepeatCount(ValueAnimator.INFINITE);
        bar2Animator.setRepeatCount(ValueAnimator.INFINITE);
        bar3Animator.setRepeatCount(ValueAnimator.INFINITE);
        livingAnimatorSet.start();
    }

    private void stopPlayingAnimation() {
        // Cancels the set but keeps the reference. Calling this again, or calling it on a set that
        // is not running, has no further effect.
        if (livingAnimatorSet != null) {
            livingAnimatorSet.cancel();
        }
    }

    /**
     * Builds the body text. Each <hlb>topic</hlb> marker becomes a blue, clickable, non-underlined
     * topic, the text between markers is kept as it is, and a source link icon and label are added
     * when a route is given.
     */
    private void setContentWithLinks(TextView mContentTv, String content, String route) {
        if (mContentTv == null) return;
        boolean isDarkMode = DarkModeUtils.isAppDarkMode();
        //清除点击高亮背景色
        mContentTv.setHighlightColor(ResourceUtils.getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        List<String> _topics = new ArrayList<>();
        // Only topics with no '<' inside are matched. A marker that contains one is left in the
        // text as it is.
        Pattern p = Pattern.compile("<hlb>([^<]+)</hlb>");
        Matcher m = p.matcher(content);
        while (m.find()) {
            _topics.add(m.group(1));
        }
        if (!_topics.isEmpty()) {
            // Splitting on the same pattern gives the text pieces between topics, and the loop
            // below places text piece i and then topic i. For example, "A<hlb>X</hlb>B<hlb>Y</hlb>
            // " gives topics [X, Y] and pieces [A, B, "  "], which yields A X B Y followed by the
            // spaces.
            String[] contents = content.split("<hlb>[^<]+</hlb>");
            int contentSize = contents.length;
            int topicSize = _topics.size();
            for (int i = 0; i < contentSize; i++) {
                ssb.append(contents[i]);
                if (i < topicSize) {
                    final SpannableString span = new SpannableString(_topics.get(i));
                    span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_206CFF)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 点击话题
                            MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("page_newsflash");
                            // Opens the topic page for the topic text, marked with media source
                            // "page_newsflash".
                            TopicTagActivity.start(context, span.toString(), mediaEventBuilder);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ResourceUtils.getColor(context, R.color.C_206CFF));
                            ds.setUnderlineText(false); // 去除下划线
                        }
                    }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(span);
                }
            }

            // String.split drops trailing empty pieces, so back-to-back topics at the end can
            // leave more topics than pieces. For example, "A<hlb>X</hlb><hlb>Y</hlb>" splits to
            // [A], so X comes from the first loop and Y from this one.
            for (int i = contentSize; i < topicSize; i++) {
                final SpannableString span = new SpannableString(_topics.get(i));
                span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_206CFF)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // 点击话题
                        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("page_newsflash");
                        TopicTagActivity.start(context, span.toString(), mediaEventBuilder);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtils.getColor(context, R.color.C_206CFF));
                        ds.setUnderlineText(false); // 去除下划线
                    }
                }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(span);
            }

        } else {
            ssb.append(content);
        }
        if (StringUtils.notEmpty(route)) {
            // "img" 占位，由链接图标替换
            final SpannableString span = new SpannableString("img 原文链接");
            span.setSpan(new Clickable(this::openSourceRoute), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Covers only the space and the label, removing the underline that the clickable span
            // would otherwise draw and setting the link color.
            span.setSpan(new NoUnderlineSpan(), 3, span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            Drawable drawable = ResourceUtils.getDrawable(context, isDarkMode ? R.drawable.ic_link_blue_dark :R.drawable.ic_link_blue);
            drawable.setBounds(0, 0, linkIconSize, linkIconSize);
            CenterImageSpan imageSpan = new CenterImageSpan(drawable);
            // Draws the link icon over the three placeholder characters, sized to linkIconSize and
            // picked by dark mode.
            span.setSpan(imageSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.append(span);
        }

        // 末尾追加一个零宽空格
        ssb.append("\u200B");

        mContentTv.setText(ssb);
        // LinkMovementMethod is what sends taps to the ClickableSpans. Without it, topics and the
        // source link would not react.
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openSourceRoute(View v) {
        // Reads the route from boundInfo when the click happens, so it follows whichever item is
        // bound at that moment.
        UriRouter.router(v.getContext(), boundInfo.templateMaterial.sourceUrlRoute);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A double divider removes the main divider's left inset and shows the second divider.
     * Otherwise the main divider is inset by 15dp and the second divider is hidden. The layout
     * params are changed in place.
     */
    public void setShowDoubleDivider(boolean isDoubleDivider) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mDividerView.getLayoutParams();
        if (isDoubleDivider){
            params.leftMargin = 0;
            mDoubleDividerView.setVisibility(View.VISIBLE);
        }else {
            params.leftMargin = ResourceUtils.dp(15);
            mDoubleDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Lets a View.OnClickListener, such as the method reference used for the source link, act as a
     * ClickableSpan. It forwards the click and then records it for tracking.
     */
    private static class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    // 用 spannable 时，覆盖之前的下划线
    private static class NoUnderlineSpan extends UnderlineSpan {
        /**
         * Does not call super, so UnderlineSpan never sets an underline. It only applies the link
         * color, chosen by dark mode each time the text is drawn, and turns the underline off.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ResourceUtils.getResources().getColor(DarkModeUtils.isAppDarkMode() ? R.color.C_558FFF : R.color.C_206CFF));
            ds.setUnderlineText(false);
        }
    }
}
