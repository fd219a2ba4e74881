/*
 * Lays out up to three small operation pictures side by side in one row. If the incoming list has
 * as many entries as the row has children, the existing child views are bound again in place.
 * Otherwise the row is emptied and new items are inflated. Each item is sized from the screen
 * width, stores its entry as a tag keyed by fl_multi_pic_view and uses the shared click listener.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.MarketsOperationInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

/**
 * 理财 ： 运营位 - 多图
 */
public class MarketsOperationMultiPicHolder extends BaseViewHolder<List<MarketsOperationInfo>> {
    @BindView(R.id.ll_small_pic)
    LinearLayout llSmallPic;

    private View.OnClickListener clickListener;
    private static final int maxCount = 3;
    /**
     * Computed once at class load. For example, a 1080px screen with dp(60) = 180px gives (1080 -
     * 180) / 3 = 300px wide, and 300 / 1.94 truncates to 154px high.
     */
    private static final int itemWidth = (ScreenUtils.getScreenWidth() - ViewUtils.dp(60)) / 3;
    private static final int itemHeight = (int) (itemWidth / 1.94f);

    public MarketsOperationMultiPicHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_markets_operation_multi_pic, parent);
        this.clickListener = clickListener;
    }


    @Override
    public void bind(List<MarketsOperationInfo> data, int pos) {
        if (EmptyUtils.isEmpty(data)) {return;}

        // When the child count matches, binding again skips inflation.
        if (data.size() == llSmallPic.getChildCount()) {
            for (int i = 0; i < data.size(); i++) {
                if (i > maxCount) {
                    return;
                }
                bindItem(llSmallPic.getChildAt(i), data, i);
            }

        } else {
            llSmallPic.removeAllViews();

            for (int i = 0; i < data.size(); i++) {
                // Entries after the third are not shown.
                if (i >= maxCount) {
                    return;
                }
                // The item is inflated without a parent, so the XML root's layout params are
                // dropped and the row assigns default ones on addView.
                FrameLayout itemView =
                        (FrameLayout) LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.holder_markets_operation_small_pic_item, null);
                bindItem(itemView, data, i);
                llSmallPic.addView(itemView);
            }
        }
    }

    private void bindItem(View itemView, List<MarketsOperationInfo> dataInfo, int index) {
        if (EmptyUtils.isEmpty(dataInfo) || dataInfo.get(index) == null) {
            return;
        }
        ImageView ivSmallView = itemView.findViewById(R.id.iv_small_pic);
        // The fixed size and the 15dp right margin are applied on every bind, to new items and to
        // reused ones.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        params.rightMargin = ViewUtils.dp(15);
        ivSmallView.setLayoutParams(params);

        if (dataInfo.get(index).templateMaterial != null) {
            ImageLoader.instance().disImage(this.itemView.getContext(), dataInfo.get(index).templateMaterial.widgetImage,
                    ivSmallView);
        }

        itemView.setOnClickListener(clickListener);
        itemView.setTag(R.id.fl_multi_pic_view, dataInfo.get(index));
    }
}
