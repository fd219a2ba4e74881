/*
 * Loads one pushed project by referenceId in start and unpacks its post into an ArticleDetail so
 * the news detail rows can be reused. It keeps what later actions need: articleId and the author
 * fields from the post, companyInfo and bpUrl from the detail, and a contact line from the first
 * member. toggleLike and downloadBp use the articleId set there. sendEmail does nothing until
 * companyInfo is set, and requestContact uses referenceId.
 */
package com.ixratia.app.module.tabReference.referenceDetail;

import android.app.Activity;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.api.ApiClient;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.ArticleDetail;
import com.ixratia.app.entity.CompanyInfo;
import com.ixratia.app.entity.CompanyMember;
import com.ixratia.app.entity.Favorite;
import com.ixratia.app.entity.ReferenceDetail;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.detail.referenceDetail.ReferencePresenter;
import com.ixratia.app.module.news.newsDetail.NewsDetailAdapterTwo;
import com.ixratia.app.module.news.newsDetail.NewsDetailPresenter;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.core.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 内参详情：按推送 id 取详情，拆成各行（标题图、作者、正文、项目信息、项目联系人、机构联系次数）交给页面，
 * 作者介绍留给作者弹框；收藏、把 BP 发到邮箱、下载或打开 BP、向服务端要联系人的电话或微信。
 */
public class ReferenceDetailPresenter extends NewsDetailPresenter {

    /**
     * The push id given to setId; start does not overwrite it, so the detail and contact requests
     * both keep using it.
     */
    public String referenceId;
    /**
     * Holds the first company member's name, a space, then its position; it stays unchanged when
     * the member list is null or empty.
     */
    public String contactInfo;
    /**
     * These five author fields are copied from the post's user in start and keep their earlier
     * values when that user is null.
     */
    public String authorName;
    public String authorAvatar;
    public String authorTag;
    public String authorDescription;
    public String authorIntroduction;
    /**
     * Set by start from detail.company_info; while it is null, sendEmail returns without making a
     * request.
     */
    private CompanyInfo companyInfo;
    private String bpUrl;

    /**
     * 打开页面时的 id 是推送 id；详情回来后 articleId 换成文章 id
     */
    @Override
    public void setId(String id) {
        super.setId(id);
        referenceId = id;
    }

    /**
     * Throws ClassCastException if the attached view does not implement ReferenceDetailView.
     */
    private ReferenceDetailView view() {
        return (ReferenceDetailView) getMvpView();
    }

    @Override
    public void start() {
        ApiClient.referenceAPI().getReferenceDetail(referenceId)
                .map(ResponseMapper.<ReferenceDetail>extractResponse())
                .compose(RxSchedulers.<ReferenceDetail>switchSchedulers(this))
                .subscribe(new ApiSubscriber<ReferenceDetail>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(ReferenceDetail detail) {
                        // Without a post no field is touched, and an empty page is shown with an
                        // empty message.
                        if (detail.post == null) {
                            view().showEmptyPage("");
                            return;
                        }
                        ArticleDetail article = toArticle(detail);
                        // Post id 123 becomes "123"; toggleLike sends it, and downloadBp names the
                        // file 123.pdf.
                        articleId = String.valueOf(article.id);
                        cover = article.cover;
                        articleTitle = article.title;
                        companyInfo = detail.company_info;
                        bpUrl = detail.bp_url;
                        if (article.user != null) {
                            authorName = article.user.name;
                            authorAvatar = article.user.tovc_avatar_url;
                            authorTag = article.user.tovc_level;
                            authorDescription = article.user.tovc_brief_intro;
                            authorIntroduction = article.user.tovc_intro;
                        }
                        if (detail.company_members != null && !detail.company_members.isEmpty()) {
                            // Only the first member feeds contactInfo, although buildItems still
                            // gives every member a row.
                            CompanyMember member = detail.company_members.get(0);
                            contactInfo = member.name + " " + member.position;
                        }
                        view().showContent(buildItems(article, detail), true);
                        // The first argument is false here and true in toggleLike, which separates
                        // the loaded state from the result of a tap.
                        view().showFavorite(false, detail.is_favorite);
                        view().showWatermark(UserManager.getInstance().getWatermark());
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        // The message replaces the page, and ApiSubscriber's default error
                        // handling is not called.
                        view().showErrorPage(t.getMessage(), true);
                    }
                });
    }

    /**
     * Requires detail.post to be non-null, which start checks first; showShare is set to false for
     * every reference.
     */
    private static ArticleDetail toArticle(ReferenceDetail detail) {
        ArticleDetail article = new ArticleDetail();
        article.id = detail.post.id;
        article.title = detail.post.title;
        article.cover = detail.post.cover;
        article.content = detail.post.content;
        article.published_at = detail.post.published_at;
        article.user = detail.post.user;
        article.showShare = false;
        return article;
    }

    /**
     * 0 标题图，1 作者，2 正文（页面的“项目分析”跳到这一行），然后项目信息、各联系人，最后机构联系次数
     */
    private List<CommonItem> buildItems(ArticleDetail article, ReferenceDetail detail) {
        // Example: a post with a user, company_info present and two members gives seven rows:
        // title image, author, content, company info, member, member and contact count. With no
        // user the author row is skipped, and the content row sits at index 1.
        List<CommonItem> items = new ArrayList<>();
        add(items, NewsDetailAdapterTwo.TYPE_IMAGE_TITLE, article);
        if (article.user != null) add(items, NewsDetailAdapterTwo.TYPE_AUTHOR, article);
        add(items, NewsDetailAdapterTwo.TYPE_ARTICLE_CONTENT, article);
        if (detail.company_info != null) add(items, NewsDetailAdapterTwo.TYPE_RESERVED_10, detail.company_info);
        if (detail.company_members != null) {
            for (CompanyMember member : detail.company_members) add(items, NewsDetailAdapterTwo.TYPE_RESERVED_11, member);
        }
        // Always added last, carrying the whole detail rather than one part of it.
        add(items, NewsDetailAdapterTwo.TYPE_RESERVED_12, detail);
        return items;
    }

    /**
     * Makes the same newsAddFavorite call whatever the current state, then shows the is_favorite
     * that comes back; errors use ApiSubscriber's default handling.
     */
    public void toggleLike() {
        ApiClient.newsApi().newsAddFavorite(articleId)
                .map(ResponseMapper.<Favorite>extractResponse())
                .compose(RxSchedulers.<Favorite>switchSchedulers(this))
                .subscribe(new ApiSubscriber<Favorite>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Favorite favorite) {
                        view().showFavorite(true, favorite.is_favorite);
                    }
                });
    }

    /**
     * 让服务端把项目 BP 发到用户的 BP 接收邮箱
     */
    public void sendEmail() {
        if (companyInfo == null) return;
        // Shown before the request and hidden in both the success and error handlers, so a failure
        // does not leave the dialog open.
        view().showLoadingDialog(true);
        ApiClient.newsApi().sendInvestReferenceBp(companyInfo.id)
                .map(ResponseMapper.<Status>extractResponse())
                .compose(RxSchedulers.<Status>switchSchedulers(this))
                .subscribe(new ApiSubscriber<Status>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Status status) {
                        view().showLoadingDialog(false);
                        ToastUtils.showMessage("BP 已发送到你的邮箱");
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        view().showLoadingDialog(false);
                        // Hides the dialog first, then hands the error to ApiSubscriber's default
                        // handling.
                        super.onHandleError(t, isNetWork);
                    }
                });
    }

    /**
     * 已下载（下载目录里的 文章id.pdf）时用其他应用打开；否则下载，进度文字交给页面，下载完即打开
     */
    public void downloadBp(boolean downloaded) {
        // Casts the view to Activity. The file is articleId plus .pdf in DOWNLOAD_DIR, and the
        // lambda looks the view up on each call, returning null once none is attached.
        ReferencePresenter.openOrDownloadBp((Activity) getMvpView(), downloaded,
                FileCacheUtils.getFile(FileCacheUtils.DOWNLOAD_DIR, articleId + ".pdf"), bpUrl,
                () -> getMvpView() == null ? null : view());
    }

    /**
     * 向服务端要联系人的电话（type phone）或微信（type weixin），交给页面显示
     */
    public void requestContact(final String type) {
        view().showLoadingDialog(true);
        ApiClient.referenceAPI().getReferenceContact(referenceId, type)
                .map(ResponseMapper.<CompanyMember>extractResponse())
                .compose(RxSchedulers.<CompanyMember>switchSchedulers(this))
                .subscribe(new ApiSubscriber<CompanyMember>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(CompanyMember member) {
                        view().showLoadingDialog(false);
                        // Only "phone" selects the phone number; any other type shows
                        // member.weixin.
                        if ("phone".equals(type)) {
                            view().showDetailPhone(member.phone);
                        } else {
                            view().showDetailWeixin(member.weixin);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        view().showLoadingDialog(false);
                        super.onHandleError(t, isNetWork);
                    }
                });
    }
}
