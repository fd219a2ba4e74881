/*
 * Fills a topic feed card with the category title, the category image and a publish time from an
 * entry's template material, and marks its title read. bind tags the item view with the entry,
 * route, ad info and the holder for the shared click listener. It also keeps the entry so that
 * setTextViewRead can later flag it and persist it as read.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;

// 话题物料卡片
public class TemplateCommonTopicOperVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_main)
	ImageView ivMain;
	@BindView(R.id.tv_desc)
	TextView tvDesc;
	private FeedFlowInfo feedInfo;

	public TemplateCommonTopicOperVH(ViewGroup parent, View.OnClickListener listener) {
		super(R.layout.holder_template_common_topic_oper, parent);
		this.clickListener = listener;
	}

	@Override
	public void bind(FeedFlowInfo bean, int position) {
		// Entries missing template material return here and leave the recycled views unchanged.
		if (bean == null || bean.getTemplateMaterial() == null) return;
		TemplateMaterialInfo info = bean.getTemplateMaterial();
		this.feedInfo = bean;
		itemView.setTag(bean);
		itemView.setOnClickListener(clickListener);
		// The holder itself is stored so code that has only the item view can call
		// setTextViewRead.
		itemView.setTag(R.id.holder_title_read, this);
		itemView.setTag(R.id.item_feed, bean.route);
		itemView.setTag(R.id.ad, bean.templateMaterial.adInfo);

		tvDesc.setVisibility(View.VISIBLE);
		// Initial read styling is taken from the stored read record for itemId.
		ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.readRecordStore.isRead(bean.itemId));
		// 话题类型
		tvTitle.setText(info.categoryTitle);
		ImageLoader.instance().disImage(itemView.getContext(), info.categoryImage, ivMain);
		tvDesc.setText(TimeFormatUtils.getTime926(info.publishTime));
		tvTitle.setText(info.categoryTitle);
	}

	@Override
	public void setTextViewRead() {
		if (feedInfo == null || tvTitle == null) return;
		// The isRead check means repeated calls persist the record only once.
		if (!feedInfo.isRead) {
			feedInfo.isRead = true;
			ResourceUtils.setTextViewRead(tvTitle, true);
			ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
		}
	}
}
