/*
 * Binds one featured hot-spot entry. The entry shows a cover image sized from the screen width
 * with a matching transparent overlay, a blurred duration badge, an optional category mark and
 * label, a title, and a line with the author or hot value plus the publish time. Views are
 * injected into the BindView fields through the binding class. Callers bind through the
 * three-argument overload, which also decides whether the first-screen footer strip shows.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.HotBestInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

/**
 * 热点精选 第一屏上的精选
 */
public class HotSpotSelectionItemVH extends BaseViewHolder<HotBestInfo> {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_top_mark)
    TextView tvTopMark;
    @BindView(R.id.v_footer_pre_part)
    View vFooterPrePart;
    @BindView(R.id.tv_left_bottom)
    TextView tvLeftBottom;
    @BindView(R.id.tv_title_ss)
    FakeBoldTextView tvTitleSS;
    @BindView(R.id.blurLayout)
    BlurIconLayout blurLayout;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.iv_cover_alpha)
    ImageView ivCoverAlpha;

    View.OnClickListener itemClickListener;

    public HotSpotSelectionItemVH(ViewGroup parent, View.OnClickListener listener) {
        // The same click listener goes to the base constructor and is also kept here, so bind can
        // set it on itemView each time.
        super(R.layout.item_hot_spot_selection, parent, listener);
        this.itemClickListener = listener;
    }

    public void bind(HotBestInfo data, int pos, boolean isFirstScreen) {
        if (data == null) return;

        itemView.setTag(data);
        itemView.setTag(R.id.sensor_index, data.index_position);
        itemView.setOnClickListener(itemClickListener);

        //收紧图片的w-h和透明的w-h
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        // Worked example: a 1080 px screen at 3x density gives 1080 - 321 - 3 * 45 = 624 px wide,
        // and 624 / 1.51 truncates to 413 px high. The overlay image gets exactly the same size.
        layoutParams.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(107)
                - ResourceUtils.dp(15) * 3;
        layoutParams.height = (int) ((layoutParams.width) / 1.51f);
        ivCover.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams alphaLayoutParams = ivCoverAlpha.getLayoutParams();
        alphaLayoutParams.width = layoutParams.width;
        alphaLayoutParams.height = layoutParams.height;
        ivCoverAlpha.setLayoutParams(alphaLayoutParams);

        //高斯背景
        ImageLoader.instance().disBlurIconBg(context, data.widgetImage,
                ivCover, blurLayout);
        // The blurred badge and its time text appear only for a positive duration.
        if (data.duration > 0) {
            blurLayout.setVisibility(View.VISIBLE);
            tvDuration.setText(CommonUtils.stringForTime(data.duration));
        } else {
            blurLayout.setVisibility(View.GONE);
        }
        String sub = "";
        if (StringUtils.notEmpty(data.category)) {
            tvTopMark.setVisibility(View.VISIBLE);
            tvTopMark.setText(data.category);
        } else {
            tvTopMark.setVisibility(View.GONE);
        }
        // With a label, the title starts with a transparent placeholder string so its first line
        // leaves room where the label sits. Without a label, the title is set plain.
        if (StringUtils.isEmpty(data.label)) {
            tvLabel.setVisibility(View.GONE);
            tvTitleSS.setText(data.widgetTitle);
        } else {
            tvLabel.setText(data.label);
            tvLabel.setVisibility(View.VISIBLE);
            //透明占位字符实现首行缩进
            tvTitleSS.setText(ResourceUtils.getFirstLineIndentForText(
                    data.widgetTitle, "sssss", ResourceUtils.getColor(context, R.color.transparent)));
        }
        // The author nickname wins over the hot value, and either one is followed by two spaces.
        // With neither, the prefix before the formatted publish time is empty.
        if (StringUtils.notEmpty(data.authorNick)) {
            sub = data.authorNick + "  ";
        } else if (StringUtils.notEmpty(data.hotValue)) {
            sub = data.hotValue + "  ";
        }
        String hotspotItemLeftBottomText = ResourceUtils.getString(R.string.hotspot_item_left_bottom_text,
                sub, TimeFormatUtils.getTime926(data.publishTime));
        tvLeftBottom.setText(hotspotItemLeftBottomText);
        // Every other position or screen hides the strip, so a recycled holder does not keep it.
        if (isFirstScreen && pos == 2) { //在第一屏上最后一项
            vFooterPrePart.setVisibility(View.VISIBLE);
        } else {
            vFooterPrePart.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(HotBestInfo hotBestInfo, int pos) {

    }
}
