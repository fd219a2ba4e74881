/*
 * Subclasses NewsDetailAdapterTwo with false as the third constructor argument and replaces only
 * the holder for TYPE_AUTHOR rows. Those rows get a ReferenceAuthorHolder with the adapter's
 * context and click listener, and every other type falls through to the parent's holders.
 */
package com.ixratia.app.module.tabReference.reportDetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.module.news.newsDetail.NewsDetailAdapterTwo;
import com.ixratia.app.module.tabReference.referenceDetail.holder.ReferenceAuthorHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 研报详情列表：作者一行用研报的作者样式（点头像、名字看作者介绍），其余同文章详情
 */
public class ReportDetailAdapter extends NewsDetailAdapterTwo {

    public ReportDetailAdapter(Context context, View.OnClickListener listener) {
        super(context, listener, false);
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int type) {
        return type == TYPE_AUTHOR ? new ReferenceAuthorHolder(context, parent, clickListener)
                : super.onCreateViewHolderInner(parent, type);
    }
}
