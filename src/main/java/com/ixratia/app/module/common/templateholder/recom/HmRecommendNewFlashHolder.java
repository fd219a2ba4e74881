/*
 * Rotates a list of today's articles through one two-line slot, changing the title and its HH:mm
 * time about every three seconds with a slide-up animation. A six-second CountDownTimer with
 * three-second ticks drives the rotation and restarts itself in onFinish, so it runs until
 * cancelled. Attaching to the window restarts it and detaching cancels it, so only rows on screen
 * animate. The timer, the initial text and the click handler all share currentIndex, so a click
 * opens whichever article is showing.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixratia.app.R;
import com.ixratia.app.entity.TodayArticleInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HmRecommendNewFlashHolder extends BaseViewHolder<List<TodayArticleInfo>> implements TextViewReadListener {
    /**
     * A six-second run with three-second ticks; onFinish starts a new run, so the timer never
     * stops by itself.
     */
    private static final int TOTAL_DURATION = 1000 * 6;
    private static final int TICK_INTERVAL  = 1000 * 3;

    public interface RecommendNewFlashClickListener {
        void onRecommendNewFlashClick(TodayArticleInfo info, HmRecommendNewFlashHolder holder);
    }

    private TextView timeView;
    private TextSwitcher textSwitcher;
    private ImageView iconView;

    private List<TodayArticleInfo> articles;
    private RecommendNewFlashClickListener clickListener;
    private CountDownTimer timer;
    private int currentIndex = 0;
    /**
     * CountDownTimer.start() delivers its first onTick at once. This flag swallows that tick after
     * a bind or re-attach, so the text just set stays up for a full interval. Restarts from
     * onFinish leave the flag false, so their immediate tick advances the text.
     */
    private boolean skipFirstTick;

    public HmRecommendNewFlashHolder(ViewGroup parent, RecommendNewFlashClickListener listener) {
        super(R.layout.item_hm_recommend_new_flash, parent);
        itemView.setTag(R.id.holder_title_read, this);
        clickListener = listener;
        timeView = itemView.findViewById(R.id.item_hm_recommend_flash_time_tv);
        textSwitcher = itemView.findViewById(R.id.item_hm_recommend_flash_text_switcher);
        iconView = itemView.findViewById(R.id.item_hm_recommend_flash_iv);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // articles is null until the first non-empty bind, and this check keeps the timer
                // from starting before then.
                if (articles != null && timer != null) {
                    timer.cancel();
                    skipFirstTick = true;
                    timer.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
        timer = new CountDownTimer(TOTAL_DURATION, TICK_INTERVAL) {
            @Override
            public void onTick(long l) {
                if (skipFirstTick) {
                    skipFirstTick = false;
                    return;
                }
                currentIndex++;
                // The modulo wraps the growing index: with three articles, index 4 shows article
                // 1.
                textSwitcher.setText(articles.get(currentIndex % articles.size()).title);
                timeView.setText(TimeFormatUtils.toHHmm(articles.get(currentIndex % articles.size()).publishTime));
            }

            @Override
            public void onFinish() {
                timer.start();
            }
        };
    }

    @Override
    public void setTextViewRead() {
    }

    @Override
    public void bind(List<TodayArticleInfo> todayArticleInfoList, int position) {
        if (StringUtils.isEmpty(todayArticleInfoList)) {
            return;
        }
        for (TodayArticleInfo info : todayArticleInfoList) {
            // Every article gets the row's adapter position plus one, so all of them report the
            // same index.
            info.index_position = getAdapterPosition() + 1;
        }

        FontSizeUtils.changeViewWithScale(iconView, ResourceUtils.dp(30), ResourceUtils.dp(18));
        itemView.setTag(todayArticleInfoList);
        articles = todayArticleInfoList;
        // Each rebind starts again from the first article.
        currentIndex = 0;
        // A ViewSwitcher holds at most two children and setFactory adds two, so the old ones are
        // removed first; otherwise a rebind would throw.
        textSwitcher.removeAllViews();
        // Incoming text starts one own height below and slides into place, and outgoing text
        // slides one height up; both take 500 ms.
        TranslateAnimation inAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        inAnim.setDuration(500);
        textSwitcher.setInAnimation(inAnim);
        TranslateAnimation outAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        outAnim.setDuration(500);
        textSwitcher.setOutAnimation(outAnim);
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Each of the two switcher views is a 13sp text of two lines that ends in an
                // ellipsis and fills the switcher.
                TextView textView = new TextView(context);
                textView.setLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(13);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(ResourceUtils.getColor(context, R.color.C_111111_FFFFFF));
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return textView;
            }
        });
        itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // currentIndex is read at click time, so the article opened is the one showing,
                // not the one shown at bind.
                clickListener.onRecommendNewFlashClick(todayArticleInfoList.get(currentIndex % articles.size()), this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        itemView.setTag(todayArticleInfoList);
        itemView.setTag(R.id.item_position, position);
        timeView.setText(TimeFormatUtils.toHHmm(todayArticleInfoList.get(currentIndex % articles.size()).publishTime));
        textSwitcher.setText(todayArticleInfoList.get(currentIndex % articles.size()).title);
        if (timer == null) {
            timer = new CountDownTimer(TOTAL_DURATION, TICK_INTERVAL) {
                @Override
                public void onTick(long l) {
                    currentIndex++;
                    textSwitcher.setText(articles.get(currentIndex % articles.size()).title);
                    timeView.setText(TimeFormatUtils.toHHmm(articles.get(currentIndex % articles.size()).publishTime));
                }

                @Override
                public void onFinish() {
                    timer.start();
                }
            };
        }
        // Cancel comes before start, so a rebind does not leave two runs of the same timer ticking
        // at once.
        timer.cancel();
        skipFirstTick = true;
        timer.start();
    }
}
