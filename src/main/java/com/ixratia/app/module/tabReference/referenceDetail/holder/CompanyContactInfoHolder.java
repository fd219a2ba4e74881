/*
 * Fills one contact row with a company member's name, a combined company-and-position line, and
 * phone and WeChat buttons. Each button is shown only when its value is non-empty. A shown button
 * carries that value as its view tag and sends clicks to the listener passed to the constructor.
 */
package com.ixratia.app.module.tabReference.referenceDetail.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.CompanyMember;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class CompanyContactInfoHolder extends BaseViewHolder<CompanyMember> {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.iv_detail_phone)
    View iv_detail_phone;
    @BindView(R.id.iv_detail_wechat)
    View iv_detail_wechat;

    public CompanyContactInfoHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_contact_owner, parent, listener);
    }

    @Override
    public void bind(CompanyMember data, int position) {
        // data must not be null. The description below joins company and position with one space
        // and trims the result. A null company with position "CEO" gives "CEO", and both null give
        // an empty line.
        tv_name.setText(data.name);
        // A missing company name or position is left out of the description.
        tv_description.setText(((data.companyName == null ? "" : data.companyName) + " "
                + (data.position == null ? "" : data.position)).trim());

        // TextUtils.isEmpty treats null and "" alike. Visibility is set in both branches, so a
        // button hidden by an earlier bind is shown again.
        if (TextUtils.isEmpty(data.weixin)) {
            iv_detail_wechat.setVisibility(View.GONE);
        } else {
            iv_detail_wechat.setVisibility(View.VISIBLE);
            // The tag holds the raw WeChat id, so the shared click listener can read it from the
            // clicked view.
            iv_detail_wechat.setTag(data.weixin);
            iv_detail_wechat.setOnClickListener(clickListener);
        }

        if (TextUtils.isEmpty(data.phone)) {
            iv_detail_phone.setVisibility(View.GONE);
        } else {
            iv_detail_phone.setVisibility(View.VISIBLE);
            iv_detail_phone.setTag(data.phone);
            iv_detail_phone.setOnClickListener(clickListener);
        }
    }
}
