/*
 * Bottom dialog that lists the audio player's current playlist, marks the item that is playing and
 * starts another item when a row is tapped. onCreateView reads the list and current id from
 * KrAudioPlayer, scrolls to the playing item in longer lists, and hands the list to an inner
 * adapter that renders number, title, duration and size for each row. While the fragment exists it
 * listens on the default EventBus and redraws the rows when a playlist-update event is posted.
 * Lifecycle and click events are also reported to an analytics helper.
 */
package com.ixratia.app.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixratia.app.R;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.widget.AudioPlayImg;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KRAudioListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    
    private AudioListAdapter listAdapter;
    
    private void onCloseClicked(View v) {
        // Uses the state-loss tolerant dismiss so closing still works after the host has saved its
        // state.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    public void show(FragmentManager manager) {
        // The fragment is added under its class name and committed with state loss allowed, so
        // show does not throw after the host saved state, but the addition may then be lost if
        // that state is restored.
        manager.beginTransaction()
                .add(this, KRAudioListDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }
    
    public static KRAudioListDialogFragment instance() {
        return new KRAudioListDialogFragment();
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before the superclass builds the dialog so the no-title bottom style
        // applies to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View     view  = inflater.inflate(R.layout.fragment_audio_list, container, false);
        ListView list  = view.findViewById(R.id.list);
        int      index = 0;
        List<Audio> audioList = KrAudioPlayer.getAudioList();
        // A null playlist is treated as empty so the count and adapter code need no null checks.
        if (audioList == null) {
            audioList = new ArrayList<>();
        }
        int count = audioList.size();
        // Only lists longer than five items search for the playing audio; with eight items and the
        // playing one at position 6 the list opens scrolled to 6, while with five or fewer items,
        // or no match, it stays at 0.
        if (count > 5) {
            for (int need = 0; need < count; need++) {
                if (audioList.get(need).getId() == KrAudioPlayer.getAudioId()) {
                    index = need;
                    break;
                }
            }
        }
        // The adapter keeps this list object, so a later notifyDataSetChanged redraws from the
        // same object read here.
        listAdapter = new AudioListAdapter(audioList);
        list.setAdapter(listAdapter);
        list.setSelection(index);
        list.setOnItemClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are applied once the dialog exists, placing it at the bottom, full
        // width and as tall as its content.
        Window window = getDialog().getWindow();
        if (window == null) return;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.C_FFFFFF_3C3C3C);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id comes from getItemId, so it is the audio id rather than the row position; the player
        // type is set before the audio is opened, and the dialog stays open.
        KrAudioPlayer.audioType = 1;
        LaterOnSeeFloatHelper.showLaterOnSeeFloat();
        KrAudioPlayer.openAudio(id);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are delivered on the
        // main thread for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.UPDATE_DIALOG_AUDIO_LIST) {
            // Redraws every row, which re-checks which item matches the playing id.
            listAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * These lifecycle overrides each call the base method first and then report the event to the
     * analytics helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    
    //添加SensorsData埋点
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
    
    /**
     * Kept in each row's tag so recycled rows skip the findViewById lookups.
     */
    private static class AudioItemViewHolder {
        
        TextView       titleView;
        TextView       descView;
        AudioPlayImg playImgView;
    }
    
    private static class AudioListAdapter extends BaseAdapter {
        
        /**
         * Paddings are converted from dp once per adapter; the first row gets extra space on top.
         */
        private int horizontalPadding  = ResourceUtils.dp(16);
        private int verticalPadding    = ResourceUtils.dp(13);
        private int firstItemTopPadding = ResourceUtils.dp(25);
        private List<Audio> audioList;
        
        AudioListAdapter(List<Audio> audioList) {
            this.audioList = audioList;
        }
        
        @Override
        public int getCount() {
            return audioList.size();
        }
        
        @Override
        public Object getItem(int i) {
            return audioList.get(i);
        }
        
        @Override
        public long getItemId(int i) {
            return audioList.get(i).getId();
        }
        
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Context context = viewGroup.getContext();
            AudioItemViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.item_audio_list, null);
                holder = new AudioItemViewHolder();
                holder.titleView = view.findViewById(R.id.title);
                holder.descView = view.findViewById(R.id.desc);
                holder.playImgView = view.findViewById(R.id.iv_play);
                view.setTag(holder);
            } else {
                holder = (AudioItemViewHolder) view.getTag();
            }
            Audio audio = audioList.get(i);
            // Padding is set on every call because a recycled view may have been the first row
            // before; row 0 gets 25 dp on top, every other row 13 dp.
            if (i == 0) {
                view.setPadding(horizontalPadding, firstItemTopPadding, horizontalPadding,
                        verticalPadding);
            } else {
                view.setPadding(horizontalPadding, verticalPadding, horizontalPadding,
                        verticalPadding);
            }
            // The playing row shows its plain title, activated, with the play icon; other rows are
            // numbered from 1, so position 2 titled "News" reads "3.News", and their icon is
            // hidden.
            if (audio.getId() == KrAudioPlayer.getAudioId()) {
                holder.titleView.setText(audio.getTitle());
                holder.titleView.setActivated(true);
                holder.playImgView.setVisibility(View.VISIBLE);
                holder.playImgView.changePlayingStyle();
            } else {
                holder.titleView.setText((i + 1) + "." + audio.getTitle());
                holder.titleView.setActivated(false);
                holder.playImgView.setVisibility(View.GONE);
                holder.playImgView.changeStopStyle();
            }
            StringBuilder descSb  = new StringBuilder();
            long          duration = audio.getDuration();
            // A zero duration or size is left out; when both are present the size is appended
            // through the prefixed string resource, a lone size stands by itself, and with neither
            // the description is empty.
            if (duration != 0) {
                descSb.append(CommonUtils.stringForTime(duration));
            }
            long fileSize = audio.getFileSize();
            if (fileSize != 0) {
                String capacity = CommonUtils.getCapacity(fileSize);
                if (descSb.length() > 0) {
                    descSb.append(context.getString(R.string.audio_column_desc_prefix, capacity));
                } else {
                    descSb.append(capacity);
                }
            }
            holder.descView.setText(descSb.toString());
            return view;
        }
    }
}
