/*
 * Renders one recommended author card with avatar, name, latest title, publish count, a label, an
 * identity badge and a follow button. The label and badge styling switches between a company look
 * and an individual look depending on userType. The card and its follow button both report taps to
 * the single listener given at construction. Each carries the author data so that listener can
 * tell which author was tapped.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class HomeFollowRecomAuthorVH extends BaseViewHolder<ResponseList.FlowList.RecomAuthor.Author> {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_home_follow_recom_btn_author)
    ImageView ivFollowBtn;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.flag)
    TextView flag;
    @BindView(R.id.item_author)
    ConstraintLayout itemAuthor;
    @BindView(R.id.iv_company_flag)
    ImageView ivCompanyFlag;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;

    private View.OnClickListener itemClickListener;

    public HomeFollowRecomAuthorVH(ViewGroup parent, View.OnClickListener itemClickListener) {
        super(R.layout.holder_home_follow_recom_author, parent);
        this.itemClickListener = itemClickListener;
        // Caps the name's width relative to the screen; for example, on a 1080-pixel-wide screen
        // where ResourceUtils.dp(234) gives 702, the name gets at most 378 pixels.
        tvTitle.setMaxWidth(ScreenUtils.getScreenWidth() - ResourceUtils.dp(234));
    }

    @Override
    public void bind(ResponseList.FlowList.RecomAuthor.Author data, int position) {
        // A null author returns early, leaving whatever the recycled card showed before.
        if (data == null) {
            return;
        }

        ImageLoader.instance().disImageCircle(itemView.getContext(), data.authorFace, ivLogo);
        tvTitle.setText(data.authorName);
        tvDesc.setVisibility(StringUtils.isEmpty(data.latestTitle) ? View.GONE : View.VISIBLE);
        tvDesc.setText(data.latestTitle);
        tvFollowNum.setText(data.publishNumber);
        // itemView carries the author under the author_item key, while the follow button carries
        // it as its plain tag.
        itemView.setTag(R.id.author_item, data);
        flag.setText(data.userLabel);
        flag.setVisibility(StringUtils.isEmpty(data.userLabel) ? View.GONE : View.VISIBLE);
        iv_user_type_flag.setIdentity(data.userType);
        // Each branch sets the background, both badge visibilities and the text color, so a
        // recycled card never keeps styling from a previous author.
        if (UserRoleUtils.isCompany(data.userType)) {
            flag.setBackgroundResource(R.drawable.tag_list_enterprise_bg);
            ivCompanyFlag.setVisibility(View.VISIBLE);
            iv_user_type_flag.setVisibility(View.GONE);
            flag.setTextColor(ResourceUtils.getColor(context, R.color.C_4063FF));
        } else {
            flag.setBackgroundResource(R.drawable.bg_mine_author_blue_point9);
            ivCompanyFlag.setVisibility(View.GONE);
            iv_user_type_flag.setVisibility(View.VISIBLE);
            flag.setTextColor(ResourceUtils.getColor(context, R.color.C_85206CFF));
        }
        // Padding is set after the background because replacing a view's background can change its
        // padding.
        flag.setPadding(ResourceUtils.dp(7), 0, ResourceUtils.dp(7), 0);
        itemView.setOnClickListener(itemClickListener);
        ivFollowBtn.setActivated(ResourceUtils.hasBoolean(data.hasFollow));
        ivFollowBtn.setTag(data);
        ivFollowBtn.setOnClickListener(itemClickListener);
    }
}
