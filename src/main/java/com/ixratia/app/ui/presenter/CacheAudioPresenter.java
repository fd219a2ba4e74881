/*
 * Lists cached audio for one tab. start builds the page and triggers initData. getAudioList reads
 * every stored AudioInfo row, filters the rows by the type set through setType, and hands the
 * result to the view.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.ui.callback.CacheAudioView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的音频：从数据库读出下载记录。type 0 为已下载（status 105），type 1 为下载中（其余状态）
 */
public class CacheAudioPresenter extends BasePresenter<CacheAudioView> {

    private static final int STATUS_DOWNLOADED = 105;

    /**
     * Defaults to 0 (downloaded) until setType is called.
     */
    private int type;

    public CacheAudioPresenter(CacheAudioView view) {
        attachView(view);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 先初始化页面，再加载数据
     */
    @Override
    public void start() {
        CacheAudioView view = getMvpView();
        if (view == null) return;
        view.initView();
        view.initData();
    }

    public void getAudioList() {
        List<AudioInfo> all = LiteOrmManager.INSTANCE.queryAll(AudioInfo.class);
        List<AudioInfo> list = new ArrayList<>();
        if (all != null) {
            for (AudioInfo info : all) {
                boolean downloaded = info.getStatus() == STATUS_DOWNLOADED;
                // Any type other than 0 selects the rows that are not downloaded, so type 2
                // behaves like type 1.
                if (type == 0 ? downloaded : !downloaded) list.add(info);
            }
        }
        CacheAudioView view = getMvpView();
        // A null query result yields an empty list; delivery happens only while the view is alive.
        if (view != null && view.isAlive()) view.getCacheAudioList(list);
    }
}
