/*
 * Fills one article row from a ReferenceBean: company logo, brief and name tag, cover, title,
 * publish time and a remaining-days label. bind stores the reference id as the row's tag, which
 * the fragments' onClick reads to open the detail screen. It also colors the title by whether
 * ArticleReadUtils has that id recorded as read.
 */
package com.ixratia.app.module.tabReference.referenceList;

import android.content.Context;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.reference.ReferenceList.ReferenceBean;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.NameTagsLinearViewGroup;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.igexin.sdk.GTServiceManager;

class ReferenceListViewHolder extends BaseViewHolder<ReferenceBean> {
    @BindView(R.id.icon)
    ImageView mIconView;
    @BindView(R.id.summary)
    TextView mSummaryView;
    @BindView(R.id.container_nameTag)
    NameTagsLinearViewGroup container_nameTag;
    @BindView(R.id.cover)
    ImageView mCoverView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.time)
    TextView mTimeView;
    @BindView(R.id.remaining)
    TextView mRemainingView;

    ReferenceListViewHolder(Context context, ViewGroup parent, OnClickListener listener) {
        super(context, R.layout.item_reference_list, parent, listener, true);
    }

    @Override
    public void bind(ReferenceBean item, int position) {
        // A row with no item or no post returns before setting anything, so its views keep
        // whatever an earlier bind left.
        if (item == null || item.getPost() == null) return;
        ReferenceBean.PostBean post = item.getPost();
        String referenceID = item.getId();
        itemView.setTag(referenceID);
        ReferenceBean.PostBean.CompanyBean company = post.getCompanyInfo();
        // The logo URL passes through ImageLoader.changeUrl before Glide loads it center-cropped,
        // with a placeholder shown until the image arrives.
        Glide.with(context)
                .load(ImageLoader.changeUrl(GTServiceManager.context, company.getLogo(), false))
                .placeholder(R.drawable.default_project_small)
                .centerCrop()
                .transition(GenericTransitionOptions.with(R.anim.no_thing))
                .into(mIconView);
        mSummaryView.setText(company.getBrief());
        ReferenceBean.PostBean.CompanyFundInfo company_fund_info = post.company_fund_info;
        // The tag colors go back to gray on every bind before the fund check, so a recycled row
        // does not keep the blue set for an earlier company.
        container_nameTag.setTagTextColor(ResourceUtils.getColor(R.color.c_464C56));
        container_nameTag.setTagBackgroundColor(ResourceUtils.getColor(R.color.c_969FA9_15));
        String rightTag;
        if (company_fund_info == null) {
            rightTag = ResourceUtils.getString(R.string.no_finance_information);
        } else {
            // is_start switches the tag to the blue text and background pair.
            if (company_fund_info.is_start) {
                container_nameTag.setTagTextColor(ResourceUtils.getColor(R.color.c_4285F4));
                container_nameTag.setTagBackgroundColor(ResourceUtils.getColor(R.color.c_4285F4_15));
            }
            // The right tag joins the non-empty parts: status "A" with empty rounds gives "A",
            // both set gives "A · B", and both empty gives "".
            if (TextUtils.isEmpty(company_fund_info.fund_status)&&TextUtils.isEmpty(company_fund_info.fund_rounds)) {
                rightTag ="";
            }else if (TextUtils.isEmpty(company_fund_info.fund_status) ){
                rightTag =  company_fund_info.fund_rounds;
            } else if (TextUtils.isEmpty(company_fund_info.fund_rounds)){
                rightTag =company_fund_info.fund_status;
            }else {
                rightTag = company_fund_info.fund_status + " · " + company_fund_info.fund_rounds;
            }
        }
        container_nameTag.setListTag(false,company.getName(), rightTag);
        ImageLoader.instance().disCenterCrop(context, post.getCover(), mCoverView);
        mTitleView.setText(post.getTitle());
        // Read articles get the title color c_969FA9 and unread ones c_464C56.
        mTitleView.setTextColor(context.getResources().getColor(ArticleReadUtils
                .isReadReference(referenceID) ? R.color.c_969FA9 : R.color.c_464C56));
        mTimeView.setText(TimeUtils.formatTime(TimeUtils.stringToLong(item.getPublishedAt())));
        // secretDaysNum above 40 shows reference_item_none, and 1 to 40 shows the count, so 5
        // formats reference_item_remaining with "5". Zero or less keeps
        // reference_item_no_remaining.
        int secretDaysNum = item.getSecretDaysNum();
        String remaining = context.getString(R.string.reference_item_no_remaining);
        if (secretDaysNum > 40) {
            remaining = context.getString(R.string.reference_item_none);
        } else if (secretDaysNum > 0) {
            remaining = context.getString(R.string.reference_item_remaining, String.valueOf(secretDaysNum));
        }
        mRemainingView.setText(remaining);
    }
}
