/*
 * Shows a looping banner of LoopVpData items with a dot indicator, an ad label and a title. bind
 * stores the list and passes the holder itself to LoopView as the item adapter. onCreateItem,
 * onBindItem and selectListener all read the stored list, so bind must come first. Image load size
 * comes from computeImageSize, which runs at construction with a 2.13 ratio and again in
 * setLoopVpViewHeight.
 */
package com.ixratia.app.module.common.templateholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.LoopVpData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.List;

public class KaikeLoopVpViewHolder extends BaseViewHolder<List<LoopVpData>>
        implements LoopView.LoopAdapter<KaikeLoopVpViewHolder.ImageItemHolder> {

    /**
     * Interval in milliseconds passed to LoopView for the loop.
     */
    private static final int LOOP_INTERVAL_MS = 4000;
    @BindView(R.id.viewPager_loop)
    LoopView viewPager;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.indicator)
    SimpleCircleIndicator indicator;
    @BindView(R.id.loop_container)
    View loop_container;
    @BindView(R.id.tv_ad)
    TextView tv_ad;

    private int imageWidth;
    private int imageHeight;
    private List<LoopVpData> loopData;

    public KaikeLoopVpViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_banner_kaike, parent, clickListener, false);
        computeImageSize(2.13f);
    }

    @Override
    public void bind(List<LoopVpData> t, int position) {
        // A list that CollectionUtils treats as empty leaves the banner and loopData as they were.
        if (CollectionUtils.isEmpty(t)) {
            return;
        }
        loopData = t;
        viewPager.setLoopData(t.size(), LOOP_INTERVAL_MS, false, this);
        // The indicator shows only for two or more pages. The first item's ad flag and title are
        // shown until a page is selected.
        if (t.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(t.size(), 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
        LoopVpData data = t.get(0);
        if (data != null) {
            tv_ad.setVisibility(data.isAd ? View.VISIBLE : View.INVISIBLE);
            tv_description.setText(data.title);
        }
    }

    public void bind(List<LoopVpData> t, boolean isShowTitle, int position) {
        bind(t, position);
        // This runs after bind, so it takes effect even when bind returns early on an empty list.
        tv_description.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置轮播区域的宽高比
     *
     * @param imageAspectRatio 宽高比
     */
    public void setLoopVpViewHeight(float imageAspectRatio) {
        if (itemView == null || imageAspectRatio == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = loop_container.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight();
        // The container spans the width inside the item padding. For example, 1080 px across with
        // no padding and a ratio of 2.0 gives a height of 540 px.
        layoutParams.height = (int) (layoutParams.width / imageAspectRatio);
        loop_container.setLayoutParams(layoutParams);
        // Images are resized to the same ratio so loaded bitmaps match the new container shape.
        computeImageSize(imageAspectRatio);
    }

    private void computeImageSize(float imageAspectRatio) {
        // Image width is the padded width minus 24 dp. For example, 1080 px with no padding and a
        // 72 px margin gives 1008 × 473 at the 2.13 ratio.
        imageWidth = ScreenUtils.getScreenWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight()
                - ResourceUtils.dp(24);
        imageHeight = (int) (imageWidth / imageAspectRatio);
    }

    @NonNull
    @Override
    public ImageItemHolder onCreateItem(ViewGroup parent, int viewType) {
        ImageItemHolder itemHolder = new ImageItemHolder(new ImageView(parent.getContext()));
        return itemHolder;
    }

    @Override
    public void onBindItem(final ImageItemHolder holder, int position) {
        LoopVpData data = loopData.get(position);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.instance().disImageWithType(context, data.imageUrl,
                holder.imageView, ImageLoader.setLoadType(imageWidth, imageHeight));
        holder.imageView.setOnClickListener(clickListener);
        // The id and tag let the shared click listener recognise a banner image and find the
        // LoopVpData behind it.
        holder.imageView.setId(R.id.holder_loop_image);
        holder.imageView.setTag(R.id.holder_loop_image, data);
    }

    @Override
    public void selectListener(int position) {
        // Positions past the end of the stored list are ignored.
        if (position >= loopData.size()) {
            return;
        }
        indicator.setIndicatorPosition(position);
        LoopVpData data = loopData.get(position);
        if (data != null) {
            tv_ad.setText(data.isAd ? ResourceUtils.getString(R.string.ad) : "");
            tv_ad.setVisibility(data.isAd ? View.VISIBLE : View.INVISIBLE);
            tv_description.setText(data.title);
        }
    }

    static class ImageItemHolder extends LoopView.ItemHolder {

        ImageView imageView;

        ImageItemHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateItem always wraps a plain ImageView.
            imageView = (ImageView) itemView;
        }
    }
}
