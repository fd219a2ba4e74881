/*
 * Drives an album's audio list screen, or only feeds the album's audios to the shared player when
 * built in play-only mode. The start method loads the album header, while refresh and load-more
 * page through the album's audios using the last loaded item's id as a cursor. Each page is turned
 * into display rows and also appended to the audioList field, which the play methods later hand to
 * AudioPlayerManager with a start index. A refresh clears both the cursor and audioList before
 * requesting, so refresh must run before any load-more.
 */
package com.ixratia.app.module.detail.column;

import android.support.annotation.Nullable;

import com.ixratia.api.NewsApiHolder;
import com.ixratia.core.rx.MvpSubscriber;
import com.ixratia.core.rx.RxResponses;
import com.ixratia.core.rx.RxTransformers;
import com.ixratia.app.base.list.activity.BaseListWithHeaderContract;
import com.ixratia.app.entity.HomeFocus;
import com.ixratia.app.entity.SubscribeAlbumItem;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.common.StatusPresenter;
import com.ixratia.app.module.common.view.sh.HeaderData;
import com.ixratia.app.player.AudioPlayerManager;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.widget.Logger;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class AlbumAudioPresenter extends BaseListWithHeaderContract.IListWithHeaderPresenter<List<CommonItem>>
        implements StatusPresenter {

    /**
     * Paging cursor: empty before the first page, then the id of the last item of the latest page.
     * It is read when each request is built and written inside the response mapping step.
     */
    private volatile String lastId;
    /**
     * Every loaded audio in server order across all pages so far; the play methods index into this
     * list.
     */
    private String albumId = "";
    private List<Audio> audioList = new ArrayList<>();
    private Audio currentAudio;
    /**
     * When true, no list UI is shown; loaded audios go straight to the player, and empty or error
     * results are ignored.
     */
    private boolean playOnly;

    public AlbumAudioPresenter(String albumId) {
        this.albumId = albumId;
    }

    /**
     * Starts loading the first page at once; with playOnly set, the player opens the list as soon
     * as a non-empty page arrives.
     */
    public AlbumAudioPresenter(String albumId, boolean playOnly) {
        this.albumId = albumId;
        this.playOnly = playOnly;
        loadAudios(true);
    }

    @Override
    public void start() {
        // Fetches the album detail and builds the header from it, using the album cover as both
        // cover and avatar. On success the shade is hidden; on failure it is shown with the second
        // flag set.
        NewsApiHolder.newsApi().albumDetail(albumId)
                .map(RxResponses.<SubscribeAlbumItem>extractResponse())
                .map(new Func1<SubscribeAlbumItem, HeaderData>() {
                    @Override
                    public HeaderData call(SubscribeAlbumItem subscribeAlbumItem) {
                        return new HeaderData.Builder()
                                .isAudioAlbum(true)
                                .id(subscribeAlbumItem.id)
                                .name(subscribeAlbumItem.title)
                                .cover(subscribeAlbumItem.cover)
                                .avatar(subscribeAlbumItem.cover)
                                .build();
                    }
                })
                .compose(RxTransformers.<HeaderData>switchSchedulers())
                .subscribe(headerData -> {
                    getMvpView().setHeaderView(headerData);
                    getMvpView().setShadeView(false, false);
                }, e -> {
                    Logger.e(e.toString());
                    getMvpView().setShadeView(false, true);
                });
    }

    @Override
    public void onRefresh() {
        loadAudios(true);
    }

    @Override
    public void onLoadingMore() {
        loadAudios(false);
    }

    /**
     * Requests up to 10 audios after lastId and maps them to rows: on refresh a summary row of
     * type 1 with the total count comes first, then one row of type 2 per audio. For example, a
     * first page of 10 gives 11 rows, and a following page of 4 gives 4 rows.
     */
    private void loadAudios(final boolean refresh) {
        if (refresh) {
            // Reset happens before the request goes out, so audioList stays empty until the new
            // first page arrives.
            lastId = "";
            audioList.clear();
        }
        addSubscription(NewsApiHolder.newsApi().albumList(albumId, lastId, 10)
                .map(RxResponses.<DataList<HomeFocus>>filterResponseT())
                .map(new Func1<DataList<HomeFocus>, List<CommonItem>>() {
                    @Override
                    public List<CommonItem> call(DataList<HomeFocus> list) {
                        List<CommonItem> commonItems;
                        // An empty page maps to null, which showAudios treats as the end of the
                        // data or as an empty album.
                        if (ListUtils.isEmpty(list.items)) {
                            commonItems = null;
                        } else {
                            commonItems = new ArrayList<>();
                            List<HomeFocus> items = list.items;
                            // Advances the cursor so the next load-more continues after this page.
                            lastId = items.get(items.size() - 1).id;
                            CommonItem summaryItem = new CommonItem();
                            if (refresh) {
                                summaryItem.type = 1;
                                summaryItem.object = list.total_items;
                                commonItems.add(summaryItem);
                            }
                            List<Audio> loadedAudios = new ArrayList<>();
                            for (HomeFocus item : items) {
                                CommonItem commonItem = new CommonItem();
                                commonItem.type = 2;
                                Audio audio = item.audio;
                                // Items without extra keep whatever column name their audio
                                // already had.
                                if (item.extra != null) {
                                    audio.setColumnName(item.extra.getColumnName());
                                }
                                loadedAudios.add(audio);
                                commonItem.object = audio;
                                commonItems.add(commonItem);
                            }
                            audioList.addAll(loadedAudios);
                            // Audios from later pages are also appended to the player's queue; a
                            // first page is not, because opening the list hands the player the
                            // whole audioList anyway.
                            if (!refresh) {
                                AudioPlayerManager.addAudioList(loadedAudios);
                            }
                        }
                        return commonItems;
                    }
                })
                .compose(RxTransformers.<List<CommonItem>>switchSchedulers())
                .compose(RxTransformers.<List<CommonItem>>dismissLoadingIndicator(getMvpView()))
                .subscribe(new MvpSubscriber<List<CommonItem>>(getMvpView()) {
                    @Override
                    protected void handleOnNext(List<CommonItem> data) {
                        showAudios(data);
                    }

                    protected void showAudios(List<CommonItem> audios) {
                        // Empty result: on refresh the empty page is shown, on load-more footer
                        // state 1; play-only mode shows neither.
                        if (ListUtils.isEmpty(audios)) {
                            if (!playOnly) {
                                if (refresh) {
                                    getMvpView().showEmptyPage("\u6682\u65e0\u6570\u636e");
                                } else {
                                    getMvpView().showFooter(1);
                                }
                            }
                        } else {
                            if (playOnly) {
                                // Passes the whole accumulated audioList, not just this page.
                                AudioPlayerManager.openAudioList(audioList);
                            } else {
                                getMvpView().showContent(audios, refresh);
                            }
                        }
                    }

                    @Override
                    protected void handleOnError(Throwable e, boolean isRefresh) {
                        // Uses the captured refresh flag to choose between the error page and
                        // footer state 2; play-only mode shows nothing.
                        if (!playOnly) {
                            getMvpView().showLoadingIndicator(false);
                            if (refresh) {
                                getMvpView().showErrorPage("\u70b9\u51fb\u5c4f\u5e55\uff0c\u91cd\u65b0\u52a0\u8f7d");
                            } else {
                                getMvpView().showFooter(2);
                            }
                        }
                    }
                }));
    }

    @Override
    public void onPostStatus(boolean isPost, int action, @Nullable Status status) {
        getMvpView().updateStatusView(isPost, action, status);
    }

    public String getId() {
        return albumId;
    }

    /**
     * Does nothing until play(audio, false) has chosen a current audio.
     */
    public void play() {
        if (currentAudio != null) {
            play(currentAudio);
        }
    }

    public void play(Audio audio) {
        play(audio, true);
    }

    /**
     * With open true the player gets audioList starting at the audio's index; with open false the
     * audio is only remembered for play(). For example, with audioList [a, b, c], play(b, true)
     * opens at index 1 and play(d, true) does nothing because d is not found.
     */
    public void play(Audio audio, boolean open) {
        if (!audioList.isEmpty()) {
            if (audio != null) {
                final int index;
                try {
                    index = audioList.indexOf(audio);
                } catch (Exception e) {
                    return;
                }
                if (index != -1) {
                    if (open) {
                        AudioPlayerManager.openAudioList(audioList, index);
                    } else {
                        currentAudio = audio;
                    }
                }
            } else if (open) {
                AudioPlayerManager.openAudioList(audioList);
            } else {
                // A null audio with open false selects the first loaded audio as current.
                currentAudio = audioList.get(0);
            }
        }
    }
}
