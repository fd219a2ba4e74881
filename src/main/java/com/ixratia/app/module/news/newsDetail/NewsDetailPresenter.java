/*
 * Loads one article by articleId and turns it into a typed list of CommonItem rows for the view.
 * start fetches through requestDetail, unwraps the response and switches schedulers. On success it
 * stores the cover and title, passes the first audio to the view if the view implements AudioView,
 * and shows the rows from buildItems; on error it shows the error page with the exception message.
 * requestDetail and buildItems are protected, so a subclass can change the source or the rows.
 */
package com.ixratia.app.module.news.newsDetail;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.api.ApiClient;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.ArticleDetail;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.core.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 文章详情：按 id 取文章，拆成详情列表的各行（标题图、作者、音频、正文、相关公司/作者/标签/专题/文章、广告）交给页面；
 * 封面和标题留给音频播放用。
 */
public class NewsDetailPresenter extends BasePresenter<NewsDetailView> {

    /**
     * Must be set through setId before start, because it is the request parameter.
     */
    public String articleId;
    public String cover;
    public String articleTitle;

    public void setId(String id) {
        this.articleId = id;
    }

    @Override
    public void start() {
        requestDetail()
                .map(ResponseMapper.<ArticleDetail>extractResponse())
                .compose(RxSchedulers.<ArticleDetail>switchSchedulers(this))
                .subscribe(new ApiSubscriber<ArticleDetail>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(ArticleDetail detail) {
                        // Kept after a successful load for audio playback to read.
                        cover = detail.cover;
                        articleTitle = detail.title;
                        // Only the first audio is used, and the view is not required to implement
                        // AudioView.
                        if (!detail.getAudios().isEmpty() && getMvpView() instanceof AudioView) {
                            ((AudioView) getMvpView()).initAudio(detail.getAudios().get(0));
                        }
                        getMvpView().showContent(buildItems(detail), true);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        getMvpView().showErrorPage(t.getMessage(), true);
                    }
                });
    }

    protected Observable<ApiResponse<ArticleDetail>> requestDetail() {
        return ApiClient.newsApi().getPostDetail(articleId);
    }

    /**
     * The row order is fixed. The image-title and content rows are always added; the others are
     * added only when their data is present. For example, an article with a user and one audio but
     * nothing else gives IMAGE_TITLE, AUTHOR, AUDIO, ARTICLE_CONTENT, RELATED_AUTHOR.
     */
    protected List<CommonItem> buildItems(ArticleDetail detail) {
        List<CommonItem> items = new ArrayList<>();
        add(items, NewsDetailAdapterTwo.TYPE_IMAGE_TITLE, detail);
        if (detail.user != null) add(items, NewsDetailAdapterTwo.TYPE_AUTHOR, detail);
        if (!detail.getAudios().isEmpty()) add(items, NewsDetailAdapterTwo.TYPE_AUDIO, detail.getAudios().get(0));
        add(items, NewsDetailAdapterTwo.TYPE_ARTICLE_CONTENT, detail);
        if (detail.relatedCompanyData != null && detail.relatedCompanyData.company != null) {
            add(items, NewsDetailAdapterTwo.TYPE_RELATED_COMPANY, detail.relatedCompanyData);
        }
        // The same user feeds both the author row and the related-author row, so a present user
        // yields two rows.
        if (detail.user != null) add(items, NewsDetailAdapterTwo.TYPE_RELATED_AUTHOR, detail.user);
        if (detail.tagList != null && !detail.tagList.isEmpty()) add(items, NewsDetailAdapterTwo.TYPE_RELATED_TAG, detail.tagList);
        if (detail.monographic != null) add(items, NewsDetailAdapterTwo.TYPE_RELATED_TOPIC, detail.monographic);
        if (detail.related_posts != null && !detail.related_posts.isEmpty()) {
            add(items, NewsDetailAdapterTwo.TYPE_RELATED_ARTICLE, detail.related_posts);
        }
        if (detail.newsDetailAdv != null) add(items, NewsDetailAdapterTwo.TYPE_AD, detail.newsDetailAdv);
        return items;
    }

    /**
     * Wraps any payload untyped, so the adapter must cast object according to type.
     */
    protected static void add(List<CommonItem> items, int type, Object object) {
        CommonItem item = new CommonItem();
        item.type = type;
        item.object = object;
        items.add(item);
    }
}
