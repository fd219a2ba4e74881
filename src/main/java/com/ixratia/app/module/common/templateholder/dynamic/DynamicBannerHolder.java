/*
 * Shows a list of BannerInfo as an auto-paging banner with a dot indicator. The constructor
 * installs a page adapter that fills each page differently for ads and plain banners. bind hands
 * the list to the pager and registers one page-change callback; that callback moves the indicator
 * and reports exposure for the selected page. The banners and currentPosition fields are shared by
 * the callback and exposureSingleBanner. startBannerLooper and stopBannerLooper let outside code
 * turn automatic paging on and off.
 */
package com.ixratia.app.module.common.templateholder.dynamic;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.sensor.BannerExposureListener;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.CommonBannerAdapter;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;

import java.util.List;

public class DynamicBannerHolder extends BaseViewHolder<List<BannerInfo>> implements BannerExposureListener {

    /**
     * Page-switch interval, handed to setInterval at the end of the constructor.
     */
    private static final int BANNER_INTERVAL = 3000;
    private BannerViewPager<BannerInfo> bannerViewPager;
    private SimpleCircleIndicator indicator;
    private CommonBannerAdapter.OnBannerClickListener bannerClickListener;
    private List<BannerInfo> banners;
    /**
     * Index of the last selected page. It stays -1 until a page is selected, and
     * exposureSingleBanner sends nothing while the value is out of range.
     */
    private int currentPosition = -1;
    /**
     * Set when the page callback is added, so binding the holder again does not add a second
     * callback. The single callback reads the banners field, so it always works on the newest
     * list.
     */
    private boolean pageCallbackRegistered;

    public DynamicBannerHolder(ViewGroup parent, CommonBannerAdapter.OnBannerClickListener bannerClickListener) {
        super(R.layout.item_dynamic_banner, parent);
        this.bannerClickListener = bannerClickListener;
        bannerViewPager = (BannerViewPager<BannerInfo>) itemView.findViewById(R.id.item_dynamic_banner_view_pager);
        indicator = itemView.findViewById(R.id.item_dynamic_banner_indicator);
        // Selected dots are drawn from a bitmap and unselected dots from a colour resource.
        indicator.setBitmap(R.drawable.icon_dynamic_banner_selected);
        indicator.setUnSelectedColorRes(R.color.C_60FFFFFF);
        // Each page inflates item_dynamic_banner_content and is filled by bindItem.
        bannerViewPager.setAdapter(new BaseBannerAdapter<BannerInfo>() {
            @Override
            protected void bindData(com.zhpan.bannerview.BaseViewHolder<BannerInfo> holder, BannerInfo data,
                                    int position, int pageSize) {
                bindItem(holder, data, position, pageSize);
            }

            protected void bindItem(com.zhpan.bannerview.BaseViewHolder<BannerInfo> holder, BannerInfo data,
                                    int position, int pageSize) {
                ImageView ivContentImage = holder.findViewById(R.id.item_dynamic_banner_content_iv);
                TextView tvTag = holder.findViewById(R.id.item_dynamic_banner_content_tag_tv);
                BlurIconLayout bilBlurLayout = holder.findViewById(R.id.item_dynamic_banner_tag_blur_layout);
                String imgUrl;
                // Ad banners keep their data in templateMaterial and must be parsed first. If
                // parsing fails, the page gets an empty image and no tag.
                if (data.isAd()) {
                    AdInfo adInfo = AdInfo.toObject(data.templateMaterial);
                    imgUrl = adInfo != null && adInfo.adContentInfo != null ? adInfo.adContentInfo.imgUrl : "";
                    if (adInfo == null) {
                        tvTag.setVisibility(View.GONE);
                        bilBlurLayout.setVisibility(View.GONE);
                    } else {
                        tvTag.setText(adInfo.flag);
                        tvTag.setVisibility(View.VISIBLE);
                        bilBlurLayout.setVisibility(View.VISIBLE);
                        ResourceUtils.bindTags(holder.itemView.getContext(), tvTag, adInfo.flag);
                    }
                } else {
                    tvTag.setVisibility(View.GONE);
                    bilBlurLayout.setVisibility(View.GONE);
                    imgUrl = data.templateMaterial.widgetImage;
                }

                // The blur layout can only blur after the picture is in the ImageView. It is
                // therefore pointed at the image and redrawn inside onResourceReady, not right
                // after the load call.
                Glide.with(ivContentImage).load(imgUrl)
                     .transform(new CenterCrop()).into(new DrawableImageViewTarget(ivContentImage) {
                    @Override
                    public void onResourceReady(Drawable resource,
                                                Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        bilBlurLayout.setBlurredView(ivContentImage);
                        bilBlurLayout.invalidate();
                    }
                });

                // Set on every bind so the listener captures this page's data and position.
                holder.itemView.setOnClickListener(v -> onItemClick(data, position, v));
            }

            // The outside listener may be null; the click is tracked either way.
            private void onItemClick(BannerInfo data, int position, View v) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(data, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_dynamic_banner_content;
            }
        });
        bannerViewPager.setInterval(BANNER_INTERVAL);
    }

    @Override
    public void bind(List<BannerInfo> data, int position) {
        // An empty list returns early and leaves any earlier pages in place.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        this.banners = data;
        // The list is also stored as the item view's tag, so code holding only the view can reach
        // it.
        itemView.setTag(banners);
        bannerViewPager.create(banners);
        if (!pageCallbackRegistered) {
            pageCallbackRegistered = true;
            bannerViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    indicator.setIndicatorPosition(position);
                    // position is used directly as an index into banners, the list that create
                    // just received.
                    BannerInfo info = banners.get(position);
                    if (info.isAd()) {
                        // The parsed ad is cached on templateMaterial, so only the first selection
                        // of an ad page parses it. If parsing fails, the method returns before
                        // currentPosition is updated.
                        if ((info.templateMaterial.adInfo) == null) {
                            info.templateMaterial.adInfo = AdInfo.toObject(info.templateMaterial);
                        }
                        if ((info.templateMaterial.adInfo) == null) {
                            return;
                        }
                        AdPresenter.adExposure(info.templateMaterial.adInfo);
                        SensorTracker.trackAppAd("exposure", info.templateMaterial.adInfo.positionId,
                                                 info.templateMaterial.adInfo.planId);
                    } else {
                        // currentPosition must be set before exposureSingleBanner is called,
                        // because that method reads it.
                        currentPosition = position;
                        exposureSingleBanner();
                    }
                    currentPosition = position;
                }
            });
        }
        // The indicator is shown only for two or more banners. For example, three banners give
        // three dots and a single banner gives none.
        if (banners.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(banners.size(), 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void exposureSingleBanner() {
        try {
            // The bounds check keeps get from failing. For example, with currentPosition 3 and a
            // list of 3 banners, nothing is sent.
            if (StringUtils.notEmpty(banners) && currentPosition >= 0 && currentPosition < banners.size()) {
                MediaEventBuilder builder =
                        MediaEventBuilder.ofBean().setMedia_columnname_type("page_discover")
                                         .setMedia_event_value(ResourceUtils.getString(R.string.main_tab_dynamic));
                // Exposure is recorded only when the current bottom navigation value equals
                // page_discover.
                if ("page_discover".equals(KrApplication.currentSCButtomNav)) {
                    ExposureSensor.doBannerSensor(banners.get(currentPosition), builder);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Start and stop only forward to the pager's loop, and do nothing when the pager is null.
     */
    public void startBannerLooper() {
        if (bannerViewPager != null) {
            bannerViewPager.startLoop();
        }
    }

    public void stopBannerLooper() {
        if (bannerViewPager != null) {
            bannerViewPager.stopLoop();
        }
    }
}
