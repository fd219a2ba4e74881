/*
 * Lists feed articles by creating a FinancialInfoHolder for each item row and binding it with the
 * item and its position. FinancialInfoHolder is a CommonArticleHolder built with type 1. The
 * constructor shares one ArticleClickListener with every holder and sets the inherited
 * minCountShowFooter to 0.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.common.templateholder.recom.CommonArticleHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class FinancialInfoAdapter extends BaseRefreshLoadMoreAdapter<FeedFlowInfo> {

    private ArticleClickListener listener;

    public FinancialInfoAdapter(Context context, ArticleClickListener listener) {
        super(context);
        minCountShowFooter = 0;
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder<FeedFlowInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new FinancialInfoHolder(parent, listener, 1);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        FinancialInfoHolder financialInfoHolder = (FinancialInfoHolder) holder;
        // The cast relies on onCreateViewHolderInner producing a FinancialInfoHolder for every
        // item row. The position is passed along with the item taken from the inherited list.
        financialInfoHolder.bind(list.get(position), position);
    }

    public class FinancialInfoHolder extends CommonArticleHolder {


        private TextView titleTv;
        private TextView shortDescTv;
        private TextView longDescTv;

        /**
         * Looks up the title and description text views in itemView, as set up by the
         * CommonArticleHolder constructor for the given type.
         */
        public FinancialInfoHolder(ViewGroup container, ArticleClickListener listener, int type) {
            super(container, listener, type);

            titleTv = itemView.findViewById(R.id.item_common_article_title_tv);
            shortDescTv = itemView.findViewById(R.id.item_common_article_info_short_desc_tv);
            longDescTv = itemView.findViewById(R.id.item_common_article_info_long_desc_tv);
        }

    }
}
