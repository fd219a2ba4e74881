/*
 * Backs an audio list on top of BaseRefreshLoadMoreAdapter, whose inherited list field holds the
 * rows. Replace, append, prepend and remove calls change that list and then notify the
 * RecyclerView. Each row is an AudioViewHolder built with the one shared click listener and
 * itemStyle. Progress, status and title refreshes call notifyItemChanged with a string payload, so
 * only part of a row needs to be redrawn.
 */
package com.ixratia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.ui.holder.AudioViewHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class AudioAdapter extends BaseRefreshLoadMoreAdapter<AudioInfo> {

    private View.OnClickListener listener;
    private Context context;
    private int itemStyle;
    public AudioAdapter(Context context, View.OnClickListener listener, int itemStyle) {
        super(context, false);
        this.context = context;
        this.listener = listener;
        this.itemStyle = itemStyle;
    }

    public void setAudioList(List<AudioInfo> audioList) {
        // A null or empty list is ignored, so the rows already shown stay in place instead of
        // being cleared.
        if (!StringUtils.isEmpty(audioList)) {
            this.list.clear();
            this.list.addAll(audioList);
            notifyDataSetChanged();
        }
    }

    public void addAudioList(List<AudioInfo> audioList) {
        // Appends without removing duplicates; an empty list still triggers a full refresh.
        if (audioList != null) {
            list.addAll(audioList);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加到列表头部
     */
    public void addAudio(AudioInfo audioInfo) {
        if (list != null) {
            // Inserts at position 0 with a single insert notification, so existing rows shift down
            // by one without a full rebind.
            list.add(0, audioInfo);
            notifyItemInserted(0);
        }
    }

    @Override
    protected int getDataCount() {
        // Returns 0 when the list is null as well as when it is empty.
        return StringUtils.isEmpty(list) ? 0 : list.size();
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new AudioViewHolder(context, parent, listener,itemStyle);
    }

    @Override
    protected int getItemType(int realPosition) {
        // Every row uses the same view type.
        return 0;
    }

    /**
     * 更新列表正在播放Item
     */
    public void updateAudioList(AudioInfo data) {
        // Only clears the playing flag on items whose id differs from data; the matching item
        // keeps its flag unchanged. data must be non-null.
        for (AudioInfo info : list) {
            if (info.getId() != data.getId()) {
                info.setPlaying(false);
            }
        }
        notifyDataSetChanged();
    }

    public void updateAudioTitle(int id) {
        // The argument is passed straight to notifyItemChanged as an adapter position, not looked
        // up in the list.
        notifyItemChanged(id,"local_download_audio_title");
    }

    public void updateDownloadProgress(AudioInfo data) {
        if (StringUtils.isEmpty(list) || data == null) {
            return;
        }
        // The position comes from indexOf, which depends on AudioInfo's equals.
        int position = list.indexOf(data);
        notifyItemChanged(position, "local_download_progress");
    }

    public void updateDownloadStatus(AudioInfo data) {
        if (StringUtils.isEmpty(list) || data == null) {
            return;
        }
        int position = list.indexOf(data);
        notifyItemChanged(position, "local_download_status");
    }

    public void deleteAudio(AudioInfo data) {
        if (StringUtils.isEmpty(list) || data == null) {
            return;
        }
        // Removes only the first equal element, then rebinds the whole list.
        list.remove(data);
        notifyDataSetChanged();
    }
}
