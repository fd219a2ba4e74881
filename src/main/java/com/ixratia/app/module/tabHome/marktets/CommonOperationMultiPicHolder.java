/*
 * Lays out up to three small banner pictures in a row, each with an optional title and shade. On
 * bind it reuses the existing child views when their count matches the list size. Otherwise it
 * removes them all and inflates fresh ones. Each child gets a fixed size derived from the screen
 * width, its image, its title rules, a click handler that notifies the listener, and the banner as
 * its tag. The channel string passed at construction decides whether titles are shown.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.module.common.hotrank.CommonTopOperaListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CommonOperationMultiPicHolder extends BaseViewHolder<List<BannerInfo>> {
    @BindView(R.id.ll_small_pic)
    LinearLayout      llSmallPic;
    /**
     * Three pictures share the screen width minus 54dp. For example, a 1080px screen at 3x density
     * gives (1080 - 162) / 3 = 306px wide. The value is computed once, when the class loads.
     */
    private static final int      PIC_WIDTH = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(54)) / 3;
    /**
     * Height keeps a 1.96 width-to-height ratio. For example, 306 / 1.96 = 156.1, which truncates
     * to 156px.
     */
    private static final int      PIC_HEIGHT = (int) (PIC_WIDTH / 1.96F);
    private static final int      MAX_PIC_COUNT = 3;
    private              CommonTopOperaListener listener;
    private final String channel;


    public CommonOperationMultiPicHolder(ViewGroup parent, CommonTopOperaListener listener, String channel) {
        super(R.layout.holder_common_operation_multi_pic, parent);
        this.listener = listener;
        this.channel = channel;
    }

    @Override
    public void bind(List<BannerInfo> item, int position) {
        if (StringUtils.isEmpty(item)) return;
        // Lists longer than three never match the child count, because at most three children are
        // ever added. For example, four banners rebuild all three children on every bind.
        if (item.size() == llSmallPic.getChildCount()) {
            for (int i = 0; i < item.size(); i++) {
                if (i >= MAX_PIC_COUNT) return;
                bindSmallPic(llSmallPic.getChildAt(i), item, i);
            }
        } else {
            llSmallPic.removeAllViews();
            for (int i = 0; i < item.size(); i++) {
                if (i >= MAX_PIC_COUNT) return;
                // Inflating without a parent drops the layout's root params. bindSmallPic replaces
                // them with fixed width and height anyway.
                View smallPic = LayoutInflater.from(itemView.getContext()).inflate(R.layout.holder_common_operation_small_pic_item, null);
                bindSmallPic(smallPic, item, i);
                llSmallPic.addView(smallPic);
            }
        }
    }

    private void bindSmallPic(View view, List<BannerInfo> list, int index) {
        // A null entry leaves its child unbound, but the rebuild path still adds that inflated
        // child.
        if (StringUtils.isEmpty(list) || list.get(index) == null) {
            return;
        }
        BannerInfo bannerInfo = list.get(index);
        ConstraintLayout mFlMultiPicViewItem = view.findViewById(R.id.fl_multi_pic_view);
        ImageView mIvSmallPic = view.findViewById(R.id.iv_small_pic);
        TextView mTvSmallPic = view.findViewById(R.id.tv_small_pic);
        View meng = view.findViewById(R.id.meng_small_pic);
        // Every picture gets the same fixed size plus an 11dp right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PIC_WIDTH, PIC_HEIGHT);
        params.rightMargin = ResourceUtils.dp(11);
        mFlMultiPicViewItem.setLayoutParams(params);
        // For the markets channel, the title and its shade are cleared even when a title exists.
        // An empty title clears both too.
        if (bannerInfo.templateMaterial != null && StringUtils.notEmpty(bannerInfo.templateMaterial.widgetTitle)) {
            if ("nav_markets".equals(channel)) {
                mTvSmallPic.setText(null);
                meng.setVisibility(View.GONE);
            } else {
                mTvSmallPic.setText(bannerInfo.templateMaterial.widgetTitle);
                meng.setVisibility(View.VISIBLE);
            }
        } else {
            mTvSmallPic.setText(null);
            meng.setVisibility(View.GONE);
        }
        if (bannerInfo.templateMaterial != null) {
            ImageLoader.instance().disImageByRound(itemView.getContext(), bannerInfo.templateMaterial.widgetImage, mIvSmallPic, 0);
        }
        view.setOnClickListener(v -> handleClick(bannerInfo, v));
        // The banner is stored as the child's tag so other code can read it from the view.
        view.setTag(bannerInfo);
    }


    /**
     * The listener is optional, but the analytics call runs either way.
     */
    private void handleClick(BannerInfo item, View v) {
        if (listener != null) {
            listener.onItemCommonTopOpera(item, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
