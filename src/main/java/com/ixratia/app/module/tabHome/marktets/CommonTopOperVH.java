/*
 * Builds a ranked block with a header image and up to three numbered title rows. The bind method
 * clears the rows, then picks a header image for dark or light mode and scales it by font size.
 * The style value picks the background color and tag icon. It then inflates one row per entry,
 * capped at three. Each row gets a rank icon from one of two icon arrays, a title whose line limit
 * depends on the style, and a click handler. That handler notifies the listener and reports the
 * click to analytics.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.OperationHot;
import com.ixratia.app.module.common.hotrank.CommonTopOperaListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 顶部广告位模块
 */
public class CommonTopOperVH extends BaseViewHolder<OperationHot> {

    @BindView(R.id.item_common_top_oper_header_iv)      ImageView mHeadIv;
    @BindView(R.id.item_common_top_oper_header_bg_iv)   ImageView mBgIv;
    @BindView(R.id.item_common_top_oper_tag_iv)         ImageView mTagIv;
    @BindView(R.id.item_common_top_oper_data_layout)    LinearLayout mDataLayout;

    /**
     * These arrays are indexed by row position. Their three entries match the three-row cap in
     * bind.
     */
    private int[] singleNumIcons = {
            R.drawable.ic_single_top_oper_num_1,
            R.drawable.ic_single_top_oper_num_2,
            R.drawable.ic_single_top_oper_num_3
    };
    private int[] multiNumIcons = {
            R.drawable.ic_multi_top_oper_num_1,
            R.drawable.ic_multi_top_oper_num_2,
            R.drawable.ic_multi_top_oper_num_3
    };

    /**
     * A style greater than 1 selects the multi-line colors and icons, and it also sets the title's
     * maximum line count.
     */
    int style =1;
    CommonTopOperaListener listener;

    public CommonTopOperVH(ViewGroup parent, CommonTopOperaListener listener,int style) {
        super(R.layout.item_common_top_oper, parent);
        this.listener = listener;
        this.style = style;
    }

    @Override
    public void bind(OperationHot item, int position) {
        // Rows are removed before the null and empty checks, so missing data leaves the block with
        // no stale rows.
        mDataLayout.removeAllViews();
        if (item == null|| StringUtils.isEmpty(item.operationHotList)) {
            return;
        }
        if (item.image != null) {
            mHeadIv.setVisibility(View.VISIBLE);
            String imagePath = DarkModeUtils.isAppDarkMode()?item.image.imageDark3x:item.image.image3x;
            GlideHelper.with(context).load(imagePath).centerCrop().into(mHeadIv);
            // The header is resized from a 164x30dp base according to the font scale.
            FontSizeUtils.changeViewWithScale(mHeadIv,ResourceUtils.dp(164),ResourceUtils.dp(30));
        } else {
            mHeadIv.setVisibility(View.GONE);
        }
        if (style>1){
            mBgIv.setImageResource(R.color.C_E5F7FF_3A4A51);
            mTagIv.setImageResource(R.drawable.ic_multi_top_oper_title);
        }else{
            mBgIv.setImageResource(R.color.C_FEFBD1_3F3E29);
            mTagIv.setImageResource(R.drawable.ic_single_top_oper_title);
        }
        // The cap of three keeps the index inside both icon arrays.
        for (int i = 0; i < Math.min(item.operationHotList.size(),3); i++) {
            View childView = ResourceUtils.inflate(context,R.layout.item_common_hot_list_layout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a 12dp gap above them.
            if (i>0){
                params.topMargin = ResourceUtils.dp(12);
            }else{
                params.topMargin =0;
            }
            // Rows are bound before they are added, and a row is added even if bindHotItem
            // returned early for a null entry.
            bindHotItem(childView,item.operationHotList.get(i),i);
            mDataLayout.addView(childView,params);
        }
    }

    private void bindHotItem(View child, BannerInfo bannerInfo, int index) {
        if (bannerInfo==null||bannerInfo.templateMaterial==null){
            return;
        }
        child.setOnClickListener(v -> handleClick(bannerInfo, v));
        ImageView mNumIv = child.findViewById(R.id.item_common_hot_list_num_iv);
        TextView mTitleTv = child.findViewById(R.id.item_common_hot_list_title_tv);
        // This cast requires the rank icon's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams ) mNumIv.getLayoutParams();
        FontSizeUtils.changeViewWithScale(mNumIv,ResourceUtils.dp(24),ResourceUtils.dp(16));
        //数字图标的上边距随字号系数缩放
        layoutParams.topMargin = (int)(ResourceUtils.dp(1)*FontSizeUtils.getFontScale());
        // A style of 1 or less allows one line. Any larger style allows that many lines, so style
        // 2 allows two.
        mTitleTv.setMaxLines(style<=1?1:style);
        mTitleTv.setText(bannerInfo.templateMaterial.widgetTitle);
        if (style>1){
            mNumIv.setBackgroundResource(multiNumIcons[index]);
        }else{
            mNumIv.setBackgroundResource(singleNumIcons[index]);
        }
    }

    /**
     * The listener is optional, but the click is always reported to analytics.
     */
    private void handleClick(BannerInfo item, View v) {
        if (listener != null) {
            listener.onItemCommonTopOpera(item,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
