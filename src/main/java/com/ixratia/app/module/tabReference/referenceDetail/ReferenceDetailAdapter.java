/*
 * Extends the news-detail list with the reference row types and reports each bound row's measured
 * height to the hosting activity. onCreateViewHolderInner maps types 1, 10, 11 and 12 to author,
 * company-info, contact-info and contacted-count holders and leaves the other types to the parent.
 * bindData registers a one-shot pre-draw hook and then lets the parent bind the row.
 */
package com.ixratia.app.module.tabReference.referenceDetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.news.newsDetail.NewsDetailAdapterTwo;
import com.ixratia.app.module.tabReference.referenceDetail.holder.CompanyContactInfoHolder;
import com.ixratia.app.module.tabReference.referenceDetail.holder.CompanyContactedCountHolder;
import com.ixratia.app.module.tabReference.referenceDetail.holder.CompanyInfoHolder;
import com.ixratia.app.module.tabReference.referenceDetail.holder.ReferenceAuthorHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * Reference -> 详情  列表
 */

public class ReferenceDetailAdapter extends NewsDetailAdapterTwo {

    public ReferenceDetailAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int type) {
        // Type 12 is the only reference holder built without the click listener.
        return type == 1 ? new ReferenceAuthorHolder(context, parent, clickListener)
                : type == 10 ? new CompanyInfoHolder(context, parent,
                        clickListener)
                        : type == 11 ? new CompanyContactInfoHolder(context, parent,
                                clickListener)
                                : type == 12 ? new CompanyContactedCountHolder(context, parent)
                                        : super.onCreateViewHolderInner(parent, type);
    }

    @Override
    public void bindData(final BaseViewHolder holder, final CommonItem item, final int position) {
        // The one-shot hook passes the item view's hash code and measured height to
        // putIntoSparseArray. The context must be a ReferenceDetailActivity, or the cast throws.
        // Returning false cancels that frame's draw, and the row draws on the next pass.
        if (holder != null && holder.itemView != null) {
            holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    ((ReferenceDetailActivity) context).putIntoSparseArray(holder.itemView.hashCode(), position, holder.itemView.getMeasuredHeight());
                    return false;
                }
            });
        }
        // The hook is registered first; the parent then binds the row's content.
        super.bindData(holder, item, position);
    }
}
