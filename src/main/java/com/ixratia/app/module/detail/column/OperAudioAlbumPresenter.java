/*
 * Reuses the audio album screen flow to read an operational album. start() loads the title and
 * image into a ShareCardInfo for the header, and loadAudioList pages through the album's audios 20
 * at a time using a server cursor. Each page becomes CommonItem rows for the view and is also
 * collected in audioList. In autoPlay mode that list is handed to KrAudioPlayer instead of being
 * shown.
 */
package com.ixratia.app.module.detail.column;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.activity.BaseListWithHeaderContract;
import com.ixratia.app.entity.AudioOperInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.user.AudioOperHeaderInfo;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OperAudioAlbumPresenter extends AudioAlbumPresenter {

    public OperAudioAlbumPresenter(String albumId) {
        super(albumId);
    }

    @Override
    public void start() {
        // albumId must be numeric, because Long.parseLong throws NumberFormatException otherwise.
        ApiFactory.getContentApi().getOperAudioHeaderInfo(1L, 1L, Long.parseLong(albumId))
            .map(ResponseFilters.filterData())
            .compose(RxSchedulers.switchSchedulers(this))
            .map(this::toHeaderInfo)
            .subscribe(new ApiSubscriber() {
                @Override
                protected void onHandleSuccess(Object shareCardInfo) {
                    getMvpView().setHeaderView(((ShareCardInfo) shareCardInfo));
                    getMvpView().setShadeView(false, false);
                }

                @Override
                protected void onHandleError(Throwable throwable, boolean isBusinessError) {
                    getMvpView().setShadeView(false, true);
                }
            });
    }

    /**
     * The album image serves as both cover and avatar, and the intro is left blank.
     */
    private ShareCardInfo toHeaderInfo(AudioOperHeaderInfo audioColumnDetail) {
        return new ShareCardInfo.ShareCardInfoBuilder()
            .isAudioAlbum(true)
            .id(albumId)
            .name(audioColumnDetail.aggregationTitle)
            .cover(audioColumnDetail.aggregationImage)
            .avatar(audioColumnDetail.aggregationImage)
            .intro("")
            .build();
    }

    @Override
    protected void loadAudioList(final boolean isRefresh) {
        // A refresh clears the cursor and the collected audios before the request goes out.
        if (isRefresh) {
            requestKey = null;
            audioList.clear();
        }
        ApiFactory.getContentApi()
            .getOperAudioFlow(1L, 1L, 20, invertFlag(isRefresh), requestKey, Long.parseLong(albumId))
            .map(ResponseFilters.filterCode())
            .map(apiResponse -> parseAudioList(isRefresh, apiResponse))
            .compose(RxSchedulers.switchSchedulers(this))
            .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
            .subscribe(new ApiSubscriber(getMvpView()) {
                @Override
                protected void onHandleSuccess(Object data) {
                    List<CommonItem> commonItem = (List<CommonItem>) data;
                    // autoPlay opens everything collected so far in the player instead of showing
                    // the list, and it also suppresses the error page below.
                    if (autoPlay) {
                        KrAudioPlayer.audioType = 1;
                        LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                        KrAudioPlayer.openAudioList(audioList);
                    } else {
                        // Only a first page without rows shows the empty state.
                        if (isRefresh && StringUtils.isEmpty(commonItem)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            ((BaseListWithHeaderContract.ListWithHeaderView) getMvpView()).showContent(commonItem, isRefresh);
                        }
                    }
                }

                @Override
                protected void onHandleError(Throwable error, boolean isBusinessError) {
                    if (autoPlay) return;
                    getMvpView().showLoadingIndicator(false);
                    getMvpView().showErrorPage(error.getMessage(), isRefresh);
                }
            });
    }

    private List parseAudioList(boolean isRefresh, ApiResponse<AudioOperInfo> apiResponse) {
        if (apiResponse == null || apiResponse.data == null ||
            StringUtils.isEmpty(apiResponse.data.itemList)) return null;
        List<AudioOperInfo.AudioOperItemList> list = apiResponse.data.itemList;
        List<CommonItem> mList = new ArrayList<>();
        CommonItem item = new CommonItem();
        // The first page starts with a type-1 row carrying the album's total count.
        if (isRefresh) {
            item.type = 1;
            item.object = apiResponse.data.count;
            mList.add(item);
        }
        List<Audio> mAudioList = new ArrayList<>();
        for (AudioOperInfo.AudioOperItemList operItem : list) {
            CommonItem loadMore = new CommonItem();
            loadMore.type = 2;
            Audio audio = AudioConverter.convertAudioOperInfo(operItem);
            mAudioList.add(audio);
            loadMore.object = audio;
            mList.add(loadMore);
        }
        audioList.addAll(mAudioList);
        // Later pages are also queued in the player; refreshed audios reach it through
        // openAudioList.
        if (!isRefresh) KrAudioPlayer.addAudioList(mAudioList);
        // Stores the cursor and the more-pages flag for the next loadAudioList(false).
        requestKey = apiResponse.data.pageCallback;
        nextStatus = apiResponse.data.hasNextPage;
        return mList;
    }

}
