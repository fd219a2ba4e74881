/*
 * Collapsing header for the LiveDry screen. It shows a blurred cover and a title, and as the app
 * bar collapses it fades in a solid toolbar, swaps the back icon, shows the toolbar title and a
 * more-lives link, and hides the blurred cover block. The state is chosen by the collapsed
 * fraction against a 0.1 threshold and is applied again when the activity reports a day/night
 * change. Once setHeaderData has run, a tap on the cover or the link opens the all-lives page.
 */
package com.ixratia.app.module.tabLive.livedry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.module.common.view.sh.AbstractHeaderBase;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.live.all.LiveAllFragment;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LiveDryHeader extends AbstractHeaderBase implements View.OnClickListener {

    @BindView(R.id.c_back)
    ImageView cBack;
    @BindView(R.id.tv_toolbar_title)
    FakeBoldTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    /**
     * 展示图片
     */
    @BindView(R.id.img_theme_bg)
    ImageView imgThemeBg;
    /**
     * 直播间标题
     */
    @BindView(R.id.tv_top_content)
    FakeBoldTextView tvTopContent;
    @BindView(R.id.tv_more_live)
    TextView tvMoreLive;
    @BindView(R.id.blur_layout)
    BlurIconLayout blur_layout;

    /**
     * Kept for color lookups in updateOffectChange.
     */
    private Context context;

    public LiveDryHeader(Context context) {
        this(context, null);
    }

    public LiveDryHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_special_header_live_dry_detail, this);
        // Inflating with this view as root attaches the layout to it, so the bound fields are
        // looked up inside the header.
        ButterKnife.bind(this, view);
    }


    /**
     * Fraction of the scroll range past which the header switches to its collapsed look.
     */
    private float threshold = 0.1f;
    private float offsetRatio;
    private int verticalOffset;

    public int getVerticalOffset() {
        return verticalOffset;
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        float totalScrollRange = layout.getTotalScrollRange();
        // Example: with a range of 400 and an offset of -200 the ratio is 0.5. If the range is 0
        // and the offset is 0 the result is NaN, every comparison is false, and the expanded look
        // is used.
        offsetRatio = Math.abs(verticalOffset) / totalScrollRange;
        updateOffectChange();
    }

    public void updateOffectChange() {
        // Before any offset change the ratio is 0, so the expanded look applies.
        boolean lightMode = offsetRatio > threshold;
        StatusBarUtils.setHeaderStatusBarMode(getContext(), lightMode);
        if (offsetRatio > threshold) {
            cBack.setImageResource(R.drawable.ic_nav_back);
            tvToolbarTitle.setVisibility(VISIBLE);
            // Maps the ratio range from 0.1 to 1 onto alpha 0 to 1; for a ratio of 0.5 this gives
            // 0.4 / 0.9, about 0.44.
            toolbar.setAlpha((offsetRatio - threshold) / (1 - threshold));
            // Read from resources on each call, so a day/night change picks up the matching color
            // when the activity calls this method again.
            toolbar.setBackgroundColor(ResourceUtils.getColor(context, R.color.C_FFFFFF_262626));
            tvMoreLive.setVisibility(VISIBLE);
            blur_layout.setVisibility(GONE);
        } else {
            cBack.setImageResource(R.drawable.ic_nav_back_white);
            tvToolbarTitle.setVisibility(INVISIBLE);
            toolbar.setAlpha(1);
            // Alpha stays 1, but the background is fully transparent while expanded.
            toolbar.setBackgroundColor(0);
            tvMoreLive.setVisibility(GONE);
            blur_layout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setHeaderData(ShareCardInfo shareCardInfo) {
        ImageLoader.instance().disBlurIconBg(
                getContext(),
                shareCardInfo.getCover(),
                imgThemeBg,
                blur_layout
        );
        tvTopContent.setText(shareCardInfo.getTitle());
        tvToolbarTitle.setText(shareCardInfo.getTitle());
        // Listeners are added only here, so taps do nothing until data has loaded.
        blur_layout.setOnClickListener(this);
        tvMoreLive.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both cases share one path; the block has no break, so control reaches the tracking
            // call below.
            case R.id.tv_more_live:
            case R.id.blur_layout:
                // A fast repeat tap is reported to the tracker but does not open the page.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_more_lives"));
                LiveAllFragment.start(getContext(), null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
