/*
 * Binds hot-search words into tag views for a flow layout. It handles two kinds of data: Hots.Hot
 * keywords, and search-box HotWordBean entries that may be ads. getView records the position in a
 * field before the base class runs, and getViews reads that field to tag each view. Each view
 * carries its keyword, position and a hot-type flag as tags, and all views share one click
 * listener that reads those tags.
 */
package com.ixratia.app.module.tabHome.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.AdContentInfo;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.search.Hots;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.ui.widget.TagFlowAdapter;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.analytics.SensorTracker;

import java.util.List;

/**
 * 热门搜索 Adapter SearchHotAdapter
 */

public class SearchHotAdapter<T> extends TagFlowAdapter<T> {

    /**
     * One listener serves every tag; it can tell items apart only by the tags set in getViews.
     */
    View.OnClickListener clickListener;
    /**
     * Set by getView before each bind; stays -1 until the first getView call.
     */
    private int position = -1;

    public SearchHotAdapter(Context context, List<T> data, View.OnClickListener clickListener) {
        super(context, data);
        this.clickListener = clickListener;
    }

    @Override
    protected int getViewType(int position) {
        return R.layout.item_search_history;
    }

    @Override
    protected void getViews(T data, View view) {
        TextView hotWordAdTv = view.findViewById(R.id.tv_hot_word_ad);
        // The ad label starts hidden on every bind, so a reused view never keeps an earlier ad
        // state.
        hotWordAdTv.setVisibility(View.GONE);

        TextView item_history = view.findViewById(R.id.item_history);
        if (data instanceof Hots.Hot) {
            String hotKeyword = ((Hots.Hot) data).getKeyword();
            // Keywords over six characters are cut and get an ellipsis, e.g. "abcdefgh" shows as
            // "abcdef...".
            if (hotKeyword.length() > 6) {
                item_history.setText(hotKeyword.substring(0, 6) + "...");
            } else {
                item_history.setText(hotKeyword);
            }
            view.setTag(R.id.hot_keyword, hotKeyword);
            view.setTag(R.id.item_position, position);
            view.setOnClickListener(clickListener);
            view.setTag(R.id.search_type_hot, true);
        } else if (data instanceof SearchHotWordInfo.HotWordBean) {//搜索框热词
            SearchHotWordInfo.HotWordBean hotWordBean = (SearchHotWordInfo.HotWordBean) data;
            AdInfo adInfo = hotWordBean.adInfo;
            // A word is shown as an ad only when it carries ad info whose content parses and
            // isAd() agrees. Otherwise it shows as a plain word.
            if (adInfo != null && hotWordBean.isAd()) {
                // Parsing runs on every bind and overwrites adContentInfo; a parse that yields
                // null sends the word down the plain branch below.
                adInfo.adContentInfo = AdContentInfo.toObject(adInfo.adJsonContent);
            }
            if (adInfo != null && hotWordBean.isAd() && adInfo.adContentInfo != null) {
                hotWordAdTv.setVisibility(View.VISIBLE);
                item_history.setVisibility(View.GONE);
                if (adInfo.adContentInfo != null) {
                    hotWordAdTv.setText(StringUtils.isEmpty(adInfo.adContentInfo.name) ? "" : adInfo.adContentInfo.name);
                    // Exposure is reported and tracked each time an ad word is bound, not once per
                    // word.
                    AdPresenter.adExposure(adInfo);
                    SensorTracker.trackAppAd("exposure", adInfo.positionId, adInfo.planId);
                    view.setTag(R.id.ad, adInfo);
                    view.setTag(R.id.item_position, position);
                    view.setTag(R.id.hot_keyword, adInfo.adContentInfo.name);
                }
            } else {
                item_history.setVisibility(View.VISIBLE);
                hotWordAdTv.setVisibility(View.GONE);
                item_history.setText(hotWordBean.wordName);
                view.setTag(R.id.item_position, position);
                // Clears an ad tag left from an earlier bind of this view, so the listener finds
                // no ad on a plain word.
                view.setTag(R.id.ad, null);
                view.setTag(R.id.hot_keyword, hotWordBean.wordName);
            }
            view.setTag(R.id.search_type_hot, false);
            view.setOnClickListener(clickListener);
        }
    }

    @Override
    public void getView(int position, View view) {
        // getViews reads this field instead of taking a position, so it is stored before the base
        // class runs.
        this.position = position;
        super.getView(position, view);
    }
}
