/*
 * Shows the "nothing found" message for the current keyword, quoted and formatted into
 * search_empty_all. bind ignores its item and reads only the stored keyword, so updateKeyword must
 * run before bind for the new keyword to appear.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class SearchEmptyViewHolder extends BaseViewHolder<CommonItem> implements KeywordAware {

    @BindView(R.id.search_empty)
    TextView search_empty;
    /**
     * Starts empty, so a bind before any update shows only the pair of quote marks.
     */
    private String keyword = "";

    public SearchEmptyViewHolder(ViewGroup parent, View.OnClickListener onClickListenerNoLogin) {
        super(R.layout.item_search_empty, parent, onClickListenerNoLogin);
    }

    @Override
    public void bind(CommonItem commonItem, int position) {
        String key = "\"" + keyword + "\"";
        search_empty.setText(ResourceUtils.getString(R.string.search_empty_all, key));
    }

    @Override
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
    }
}
