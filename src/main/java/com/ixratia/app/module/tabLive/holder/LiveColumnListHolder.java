/*
 * Binds one column entry of the live tab to its row. The row has a cover image drawn over a
 * blurred backdrop, optional title, description and live-count texts, a separator line, and an
 * optional recent-live strip with a status badge. The separator's visibility is fixed when the
 * holder is created and reapplied on every bind. The content area and the recent-live strip share
 * one click listener, and each stores the whole entry under a tag keyed by its own view id so the
 * listener can read it back. Empty text fields are hidden.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * @describe 栏目 item 详情
 */
public class LiveColumnListHolder extends BaseViewHolder<LiveColumnItemList>{

    @BindView(R.id.rv_category_img) ImageView rvCategoryImg;
    @BindView(R.id.tv_live_number) TextView tvLiveNumber;
    @BindView(R.id.tv_category_title) FakeBoldTextView tvCategoryTitle;
    @BindView(R.id.tv_category_desc) TextView tvCategoryDesc;
    @BindView(R.id.view_live_column_line) View viewLiveColumnLine;
    @BindView(R.id.tv_live_status) TextView tvLiveStatus;
    @BindView(R.id.tv_recent_widget_title) TextView tvRecentWidgetTitle;
    @BindView(R.id.cl_recent_live) LinearLayout clRecentLive;
    @BindView(R.id.cl_content) ConstraintLayout clContent;
    @BindView(R.id.blur_layout) BlurIconLayout blur_layout;

    /**
     * Chosen once from the constructor's statusFirstColumn argument and never changed by bind, so
     * each holder either always or never shows the separator.
     */
    private final boolean showLine;

    public LiveColumnListHolder(ViewGroup parent, View.OnClickListener listener,boolean statusFirstColumn) {
        super(R.layout.holder_live_column_list, parent, listener, true);
        this.showLine = statusFirstColumn;
    }

    @Override
    public void bind(LiveColumnItemList itemList, int position) {
        if (itemList == null) {
            return;
        }
        // When templateMaterial is null this block is skipped entirely, so the cover, the texts
        // and the content tag keep whatever an earlier bind of this recycled holder set.
        if (itemList.templateMaterial != null) {
            TemplateMaterialInfo materialInfo = itemList.templateMaterial;
            ImageLoader.instance().disBlurIconBg(itemView.getContext(),
                    materialInfo.categoryImage,
                    rvCategoryImg, blur_layout);
            // Each text view is hidden when its string is empty, but the text is assigned either
            // way, so an empty value still replaces the old text.
            tvCategoryTitle.setVisibility(StringUtils.isEmpty(materialInfo.categoryTitle) ? View.GONE : View.VISIBLE);
            tvCategoryTitle.setText(materialInfo.categoryTitle);
            tvCategoryDesc.setVisibility(StringUtils.isEmpty(materialInfo.categoryDesc) ? View.GONE : View.VISIBLE);
            tvCategoryDesc.setText(materialInfo.categoryDesc);
            tvLiveNumber.setVisibility(StringUtils.isEmpty(materialInfo.liveNumberInfo) ? View.GONE : View.VISIBLE);
            tvLiveNumber.setText(materialInfo.liveNumberInfo);
            clContent.setOnClickListener(clickListener);
            // The tag key is the same id as the view. A listener shared with the recent-live strip
            // can tell which area was tapped and fetch the entry with that key.
            clContent.setTag(R.id.cl_content, itemList);
        }
        viewLiveColumnLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
        // With no recent live the strip is hidden, and its listener and tag are left as an earlier
        // bind set them.
        if (itemList.recentLive == null) {
            clRecentLive.setVisibility(View.GONE);
        } else {
            clRecentLive.setOnClickListener(clickListener);
            clRecentLive.setTag(R.id.cl_recent_live, itemList);
            clRecentLive.setVisibility(View.VISIBLE);
            // 1 预告, 2 直播中, 3 直播结束, 4 回放
            switch (itemList.recentLive.recentWidgetStatus) {
                case 1:
                    tvLiveStatus.setBackgroundResource(R.drawable.rect_solid_15206cff_2);
                    tvLiveStatus.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_206CFF));
                    tvLiveStatus.setText(R.string.live_tab_notice);
                    break;
                case 2:
                    tvLiveStatus.setBackgroundResource(R.drawable.rect_solid_15ff4e50_2);
                    tvLiveStatus.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_FF4E50));
                    tvLiveStatus.setText(R.string.live_tag_t_liveing);
                    break;
                case 3:
                    tvLiveStatus.setBackgroundResource(R.drawable.rect_solid_15525252_3c3c3c_2);
                    tvLiveStatus.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_60525252_60FFFFFF));
                    tvLiveStatus.setText(R.string.live_tag_b_live_over);
                    break;
                // Statuses 3 and 4 share one background and one text color and differ only in
                // their text.
                case 4:
                    tvLiveStatus.setBackgroundResource(R.drawable.rect_solid_15525252_3c3c3c_2);
                    tvLiveStatus.setTextColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_60525252_60FFFFFF));
                    tvLiveStatus.setText(R.string.live_tag_b_live_playback);
                    break;
            }
            tvRecentWidgetTitle.setVisibility(StringUtils.isEmpty(itemList.recentLive.recentWidgetTitle) ? View.GONE : View.VISIBLE);
            tvRecentWidgetTitle.setText(itemList.recentLive.recentWidgetTitle);
        }
    }
}
