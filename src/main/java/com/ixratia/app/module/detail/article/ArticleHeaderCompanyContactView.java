/*
 * Builds a vertical header block with two optional rows: one is filled from the suggestion's
 * project and one from its ventureCapital entry, and each row is shown or hidden by whether that
 * entry is present. The constructor inflates the layout and binds the view fields before it wires
 * one shared click listener to two text views. bindData then fills the rows and rewrites their
 * vertical margins so the spacing fits whichever rows are visible.
 */
package com.ixratia.app.module.detail.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ArticleDetailSuggestInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 文章页 的 风投Title 公司Title
 */
public class ArticleHeaderCompanyContactView extends LinearLayout {

    /**
     * Row filled from suggestInfo.ventureCapital; tv_contacts gets the shared click listener but
     * is given no tag here.
     */
    @BindView(R.id.rl_contacts)
    View rl_contacts;
    @BindView(R.id.iv_contacts_image)
    ImageView iv_contacts_image;
    @BindView(R.id.tv_contacts_title)
    TextView tv_contacts_title;
    @BindView(R.id.tv_contacts_desc)
    TextView tv_contacts_desc;
    @BindView(R.id.tv_contacts)
    TextView tv_contacts;

    /**
     * Row filled from suggestInfo.project; tv_company carries the project as a tag for the click
     * listener.
     */
    @BindView(R.id.rl_company)
    View rl_company;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_company_desc)
    TextView tv_company_desc;
    @BindView(R.id.iv_company_image)
    ImageView iv_company_image;
    @BindView(R.id.tv_company_title)
    TextView tv_company_title;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_header_company_contact, this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
        // Must run after the inflate above, because passing this as root attaches the children
        // that binding looks up by id.
        butterknife.ButterKnife.bind(this);
    }

    /**
     * One listener serves both text views, so it has to tell them apart by view id or by the tag
     * bindData sets.
     */
    public ArticleHeaderCompanyContactView(Context context, OnClickListener onClickListener) {
        super(context);
        initView(context);
        tv_company.setOnClickListener(onClickListener);
        tv_contacts.setOnClickListener(onClickListener);
    }

    public void bindData(ArticleDetailSuggestInfo suggestInfo) {
        // A null suggestion leaves every row, text and margin as the last bind or the layout left
        // it.
        if (suggestInfo == null) {
            return;
        }
        if (suggestInfo.project != null) {
            // Stored under the key R.id.tv_company so the click listener can read the project back
            // from the clicked view.
            tv_company.setTag(R.id.tv_company,suggestInfo.project);
            rl_company.setVisibility(View.VISIBLE);
            tv_company_title.setText(suggestInfo.project.name);
            tv_company_desc.setText(suggestInfo.project.intro);
            ImageLoader.instance().disImageSmall(getContext(), suggestInfo.project.logo, iv_company_image);
        } else {
            rl_company.setVisibility(View.GONE);
        }
        if (suggestInfo.ventureCapital != null) {
            rl_contacts.setVisibility(View.VISIBLE);
            tv_contacts_title.setText(suggestInfo.ventureCapital.name);
            tv_contacts_desc.setText(suggestInfo.ventureCapital.slogan);
            ImageLoader.instance().disImageSmall(getContext(), suggestInfo.ventureCapital.logo, iv_contacts_image);
        } else {
            rl_contacts.setVisibility(View.GONE);
        }
        // contactsLayoutParams belongs to rl_company and companyLayoutParams to rl_contacts. Both
        // casts need each row's parent to be a LinearLayout, or a ClassCastException follows.
        LayoutParams contactsLayoutParams = (LayoutParams) rl_company.getLayoutParams();
        LayoutParams companyLayoutParams = (LayoutParams) rl_contacts.getLayoutParams();

        // Both entries present: the company row gets dp(14) above and dp(10) below, and the
        // contacts row gets 0 above and dp(14) below.
        if (suggestInfo.project != null && suggestInfo.ventureCapital != null) {
            contactsLayoutParams.topMargin = ResourceUtils.dp(14);
            contactsLayoutParams.bottomMargin = ResourceUtils.dp(10);
            companyLayoutParams.topMargin = ResourceUtils.dp(0);
            companyLayoutParams.bottomMargin = ResourceUtils.dp(14);
        } else if (suggestInfo.project != null) {
            contactsLayoutParams.topMargin = ResourceUtils.dp(14);
            contactsLayoutParams.bottomMargin = ResourceUtils.dp(14);
            companyLayoutParams.topMargin = ResourceUtils.dp(0);
            companyLayoutParams.bottomMargin = ResourceUtils.dp(0);
        } else {
            contactsLayoutParams.topMargin = ResourceUtils.dp(0);
            contactsLayoutParams.bottomMargin = ResourceUtils.dp(0);
            companyLayoutParams.topMargin = ResourceUtils.dp(14);
            companyLayoutParams.bottomMargin = ResourceUtils.dp(14);
        }
        // Setting the params again is what makes the changed margins take effect in the next
        // layout pass.
        rl_company.setLayoutParams(contactsLayoutParams);
        rl_contacts.setLayoutParams(companyLayoutParams);

    }
}
