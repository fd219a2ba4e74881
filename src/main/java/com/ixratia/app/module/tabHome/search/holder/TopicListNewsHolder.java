/*
 * An article row in the topic list that reuses SearchNewsHolder's binding. It only adds
 * setDividerShow, which passes to TopicListDivider to create or toggle a bottom divider.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;

/**
 * describe: 话题聚合列表中的资讯（文章）行，与搜索结果同样绑定 CommonItem，另可控制行底分割线
 */
public class TopicListNewsHolder extends SearchNewsHolder {

    public TopicListNewsHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(parent, onClickListener);
    }

    /**
     * 下一行是分组标题时不显示分割线
     */
    public void setDividerShow(boolean isShow) {
        TopicListDivider.show(itemView, isShow);
    }
}
