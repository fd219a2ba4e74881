/*
 * Turns typed list entries into row holders for the company-account list. Each CommonItem carries
 * a type and a payload object. getItemType returns the type, onCreateViewHolderInner picks a
 * banner, empty or company holder from it, and bindItem passes the payload to whichever holder was
 * made. The same click listener goes to both banner and company holders.
 */
package com.ixratia.app.module.companyaccount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.EmptyViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class CompanyAccountListAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    public final static int TYPE_BANNER = 1;
    public final static int TYPE_ITEM = 2;

    public final static int TYPE_EMPTY2 = 3;
    private final View.OnClickListener onClickListener;

    public CompanyAccountListAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.onClickListener = clickListener;
    }

    @Override
    protected BaseViewHolder<CommonItem> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BANNER:
                return (BaseViewHolder) new CompanyAccountBannerImgVH(parent, onClickListener);

            // The empty-state text is set on the adapter at the moment an empty holder is created.
            // Any view type other than 1 or 3, TYPE_ITEM included, falls to the default branch and
            // gets a company row holder.
            case TYPE_EMPTY2:
                setEmptyString(ResourceUtils.getString(R.string.empty_select_company));
                return (BaseViewHolder) new EmptyViewHolder(parent);

            default:
                return (BaseViewHolder) new CompanyAccountListVH(parent, onClickListener);
        }
    }


    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position).object, position);
    }

    @Override
    protected int getItemType(int position) {
        return list.get(position).type;
    }

}
