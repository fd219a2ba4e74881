/*
 * Shows the header of an all-hot list with a one-tap listen button whose icon reflects playback.
 * The button is visible only when listening is enabled and the holder's date string equals today's
 * date; setDate and bind both apply that rule. bind also swaps the play icon for an animated GIF
 * while the player is playing hot-list audio started from the one-key button. Taps are forwarded
 * to HotListenListener.onOneKeyListen and to the analytics click tracker.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmAllHotListenHolder extends BaseViewHolder<FeedFlowInfo> {
    private HotListenListener listener;
    private ImageView playIv;
    /**
     * Starts as today's date, built from the clock through the same two formatter calls that the
     * comparisons use, so a new holder shows the button.
     */
    private String date = DateTimeUtils.yyyyMMddToMMdd(DateTimeUtils.toyyyyMMdd(System.currentTimeMillis()));
    private boolean listenShown;
    private LinearLayout listenLayout;
    private boolean listenEnabled = true;

    public HmAllHotListenHolder(ViewGroup parent, boolean listenShown, boolean listenEnabled,
            HotListenListener listener) {
        super(R.layout.item_hm_hot_all_listen, parent);
        this.listenShown = listenShown;
        this.listener = listener;
        // Acts as a master switch: when false the listen row stays hidden whatever the date.
        this.listenEnabled = listenEnabled;
        listenLayout = itemView.findViewById(R.id.item_all_hot_listen_ll);
        playIv = itemView.findViewById(R.id.item_all_hot_listen_iv);
    }

    public ImageView getPlayIv() {
        return playIv;
    }

    public void setDate(String date) {
        this.date = date;
        // The button is visible only when the new date matches today's date, formatted the same
        // way.
        setListenVisible(
                date.equals(DateTimeUtils.yyyyMMddToMMdd(DateTimeUtils.toyyyyMMdd(System.currentTimeMillis()))));
    }

    public void setListenVisible(boolean visible) {
        if (listenLayout != null) {
            listenLayout.setVisibility((visible && listenEnabled) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bind(FeedFlowInfo item, int position) {
        // The date test is run again on each bind, so a holder kept past midnight hides the button
        // once the formatted current date no longer matches.
        if (listenEnabled && date.equals(DateTimeUtils.yyyyMMddToMMdd(DateTimeUtils.toyyyyMMdd(System.currentTimeMillis())))) {
            listenLayout.setVisibility(View.VISIBLE);
        } else {
            listenLayout.setVisibility(View.GONE);
        }
        // The click listener is set again on each bind; it captures nothing specific to the item.
        listenLayout.setOnClickListener(v -> onListenClick(v));
        Audio audio = KrAudioPlayer.getCurrAudio();
        // The playing GIF needs all four conditions: a current audio exists, the audio type is 2,
        // the source tag is play_hot_fragment_one_key, and the player is playing; otherwise the
        // static play icon is shown.
        if (audio != null && KrAudioPlayer.audioType == 2 && "play_hot_fragment_one_key"
                .equals(audio.fromSource) && KrAudioPlayer.isPlaying()) {
            GlideHelper.with(playIv)
                    .asGif()
                    .load(R.drawable.icon_all_hot_playing)
                    .into(playIv);
        } else {
            playIv.setImageResource(R.drawable.icon_all_hot_play);
        }
    }

    private void onListenClick(View v) {
        if (listener != null) {
            listener.onOneKeyListen();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callbacks supplied by the hosting list; this holder calls only onOneKeyListen.
     */
    public interface HotListenListener {
        void onDateClick();

        void onOneKeyListen();
    }
}
