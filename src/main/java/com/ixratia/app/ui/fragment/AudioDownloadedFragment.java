/*
 * Shows the list of audio whose download has finished, and plays or deletes items from it. The
 * shared presenter is started in onPrepare and asked for type 0 in initData, and it returns the
 * list through getCacheAudioList, which sorts it by finish time and marks the playing item.
 * Tapping a row opens the detail screen and builds the player queue through an Rx chain from a
 * snapshot of the list. Deleting removes the file, the row and the database record. EventBus
 * DOWNLOAD_COMPLETE events put new items at the top, and needRefresh lets onResume resync the
 * playing flags.
 */
package com.ixratia.app.ui.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.ui.adapter.AudioAdapter;
import com.ixratia.app.ui.callback.CacheAudioView;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.presenter.CacheAudioPresenter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.core.rx.RxSchedulers;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * 缓存列表
 */
public class AudioDownloadedFragment extends BaseFragment<CacheAudioPresenter> implements View.OnClickListener,
        CacheAudioView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    @BindView(R.id.layout_empty)
    View mEmptyLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;


    private AudioAdapter adapter;

    /**
     * Rows in display order, newest first. initData sets it to an empty list, and
     * getCacheAudioList replaces it only with a non-empty list, so onEvent still has a list to
     * prepend to when nothing was loaded.
     */
    private List<AudioInfo> audioList;

    /**
     * Copy of audioList taken on the main thread for the background play list conversion.
     */
    private volatile List<AudioInfo> playListSource;

    /**
     * Item from the tag of the last row or delete click. onDeleteConfirm and onResume read it
     * later, so they act on the most recent click.
     */
    private AudioInfo selectedAudio;

    /**
     * Set on a row click and in onPause. onResume clears it once it has resynced, so the resync
     * runs once per return to the fragment.
     */
    private boolean needRefresh = false;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_audio_downloaded;
    }

    @Override
    public CacheAudioPresenter providePresenter() {
        return new CacheAudioPresenter(this);
    }

    @Override
    protected void initView2() {
        onPrepare();
    }

    /**
     * EventBus registration comes before the presenter starts, so DOWNLOAD_COMPLETE events posted
     * by the downloading list are received. onDestroy unregisters.
     */
    protected void onPrepare() {
        EventBus.getDefault().register(this);
        presenter.start();
    }

    @Override
    public void initView() {
        mEmptyText.setText(getString(R.string.my_audio_no_audio_download));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivEmpty.getLayoutParams();
        params.topMargin = ResourceUtils.dp(106);
        ivEmpty.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AudioAdapter(context, this, 0);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        audioList = new ArrayList<>();
        // Type 0 asks the shared presenter for finished downloads; the downloading fragment passes
        // 1.
        presenter.setType(0);
        presenter.getAudioList();
    }

    @Override
    public void getCacheAudioList(List<AudioInfo> audioInfos) {
        // On a null or empty result, audioList keeps its earlier value and only the empty layout
        // is shown.
        if (!StringUtils.isEmpty(audioInfos)) {
            this.audioList = audioInfos;
            // Sorts in place by descending finish time: finish times 100, 300, 200 come out as
            // 300, 200, 100.
            Collections.sort(audioList, new Comparator<AudioInfo>() {
                @Override
                public int compare(AudioInfo arg0, AudioInfo arg1) {
                    return Long.valueOf(arg1.getFinishTime()).compareTo(Long.valueOf(arg0.getFinishTime()));
                }
            });
            // The list is rebuilt from storage, so the item the player is on must be flagged
            // again. Only the first id match is flagged.
            if (KrAudioPlayer.isPlaying()) {
                long audioId = KrAudioPlayer.getAudioId();
                for (AudioInfo audioInfo : audioList) {
                    if (audioInfo.getId() == audioId) {
                        audioInfo.setPlaying(true);
                        break;
                    }
                }
            }
            mEmptyLayout.setVisibility(View.GONE);
            adapter.setAudioList(audioList);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_audio:
                selectedAudio = (AudioInfo) v.getTag();
                if (selectedAudio != null && audioList != null) {
                    SensorTracker.trackClick("click_audiodownload_downloaded_title");
                    // indexOf gives the position in the list the player queue is built from, and
                    // -1 skips playback when the tagged item is no longer listed.
                    final int position = audioList.indexOf(selectedAudio);
                    if (position != -1) {
                        // Makes onResume clear this optimistic playing flag and re-flag whatever
                        // the player really plays once the user comes back from the detail screen.
                        needRefresh = true;
                        AudioDetailActivity.start(context, 2, selectedAudio.getId(), null);
                        //重新进来刷新列表播放状态
                        selectedAudio.setPlaying(true);
                        adapter.updateAudioList(selectedAudio);
                        //后台处理播放列表
                        playListSource = new ArrayList<>(audioList);
                        // playAudioList runs inside the Observable on the schedulers set by
                        // switchSchedulers, and an exception thrown while converting or opening
                        // the list reaches onError.
                        Observable.create((Observable.OnSubscribe<Void>) subscriber -> playAudioList(position, subscriber))
                                .compose(RxSchedulers.<Void>switchSchedulers())
                                .subscribe(AudioDownloadedFragment::onSuccess, AudioDownloadedFragment::onError);
                    }
                }
                break;
            case R.id.iv_delete:
                // Only stores the item; nothing is removed until the dialog reports the positive
                // button.
                selectedAudio = (AudioInfo) v.getTag();
                KrDialog dialog = new KrDialog.Builder()
                        .content(getString(R.string.download_dialog_delete))
                        .btnDividerShow(true)
                        .lineColor(ResourceUtils.getColor(getContext(), R.color.C_000000_FFFFFF))
                        .positiveText(getString(R.string.download_dialog_action_delete))
                        .build();
                dialog.setListener(this::onDeleteConfirm);
                dialog.showDialog(getFragmentManager());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Acts on whatever selectedAudio holds when the dialog answers. The file is deleted only for a
     * non-empty path that exists, and then the row, the in-memory entry and the database record
     * are removed. The empty layout is shown when the last item goes. trackDialog runs for every
     * button.
     */
    private void onDeleteConfirm(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && selectedAudio != null) {
            String mFilePath = selectedAudio.getFilePath();
            if (!TextUtils.isEmpty(mFilePath)) {
                File file = new File(mFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            adapter.deleteAudio(selectedAudio);
            audioList.remove(selectedAudio);
            LiteOrmManager.INSTANCE.delete(selectedAudio);
            if (audioList.size() == 0) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Converts each snapshot item with AudioConverter in list order, so position indexes the same
     * item in the converted list, then hands the list and start position to KrAudioPlayer.
     */
    private void playAudioList(int position, Subscriber subscriber) {
        List<Audio> currentList = new ArrayList<>();
        for (AudioInfo audioInfo : playListSource) {
            currentList.add(AudioConverter.convertAudioInfo(audioInfo));
        }
        KrAudioPlayer.audioType = 1;
        LaterOnSeeFloatHelper.showLaterOnSeeFloat();
        KrAudioPlayer.openAudioList(currentList, position);
    }

    /**
     * Logs failures from building or opening the play list; nothing is shown to the user.
     */
    private static void onError(Throwable throwable) {
        Log.e("AudioDownloadedFragment", "Failed to open the play list", throwable);

    }

    private static void onSuccess(Void aVoid) {

    }

    /**
     * Runs on the main thread because it touches views. A finished download is inserted at index 0
     * in both the list and the adapter, which keeps the newest-first order of the sort.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.DOWNLOAD_COMPLETE:
                mEmptyLayout.setVisibility(View.GONE);
                AudioInfo audioInfo = ((AudioInfo) messageEvent.values);
                if (audioInfo != null) {
                    audioList.add(0, audioInfo);
                    adapter.addAudio(audioInfo);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter and audioList are checked because onResume can run before initView and initData.
        // The old selection is unflagged first, then the item matching the player's current id is
        // flagged, so at most these two rows are redrawn.
        if (needRefresh && adapter != null && audioList != null) {
            needRefresh = false;
            if (selectedAudio != null) {
                selectedAudio.setPlaying(false);
                adapter.updateAudioTitle(audioList.indexOf(selectedAudio));
            }
            if (KrAudioPlayer.isPlaying()) {
                long audioId = KrAudioPlayer.getAudioId();
                for (AudioInfo audioInfo : audioList) {
                    if (audioInfo.getId() == audioId) {
                        audioInfo.setPlaying(true);
                        adapter.updateAudioTitle(audioList.indexOf(audioInfo));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Any pause makes the next onResume resync playing flags, even without a row click.
        needRefresh = true;
        super.onPause();
    }
}
