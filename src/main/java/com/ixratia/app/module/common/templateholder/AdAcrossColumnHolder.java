/*
 * Shows a full-width ad image in a feed, with a close label. bind stores the item, its route and
 * its ad info as itemView tags for the shared click listener, loads the image, records the plan id
 * and reports an exposure when ad info is present. Tapping close adds the current tab id to a set
 * on the application, forwards the click to the same listener, then reports a close event with the
 * plan id and tab name.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

/**
 * description: 带关闭按钮的跨栏广告
 */
public class AdAcrossColumnHolder extends BaseViewHolder<FeedFlowInfo> {

	@BindView(R.id.imageView) ImageView imageView;

	@BindView(R.id.tv_ad_across_column_close) TextView tv_ad_across_column_close;

	/**
	 * Set by each bind and read by the close handler; it is 0 when the item has no ad info.
	 */
	long adPlanId;

	public AdAcrossColumnHolder(ViewGroup parent, View.OnClickListener clickListener, String currentTabId, String currentTabName) {
		super(R.layout.holder_ad_across_column, parent);
		itemView.setOnClickListener(clickListener);
		tv_ad_across_column_close.setOnClickListener(v -> {
			// The tab id is recorded before the click is forwarded.
			KrApplication.adAcrossColumnCloseId.add(currentTabId);
			clickListener.onClick(v);

			//神策埋点：上报广告计划id和频道名称
			try {
				JSONObject contentEventValueJsonObject = new JSONObject();
				// adPlanId reflects whichever item was most recently bound to this holder.
				contentEventValueJsonObject.put("media_content_id", adPlanId);
				contentEventValueJsonObject.put("media_value_name", currentTabName);
				contentEventValueJsonObject.put("media_event_value", "click_close_ad");

				SensorTracker.trackClick(contentEventValueJsonObject);
			} catch (Exception e) {
				//埋点失败不影响关闭操作
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
	}

	@Override
	public void bind(FeedFlowInfo data, int position) {
		// On missing data the method returns without touching any views, so a recycled holder
		// keeps its previous content and plan id.
		if (data == null || data.getTemplateMaterial() == null) return;
		TemplateMaterialInfo templateMaterial = data.getTemplateMaterial();
		itemView.setTag(data);
		itemView.setTag(R.id.item_feed, data.route);
		itemView.setTag(R.id.ad, data.templateMaterial.adInfo);
		ImageLoader.instance().disImage(itemView.getContext(), templateMaterial.widgetImage, imageView);
		ResourceUtils.setTagText(tv_ad_across_column_close, templateMaterial.flag, true);
		adPlanId = data.templateMaterial.adInfo != null ? data.templateMaterial.adInfo.planId : 0L;//广告计划id，用于埋点
		// The exposure is reported on every bind, including rebinds when the list scrolls back.
		if (data.getTemplateMaterial().adInfo != null) {
			AdPresenter.adExposure(data.getTemplateMaterial().adInfo);
			SensorTracker.trackAppAd("exposure", data.getTemplateMaterial().adInfo.positionId, data.getTemplateMaterial().adInfo.planId);
		}
	}

}
