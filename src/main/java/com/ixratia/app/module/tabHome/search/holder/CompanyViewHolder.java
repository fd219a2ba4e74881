/*
 * Renders one company search result row together with its follow button. The constructor also
 * sends follow-button clicks to the row's listener. updateKeyword stores the current search
 * keyword, and the next bind uses it to highlight the company nick, so the keyword must be set
 * before bind for the highlight to match. bind shows the logo, the certified name and an optional
 * label. The follow button is hidden for the signed-in user's own company; otherwise its state
 * comes from the item.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * 公司 item
 */
public class CompanyViewHolder extends SearchBaseItemHolder<CommonItem> implements KeywordAware {
    @BindView(R.id.avatar)
    ImageView     mAvatarView;
    @BindView(R.id.name)
    UserNameTextView mNameView;
    @BindView(R.id.tv_company_follow)
    TextView      tv_company_follow;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.flag)
    TextView flag;
    /**
     * Holds an empty string, not null, until updateKeyword is called.
     */
    private String keyword = "";

    public CompanyViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_search_company, parent, clickListener);
        // The follow button shares the row's listener. The button's tag, set in bind, carries the
        // company item.
        tv_company_follow.setOnClickListener(clickListener);
    }

    @Override
    public void bind(CommonItem data, int position) {
        Object object = data.object;
        if (object instanceof SearchResultInfo.CompanyItem) {
            SearchResultInfo.CompanyItem companyItem = (SearchResultInfo.CompanyItem) object;
            ImageLoader.instance().disImageCircle(context, companyItem.companyLogo, mAvatarView);

            ResourceUtils.textHighlight(mNameView,companyItem.companyNick,keyword,"");

            tvCompanyName.setText(companyItem.companyCertifyNick);
            // The label is hidden when userLabel is empty and shown with its text otherwise, so a
            // recycled row never keeps a stale label.
            if (StringUtils.isEmpty(companyItem.userLabel)) {
                flag.setVisibility(View.GONE);
            } else {
                flag.setVisibility(View.VISIBLE);
                flag.setText(companyItem.userLabel);
            }
            itemView.setTag(companyItem);
            // When companyId equals the signed-in user's id, the follow button is hidden.
            // TextUtils.equals also counts two nulls as equal.
            if(TextUtils.equals(companyItem.companyId, UserManager.getInstance().getUserId())){
                tv_company_follow.setVisibility(View.GONE);
            }else{
                tv_company_follow.setVisibility(View.VISIBLE);
                // The activated state mirrors getHasFollow. Followed rows drop the icon; the other
                // rows get the follow icon with 3dp padding.
                tv_company_follow.setActivated(companyItem.getHasFollow());
                if(companyItem.getHasFollow()){
                    tv_company_follow.setCompoundDrawables(null, null, null, null);
                }else{
                    Drawable drawableButton = ResourceUtils.getDrawable(itemView.getContext(), R.drawable.ic_follow_blue_new);
                    // setCompoundDrawables draws only with explicit bounds, so the icon is sized
                    // here to its minimum width and height.
                    drawableButton.setBounds(0, 0, drawableButton.getMinimumWidth(), drawableButton.getMinimumHeight());
                    tv_company_follow.setCompoundDrawables(drawableButton,null,null,null);
                    tv_company_follow.setCompoundDrawablePadding(ResourceUtils.dp(3));
                }
                tv_company_follow.setText(ResourceUtils.getString(companyItem.getHasFollow()?R.string.follow_activated:R.string.follow_normal_new));
            }
            // The tag is set even when the button is hidden.
            tv_company_follow.setTag(companyItem);
        }
    }

    @Override
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
    }
}
