/*
 * Drives the article detail screen for one articleId, which is fixed at construction. start fires
 * two independent requests. One fetches the raw article body and sorts it into content, offline or
 * error. The other fetches suggestions such as topic and related articles, and it also records the
 * follow flag and the comment-shield value. getAudioDetailInfo resolves an audio id into an
 * ArticleAudioInfo and passes the caller's JS-bridge callback back through the view. The other
 * state comes from plain setters and getters.
 */
package com.ixratia.app.module.detail.article;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.ArticleAudioInfo;
import com.ixratia.app.entity.ArticleDetailSuggestInfo;
import com.ixratia.app.entity.AudioDetailInfos;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ArticleDetailPresenter extends BasePresenter<ArticleDetailView> {

    private CallBackFunction callBackFunction;
    /**
     * Sent with every content request this presenter makes.
     */
    String articleId;
    private String audioId;
    /**
     * Set only when the suggest request succeeds, so it stays false until then.
     */
    private boolean follow;
    private String subjectId;
    private String authorId;
    private String authorName;
    private int commentShield;

    public ArticleDetailPresenter(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void start() {
        // The two requests complete in no fixed order, so the view must accept article content and
        // suggestions in either order.
        requestDetail();
        loadArticleSuggest();
    }

    private void loadArticleSuggest() {
        ApiFactory.getContentApi()
                .getArticleDetailSuggest(1L, 1L, articleId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        showSuggest((ArticleDetailSuggestInfo) o);
                    }

                    protected void showSuggest(ArticleDetailSuggestInfo info) {
                        getMvpView().onShowArticleInfo(info);
                        if (info.topic != null) {
                            getMvpView().onShowRelateTopic(info.topic);
                        }
                        if (StringUtils.notEmpty(info.relateArticleList)) {
                            getMvpView().onShowRelateArticle(info.relateArticleList);
                        }
                        // Only a hasFollow value of exactly 1 counts as following; 0, 2 or any
                        // other value gives false.
                        follow = (info.hasFollow == 1);
                        setCommentShield(info.hasCommentShield);
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }

    /**
     * Subscribes to the raw ResponseBody instead of using filterData, because the view needs the
     * full JSON text and not only the data part.
     */
    public void requestDetail() {
        ApiFactory.getContentApi()
                .getArticleDetail(1L, 1L, articleId)
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body in one go, and the body cannot be read
                            // a second time.
                            String content = responseBody.string();
                            JSONObject jsonObject = new JSONObject(content);
                            // optInt returns 0 when "code" is missing, so a body that has a
                            // non-empty "data" but no "code" still counts as success.
                            int code = jsonObject.optInt("code");
                            // For example, code 0 with an empty data field falls through to the
                            // final branch, and so does code 1 with no msg; any other code goes
                            // there as well.
                            if (code == 0 && StringUtils.notEmpty(jsonObject.optString("data"))) {
                                getMvpView().onShowArticleContent(content);
                            } else if (code == 1 && StringUtils.notEmpty(jsonObject.optString("msg"))) {
                                getMvpView().onShowArticleOffline(jsonObject.optString("msg"));
                            } else {
                                // 文章已下线
                                getMvpView().onShowArticleError(ResourceUtils.getString(R.string.content_offline));
                                ToastUtils.showMessage(ResourceUtils.getString(R.string.content_offline));
                            }
                        } catch (IOException | JSONException e) {
                            ToastUtils.showMessage("网络请求失败，点击屏幕重新加载");
                            getMvpView().onShowArticleError("网络请求失败，点击屏幕重新加载");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A transport error updates only the view, with no toast, unlike a parse
                        // failure above.
                        getMvpView().onShowArticleError("网络请求失败，点击屏幕重新加载");
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * The audioId parameter hides the field of the same name, and the field is never touched here.
     * The schedulers are switched without passing this presenter.
     */
    public void getAudioDetailInfo(final String audioId, final CallBackFunction callBackFunction) {
        ApiFactory.getContentApi()
                .getAudioDetail(1L, 1L, audioId)
                .map(ResponseFilters.filterData())
                .map(ArticleDetailPresenter::toArticleAudioInfo)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        showAudioDetail((ArticleAudioInfo) o);
                    }

                    protected void showAudioDetail(ArticleAudioInfo articleAudioInfo) {
                        // A null result is ignored, so the view gets no call and the callback is
                        // never answered.
                        if (articleAudioInfo == null) {
                            return;
                        }
                        getMvpView().onGetAudioDetailInfo(audioId, articleAudioInfo, callBackFunction);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                        super.onHandleError(throwable, isNetWorkError);
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }

    /**
     * Copies each field across one to one, and nothing is validated or changed on the way.
     */
    private static ArticleAudioInfo toArticleAudioInfo(AudioDetailInfos infos) {
        ArticleAudioInfo articleAudioInfo = new ArticleAudioInfo();
        articleAudioInfo.setUrl(infos.url);
        articleAudioInfo.setUrl64(infos.url64);
        articleAudioInfo.setUrl128(infos.url128);
        articleAudioInfo.setWidgetTitle(infos.widgetTitle);
        articleAudioInfo.setFilesize(infos.filesize);
        articleAudioInfo.setDuration(infos.duration);
        articleAudioInfo.setWidgetImage(infos.widgetImage);
        articleAudioInfo.setWidgetId(infos.widgetId);
        articleAudioInfo.setRoute(infos.route);
        return articleAudioInfo;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setFunction(CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setCommentShield(int commentShield) {
        this.commentShield = commentShield;
    }

    public int getCommentShield() {
        return commentShield;
    }
}
