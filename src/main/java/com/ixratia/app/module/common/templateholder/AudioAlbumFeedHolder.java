/*
 * Shows an audio album card: a title, a vertical list of recent audio titles and a more label. The
 * list's adapter is created once, with a listener that turns any row tap into a click on the whole
 * card, so the card's own listener handles it. bind sets the title, gives the material's widget
 * list to the adapter, and tags the card, the listener view and the more area with the item, route
 * and position. The second bind overload replaces only the list.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AudioAlbumFeedHolder extends BaseViewHolder<FeedFlowInfo> {

	@BindView(R.id.container_latest_audio) RecyclerView recyclerView;
	@BindView(R.id.tv_listener) View tv_listener;
	@BindView(R.id.tv_title) TextView tv_title;
	@BindView(R.id.tv_more) TextView tv_more;
	@BindView(R.id.fl_audio_more) View fl_audio_more;
	//列表中音频条目的点击转发为整项点击
	View.OnClickListener forwardClickListener = v-> performItemClick(v);

	public AudioAlbumFeedHolder(ViewGroup parent, View.OnClickListener onClickListener) {
		super(R.layout.holder_feed_audio_album, parent);
		LinearLayoutManager llm = new LinearLayoutManager(parent.getContext());
		llm.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(llm);
		// forwardClickListener is a field initializer, so it is already set when it is passed to
		// the adapter here.
		recyclerView.setAdapter(new LatestAudioAdapter(forwardClickListener));
		RecyclerViewDivider divider = new RecyclerViewDivider(1);
		divider.setFirstLastDividerSize(0, 0);
		divider.setHorizontalDivider(ResourceUtils.dp(9), 0, 0, 0);
		recyclerView.addItemDecoration(divider);

		tv_listener.setOnClickListener(onClickListener);
		fl_audio_more.setOnClickListener(onClickListener);
		itemView.setOnClickListener(onClickListener);
	}

	@SensorsDataInstrumented
	private void performItemClick(View view) {
		// performClick sends the row tap to the card's listener, which reads the card's tags
		// rather than the row's.
		itemView.performClick();
		// The tapped row, not the card, is the view reported to analytics.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void bind(FeedFlowInfo d1, int w) {
		if (d1 == null || d1.templateMaterial == null) return;
		// Each view is tagged with the item under its own id as key, so the shared listener can
		// read it back from whichever view was tapped.
		tv_listener.setTag(R.id.tv_listener,d1);
		fl_audio_more.setTag(R.id.fl_audio_more,d1);

		TemplateMaterialInfo d = d1.templateMaterial;
		tv_title.setText(d.categoryTitle);

		// The constructor installs a LatestAudioAdapter, so this cast holds.
		LatestAudioAdapter adapter = (LatestAudioAdapter) recyclerView.getAdapter();
		adapter.setWidgets(d.widgetList);

		itemView.setTag(R.id.item_feed_club, d1.route);
		itemView.setTag(R.id.item_position, w);

		// Falls back to the default string resource when bottomMark is empty.
		tv_more.setText(EmptyUtils.notEmpty(d1.getTemplateMaterial().bottomMark)?d1.getTemplateMaterial().bottomMark:ResourceUtils.getString(R.string.lookup_latest_audios));
	}

	public void bind(List<WidgetListInfo> widgets) {
		// A null or empty list is ignored and the rows from the previous bind stay. The main bind
		// passes its list without this check.
		if (EmptyUtils.isEmpty(widgets)) return;
		LatestAudioAdapter adapter = (LatestAudioAdapter) recyclerView.getAdapter();
		adapter.setWidgets(widgets);
	}


	/**
	 * Adapter over a list of widgets. A null list gives no rows, and each setWidgets call
	 * refreshes the whole list.
	 */
	private static class LatestAudioAdapter extends RecyclerView.Adapter<LatestAudioAdapter.LatestAudioViewHolder> {

		private View.OnClickListener clickListener;

		public LatestAudioAdapter(View.OnClickListener clickListener) {
			this.clickListener = clickListener;
		}

		/**
		 * The list is kept by reference. Changes made to it later show only after another
		 * setWidgets call.
		 */
		private List<WidgetListInfo> widgets;

		void setWidgets(List<WidgetListInfo> widgets) {
			this.widgets = widgets;
			notifyDataSetChanged();
		}

		@Override
		public LatestAudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_latest, parent, false);
			return new LatestAudioViewHolder(inflate,clickListener);
		}

		@Override
		public void onBindViewHolder(LatestAudioViewHolder holder, int position) {
			holder.bindData(widgets.get(position),position);
		}

		@Override
		public int getItemCount() {
			return widgets == null ? 0 : widgets.size();
		}

		/**
		 * Each row shows the widget title and carries the widget and its index as tags for click
		 * handling.
		 */
		static class LatestAudioViewHolder extends RecyclerView.ViewHolder {

			private TextView playText;

			public LatestAudioViewHolder(View itemView, View.OnClickListener clickListener) {
				super(itemView);
				playText = itemView.findViewById(R.id.tv_audio_play);
				itemView.setOnClickListener(clickListener);
			}

			public void bindData(WidgetListInfo info, int position) {
				playText.setText(info.widgetTitle);
				itemView.setTag(info);
				itemView.setTag(R.id.item_latest_index, position);
			}
		}
	}
}
