/*
 * Fills a large-image topic card from an entry's template material with the category title and
 * image, a publish time, a mark tag and an optional top label, and styles the title as read or
 * unread. The holder stores itself on the item view at construction, so setTextViewRead can be
 * reached before any bind. Until a bind succeeds it returns without effect, because feedInfo is
 * null.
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

// 专题大图卡片
public class TopicPicBigHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

	@BindView(R.id.tv_title)
	TextView tv_title;

	@BindView(R.id.imageView)
	ImageView imageView;

	@BindView(R.id.tv_description)
	TextView tv_description;

	@BindView(R.id.tags_view)
	TextView tags_view;

	@BindView(R.id.v_has_top)
	TextView v_has_top;

	private FeedFlowInfo feedInfo;

	public TopicPicBigHolder(ViewGroup parent, View.OnClickListener clickListener) {
		super(R.layout.holder_topic_pic_big, parent, clickListener);
		itemView.setTag(R.id.holder_title_read, this);
	}

	@Override
	public void setTextViewRead() {
		if (feedInfo == null || tv_title == null) return;
		if (!feedInfo.isRead) {
			feedInfo.isRead = true;
			ResourceUtils.setTextViewRead(tv_title, true);
			ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
		}
	}

	@Override
	public void bind(FeedFlowInfo feedFlowInfo, int position) {
		// Entries without template material return before feedInfo is set, so a later
		// setTextViewRead still acts on the previously bound entry.
		if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) return;
		this.feedInfo = feedFlowInfo;
		itemView.setTag(feedFlowInfo);
		itemView.setTag(R.id.item_feed, feedFlowInfo.route);

		TemplateMaterialInfo info = feedFlowInfo.templateMaterial;

		tv_title.setText(info.categoryTitle);
		ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.readRecordStore.isRead(info.itemId));
		ImageLoader.instance().disImageLarge(itemView.getContext(), info.categoryImage, imageView);
		tv_description.setText(TimeFormatUtils.getPublishedTime(info.publishTime));
		ResourceUtils.bindTags(itemView.getContext(), tags_view, info.mark);
		// bindTags receives the top_one string only when ResourceUtils.hasBoolean reports hasTop
		// as true, and an empty string otherwise.
		ResourceUtils.bindTags(itemView.getContext(), v_has_top, ResourceUtils.hasBoolean(info.hasTop) ? ResourceUtils.getString(R.string.top_one) : "");
		// The final read styling uses the entry's itemId and replaces the styling from info.itemId
		// applied above.
		ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.readRecordStore.isRead(feedFlowInfo.itemId));
	}
}
