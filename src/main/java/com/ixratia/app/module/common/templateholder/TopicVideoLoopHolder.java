/*
 * Shows a looping carousel of topic videos over a blurred backdrop. bind takes moduleList from the
 * item's template material, sets up the indicator and hands the page count to LoopView, which then
 * calls onCreateItem, onBindItem and selectListener. Each page's data is applied later, once the
 * thread goes idle. videoList holds the list that was last bound and is compared by reference for
 * two purposes: to skip rebinding the same list, and to drop page updates that were queued for an
 * older list.
 */
package com.ixratia.app.module.common.templateholder;

import jp.wasabeef.glide.transformations.BlurTransformation;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TopicVideoInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleTwoIndicator;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.List;

/**
 * 选题-视频-轮播形式holder
 */
public class TopicVideoLoopHolder extends BaseViewHolder<FeedFlowInfo> implements LoopView.LoopAdapter<VideoItemHolder> {
    private static final int AUTO_SCROLL_INTERVAL = 6000;

    @BindView(R.id.viewPager_loop)
    LoopView viewPager;
    @BindView(R.id.indicator)
    SimpleTwoIndicator indicator;
    @BindView(R.id.rl_loop_container)
    RelativeLayout rl_loop_container;

    private List<TopicVideoInfo> videoList;

    public TopicVideoLoopHolder(ViewGroup parent, View.OnClickListener l) {
        super(R.layout.holder_loop_topic_video_operation, parent, l,false);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        rp.width = ScreenUtils.getScreenWidth();
        // The pager spans the screen width at a 1.35:1 ratio, so a 1080 px wide screen gives 1080
        // × 800.
        rp.height = (int) (ScreenUtils.getScreenWidth() / 1.35f);
        viewPager.setLayoutParams(rp);
    }

    @Override
    public void bind(FeedFlowInfo info, int position) {
        if (info == null) {
            return;
        }
        List<TopicVideoInfo> moduleList = info.getTemplateMaterial().moduleList;
        // An empty list, or the same list object as last time, only reselects the current page and
        // leaves everything else as it was bound.
        if (EmptyUtils.isEmpty(moduleList) || moduleList == videoList) {
            viewPager.setCurrentSelectedItem();
            return;
        }
        this.videoList = moduleList;

        //背景
        if (EmptyUtils.notEmpty(info.getTemplateMaterial().backgroundImage)) {
            // The background image is loaded at the item's current height with a 25/25 blur, and
            // the result is passed to applyBackground.
            ImageLoader.instance().disImageHeader(context, info.getTemplateMaterial().backgroundImage, itemView.getHeight(), true, new BlurTransformation(25, 25), this::applyBackground);
        }
        //bind indicator
        if (moduleList.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(moduleList.size(), 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
        //bind viewPager
        viewPager.setLoopData(moduleList.size(), AUTO_SCROLL_INTERVAL, false, this);
    }

    private void applyBackground(Drawable background) {
        Drawable[] drawers = new Drawable[2];
        drawers[0] = background;
        // A LayerDrawable paints its layers in array order, so the C_20353537 color is drawn over
        // the blurred image.
        drawers[1] = new ColorDrawable(ResourceUtils.getColor(context, R.color.C_20353537));
        LayerDrawable layerDrawable = new LayerDrawable(drawers);
        rl_loop_container.setBackground(layerDrawable);
    }

    @NonNull
    @Override
    public VideoItemHolder onCreateItem(ViewGroup container, int position) {
        View itemView = ResourceUtils.inflate(container.getContext(), R.layout.item_topic_video_banner, container, false);
        // Each page gets the holder's click listener when it is created; its data is set only
        // later, in bindVideoItem.
        return new VideoItemHolder(itemView, clickListener);
    }

    @Override
    public void onBindItem(VideoItemHolder itemHolder, int position) {
        // Page data is set when this thread's message queue next goes idle, and videoList is read
        // at that moment; a page queued for an earlier list is skipped.
        List<TopicVideoInfo> list = videoList;
        // The expression always ends up false, whether the lists match or not, so the idle handler
        // is removed after it runs once.
        Looper.myQueue().addIdleHandler(() -> list == videoList && bindVideoItem(itemHolder, position));
    }

    private boolean bindVideoItem(VideoItemHolder itemHolder, int position) {
        itemHolder.setData(videoList.get(position));
        return false;
    }
    @Override
    public void selectListener(int position) {
        indicator.setIndicatorPosition(position);
    }
}
