/*
 * Section header row. bind shows the title text and shows or hides the more label based on the
 * Pair's Boolean. It tags the root with the title and attaches the click listener only when more
 * content exists.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class SubscribeTitleHolder extends BaseViewHolder<Pair<String, Boolean>> {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.ly_root)
    ViewGroup ly_root;

    public SubscribeTitleHolder(Context context, ViewGroup parent, View.OnClickListener onItemClickListener) {
        super(context, R.layout.holder_title_found, parent, onItemClickListener, false);
    }

    @Override
    public void bind(Pair<String, Boolean> data, int position) {
        String title = data.first;
        // Unboxing requires data.second to be non-null, and data itself must not be null; either
        // case throws NullPointerException.
        boolean hasMore = data.second;
        if (hasMore) {
            tv_more.setVisibility(View.VISIBLE);
        } else {
            tv_more.setVisibility(View.GONE);
        }
        tv_title.setText(title);
        ly_root.setTag(title);
        // Passing null drops any listener left by an earlier bind of a recycled row, so taps fire
        // nothing when hasMore is false.
        ly_root.setOnClickListener(hasMore ? clickListener : null);
    }

    /**
     * Only restyles the more label's text and color. It leaves visibility alone, so the label
     * appears only if bind showed it.
     */
    public void bindMore() {
        tv_more.setText("\u67e5\u770b\u5168\u90e8");
        tv_more.setTextColor(ResourceUtils.getColor(R.color.color_999CA0));
    }
}
