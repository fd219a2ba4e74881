/*
 * Shows a topic banner: a LoopView pages through the images in the material's categoryList, and a
 * dot indicator follows the selected page. bind hands LoopView the page count, the scroll interval
 * and this holder as its adapter. LoopView then calls onCreateItem and onBindItem for each page,
 * and selectListener when the page changes. The image size is worked out once in the constructor
 * and reused for every image load.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.ThemeWidgetInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.List;

/**
 * 轮播图，{@link LoopView} 展示，宽高比2.13:1
 */
public class TopicLoopVpViewHolder extends BaseViewHolder<FeedFlowInfo> implements LoopView.LoopAdapter<TopicLoopVpViewHolder.ImageItemHolder> {
    private static final int SCROLL_INTERVAL = 4000;
    @BindView(R.id.rl_banner)
    View          rl_banner;
    @BindView(R.id.viewPager_loop)
    LoopView      viewPager;
    @BindView(R.id.indicator)
    SimpleCircleIndicator indicator;

    /**
     * This is the list the pages come from. onBindItem indexes it by page position, so it must be
     * set before setLoopData is called.
     */
    private List<ThemeWidgetInfo> themeWidgets;

    private int contentWidth,contentHeight;

    public TopicLoopVpViewHolder(ViewGroup parent, View.OnClickListener l) {
        super(R.layout.holder_banner_topic, parent, l,false);
        initContentSize(2.13f);
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        // An empty or missing category list hides the whole banner; a later bind that has items
        // shows it again.
        if (EmptyUtils.isEmpty(feedFlowInfo.templateMaterial.categoryList)) {
            rl_banner.setVisibility(View.GONE);
            return;
        }else {
            rl_banner.setVisibility(View.VISIBLE);
        }
        this.themeWidgets = feedFlowInfo.templateMaterial.categoryList;
        //bind viewPager
        viewPager.setLoopData(themeWidgets.size(), SCROLL_INTERVAL, false, this);
        //bind indicator
        if (themeWidgets.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(themeWidgets.size(), 0);
        } else {
            // A single page needs no indicator.
            indicator.setVisibility(View.GONE);
        }
    }

    private void initContentSize(float scale) {
        // The width is the screen width minus the item's left and right padding and dp(24), and
        // the height follows from the 2.13 ratio. For example, a 1080 px screen with no padding
        // and a dp(24) of 72 px gives 1008 × 473.
        contentWidth = ScreenUtils.getScreenWidth() -itemView.getPaddingLeft()-itemView.getPaddingRight()-ResourceUtils.dp(24);
        contentHeight = (int) (contentWidth/scale);
    }

    @NonNull
    @Override
    public ImageItemHolder onCreateItem(ViewGroup container, int position) {
        View itemView = ResourceUtils.inflate(container.getContext(), R.layout.item_banner_feed, container, false);
        return new ImageItemHolder(itemView);
    }

    @Override
    public void onBindItem(ImageItemHolder itemHolder, int position) {
        ThemeWidgetInfo widgetInfo = themeWidgets.get(position);
        // Every image is loaded at the size set by initContentSize.
        ImageLoader.instance().disImageWithType(context, widgetInfo.categoryImage, itemHolder.image, ImageLoader.setLoadType(contentWidth,contentHeight));
        // The widget and the page position are stored on the page view, so the shared click
        // listener can tell which page was tapped.
        itemHolder.itemView.setTag(R.id.fl_item_banner_feed, widgetInfo);
        itemHolder.itemView.setTag(R.id.item_position, position);
        itemHolder.itemView.setOnClickListener(clickListener);

    }

    @Override
    public void selectListener(int position) {
        indicator.setIndicatorPosition(position);
    }

    static class ImageItemHolder extends LoopView.LoopBaseHolder {
        ImageView image;

        ImageItemHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
