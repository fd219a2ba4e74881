/*
 * Shows a circle-selection card: a header with label, logo, name and description, and up to four
 * circle entries in a ScrollView. bind stops any running carousel, clears the rows and trims the
 * list to four. It then inflates a single-entry row for one entry, or a two-entry row for two to
 * four. Heights depend on measured line counts, so they are set in post() callbacks after layout.
 * With four entries a second row is added and a looping vertical carousel swaps the two rows.
 * carouselSetD and carouselSetD2 are shared by bind, the attach listener and the animation
 * listeners, and are set or cleared together.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class TemplateSelectCirclesVH extends BaseViewHolder<FeedFlowInfo> {
    @BindView(R.id.ll_circles)
    LinearLayout ll_circles;
    @BindView(R.id.scroll_circles)
    ScrollView scrollView;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.iv_circle_logo)
    ImageView iv_circle_logo;
    @BindView(R.id.tv_circle_name)
    TextView tv_circle_name;
    @BindView(R.id.tv_circle_desc)
    TextView tv_circle_desc;
    @BindView(R.id.rl_more_select_circles)
    View rl_more_select_circles;
    @BindView(R.id.select_circles_alpha_for_click)
    View select_circles_alpha_for_click;
    /**
     * Scroll view heights in dp for a two-entry row: short when every title fits on one line, tall
     * otherwise.
     */
    private final static int CIRCLE_ITEM_HEIGHT_SHORT = 122;
    private final static int CIRCLE_ITEM_HEIGHT_TALL = 170;
    /**
     * Scroll view heights in dp for a single entry, chosen the same way from its one title.
     */
    private final static int SCROLL_HEIGHT_SHORT = 68;
    private final static int SCROLL_HEIGHT_TALL = 92;
    /**
     * The carousel set now looping, or null when there is none; the end listeners compare against
     * these fields to decide whether to keep looping.
     */
    private AnimatorSet carouselSetD;
    private AnimatorSet carouselSetD2;

    public TemplateSelectCirclesVH(ViewGroup parent, View.OnClickListener mOnItemClickListener) {
        super(R.layout.holder_template_select_circles, parent);
        itemView.setOnClickListener(mOnItemClickListener);
        rl_more_select_circles.setOnClickListener(mOnItemClickListener);
        select_circles_alpha_for_click.setOnClickListener(mOnItemClickListener);
        // Pausing on detach and resuming on attach keeps the carousel's position instead of
        // restarting it; a holder with no carousel is left alone.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (carouselSetD != null) {
                    carouselSetD.resume();
                    // carouselSetD2 needs no null check of its own, because the two fields are
                    // only ever assigned together.
                    carouselSetD2.resume();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (carouselSetD != null) {
                    carouselSetD.pause();
                    carouselSetD2.pause();
                }
            }
        });
    }

    /**
     * Stops the carousel so that neither set restarts the other.
     */
    private void stopCarousel() {
        AnimatorSet oldSetD = carouselSetD;
        AnimatorSet oldSetD2 = carouselSetD2;
        // The fields are cleared before cancel because cancelling an AnimatorSet also calls
        // onAnimationEnd. With the fields already null, the identity checks in those listeners
        // fail and the partner set is not started.
        carouselSetD = null;
        carouselSetD2 = null;
        if (oldSetD != null) {
            oldSetD.cancel();
            oldSetD2.cancel();
        }
    }

    @Override
    public void bind(final FeedFlowInfo feedFlowInfo, int position) {
        // Runs before the null checks, so a recycled holder never keeps the previous item's
        // animation or rows, even when this item has nothing to show.
        stopCarousel();
        ll_circles.removeAllViews();
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null || CollectionUtils.isEmpty(feedFlowInfo.templateMaterial.ringWidgetList))
            return;
        // Replaces the list field on the model itself with a subList view of its first four
        // entries. For example, six entries become entries 0 to 3, and later binds of the same
        // item see only those.
        if (feedFlowInfo.templateMaterial.ringWidgetList.size() > 4)
            feedFlowInfo.templateMaterial.ringWidgetList = feedFlowInfo.templateMaterial.ringWidgetList.subList(0, 4);

        int circleCount = feedFlowInfo.templateMaterial.ringWidgetList.size();

        //处理不同数量的圈子轮播
        switch (circleCount) {
            // After the checks above, the count is 1 to 4, so the default branch is not reached.
            // With three entries only the first two are shown, because entry 2 is only read in the
            // four-entry branch.
            case 1:
                addSingleCircle(scrollView, feedFlowInfo.templateMaterial.ringWidgetList.get(0));
                break;
            case 2:
            case 3:
            case 4:
                addDoubleCircles(scrollView, feedFlowInfo.templateMaterial.ringWidgetList, circleCount == 4);
                break;
            default:
                break;
        }

        tv_circle_name.setText(feedFlowInfo.templateMaterial.itemName);
        tv_circle_desc.setText(feedFlowInfo.templateMaterial.itemDetail);
        tv_label.setText(feedFlowInfo.templateMaterial.categoryTitle);

        // The whole card and the alpha click view carry the item's route under item_feed, while
        // the "more" view carries the whole item under rl_more.
        itemView.setTag(R.id.item_feed, feedFlowInfo.route);
        rl_more_select_circles.setTag(R.id.rl_more, feedFlowInfo);
        select_circles_alpha_for_click.setTag(R.id.item_feed, feedFlowInfo.route);
        BlurImageLoader.instance().disImage(context, feedFlowInfo.templateMaterial.logo, iv_circle_logo);
    }

    /**
     * Inflates the single-entry layout into ll_circles and sizes the scroll view to its title once
     * that title is laid out.
     */
    private void addSingleCircle(ScrollView scrollView, TemplateMaterialInfo.RingWidget ringWidget) {
        if (scrollView == null || ringWidget == null) return;
        // Inflated without a parent, so the row gets its layout params from addView below.
        View singleAuthor = View.inflate(context, R.layout.item_template_selected_circles_single, null);
        TextView authorContentSingle = singleAuthor.findViewById(R.id.tv_author_content);
        TextView authorNameSingle = singleAuthor.findViewById(R.id.tv_author_name);
        ImageView authorHeadSingle = singleAuthor.findViewById(R.id.iv_author_logo);
        authorContentSingle.setText(ringWidget.itemTitle);
        authorNameSingle.setText(ringWidget.authorName);
        BlurImageLoader.instance().disImageCircle(context, ringWidget.authorFace, authorHeadSingle);

        ll_circles.addView(singleAuthor);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        // getLineCount is only meaningful after layout, so the height is chosen in a posted
        // callback rather than right after setText.
        authorContentSingle.post(() -> {
            applyLineHeight(authorContentSingle, layoutParams, scrollView);
        });

    }

    /**
     * One line gives dp(68) and any other count gives dp(92); the same params object read from
     * scrollView is written back so its layout updates.
     */
    private static void applyLineHeight(TextView textView, ConstraintLayout.LayoutParams layoutParams, ScrollView scrollView) {
        if (1 == textView.getLineCount()) {
            layoutParams.height = ResourceUtils.dp(SCROLL_HEIGHT_SHORT);
        } else {
            layoutParams.height = ResourceUtils.dp(SCROLL_HEIGHT_TALL);
        }
        scrollView.setLayoutParams(layoutParams);
    }

    /**
     * Fills entries 0 and 1 into one two-entry row and puts off sizing until their titles are laid
     * out. It needs at least two entries, since get(1) is read, and bind only calls it with two to
     * four.
     */
    private void addDoubleCircles(ScrollView scrollView, List<TemplateMaterialInfo.RingWidget> ringWidgets, boolean has4Circles) {
        if (scrollView == null || CollectionUtils.isEmpty(ringWidgets)) return;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        View doubleAuthor = View.inflate(context, R.layout.item_template_selected_circles_double, null);
        TextView authorContent1 = doubleAuthor.findViewById(R.id.tv_author_content1);
        TextView authorName1 = doubleAuthor.findViewById(R.id.tv_author_name1);
        ImageView authorHead1 = doubleAuthor.findViewById(R.id.iv_author_logo1);
        authorContent1.setText(ringWidgets.get(0).itemTitle);
        authorName1.setText(ringWidgets.get(0).authorName);
        BlurImageLoader.instance().disImageCircle(context, ringWidgets.get(0).authorFace, authorHead1);

        TextView authorContent2_2 = doubleAuthor.findViewById(R.id.tv_author_content2);
        ConstraintLayout.LayoutParams layoutParams1_1 = (ConstraintLayout.LayoutParams) authorContent1.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams1_2 = (ConstraintLayout.LayoutParams) authorContent2_2.getLayoutParams();
        TextView authorName1_1 = doubleAuthor.findViewById(R.id.tv_author_name2);
        ImageView authorHead1_1 = doubleAuthor.findViewById(R.id.iv_author_logo2);
        authorContent2_2.setText(ringWidgets.get(1).itemTitle);
        authorName1_1.setText(ringWidgets.get(1).authorName);
        BlurImageLoader.instance().disImageCircle(context, ringWidgets.get(1).authorFace, authorHead1_1);

        ll_circles.addView(doubleAuthor);
        // Read only after addView, because a view inflated with a null parent has no layout params
        // until its parent assigns them.
        LinearLayout.LayoutParams doubleLayoutParams = (LinearLayout.LayoutParams) doubleAuthor.getLayoutParams();

        authorContent1.post(() -> {
            alignDoubleCircles(has4Circles, authorContent1, authorContent2_2,
                    layoutParams, layoutParams1_1, layoutParams1_2, doubleLayoutParams,
                    doubleAuthor, scrollView, ringWidgets);
        });
    }

    /**
     * Runs after the first row is laid out. With four entries it builds a second row for entries 2
     * and 3 and waits for another layout pass to measure it. Otherwise it sizes the scroll view
     * and both titles from the first row's two line counts.
     */
    private void alignDoubleCircles(boolean has4Circles, TextView authorContent1, TextView authorContent2c, ConstraintLayout.LayoutParams layoutParams, ConstraintLayout.LayoutParams layoutParams1, ConstraintLayout.LayoutParams layoutParams2, LinearLayout.LayoutParams doubleLayoutParams, View doubleAuthor, ScrollView scrollView, List<TemplateMaterialInfo.RingWidget> ringWidgets) {
        if (has4Circles) {//如果数据量为四,则开始圈子轮播,其他的结合下文处理
            View doubleAuthor2 = View.inflate(context, R.layout.item_template_selected_circles_double, null);
            TextView authorContent2 = doubleAuthor2.findViewById(R.id.tv_author_content1);
            TextView authorName2 = doubleAuthor2.findViewById(R.id.tv_author_name1);
            ImageView authorHead2 = doubleAuthor2.findViewById(R.id.iv_author_logo1);
            authorContent2.setText(ringWidgets.get(2).itemTitle);
            authorName2.setText(ringWidgets.get(2).authorName);
            if (context instanceof Activity) {
                BlurImageLoader.instance().disImageCircle(context, ringWidgets.get(2).authorFace, authorHead2);
            }
            TextView authorContent2_2 = doubleAuthor2.findViewById(R.id.tv_author_content2);
            TextView authorName2_2 = doubleAuthor2.findViewById(R.id.tv_author_name2);
            ImageView authorHead2_2 = doubleAuthor2.findViewById(R.id.iv_author_logo2);
            ConstraintLayout.LayoutParams layoutParams2_1 = (ConstraintLayout.LayoutParams) authorContent2.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams2_2 = (ConstraintLayout.LayoutParams) authorContent2_2.getLayoutParams();
            authorContent2_2.setText(ringWidgets.get(3).itemTitle);
            authorName2_2.setText(ringWidgets.get(3).authorName);
            BlurImageLoader.instance().disImageCircle(context, ringWidgets.get(3).authorFace, authorHead2_2);
            ll_circles.addView(doubleAuthor2);

            authorContent2.post(() -> {
                alignQuadCircles(authorContent1, authorContent2c, authorContent2, authorContent2_2,
                        layoutParams, layoutParams1, layoutParams2, layoutParams2_1, layoutParams2_2,
                        doubleLayoutParams, doubleAuthor, doubleAuthor2, scrollView);
            });

        } else {
            // Short only when both titles fit on one line. For example, line counts 1 and 1 give a
            // 122 dp scroll view with 24 dp titles, while 1 and 2 give 170 dp with 48 dp titles.
            if (1 == authorContent1.getLineCount() && 1 == authorContent2c.getLineCount()) {
                layoutParams.height = ResourceUtils.dp(CIRCLE_ITEM_HEIGHT_SHORT);//圈子item短
                layoutParams1.height = ResourceUtils.dp(24);
                layoutParams2.height = ResourceUtils.dp(24);
            } else {
                layoutParams.height = ResourceUtils.dp(CIRCLE_ITEM_HEIGHT_TALL);
                layoutParams1.height = ResourceUtils.dp(48);
                layoutParams2.height = ResourceUtils.dp(48);
            }
            authorContent1.setLayoutParams(layoutParams1);
            authorContent2c.setLayoutParams(layoutParams2);

            // The row is made exactly as tall as the scroll view, so one row fills the visible
            // area.
            doubleLayoutParams.height = layoutParams.height;
            doubleAuthor.setLayoutParams(doubleLayoutParams);
            scrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sizes both rows from all four titles once the second row is laid out, then starts the
     * carousel.
     */
    private void alignQuadCircles(TextView authorContent1, TextView authorContent2c, TextView authorContent2_1, TextView authorContent2_2, ConstraintLayout.LayoutParams layoutParams, ConstraintLayout.LayoutParams layoutParams1, ConstraintLayout.LayoutParams layoutParams2, ConstraintLayout.LayoutParams layoutParams2_1, ConstraintLayout.LayoutParams layoutParams2_2, LinearLayout.LayoutParams doubleLayoutParams, View doubleAuthor, View doubleAuthor2, ScrollView scrollView) {
        // Line counts are non-negative integers, so the product is 1 only when each title has
        // exactly one line. For example, counts 1, 1, 2, 1 give 2 and pick the tall height. In the
        // tall branch the title heights are left as they are.
        if (1 == authorContent1.getLineCount() * authorContent2c.getLineCount() * authorContent2_1.getLineCount() * authorContent2_2.getLineCount()) {
            layoutParams.height = ResourceUtils.dp(CIRCLE_ITEM_HEIGHT_SHORT);
            layoutParams1.height = ResourceUtils.dp(24);
            layoutParams2.height = ResourceUtils.dp(24);
            layoutParams2_1.height = ResourceUtils.dp(24);
            layoutParams2_2.height = ResourceUtils.dp(24);
        } else {
            layoutParams.height = ResourceUtils.dp(CIRCLE_ITEM_HEIGHT_TALL);
        }
        authorContent1.setLayoutParams(layoutParams1);
        authorContent2c.setLayoutParams(layoutParams2);
        authorContent2_1.setLayoutParams(layoutParams2_1);
        authorContent2_2.setLayoutParams(layoutParams2_2);

        doubleLayoutParams.height = layoutParams.height;
        doubleAuthor.setLayoutParams(doubleLayoutParams);
        // Both rows share one params object, so they always have the same height, matching the
        // scroll view.
        doubleAuthor2.setLayoutParams(doubleLayoutParams);
        scrollView.setLayoutParams(layoutParams);
        animateCircles(layoutParams, doubleAuthor, doubleAuthor2);
    }

    /**
     * Two animation sets restart each other on end, until the next bind cancels them; they pause
     * while the card is off screen. With h the row height (e.g.
     * dp(122)), set one moves row 1 from 0 to -h and row 2 from 0 to -h, bringing row 2 into view.
     * Set two moves row 1 from h to 0 and row 2 from -h to -2h. Each move lasts 500 ms.
     */
    private void animateCircles(ConstraintLayout.LayoutParams layoutParams, View doubleAuthor, View doubleAuthor2) {
        //4个圈子时开始纵向轮播
        ObjectAnimator animatorD1 = ObjectAnimator.ofFloat(doubleAuthor, "translationY", 0, -layoutParams.height);
        ObjectAnimator animatorD11 = ObjectAnimator.ofFloat(doubleAuthor, "translationY", layoutParams.height, 0);
        AnimatorSet animatorSetD = new AnimatorSet();
        animatorD1.setDuration(500);
        animatorD11.setDuration(500);

        // Each set waits 5 s before its 500 ms move, so each row stays in view for about five
        // seconds.
        animatorSetD.setStartDelay(5000);//展示5秒
        ObjectAnimator animatorD2 = ObjectAnimator.ofFloat(doubleAuthor2, "translationY", 0, -layoutParams.height);
        ObjectAnimator animatorD22 = ObjectAnimator.ofFloat(doubleAuthor2, "translationY", -layoutParams.height, -layoutParams.height * 2);
        AnimatorSet animatorSetD2 = new AnimatorSet();
        animatorD2.setDuration(500);
        animatorD22.setDuration(500);

        animatorSetD.playTogether(animatorD1, animatorD2);
        animatorSetD2.playTogether(animatorD11, animatorD22);
        animatorSetD2.setStartDelay(5000);

        animatorSetD.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts the partner only while this set is still the current carousel; once
                // stopCarousel runs or a newer carousel replaces the fields, the loop ends here.
                if (carouselSetD == animatorSetD) animatorSetD2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSetD2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (carouselSetD2 == animatorSetD2) animatorSetD.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The fields are set before start, so the identity checks in the end listeners hold from
        // the first cycle.
        carouselSetD = animatorSetD;
        carouselSetD2 = animatorSetD2;
        animatorSetD.start();
    }
}
