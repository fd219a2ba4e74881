/*
 * Loads a column's audio list page by page and turns each page into CommonItem rows. It also keeps
 * the converted Audio objects in audioList, which serves both as the paging cursor and as the
 * playlist handed to KrAudioPlayer. A refresh clears that list and bumps refreshCount, and pages
 * from older refreshes are dropped when they arrive. Later pages are appended both to audioList
 * and to the player's list. The play overloads either open the playlist at an audio's index or
 * store a waiting audio for later.
 */
package com.ixratia.app.module.tabSubscribe.home;

import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.entity.AudioList;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ReadPrefUtil;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAudioPresenter extends IRefreshPresenter<List<CommonItem>> {
    private String columnId = "";
    /**
     * The audio to play later, set by setmWaitAudio or by play with play set to false.
     */
    private Audio waitingAudio;
    /**
     * All audios loaded since the last refresh, in page order. Its last id is the next page's
     * cursor.
     */
    private List<Audio> audioList = new ArrayList<>();
    private String columnName = "";
    String placeholder = "";
    /**
     * Read from the saved preference: a saved ascending order means not descending.
     */
    private boolean descending;
    /** Counts refreshes; a page asked for before the latest refresh is dropped when it arrives. */
    private int refreshCount;

    SubscribeAudioPresenter(String columnId) {
        this.columnId = columnId;
        descending = !ReadPrefUtil.isKaikeAudioPositive(columnId);
    }

    @Override
    public void start() {
    }

    @Override
    public void onRefresh() {
        loadAudios(true, descending);
    }

    @Override
    public void onLoadingMore() {
        loadAudios(false, descending);
    }

    public void setDesc(boolean descending) {
        this.descending = descending;
        onRefresh();
    }

    /**
     * Clearing audioList at refresh start means play calls do nothing until the first page
     * arrives. The captured count makes the filter drop any page from a request started before a
     * newer refresh.
     */
    private void loadAudios(final boolean refresh, final boolean desc) {
        if (refresh) {
            audioList.clear();
            refreshCount++;
        }
        final int requestRefresh = refreshCount;
        // An empty cursor asks for the first page. Otherwise the last loaded audio's id is sent,
        // together with a page size of 20.
        String lastId = "";
        if (audioList.size() > 0) {
            lastId = String.valueOf(audioList.get(audioList.size() - 1).getId());
        }
        // The API gets 0 for descending and 1 for ascending.
        int voDesc = desc ? 0 : 1;
        ApiFactory.newsApi()
                .subscribeAudioList(columnId, voDesc, lastId, 20)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .filter(voList -> requestRefresh == refreshCount)
                .map(voList -> buildItems(refresh, desc, voList))
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        showItems((List) data);
                    }

                    protected void showItems(List<CommonItem> data) {
                        // Only an empty first page shows the empty page.
                        if (refresh && data.isEmpty()) {
                            SubscribeAudioPresenter.this.getMvpView().showEmptyPage(ResourceUtils.getString(R.string.subscribe_home_audio_list_empty));
                        } else {
                            ((ListPageView) SubscribeAudioPresenter.this.getMvpView()).showContent(data, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean hideMessage) {
                        SubscribeAudioPresenter.this.getMvpView().showLoadingIndicator(false);
                        SubscribeAudioPresenter.this.getMvpView().showErrorPage(throwable.getMessage(), refresh);
                    }
                });
    }

    /**
     * Example: a refresh page with 20 audios while the prompt applies gives 22 rows: a type 5 row
     * holding the prompt text, a type 1 header holding the desc Boolean, and 20 type 2 audio rows.
     * audioList then holds those 20 audios.
     */
    private List buildItems(boolean refresh, final boolean desc, AudioList audioList) {
        List items = new ArrayList<>();
        List<AudioDetail> list = audioList.getItems();
        // An empty page returns no rows and leaves audioList and the player untouched.
        if (list.isEmpty()) {
            return items;
        }
        CommonItem item = new CommonItem();
        if (refresh && shouldShowPushMessage()) {
            item.type = 5;
            item.object = ResourceUtils.getString(R.string.subscribe_home_push_message);
            items.add(item);
        }
        if (refresh) {
            CommonItem head = new CommonItem();
            head.type = 1;
            head.object = desc;
            items.add(head);
        }
        List<Audio> temp = new ArrayList<>();
        for (AudioDetail audio : list) {
            CommonItem fixItem = new CommonItem();
            fixItem.type = 2;
            Audio temp0 = AudioConverter.convertAudioDetail(audio);
            // Each audio takes the column name set before this page was built, so pages loaded
            // before setColumnName keep the earlier name.
            temp0.setKkName(columnName);
            temp0.setSubscribe(true);
            temp0.setColumnId(audio.goods_id);
            temp.add(temp0);
            fixItem.object = temp0;
            items.add(fixItem);
        }
        this.audioList.addAll(temp);
        // Refreshed pages are not pushed to the player here. The player receives the whole list
        // through openAudioList when play is called.
        if (!refresh) {
            KrAudioPlayer.addAudioList(temp);
        }
        return items;
    }

    private boolean shouldShowPushMessage() {
        final KrApplication baseApplication = KrApplication.getBaseApplication();
        boolean notificationOpened = PushUtil.isSystemLevelNotifyOpen(baseApplication);
        boolean isShow = SharedPrefs.get().get("kaike_show_push_message", true);
        return !notificationOpened && isShow;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setmWaitAudio(Audio mWaitAudio) {
        this.waitingAudio = mWaitAudio;
    }

    public void play() {
        if (waitingAudio == null) {
            return;
        }
        play(waitingAudio);
    }

    public void play(Audio audio) {
        play(audio, true);
    }

    public void play(Audio audio, boolean play) {
        // Nothing plays before the first page has loaded, or while a refresh is in progress.
        if (audioList.isEmpty()) {
            return;
        }
        if (null != audio) {
            int currentIndex;
            try {
                // Audios are located with indexOf, so a match depends on Audio's equals. An audio
                // that is not in the loaded list is ignored.
                currentIndex = audioList.indexOf(audio);
            } catch (Exception e) {
                return;
            }
            if (currentIndex != -1) {
                if (play) {
                    KrAudioPlayer.audioType = 1;
                    LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                    KrAudioPlayer.openAudioList(audioList, currentIndex);
                } else {
                    waitingAudio = audio;
                }
            }
        } else {
            // With no audio given, the whole list is opened, or the first audio is stored as the
            // waiting audio.
            if (play) {
                KrAudioPlayer.audioType = 1;
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                KrAudioPlayer.openAudioList(audioList);
            } else {
                waitingAudio = audioList.get(0);
            }
        }
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
