/*
 * Shows downloads that have not finished, lets the user pause, resume or cancel them, and hands
 * finished ones on to the downloaded list. The presenter is asked for type 1, and the result is
 * sorted by start time and seeded with progress from DownloadManager. Row taps and delete
 * confirmations go out as DownloadService intents. Progress comes back as local broadcasts to
 * DownloadReceiver, registered in initData and unregistered in onDestroy. The receiver updates the
 * matching row by id. On status 105 it removes the row and posts an EventBus DOWNLOAD_COMPLETE
 * event, which AudioDownloadedFragment.onEvent inserts at the top of its list.
 */
package com.ixratia.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.service.DownloadService;
import com.ixratia.app.ui.adapter.AudioAdapter;
import com.ixratia.app.ui.callback.CacheAudioView;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.presenter.CacheAudioPresenter;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.CacheDirectoryUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.f;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 正在缓存列表
 */
public class AudioDownloadingFragment extends BaseFragment<CacheAudioPresenter> implements
        View.OnClickListener, CacheAudioView {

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
     * Stays null until getCacheAudioList gets a non-empty result. The receiver's emptiness check
     * stops broadcasts from touching it before then.
     */
    private List<AudioInfo> audioList;

    private AudioInfo selectedAudio;

    /**
     * Kept so onDestroy can unregister the same instance; it stays null if initData never ran.
     */
    private DownloadReceiver receiver;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_audio_downloading;
    }

    @Override
    public CacheAudioPresenter providePresenter() {
        return new CacheAudioPresenter(this);
    }

    @Override
    protected void initView2() {
        onPrepare();
    }

    protected void onPrepare() {
        presenter.start();
    }

    @Override
    public void initView() {
        mEmptyText.setText(getString(R.string.my_audio_no_audio_download));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivEmpty.getLayoutParams();
        params.topMargin = ResourceUtils.dp(106);
        ivEmpty.setLayoutParams(params);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        adapter = new AudioAdapter(context, this, 1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The receiver is registered before the list is requested. Broadcasts that arrive before
        // the list is set are dropped by the receiver's emptiness check.
        registerDownloadReceiver();
        presenter.setType(1);
        presenter.getAudioList();
    }

    @Override
    public void getCacheAudioList(List<AudioInfo> audioInfos) {
        if (!StringUtils.isEmpty(audioInfos)) {
            this.audioList = audioInfos;
            // Sorts in place by descending start time: start times 5, 9, 7 come out as 9, 7, 5.
            Collections.sort(audioList, new Comparator<AudioInfo>() {
                @Override
                public int compare(AudioInfo arg0, AudioInfo arg1) {
                    return Long.valueOf(arg1.getStartTime()).compareTo(Long.valueOf(arg0.getStartTime()));
                }
            });
            // Items that DownloadManager already knows by URL get its progress, a per-size value
            // from finished and total length, the total length as capacity, and status 106, which
            // onClick treats as a status that can be started again.
            for (AudioInfo audioInfo : audioList) {
                f downloadInfo = DownloadManager.getInstance().getDownloadInfo(audioInfo.getUrl());
                if (downloadInfo != null) {
                    audioInfo.setProgress(downloadInfo.getProgress());
                    audioInfo.setDownloadPerSize(CommonUtils.getDownloadPerSize(downloadInfo.getFinished(), downloadInfo.getLength()));
                    audioInfo.setStatus(106);
                    audioInfo.setCapacity(downloadInfo.getLength());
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
                // 102 and 104 make a tap pause the download, and 106 and 108 make it start. Any
                // other status ignores the tap.
                switch (selectedAudio.getStatus()) {
                    case 102:
                    case 104:
                        // 下载进行中则暂停
                        pauseDownload(selectedAudio.getUrl());
                        break;
                    case 106:
                    case 108:
                        // Checks run in order: media mounted, then network available, then Wi-Fi.
                        // Only a Wi-Fi connection starts at once; other networks need confirmation
                        // in a dialog, and each failed check shows its own toast.
                        if (CacheDirectoryUtils.isMediaMounted()) {
                            if (NetworkUtils.isAvailable()) {
                                if (NetworkUtils.isWifi()) {
                                    startDownload();
                                } else {
                                    KrDialog dialog = new KrDialog.Builder()
                                            .content(getString(R.string.download_dialog_net_state))
                                            .positiveText(getString(R.string.download_dialog_action_download))
                                            .build();
                                    dialog.setListener(this::onDownloadConfirm);
                                    dialog.showDialog(getFragmentManager());
                                }
                            } else {
                                ToastUtils.showMessage(getString(R.string.download_toast_net_work_fail));
                            }
                        } else {
                            ToastUtils.showMessage(R.string.download_toast_no_sdcard);
                        }
                        break;
                }
                break;
            case R.id.iv_delete:
                selectedAudio = (AudioInfo) v.getTag();
                // Only stores the item; onDeleteConfirm does the cancel and removal.
                KrDialog dialog = new KrDialog.Builder()
                        .content(getString(R.string.download_dialog_delete))
                        .positiveText(getString(R.string.download_dialog_action_delete))
                        .build();
                dialog.setListener(this::onDeleteConfirm);
                dialog.showDialog(getFragmentManager());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The download is cancelled through the service before the row, the list entry and the
     * database record are removed. The empty layout appears when the last item goes.
     */
    private void onDeleteConfirm(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && selectedAudio != null) {
            cancelDownload(selectedAudio.getUrl());
            audioList.remove(selectedAudio);
            adapter.deleteAudio(selectedAudio);
            LiteOrmManager.INSTANCE.delete(selectedAudio);
            if (audioList.size() == 0) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Starts the download for selectedAudio as it stands when the positive button is pressed;
     * trackDialog runs for every button.
     */
    private void onDownloadConfirm(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startDownload();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Sends the id, URL and title of selectedAudio to DownloadService, together with a new f built
     * from the same values.
     */
    private void startDownload() {
        // 新建下载实体类
        f entity = new f(selectedAudio
                .getId(), selectedAudio.getUrl(), selectedAudio.getAudioTitle(), 0);
        DownloadService.intentDownload(getActivity(), selectedAudio.getId(), selectedAudio.getUrl(), entity);
    }

    private void pauseDownload(String url) {
        DownloadService.intentPause(getActivity(), url);
    }

    private void pauseAllDownloads() {
        DownloadService.intentPauseAll(getActivity());
    }

    private void cancelDownload(String url) {
        DownloadService.intentCancel(getActivity(), url);
    }

    /**
     * The action string must match the one tested in DownloadReceiver.onReceive, or broadcasts
     * pass the filter and are then ignored.
     */
    private void registerDownloadReceiver() {
        receiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    private void unregisterDownloadReceiver() {
        // Guards against onDestroy running when initData never registered a receiver.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        unregisterDownloadReceiver();
        super.onDestroy();
    }

    /**
     * Inner class, so it can update audioList, adapter and mEmptyLayout of this fragment directly.
     */
    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("com.ixratia.app:action_download_broad_cast")) {
                // The extra is JSON that JsonUtils parses into an f; a null result, or a list that
                // is not loaded or is empty, ends handling.
                f entity = JsonUtils.parseJson(intent.getStringExtra("extra_download_info"), f.class);
                if (entity == null || StringUtils.isEmpty(audioList)) {
                    return;
                }
                AudioInfo audioInfo = null;
                // Matches by id and takes the first hit. A broadcast for an item that is not
                // listed is dropped.
                for (AudioInfo audio : audioList) {
                    if (audio.getId() == entity.getId()) {
                        audioInfo = audio;
                        break;
                    }
                }
                if (audioInfo == null) {
                    return;
                }
                switch (entity.getStatus()) {
                    // For 102, progress is read from DownloadManager by URL rather than from the
                    // broadcast, and the old progress is kept when no info is found. The per-size
                    // value still comes from the broadcast.
                    case 102:
                        f downloadInfo = DownloadManager.getInstance().getDownloadInfo(audioInfo.getUrl());
                        audioInfo.setStatus(102);
                        if (downloadInfo != null) {
                            audioInfo.setProgress(downloadInfo.getProgress());
                        }
                        audioInfo.setDownloadPerSize(entity.getDownloadPerSize());
                        adapter.updateDownloadProgress(audioInfo);
                        adapter.updateDownloadStatus(audioInfo);
                        break;
                    // 104, 106 and 108 copy status, progress and per-size straight from the
                    // broadcast, then redraw status and progress.
                    case 104:
                        audioInfo.setStatus(104);
                        audioInfo.setProgress(entity.getProgress());
                        audioInfo.setDownloadPerSize(entity.getDownloadPerSize());
                        adapter.updateDownloadStatus(audioInfo);
                        adapter.updateDownloadProgress(audioInfo);
                        break;
                    // 105 copies the file path as well, then removes the row from this list and
                    // posts the updated AudioInfo as DOWNLOAD_COMPLETE, so the downloaded list
                    // receives the entry with its file path set.
                    case 105:
                        audioInfo.setStatus(105);
                        audioInfo.setProgress(entity.getProgress());
                        audioInfo.setDownloadPerSize(entity.getDownloadPerSize());
                        audioInfo.setFilePath(entity.getFilePath());
                        adapter.deleteAudio(audioInfo);
                        audioList.remove(audioInfo);
                        if (audioList.size() == 0) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }
                        //Audio界面刷新列表
                        MessageEvent messageEvent = new MessageEvent<AudioInfo>();
                        messageEvent.values = audioInfo;
                        messageEvent.MessageEventCode = MessageEventCode.DOWNLOAD_COMPLETE;
                        EventBus.getDefault().post(messageEvent);
                        break;
                    case 106:
                        audioInfo.setStatus(106);
                        audioInfo.setProgress(entity.getProgress());
                        audioInfo.setDownloadPerSize(entity.getDownloadPerSize());
                        adapter.updateDownloadStatus(audioInfo);
                        adapter.updateDownloadProgress(audioInfo);
                        break;
                    case 108:
                        audioInfo.setStatus(108);
                        audioInfo.setProgress(entity.getProgress());
                        audioInfo.setDownloadPerSize(entity.getDownloadPerSize());
                        adapter.updateDownloadProgress(audioInfo);
                        adapter.updateDownloadStatus(audioInfo);
                        break;
                }
            }
        }
    }

}
