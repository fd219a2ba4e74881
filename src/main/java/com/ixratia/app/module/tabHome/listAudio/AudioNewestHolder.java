/*
 * Renders a "newest audio" block: three tab labels, a "more" button, a listen-all button and a
 * nested vertical list of audio rows. The three-argument `bind` resets all tab styling and then
 * highlights one tab, chosen by the first item's tabSelectIndex. It also attaches click handlers
 * that capture the current list and passes the list, play state and widget id to the inner
 * `ItemAdapter`. `ItemAdapter` marks the row whose widgetId matches as playing and the others as
 * stopped. All user actions go to an `AudioNewestListener` supplied by the owner, which gets the
 * data and the holder that was clicked.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AudioPlayImg;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AudioNewestHolder extends BaseViewHolder<List<WidgetAudioInfo>> {

    @BindView(R.id.audio_newest_all_listener_tv)
    TextView mOneKeyListenerTv;
    @BindView(R.id.audio_newest_more_iv)
    ImageView mMoreIv;
    @BindView(R.id.audio_newest_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The three tab views are public so that listener code can read or restyle them from the
     * holder it receives.
     */
    @BindView(R.id.audio_newest_audio_tab_tv)
    public TextView mAudioTabTv;
    @BindView(R.id.audio_newest_article_tab_tv)
    public TextView mArticleTabTv;
    @BindView(R.id.audio_newest_flash_tab_tv)
    public TextView mFlashTabTv;

    /**
     * May be null; every click handler checks it before calling it, and the click is tracked
     * either way.
     */
    public AudioNewestListener listener;

    public AudioNewestHolder(ViewGroup parent, AudioNewestListener listener) {
        super(R.layout.holder_audio_album, parent);

        // The nested list is set up once per holder; later binds only replace the adapter's data,
        // never the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parent.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(new ItemAdapter());
        RecyclerViewDivider horizontalDivider = new RecyclerViewDivider(1);
        horizontalDivider.setFirstLastDividerSize(0, 0);
        // Puts 14dp gaps between rows; the first/last sizes of 0 add no space above the first row
        // or below the last.
        horizontalDivider.setVerticalDivider(ResourceUtils.dp(14), 0);
        mRecyclerView.addItemDecoration(horizontalDivider);

        this.listener = listener;
    }

    /**
     * Binding goes through the three-argument overload; this override leaves the views as they
     * are.
     */
    @Override
    public void bind(List<WidgetAudioInfo> data, int position) {

    }

    public void bind(final List<WidgetAudioInfo> data, boolean isPlay, long widgetId) {
        // A null list leaves the holder unchanged, while an empty list still resets the tabs and
        // empties the nested list.
        if (data == null) {
            return;
        }
        // The listeners are reattached on every bind so that they capture this call's list and not
        // one from an earlier use of this recycled holder.
        bindListener(data);
        // All three tabs are reset first because a recycled holder may still show another tab as
        // selected; an empty list leaves no tab selected.
        mAudioTabTv.getPaint().setFakeBoldText(false);
        mArticleTabTv.getPaint().setFakeBoldText(false);
        mFlashTabTv.getPaint().setFakeBoldText(false);
        mAudioTabTv.setActivated(false);
        mArticleTabTv.setActivated(false);
        mFlashTabTv.setActivated(false);
        mAudioTabTv.setCompoundDrawables(null, null, null, null);
        mArticleTabTv.setCompoundDrawables(null, null, null, null);
        mFlashTabTv.setCompoundDrawables(null, null, null, null);
        if (data.size() > 0) {
            // The first item's tabSelectIndex selects the tab: 0 is the audio tab, 1 the article
            // tab, and any other value, for example 2 or -1, the flash tab.
            int type = data.get(0).tabSelectIndex;
            if (type == 0) {
                mAudioTabTv.getPaint().setFakeBoldText(true);
                mAudioTabTv.setActivated(true);
                mAudioTabTv.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, R.drawable.audio_select_bottom_indicator);
            } else if (type == 1) {
                mArticleTabTv.getPaint().setFakeBoldText(true);
                mArticleTabTv.setActivated(true);
                mArticleTabTv.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, R.drawable.audio_select_bottom_indicator);
            } else {
                mFlashTabTv.getPaint().setFakeBoldText(true);
                mFlashTabTv.setActivated(true);
                mFlashTabTv.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, R.drawable.audio_select_bottom_indicator);
            }
        }
        itemView.setTag(data);
        // Each control is tagged with the adapter position at bind time, so handlers can find the
        // owning row; a holder not yet attached gets RecyclerView's NO_POSITION (-1).
        mMoreIv.setTag(R.id.holder_position, getAdapterPosition());
        mOneKeyListenerTv.setTag(R.id.holder_position, getAdapterPosition());
        mAudioTabTv.setTag(R.id.holder_position, getAdapterPosition());
        mArticleTabTv.setTag(R.id.holder_position, getAdapterPosition());
        mFlashTabTv.setTag(R.id.holder_position, getAdapterPosition());
        // isPlay and widgetId become the adapter's hasSelection and selectID; when isPlay is
        // false, no row is shown as playing whatever the id is.
        if (mRecyclerView.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) mRecyclerView.getAdapter()).setData(data, isPlay, widgetId);
        }
    }

    private void bindListener(final List<WidgetAudioInfo> data) {
        // Each handler passes the same captured list and this holder, so the listener can restyle
        // the block that was clicked.
        mOneKeyListenerTv.setOnClickListener((View v) -> {
                    if (listener != null) {
                        listener.onListenerAllClick(data, AudioNewestHolder.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        mMoreIv.setOnClickListener((View v) -> {
                    if (listener != null) {
                        listener.onAudioNewestMoreClick(data, AudioNewestHolder.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        mAudioTabTv.setOnClickListener((View v) -> {
            if (listener != null) {
                listener.onAudioTabClick(data, AudioNewestHolder.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        );
        mArticleTabTv.setOnClickListener((View v) -> {
                    if (listener != null) {
                        listener.onArticleTabClick(data, AudioNewestHolder.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        mFlashTabTv.setOnClickListener((View v) -> {
                    if (listener != null) {
                        listener.onFlashTabClick(data, AudioNewestHolder.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
    }

    /**
     * Inner adapter for the audio rows, rebuilt in full from the list given to setData.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {

        private List<WidgetAudioInfo> items;
        private boolean hasSelection;
        private long selectID;

        /**
         * Holds a reference to the caller's list without copying it and redraws every row.
         */
        void setData(List<WidgetAudioInfo> items, boolean hasSelection, long selectID) {
            this.items = items;
            this.hasSelection = hasSelection;
            this.selectID = selectID;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_latest, parent, false);
            return new Holder(layout);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // getItemCount is 0 while items is null, so this is reached only after setData has
            // supplied a list.
            final WidgetAudioInfo data = items.get(position);
            holder.titleTv.setText(data.widgetTitle);
            // With hasSelection true and selectID 42, only the row whose widgetId is 42 gets the
            // selected title, a transparent background and the playing animation; every other row
            // gets the stop style over the play-icon background.
            if (hasSelection && data.widgetId == selectID) {
                holder.titleTv.setSelected(true);
            } else {
                holder.titleTv.setSelected(false);
            }
            if (hasSelection && data.widgetId == selectID) {
                holder.playBgLayout.setBackgroundColor(Color.TRANSPARENT);
                holder.playIv.changePlayingStyle();
            } else {
                holder.playBgLayout.setBackgroundResource(R.drawable.ic_audio_play_16);
                holder.playIv.changeStopStyle();
            }

            holder.itemView.setTag(data);
            // The row index is stored under its own key next to the data, so the listener can
            // recover both from the clicked view.
            holder.itemView.setTag(R.id.item_latest_index, position);
            holder.itemView.setOnClickListener((View v) -> {
                if (listener != null) {
                    // The inner holder is passed so that the listener can restyle just this row.
                    listener.onItemAudioClick(data, holder);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            private TextView titleTv;
            private AudioPlayImg playIv;
            private FrameLayout playBgLayout;

            /**
             * Views are found once per row view and kept for reuse across binds.
             */
            public Holder(View itemView) {
                super(itemView);
                titleTv = itemView.findViewById(R.id.item_audio_latest_title_tv);
                playIv = itemView.findViewById(R.id.item_audio_latest_play_iv);
                playBgLayout = itemView.findViewById(R.id.item_audio_latest_play_bg_layout);
                // The play background (16dp) and icon (10dp) are resized according to the font
                // scale, so they grow with the text.
                FontSizeUtils.changeViewWithScale(playBgLayout, ResourceUtils.dp(16), ResourceUtils.dp(16));
                FontSizeUtils.changeViewWithScale(playIv, ResourceUtils.dp(10), ResourceUtils.dp(10));
            }
        }
    }


    /**
     * Implemented by the owner of the block; each method gets the list bound at the time of the
     * click and the holder that was clicked.
     */
    public interface AudioNewestListener {

        void onItemAudioClick(WidgetAudioInfo item, AudioNewestHolder.ItemAdapter.Holder holder);

        void onAudioNewestMoreClick(List<WidgetAudioInfo> data, AudioNewestHolder holder);

        void onAudioTabClick(List<WidgetAudioInfo> data, AudioNewestHolder holder);

        void onArticleTabClick(List<WidgetAudioInfo> data, AudioNewestHolder holder);

        void onFlashTabClick(List<WidgetAudioInfo> data, AudioNewestHolder holder);

        void onListenerAllClick(List<WidgetAudioInfo> data, AudioNewestHolder holder);
    }
}
