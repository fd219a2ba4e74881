/*
 * Recycler holder that shows up to three banner images in a row inside ll_small_pic. bind either
 * rebinds the existing children when their count equals the data size, or clears the row and
 * inflates a fresh child per banner. bindItem sizes each child, fills its title, overlay and
 * image, and tags it with its BannerInfo for the shared click listener.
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
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

public class OperationMultiPicHolder extends BaseViewHolder<List<BannerInfo>> {

    //item相关属性
    private final static int MAX_ITEMS     = 3;
    /**
     * Three equal slots across the screen minus 60dp, computed once when the class loads. Example:
     * a 1080px screen at density 3 gives (1080 - 180) / 3 = 300px wide and 300 / 1.94 ≈ 154px
     * tall.
     */
    private final static int ITEM_WIDTH    = (ScreenUtils.getScreenWidth() - ViewUtils.dp(60)) / MAX_ITEMS;
    private final static int ITEM_HEIGHT   = (int) (ITEM_WIDTH / 1.94f);
    /**
     * Converted to pixels for each item.
     */
    private final static int ITEM_RIGHT_MARGIN = 15;//dp

    @BindView(R.id.ll_small_pic)
    LinearLayout llSmallPic;
    private View.OnClickListener clickListener;
    /**
     * Controls whether titles are shown; "nav_markets" hides them.
     */
    private final String moduleType;

    public OperationMultiPicHolder(ViewGroup parent, View.OnClickListener clickListener, String moduleType) {
        super(R.layout.holder_common_operation_multi_pic, parent);
        this.clickListener = clickListener;
        this.moduleType = moduleType;
    }

    @Override
    public void bind(List<BannerInfo> data, int position) {
        // Null or empty data leaves the current children untouched.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        int childCount = data.size();

        // 如果个数相同，复用
        if (childCount == llSmallPic.getChildCount()) {
            for (int i = 0; i < data.size(); i++) {
                if (i > MAX_ITEMS) {
                    // 个数多余数量时，不再解析
                    return;
                }
                bindItem(llSmallPic.getChildAt(i), data, i);
            }
            return;
        }

        // 个数不同，直接移出所有，避免复杂计算
        llSmallPic.removeAllViews();

        for (int i = 0; i < data.size(); i++) {
            if (i >= MAX_ITEMS) {
                // 个数多余数量时，不再解析
                return;
            }
            // Inflated with no parent, so the item root's XML layout attributes are not applied;
            // bindItem supplies explicit size params.
            View child = LayoutInflater.from(itemView.getContext()).inflate(R.layout.holder_common_operation_small_pic_item, null);
            bindItem(child, data, i);
            llSmallPic.addView(child);
        }
    }

    private void bindItem(View child, List<BannerInfo> data, int position) {
        // A null entry is skipped, and that child keeps its previous content.
        if (CollectionUtils.isEmpty(data) || data.get(position) == null) {
            return;
        }

        BannerInfo item = data.get(position);

        //设置子view数据
        ConstraintLayout constraintLayout = child.findViewById(R.id.fl_multi_pic_view);
        ImageView customImage = child.findViewById(R.id.iv_small_pic);
        TextView tvTitle = child.findViewById(R.id.tv_small_pic);
        View meng = child.findViewById(R.id.meng_small_pic);

        //设置大小
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        params.rightMargin = ViewUtils.dp(ITEM_RIGHT_MARGIN);
        constraintLayout.setLayoutParams(params);

        //设置文字
        if (item.templateMaterial != null && CollectionUtils.notEmpty(item.templateMaterial.widgetTitle)) {
            //key为nav_markets不显示widgetTitle
            if ("nav_markets".equals(moduleType)) {
                tvTitle.setText(null);
                meng.setVisibility(View.GONE);
            } else {
                tvTitle.setText(item.templateMaterial.widgetTitle);
                meng.setVisibility(View.VISIBLE);
            }
        } else {
            tvTitle.setText(null);
            meng.setVisibility(View.GONE);
        }

        if (item.templateMaterial != null) {
            ImageLoader.instance()
                    .disImage(itemView.getContext(), item.templateMaterial.widgetImage, customImage);
        }
        // The tag carries the BannerInfo so the shared listener can tell which banner was clicked.
        child.setOnClickListener(clickListener);
        child.setTag(item);
    }
}
