/*
 * Shows one operation slot as a full-width picture with an optional caption, or as blank space
 * when the entry has no material. The container stores the entry as a tag keyed by its own id, so
 * the shared click listener can recover the tapped entry.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.MarketsOperationInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;

/**
 * 理财 ： 运营位 - 大图 或者 留白
 */
public class MarketsOperationBigPicHolder extends BaseViewHolder<MarketsOperationInfo> {
    @BindView(R.id.iv_big_pic)
    ImageView ivBigPic;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.rl_markets_big_pic_view)
    RatioFrameLayout rlMarketsBigPicView;
    @BindView(R.id.iv_gradient_bg)
    ImageView ivGradientBg;

    View.OnClickListener clickListener;

    public MarketsOperationBigPicHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_markets_operation_big_pic, parent);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(MarketsOperationInfo data, int pos) {
        // Clears the views left from a previous entry when data is missing.
        if (data == null || data.templateMaterial == null) {
            ivBigPic.setImageDrawable(null);
            tvDescription.setText(null);
            ivGradientBg.setVisibility(View.GONE);
            // The blank branch also drops the listener and tag, so a recycled holder showing blank
            // space does not report a previous entry when tapped.
            rlMarketsBigPicView.setOnClickListener(null);
            rlMarketsBigPicView.setTag(R.id.rl_markets_big_pic_view, null);
            return;
        }
        ImageLoader.instance().disImage(itemView.getContext(), data.templateMaterial.widgetImage, ivBigPic);
        // Listener and tag are set again on every bind with data, because the blank branch above
        // may have nulled them on an earlier use of this holder.
        rlMarketsBigPicView.setOnClickListener(clickListener);
        rlMarketsBigPicView.setTag(R.id.rl_markets_big_pic_view, data);
        // 无标题时隐藏渐变背景
        ivGradientBg.setVisibility(EmptyUtils.isEmpty(data.templateMaterial.widgetTitle) ? View.GONE : View.VISIBLE);
        // A null or empty title clears any previous caption.
        tvDescription.setText(data.templateMaterial.widgetTitle);
    }
}
