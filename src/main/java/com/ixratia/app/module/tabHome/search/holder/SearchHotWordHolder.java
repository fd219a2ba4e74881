/*
 * Binds one hot-search word row, which is either an ad or a plain word. An ad row parses the ad's
 * JSON, shows its name, reports exposure through AdPresenter and SensorTracker on each bind, and
 * tags the row with the AdInfo. A plain row shows wordName and clears the ad tag. Both kinds tag
 * the row with position and keyword for the shared click listener.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.AdContentInfo;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

public class SearchHotWordHolder extends BaseViewHolder<SearchHotWordInfo.HotWordBean> {

    @BindView(R.id.tv_hot_word)
    TextView tvHotWord;
    @BindView(R.id.tv_hot_word_ad)
    TextView tv_hot_word_ad;
    @BindView(R.id.item_hot)
    LinearLayout itemHot;
    View.OnClickListener clickListener;

    public SearchHotWordHolder(ViewGroup parent, View.OnClickListener mOnClickListenerNoLogin) {
        super(R.layout.holder_search_hot_wrod, parent, mOnClickListenerNoLogin, false);
        clickListener = mOnClickListenerNoLogin;
    }

    @Override
    public void bind(SearchHotWordInfo.HotWordBean hotWordBean, int position) {
        bindItem(hotWordBean, position);
    }

    private void bindItem(SearchHotWordInfo.HotWordBean hotWordBean, int position) {
        // A null bean returns before any view or tag changes.
        if (hotWordBean == null) return;
        AdInfo adInfo = hotWordBean.adInfo;
        // The row is treated as an ad only if both hold: an AdInfo is present and isAd() is true.
        // Otherwise it falls to the plain-word branch.
        if (adInfo != null && hotWordBean.isAd()) {
            // The JSON is parsed again on every bind, overwriting any adContentInfo already stored
            // on the AdInfo.
            adInfo.adContentInfo = AdContentInfo.toObject(adInfo.adJsonContent);
            tv_hot_word_ad.setVisibility(View.VISIBLE);
            tvHotWord.setVisibility(View.GONE);
            // If parsing yields null, the ad view is shown with its old text, no exposure is
            // reported and the row's tags are left unchanged.
            if (adInfo.adContentInfo != null) {
                tv_hot_word_ad.setText(StringUtils.isEmpty(adInfo.adContentInfo.name) ? "" : adInfo.adContentInfo.name);
                // Because this runs inside bind, a row bound again, for example after scrolling
                // back into view, reports exposure again.
                AdPresenter.adExposure(adInfo);
                SensorTracker.trackAppAd("exposure", adInfo.positionId, adInfo.planId);
                itemHot.setTag(R.id.ad, adInfo);
                itemHot.setTag(R.id.item_position, position);
                itemHot.setTag(R.id.hot_keyword, adInfo.adContentInfo.name);
            }
        } else {
            tvHotWord.setVisibility(View.VISIBLE);
            tv_hot_word_ad.setVisibility(View.GONE);
            tvHotWord.setText(hotWordBean.wordName);
            itemHot.setTag(R.id.item_position, position);
            // Clears R.id.ad so a reused holder that last showed an ad is not read as an ad on
            // click.
            itemHot.setTag(R.id.ad, null);
            itemHot.setTag(R.id.hot_keyword, hotWordBean.wordName);
        }
        // The listener is set in both branches, so a row's click always goes to clickListener,
        // which reads the tags set above.
        itemHot.setOnClickListener(clickListener);
    }
}
