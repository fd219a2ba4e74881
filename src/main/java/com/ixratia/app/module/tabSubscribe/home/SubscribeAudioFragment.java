/*
 * Shows a column's audio list, driven by SubscribeAudioPresenter through the base list fragment's
 * presenter4 and adapter fields. onPreCreate registers an EventBus subscriber, a local download
 * broadcast receiver and a player callback, and onDestroy removes all three. Player callbacks
 * highlight the playing audio and store it as the presenter's waiting audio. Bus events can play
 * that audio, load the list under a column name, clear highlights, or drop the push-prompt row.
 * Clicks are dispatched by view id, with the Audio or a view holder carried in the view tag, and
 * scroll changes are forwarded to an optional ScrollListener.
 */
package com.ixratia.app.module.tabSubscribe.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.detail.column.AudioHomeAdapter;
import com.ixratia.app.module.detail.kaikeDetail.KaiKeDetailActivity;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KaiKeAudioDetailActivity;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ReadPrefUtil;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.RomUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.aspsine.multithreaddownload.f;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeAudioFragment extends BaseListFragment<CommonItem, SubscribeAudioPresenter> implements View
        .OnClickListener, AudioPlayListener {
    private String columnId;
    private ScrollListener scrollListener;
    /**
     * Listens for download updates on the local broadcast action registered in onPreCreate. The
     * extra holds JSON, and if it does not parse the update is ignored.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if ("com.ixratia.app:action_download_broad_cast".equals(intent.getAction())) {
                String info = intent.getStringExtra("extra_download_info");
                f downloadInfo = JsonUtils.parseJson(info, f.class);
                if (downloadInfo == null) {
                    return;
                }
                // Status 105 marks the matching audio as downloaded before showing its toast. The
                // other three listed codes only show a toast, and any other status is ignored.
                switch (downloadInfo.getStatus()) {
                    case 105:
                        markDownloaded(downloadInfo.getId());
                        ToastUtils.showMessage(R.string.download_toast_complete);
                        break;
                    case 106:
                        ToastUtils.showMessage(R.string.download_toast_pause);
                        break;
                    case 107:
                        ToastUtils.showMessage(getString(R.string.download_toast_cancel));
                        break;
                    case 108:
                        ToastUtils.showMessage(getString(R.string.download_toast_fail));
                        break;
                }
            }
        }
    };

    public static SubscribeAudioFragment newInstance(String columnId) {
        SubscribeAudioFragment instance = new SubscribeAudioFragment();
        Bundle args = new Bundle();
        args.putString("extra_column_id", columnId);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Flags only the first Audio row with the given id, then redraws the rows from position 1
     * onward. A list with at most one row is left alone.
     */
    private void markDownloaded(long id) {
        List<CommonItem> items = adapter.getList();
        if (items == null || items.size() <= 1) {
            return;
        }
        for (CommonItem item : items) {
            if (!(item.object instanceof Audio)) {
                continue;
            }

            Audio audio = (Audio) item.object;
            if (audio.getId() == id) {
                audio.setDownload(true);
                break;
            }
        }

        adapter.notifyItemRangeChanged(1, adapter.getItemCount());
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The receiver uses the same action string that onReceive checks, so the two must be kept in
     * step.
     */
    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, filter);
        KrAudioPlayer.addKRAudioCallbackAndStartService(this, this);
    }

    /**
     * Scroll listeners are cleared first, so the scrollListener callback is no longer reached
     * while the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        mRecyclerView.clearOnScrollListeners();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);
        EventBus.getDefault().unregister(this);
        KrAudioPlayer.removeKRAudioCallback(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so the adapter list can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.HIDE_AUDIO_BAR) {
            clearHighlight();
        } else if (event.MessageEventCode == MessageEventCode.PLAY_LOADED_AUDIO_SUBSCRIBE) {
            // Plays the audio last stored through refreshAudioInfo, and does nothing if none has
            // been stored yet.
            presenter4.play();
        } else if (event.MessageEventCode == MessageEventCode.SUBSCRIBE_AUDIO_PRESENTER_START) {
            // SubscribeAudioPresenter.start does nothing. This event sets the column name used on
            // rows built afterwards and then loads the first page.
            presenter4.setColumnName(String.valueOf(event.values));
            presenter4.onRefresh();
        } else if (event.MessageEventCode == MessageEventCode.KAIKE_MESSAGE_CLOSE && adapter != null) {
            // Removes row 0 only when it is the type 5 push-prompt row, so a repeated close event
            // leaves the header alone.
            if (StringUtils.notEmpty(adapter.getList()) && adapter.getList().get(0).type == 5) {
                adapter.getList().remove(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Matches rows by id. The playing audio is highlighted and saved as read each time, and every
     * other audio row is unhighlighted.
     */
    private void highlightAudio(Audio audio) {
        List<CommonItem> items = adapter.getList();
        if (items == null || items.size() <= 1) {
            return;
        }
        for (CommonItem item : items) {
            if (!(item.object instanceof Audio)) {
                continue;
            }
            Audio current = (Audio) item.object;
            if (current.getId() == audio.getId()) {
                current.setHighlight(true);
                ReadRecordUtils.readRecordStore.saveOrUpdate(String.valueOf(current.getId()));
            } else {
                current.setHighlight(false);
            }
        }

        adapter.notifyItemRangeChanged(1, adapter.getItemCount());
    }

    private void clearHighlight() {
        List<CommonItem> items = adapter.getList();
        if (items == null || items.size() <= 1) {
            return;
        }
        for (CommonItem item : items) {
            if (!(item.object instanceof Audio)) {
                continue;
            }
            Audio current = (Audio) item.object;
            current.setHighlight(false);
        }
        adapter.notifyItemRangeChanged(1, adapter.getItemCount());
    }

    @Override
    protected void initView2() {
        super.initView2();
        // Pull-to-refresh is turned off, so new data arrives only through the
        // SUBSCRIBE_AUDIO_PRESENTER_START event, the order toggle or paging.
        mPtr.setEnabled(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollListener != null) {
                    scrollListener.scrollChange(true, false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    // A positive dy means the list moved toward its end. Reaching the idle state
                    // is reported separately as (true, false).
                    boolean scrollUp = dy > 0;
                    scrollListener.scrollChange(false, scrollUp);
                }
            }
        });
    }

    @Override
    public SubscribeAudioPresenter providePresenter() {
        // The id comes from the argument set by newInstance. Without arguments it stays empty.
        columnId = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            columnId = arguments.getString("extra_column_id");
        }
        return new SubscribeAudioPresenter(columnId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new AudioHomeAdapter(getContext(), this, 1,0);
    }

    @Override
    public void showLoadingIndicator(boolean loading) {
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is still reported to analytics but performs no action.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.audio_menu:
                Object object = v.getTag();
                if (object instanceof Audio) {
                    Audio audio = (Audio) object;
                    KaiKeDetailActivity.start(context, String.valueOf(audio.getArticleId()), MediaEventBuilder.create(null,
                        "audioalbum",null));
                }
                break;
            case R.id.download:
                Object downloadTag = v.getTag();
                if (downloadTag instanceof Audio) {
                    Audio audio = (Audio) downloadTag;
                    // When this first call returns true, a confirmation dialog is shown. Only its
                    // positive button repeats the download with the flag set to false.
                    if (KrAudioPlayer.downloadAudio(getContext(), true, audio)) {
                        KrDialog dlg = new KrDialog.Builder()
                                .content(getString(R.string.download_dialog_net_state))
                                .positiveText(getString(R.string.download_dialog_action_download)).build();
                        dlg.setListener((dialog, which) -> onDownloadDialogResult(audio, dialog, which));
                        dlg.showDialog(getFragmentManager());
                    }
                }
                break;
            case R.id.item: {
                Object tag = v.getTag();
                if (tag instanceof Audio) {
                    Audio audio = (Audio) tag;
                    // The presenter opens the playlist only if this audio is found in its loaded
                    // list. The detail screen and tracking run either way.
                    presenter4.play(audio, true);
                    KaiKeAudioDetailActivity.start(getContext(), 1, audio.getId(), null);
                    SensorTracker.tracKaiKeLearn(String.valueOf(audio.getColumn_id()), audio.getColumnName(), "audio", String.valueOf(audio.getId()));
                }
                break;
            }
            case R.id.play:
                // With a null audio, the presenter opens the whole loaded list.
                presenter4.play(null);
                break;
            case R.id.message_title:
                RomUtils.openSystemNotificationSetting(context);
                SensorTracker.trackClick("click_kaike_openpush_open");
                break;
            case R.id.message_close:
                // The posted event comes back to onEvent here and removes the prompt row. The
                // saved false keeps the row out of later refreshes, in both the audio and the
                // article presenters.
                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.KAIKE_MESSAGE_CLOSE));
                SharedPrefs.get().put("kaike_show_push_message", false);
                break;
            case R.id.order:
                Object o = v.getTag();
                if (o instanceof AudioHomeAdapter.ControlViewHolder) {
                    AudioHomeAdapter.ControlViewHolder holder = (AudioHomeAdapter.ControlViewHolder) o;
                    // The new order is the opposite of the button's current state. For example, a
                    // descending list gets activated, shows the ascending label and reloads
                    // through setDesc(false). The choice is saved so the presenter's constructor
                    // reads it next time.
                    boolean positive = !holder.mOrderView.isActivated();
                    holder.mOrderView.setActivated(positive);
                    holder.mOrderView.setText(positive ? R.string.audio_column_order_asc : R.string.audio_column_order_desc);
                    presenter4.setDesc(!positive);
                    ReadPrefUtil.saveKaikeAudioColumnOrder(columnId, positive);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDownloadDialogResult(Audio audio, DialogInterface dialog, int which) {
        // Any other button only records the dialog event.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            KrAudioPlayer.downloadAudio(getContext(), false, audio);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
    }

    @Override
    public void refreshAudioInfo(Audio audio) {
        highlightAudio(audio);
        presenter4.setmWaitAudio(audio);
    }

    @Override
    public void refreshProgress() {

    }

    @Override
    public void refreshPlayPauseButton() {

    }

    @Override
    public void refreshControllerButton() {

    }

    @Override
    public void refreshLoading(boolean loading) {

    }
}
