/*
 * Drives the album screen. start fetches the album detail and turns it into a ShareCardInfo
 * header. loadAudioList fetches tracks 20 at a time and turns them into CommonItem rows, a type 1
 * count row on refresh plus one type 2 row per track, while collecting the Audio objects in
 * audioList. The play methods use that same audioList as the playlist. The paging state in
 * requestKey and nextStatus is updated inside parseAudioList. The two-argument constructor sets
 * autoPlay and starts loading at once, and its successful loads then open the player instead of
 * showing rows.
 */
package com.ixratia.app.module.detail.column;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.activity.BaseListWithHeaderContract;
import com.ixratia.app.entity.AudioConvergeInfo;
import com.ixratia.app.entity.AudioDetailInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.common.PostStatusCallback;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioAlbumPresenter extends BaseListWithHeaderContract.IListWithHeaderPresenter<List<CommonItem>>
        implements PostStatusCallback {

    /**
     * The same id is sent to both the detail request and the track-list request.
     */
    protected String albumId;

    /**
     * Grows page by page and is cleared on refresh, so play positions are indexes into everything
     * loaded since the last refresh.
     */
    protected List<Audio> audioList = new ArrayList<>();

    /**
     * Set only by play with openAudio false. play() does nothing while it is null.
     */
    protected Audio currentAudio;

    protected boolean autoPlay;

    public AudioAlbumPresenter(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public void start() {
        ApiFactory.getContentApi()
                  .getAudioAlbumDetail(1L, 1L, albumId)
                  .map(ResponseFilters.filterData())
                  .compose(RxSchedulers.switchSchedulers(this))
                  .map(AudioAlbumPresenter::buildHeader)
                  .subscribe(new ApiSubscriber() {
                      @Override
                      protected void onHandleSuccess(Object t) {
                          ShareCardInfo headerInfo = (ShareCardInfo) t;
                          handleHeader(headerInfo);
                      }

                      protected void handleHeader(ShareCardInfo headerInfo) {
                          getMvpView().setHeaderView(headerInfo);
                          getMvpView().setShadeView(false, false);

                      }

                      @Override
                      protected void onHandleError(Throwable e, boolean errorCode) {
                          // On failure no header is delivered, so the activity never triggers the
                          // list refresh.
                          getMvpView().setShadeView(false, true);
                      }
                  });
    }

    public AudioAlbumPresenter(String albumId, boolean autoPlay) {
        this.albumId = albumId;
        this.autoPlay = autoPlay;
        // The first page is requested immediately in the constructor rather than waiting for
        // onRefresh.
        loadAudioList(true);
    }

    /**
     * categoryImage is used for both the cover and the avatar.
     */
    private static ShareCardInfo buildHeader(AudioConvergeInfo info) {
        return new ShareCardInfo.ShareCardInfoBuilder().isAudioAlbum(true)
                                                       .id(info.categoryId)
                                                       .name(info.categoryTitle)
                                                       .cover(info.categoryImage)
                                                       .avatar(info.categoryImage)
                                                       .intro(info.introduce)
                                                       .build();
    }

    @Override
    public void onRefresh() {
        loadAudioList(true);
    }

    @Override
    public void onLoadingMore() {
        loadAudioList(false);
    }

    protected void loadAudioList(final boolean refresh) {
        // Clearing the key and the list before the request restarts paging, and positions in
        // audioList start again from 0.
        if (refresh) {
            requestKey = null;
            audioList.clear();
        }
        ApiFactory.getContentApi()
                  .getAudioAlbumList(1L, 1L, albumId, 20, invertFlag(refresh), requestKey)
                  .map(ResponseFilters.filterCode())
                  .map(response -> parseAudioList(refresh, response))
                  .compose(RxSchedulers.switchSchedulers(this))
                  .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                  .subscribe(new ApiSubscriber(getMvpView()) {
                      @Override
                      protected void onHandleSuccess(Object t) {
                          List<CommonItem> list = (List<CommonItem>) t;
                          handleAudioList(list);
                      }

                      protected void handleAudioList(List<CommonItem> list) {
                          // With autoPlay on, every successful load, load-more included, opens the
                          // whole accumulated list in the player and shows no rows.
                          if (autoPlay) {
                              KrAudioPlayer.audioType = 1;
                              LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                              KrAudioPlayer.openAudioList(audioList);
                          } else if (refresh && StringUtils.isEmpty(list)) {
                              getMvpView().showEmptyPage("暂无数据");
                          } else {
                              ((BaseListWithHeaderContract.ListWithHeaderView) getMvpView()).showContent(list, refresh);
                          }
                      }

                      @Override
                      protected void onHandleError(Throwable e, boolean errorCode) {
                          // With autoPlay on, errors are silently ignored.
                          if (autoPlay) return;
                          getMvpView().showLoadingIndicator(false);
                          getMvpView().showErrorPage(e.getMessage(), refresh);
                      }
                  });
    }

    /**
     * Trace: a refresh with a count of 12 and three tracks returns [type 1 holding 12, type 2 a1,
     * type 2 a2, type 2 a3]. A later page with a4 and a5 returns only those two rows and also
     * appends them to the player's list. A null response, null data or empty track list returns
     * null and leaves requestKey and nextStatus untouched. The data is assumed to be a
     * ResponseList.AudioList.
     */
    private List parseAudioList(boolean refresh, ApiResponse response) {
        if (response != null && response.data != null
                && !StringUtils.isEmpty(((ResponseList.AudioList) response.data).audioList)) {
            ResponseList.AudioList audioList = (ResponseList.AudioList) response.data;
            List list = new ArrayList<>();
            CommonItem commonItem = new CommonItem();
            if (refresh) {
                commonItem.type = 1;
                commonItem.object = audioList.count;
                list.add(commonItem);
            }
            List<Audio> audios = new ArrayList<>();
            for (AudioDetailInfo info : audioList.audioList) {
                CommonItem audioItem = new CommonItem();
                audioItem.type = 2;
                Audio audio = AudioConverter.toAudio(info);
                audios.add(audio);
                audioItem.object = audio;
                list.add(audioItem);
            }
            // Tracks are appended to the playlist on every page, but only load-more pages are
            // pushed to the player, because a refresh has not opened anything in the player yet.
            this.audioList.addAll(audios);
            if (!refresh) {
                KrAudioPlayer.addAudioList(audios);
            }
            requestKey = audioList.pageCallback;
            nextStatus = audioList.hasNextPage;
            return list;
        }
        return null;
    }

    @Override
    public void onPostStatus(boolean show, int code, Status status) {
        getMvpView().updateStatusView(show, code, status);
    }

    public String getId() {
        return albumId;
    }

    public void play() {
        if (currentAudio != null) {
            play(currentAudio);
        }
    }

    public void play(Audio audio) {
        play(audio, true);
    }

    public void play(Audio audio, boolean openAudio) {
        // Nothing happens while no tracks are loaded.
        if (audioList.isEmpty()) return;
        int position;
        if (audio != null) {
            try {
                // The lookup depends on Audio's equals. Any exception thrown by it ends the call
                // quietly.
                position = audioList.indexOf(audio);
            } catch (Exception e) {
                return;
            }
            if (position == -1) return;
            if (openAudio) {
                KrAudioPlayer.audioType = 1;
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                // Opens the full loaded list and starts at the chosen track's index. For example,
                // the third loaded track starts at position 2.
                KrAudioPlayer.openAudioList(audioList, position);
            } else {
                // With openAudio false, the track is only remembered for a later play().
                currentAudio = audio;
            }
        } else {
            if (openAudio) {
                KrAudioPlayer.audioType = 1;
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                KrAudioPlayer.openAudioList(audioList);
            } else {
                // With no track given and openAudio false, the first loaded track is remembered.
                currentAudio = audioList.get(0);
            }
        }
    }

}
