/*
 * Renders a section header with a title and an optional "more" link. bind first sets the margins
 * from the position and clears the link's listener. When the item holds a SearchResultInfo.Header,
 * it shows or hides the link by isShow, sets the title, and tags the link with a Footer built from
 * the header's keyword and type.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class HeaderViewHolder extends BaseViewHolder<CommonItem> {

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.tv_header_more)
    TextView tv_header_more;


    public HeaderViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_search_header2, parent, clickListener,false);
    }


    @Override
    public void bind(CommonItem data, int position) {
        Object object = data.object;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Position 0 gets no top margin; every later header gets 12dp above it to separate
        // sections.
        if(position==0){
            layoutParams.setMargins(ResourceUtils.dp(12), 0, ResourceUtils.dp(12), 0);
        }else{
            layoutParams.setMargins(ResourceUtils.dp(12), ResourceUtils.dp(12), ResourceUtils.dp(12), 0);
        }
        // The listener is cleared first, so a recycled holder bound to a non-Header item does not
        // keep the listener from its last bind.
        tv_header_more.setOnClickListener(null);
        if (object instanceof SearchResultInfo.Header) {
            SearchResultInfo.Header header = (SearchResultInfo.Header) object;
            if(header.isShow){
                tv_header_more.setVisibility(View.VISIBLE);
            }else{
                tv_header_more.setVisibility(View.GONE);
            }
            mTitleView.setText(header.getTitle());
            // The Footer tag matches what FooterMoreViewHolder puts on its row, so the link
            // carries the same kind of tag as a footer row.
            tv_header_more.setTag(new SearchResultInfo.Footer(header.keyword, header.type));
            tv_header_more.setOnClickListener(clickListener);
        }
    }
}
