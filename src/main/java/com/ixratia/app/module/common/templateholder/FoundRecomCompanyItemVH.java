/*
 * Draws one company tile in the recommended-company row: a round logo, the company's short name
 * and a VIP mark, with the whole tile forwarding taps to a shared listener. The tile's width is
 * fixed at construction to one fifth of the usable screen width.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

public class FoundRecomCompanyItemVH extends BaseViewHolder<ItemList> {


    View.OnClickListener clickListener;

    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    @BindView(R.id.iv_vip)
    ImageView ivVip;

    @BindView(R.id.item_company_icon_layout)
    FrameLayout rlCompanyItem;

    public FoundRecomCompanyItemVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_child_common_company_icon, parent);
        this.clickListener = clickListener;
        ViewGroup.LayoutParams layoutParams = rlCompanyItem.getLayoutParams();
        // Five tiles share the screen width minus 30 dp, using integer division; on a 1080 px
        // screen at density 3, (1080 - 90) / 5 = 198 px each.
        layoutParams.width = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(30))/5 ;
        rlCompanyItem.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(ItemList item, int position) {
        // A null item, which is passed for slots past the end of the list, leaves the tile's views
        // unchanged.
        if (item == null) {
            return;
        }
        ImageLoader.instance().disImageCircle(itemView.getContext(), item.templateMaterial.companyLogo, ivCompanyLogo);
        tvCompanyName.setText(item.templateMaterial.companyNick);
        // The VIP mark is shown for every bound item; no field of the item decides it.
        ivVip.setVisibility(View.VISIBLE);
        rlCompanyItem.setOnClickListener(clickListener);
        // The item is stored on the tile so the shared listener can tell which company was tapped.
        rlCompanyItem.setTag(item);
    }
}
