/*
 * Fills a feed card with the title, image and description line of an entry's template material.
 * bind chooses fields by itemType: three types show the widget title with a join-count line and a
 * type label, the topic type shows the category title with a publish time, and any other type
 * shows the widget title with a publish time. Tags on the item view expose the entry, route, ad
 * info and the holder to the shared click listener, and setTextViewRead works on the entry kept by
 * the last successful bind.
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

// 站点-通用物料VH，按 itemType 显示讨论、开课、学习、话题或其他物料
public class TemplateCommonArticleOperVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_tag)
	TextView tvTag;
	@BindView(R.id.iv_main)
	ImageView ivMain;
	@BindView(R.id.tv_desc)
	TextView tvDesc;
	private FeedFlowInfo feedInfo;

	public TemplateCommonArticleOperVH(ViewGroup parent, View.OnClickListener listener) {
		super(R.layout.holder_template_common_article_oper, parent);
		this.clickListener = listener;
	}

	@Override
	public void bind(FeedFlowInfo bean, int position) {
		// Entries without template material return here, so the recycled views keep what the
		// previous bind set.
		if (bean == null || bean.getTemplateMaterial() == null) return;

		TemplateMaterialInfo info = bean.getTemplateMaterial();
		this.feedInfo = bean;
		itemView.setTag(bean);
		itemView.setOnClickListener(clickListener);
		// The holder stores itself so code that has only the item view can call setTextViewRead.
		itemView.setTag(R.id.holder_title_read, this);
		itemView.setTag(R.id.item_feed, bean.route);
		itemView.setTag(R.id.ad, bean.templateMaterial.adInfo);

		tvDesc.setVisibility(View.VISIBLE);
		// Initial read styling comes from the stored read record for itemId, not from the entry's
		// isRead flag.
		ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.readRecordStore.isRead(bean.itemId));
		// 讨论、开课、学习类型
		if (30 == bean.itemType
				|| 200000 == bean.itemType
				|| 100000 == bean.itemType) {
			tvTitle.setText(info.widgetTitle);
			ImageLoader.instance().disImage(itemView.getContext(), info.widgetImage, ivMain);
			// 参与人数描述
			if (info.statJoin > 0) {
				if (bean.itemType == 200000) {
					tvDesc.setText(ResourceUtils.getString(R.string.join_number_study, info.statJoin));
				} else {
					tvDesc.setText(ResourceUtils.getString(R.string.join_number, info.statJoin));
				}
			} else {
				if (bean.itemType == 200000) {
					tvDesc.setText(ResourceUtils.getString(R.string.join_now));
				} else {
					tvDesc.setText(ResourceUtils.getString(R.string.wait_you_join));
				}
			}
			// This replaces the plain title set above with one indented for a type label: type 30
			// gets m_type_discuss, and the other two types get m_type_kaike.
			tvTitle.setText(ResourceUtils.getFirstLineIndentForImage(info.widgetTitle, ResourceUtils.getString(
							30 == bean.itemType ? R.string.m_type_discuss : R.string.m_type_kaike)));

		} else if (5000 == bean.itemType) {
			// 话题类型
			tvTitle.setText(info.categoryTitle);
			ImageLoader.instance().disImage(itemView.getContext(), info.categoryImage, ivMain);
			tvDesc.setText(TimeFormatUtils.getTime926(info.publishTime));
			tvTitle.setText(ResourceUtils.getFirstLineIndentForImage(info.categoryTitle,
					ResourceUtils.getString(R.string.m_type_topic)));
		} else {
			tvTitle.setText(info.widgetTitle);
			ImageLoader.instance().disImage(itemView.getContext(), info.widgetImage, ivMain);
			tvDesc.setText(TimeFormatUtils.getTime926(info.publishTime));
		}

	}

	@Override
	public void setTextViewRead() {
		if (feedInfo == null || tvTitle == null) return;
		// The record is saved only on the first call for an entry, because later calls see isRead
		// already true and do nothing.
		if (!feedInfo.isRead) {
			feedInfo.isRead = true;
			ResourceUtils.setTextViewRead(tvTitle, true);
			ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
		}
	}
}
