/*
 * Singleton wrapper over LiteOrmManager for the later-on-see list, which holds LaterOnSeeArticle
 * rows and LaterOnSeeAudio rows. Each query goes to the database, so counts reflect the latest
 * writes. The total count treats all audio rows together as one entry. The article limit of five
 * is enforced only by addLaterOnSee2DB.
 */
package com.ixratia.app.module.lateronsee.manager;

import android.annotation.SuppressLint;

import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.LaterOnSeeArticle;
import com.ixratia.app.entity.LaterOnSeeAudio;
import com.ixratia.app.utils.StringUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 稍后再看，管理类
 */

public class LaterOnSeeManager {

    /**
     * The holder class creates the instance on first access, and class initialization makes that
     * creation thread-safe.
     */
    public static LaterOnSeeManager getInstance() {
        return SingletonHolder.instance;
    }

    public boolean hasLaterOnSee(){
        return getLaterOnSeeCount() > 0;
    }

    public long getLaterOnSeeCount(){
        // Any number of audio rows adds one. For example, 3 articles and 2 audios give 4.
        int hasAudio = getLaterOnSeeAudioCount() > 0 ? 1 : 0;
        return getLaterOnSeeArticleCount() + hasAudio;
    }

    //当前稍后再看是否仅存在当前文章
    public boolean onlyHasCurrLaterOnSeeArticle(String articleId){
        // True when no audio is stored and the given article is the only entry, or, for an id that
        // is not stored, when the list is empty.
        return getLaterOnSeeAudioCount() == 0 && isLastArticleInLaterOnSee(articleId);
    }

    //数据库是否存在稍后再看文章
    public boolean isExistLaterOnSeeArticle(String articleId) {
        if (StringUtils.isEmpty(articleId)) {
            return false;
        }
        LaterOnSeeArticle laterOnSeeArticle = LiteOrmManager.INSTANCE.getQueryByValue(LaterOnSeeArticle.class,
                "articleId", articleId);
        return laterOnSeeArticle != null;
    }

    //稍后再看是否已满
    public boolean isLaterOnSeeFull() {
        // Only articles count toward the limit; audio rows do not.
        return getLaterOnSeeArticleCount() >= 5L;
    }

    //删除稍后再看文章从数据库
    public void removeLaterOnSeeArticleDB(String articleId) {
        LiteOrmManager.INSTANCE.deleteWhere(LaterOnSeeArticle.class, "articleId", articleId);
    }

    //稍后再看文章个数
    public long getLaterOnSeeArticleCount() {
        return LiteOrmManager.INSTANCE.count(LaterOnSeeArticle.class);
    }

    //将稍后再看文章增加到数据库
    public boolean addLaterOnSee2DB(LaterOnSeeArticle laterOnSeeArticle) {
        // Returns false for a null article or a full list, so callers know whether it was saved;
        // duplicate ids are not checked here.
        if (laterOnSeeArticle == null || isLaterOnSeeFull()) {
            return false;
        }
        LiteOrmManager.INSTANCE.save(laterOnSeeArticle);
        return true;
    }

    public boolean isLastArticleInLaterOnSee(String articleId) {
        // For an empty or unstored id, true only when the list is empty. For a stored id, true
        // when it is the single entry. For example, a count of 1 gives 1-1==0 and true, while a
        // count of 2 gives false.
        if (StringUtils.isEmpty(articleId) || !isExistLaterOnSeeArticle(articleId)) {
            return getLaterOnSeeCount() == 0;
        } else {
            return getLaterOnSeeCount() - 1 == 0;
        }
    }

    public long getLaterOnSeeAudioCount() {
        return LiteOrmManager.INSTANCE.count(LaterOnSeeAudio.class);
    }

    public boolean hasLaterOnSeeAudio(){
        return getLaterOnSeeAudioCount() > 0;
    }

    public void removeLaterOnSeeAudioDB(String audioUrl) {
        LiteOrmManager.INSTANCE.deleteWhere(LaterOnSeeAudio.class, "audioUrl", audioUrl);
    }

    @SuppressLint("CheckResult")
    public void removeAllLaterOnSeeAudioDB() {
        // The delete runs on an io thread, so this returns before the rows are gone; a count taken
        // right afterwards can still see audio rows.
        Observable.just(0).
                subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io()).
                subscribe(t -> {
                    LiteOrmManager.INSTANCE.delete(LaterOnSeeAudio.class);
                });
    }

    private static class SingletonHolder {
        private static final LaterOnSeeManager instance = new LaterOnSeeManager();
    }
}
