/*
 * Binds one theme widget entry into a row with a time, title, image, tags and a topic source line.
 * bind branches on categoryType: 5000 shows the category fields with tag and hot marks and hides
 * the source line. 2000 shows the widget fields with a colored source line and a clickable theme
 * area. The chosen route and the position are then tagged onto the title and image.
 */
package com.ixratia.app.module.common.templateholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ThemeWidgetInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class ThemeWidgetHolder extends BaseViewHolder<ThemeWidgetInfo> {

	@BindView(R.id.tv_theme_name)
	TextView tv_theme_name;
	@BindView(R.id.tv_time)
	TextView tv_time;
	@BindView(R.id.iv_article_image)
	ImageView iv_article_image;
	@BindView(R.id.tv_article_name)
	TextView tv_article_name;
	@BindView(R.id.tv_tag_hot)
	ImageView tv_tag_hot;
	@BindView(R.id.tv_tag)
	TextView tv_tag;

	@BindView(R.id.rl_theme)
	View rl_theme;

	public ThemeWidgetHolder(ViewGroup parent, View.OnClickListener clickListener) {
		super(R.layout.view_theme_widget, parent, clickListener);
		// Title and image share the row's listener, so a tap on either reaches it with the route
		// and position tags set in bind.
		tv_article_name.setOnClickListener(clickListener);
		iv_article_image.setOnClickListener(clickListener);
	}

	@Override
	public void bind(ThemeWidgetInfo bean, int position) {
		if (bean == null) return;
		tv_time.setText(TimeFormatUtils.toMMdd(bean.publishTime));
		String title = "";
		String tags = "";
		String imageUrl = "";
		String route = "";
		// Any other categoryType matches neither case: title, image URL and route stay empty, and
		// the visibility of the source line and both tags stays as the last bind left it.
		switch (bean.categoryType) {
			case 5000:
				title = bean.categoryTitle;
				tags = bean.mark;
				imageUrl = bean.categoryImage;
				route = bean.categoryRoute;
				tv_theme_name.setVisibility(View.GONE);
				tv_article_name.setText(bean.categoryTitle);
				tv_tag.setVisibility(View.VISIBLE);
				ResourceUtils.bindTags(itemView.getContext(), tv_tag, tags);
				tv_tag_hot.setVisibility(bean.hasHot == 1 ? View.VISIBLE : View.GONE);
				break;
			case 2000:
				title = bean.widgetTitle;
				imageUrl = bean.widgetImage;
				route = bean.widgetRoute;
				tv_tag.setVisibility(View.GONE);
				tv_tag_hot.setVisibility(View.GONE);
				SpannableString showTopic = new SpannableString(ResourceUtils.getString(R.string.source_topic, bean.categoryTitle));
				// Coloring covers the formatted string from offset 5 to its end, so a string
				// shorter than five characters would make setSpan throw.
				showTopic.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.C_4285F4)), 5, showTopic.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_theme_name.setText(showTopic);
				tv_theme_name.setVisibility(View.VISIBLE);

				rl_theme.setOnClickListener(clickListener);
				rl_theme.setTag(R.id.rl_theme, bean);
				rl_theme.setTag(R.id.item_position, position);
				break;
		}
		tv_article_name.setText(title);
		ImageLoader.instance().disImageLarge(context, imageUrl, iv_article_image);
		// The route sits under the R.id.tv_article_name key on both views, so the listener reads
		// it the same way whichever view was tapped.
		tv_article_name.setTag(R.id.tv_article_name, route);
		iv_article_image.setTag(R.id.tv_article_name, route);
		tv_article_name.setTag(R.id.item_position, position);
		iv_article_image.setTag(R.id.item_position, position);
	}
}
