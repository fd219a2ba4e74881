/*
 * Shows one header ad row with an image and tags, and reports an ad exposure each time the row
 * enters the visible area of its grandparent. The caller builds the view with a shared click
 * listener, fills it with bindData, and calls adExposure again and again, for example while the
 * page scrolls. The exposure flag is set again only once the row has moved clearly out of view, so
 * small movements near the edge do not report twice. bindData must have stored an AdInfo before
 * adExposure reaches its report step.
 */
package com.ixratia.app.module.detail.article;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class ArticleHeaderAdView extends LinearLayout {

    /**
     * Set only by bindData when the argument and its content info are non-null; adExposure reads
     * its position and plan ids.
     */
    private AdInfo adInfo;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.v_tags)
    TextView v_tags;
    @BindView(R.id.article_ad_tag_blur_layout)
    BlurIconLayout mBlurIconLayout;
    @BindView(R.id.article_header_ad_divider)
    View mDividerView;
    /**
     * Reused by every adExposure call so no Rect is created on each scroll.
     */
    private Rect exposureRect = new Rect();
    /**
     * 为 true 时进入可见区域会上报一次曝光，上报后置为 false，
     * 移出可见区域后重新置为 true
     */
    boolean exposureReported = true;

    /**
     * The extra margin below the parent's bottom edge that the row must pass before exposure is
     * set again; if dp(49) gave 98, this would be (int) 117.6 = 117.
     */
    static int adTagHeight = (int) (ResourceUtils.dp(49) * 1.2);

    public ArticleHeaderAdView(Context context, OnClickListener onClickListener) {
        super(context, null);
        initView(context, onClickListener);
    }

    private void initView(final Context context, OnClickListener listener) {
        ResourceUtils.inflate(context, R.layout.view_article_header_ad, this, true);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height that fits the content.
        setLayoutParams(new LayoutParams(-1, -2));
        setOrientation(LinearLayout.VERTICAL);
        setPadding(ResourceUtils.dp(16), 0, ResourceUtils.dp(16), 0);
        ButterKnife.bind(this);
        // The fixed id R.id.ad lets the shared listener tell this view apart from the others it
        // handles.
        setId(R.id.ad);
        setOnClickListener(listener);
    }

    public void bindData(AdInfo adInfo) {
        if (adInfo == null || adInfo.adContentInfo == null) {
            return;
        }
        // The tag carries the AdInfo so a click listener can read it from the clicked view.
        setTag(adInfo);
        ImageLoader.instance()
                .disBlurIconBgWithoutRound(getContext(), adInfo.adContentInfo.imgUrl, iv_image, mBlurIconLayout);
        ResourceUtils.bindTags(getContext(), v_tags, adInfo.flag);
        this.adInfo = adInfo;

    }

    public void setShowDivider(boolean showDivider) {
        mDividerView.setVisibility(showDivider ? VISIBLE : GONE);
    }

    /**
     * Example with parent height 1000 and adTagHeight 117: a top of 500 reports once; a top of
     * 1050 neither reports nor sets the flag again; a top of 1200 or of 0 sets it again, so the
     * next entry reports once more.
     */
    public void adExposure() {
        // Cleared first so that a measurement which writes nothing leaves top at 0, not the value
        // from the previous call.
        exposureRect.setEmpty();
        getGlobalVisibleRect(exposureRect);
        if(exposureRect.top>0 && exposureRect.top<getParentHeight()) {
            if (exposureReported) {
                AdPresenter.adExposure(adInfo);
                SensorTracker.trackAppAd("exposure", adInfo.positionId, adInfo.planId);
                exposureReported = false;
            }
        } else {
            if(exposureRect.top <= 0) {
                exposureReported = true;
            } else if(exposureRect.top >= getParentHeight()+adTagHeight) {
                exposureReported = true;
            }
        }
    }
    /**
     * Height of the grandparent, or 0 when detached; with 0 the check top > 0 && top < 0 can never
     * hold, so nothing is reported.
     */
    public int getParentHeight(){
        if(getParent() != null && getParent().getParent() != null){
            ViewGroup vg = (ViewGroup) (getParent().getParent());
            return vg.getHeight();
        }
        return 0;
    }
}
