/*
 * Maps each list item's type code to a view holder for the article detail screen and binds the
 * item's payload to it. The audio and article-content holders are created once and kept, so the
 * activity can reach them through getAudioHolder and getWebViewHolder to update the audio row or
 * run script in the web view. Holders of these two kinds that report themselves loaded are skipped
 * on rebind, so their content is not set up again.
 */
package com.ixratia.app.module.news.newsDetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.news.newsDetail.holder.AdHolder;
import com.ixratia.app.module.news.newsDetail.holder.ArticleContentHolder;
import com.ixratia.app.module.news.newsDetail.holder.AudioHolder;
import com.ixratia.app.module.news.newsDetail.holder.AuthorHolder;
import com.ixratia.app.module.news.newsDetail.holder.ImageTitleHolder;
import com.ixratia.app.module.news.newsDetail.holder.RelatedArticleHolder;
import com.ixratia.app.module.news.newsDetail.holder.RelatedAuthorDetailHolder;
import com.ixratia.app.module.news.newsDetail.holder.RelatedCompanyHolder;
import com.ixratia.app.module.news.newsDetail.holder.RelatedTagHolder;
import com.ixratia.app.module.news.newsDetail.holder.RelatedTopicHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CollectionUtils;

public class NewsDetailAdapterTwo extends BaseRefreshLoadMoreAdapter<CommonItem> {

    // 标题图 标题
    public static final int TYPE_IMAGE_TITLE = 0;
    // 作者
    public static final int TYPE_AUTHOR = 1;
    // 音频
    public static final int TYPE_AUDIO = 2;
    // 文章
    public static final int TYPE_ARTICLE_CONTENT = 3;
    // 相关公司
    public static final int TYPE_RELATED_COMPANY = 4;
    // 相关作者
    public static final int TYPE_RELATED_AUTHOR = 5;
    // 相关标签
    public static final int TYPE_RELATED_TAG = 6;
    // 相关话题
    public static final int TYPE_RELATED_TOPIC = 7;
    // 相关推荐
    public static final int TYPE_RELATED_ARTICLE = 8;
    //广告
    public static final int TYPE_AD = 9;

    /**
     * These codes have no case in onCreateViewHolderInner, so they get a null holder.
     */
    public static final int TYPE_RESERVED_10 = 10;
    public static final int TYPE_RESERVED_11 = 11;
    public static final int TYPE_RESERVED_12 = 12;

    /**
     * Given to the holders whose rows have clickable parts; the activity passes itself.
     */
    protected View.OnClickListener clickListener;

    public NewsDetailAdapterTwo(Context context, View.OnClickListener clickListener) {
        // This form always enables load-more; the activity uses the three-argument form with it
        // turned off.
        super(context, null, true);
        this.clickListener = clickListener;
    }

    public NewsDetailAdapterTwo(Context context, View.OnClickListener clickListener, boolean enableLoadMore) {
        super(context, null, enableLoadMore);
        this.clickListener = clickListener;
    }

    /**
     * Each is set the first time its row type is created and then reused, so the adapter holds at
     * most one of each.
     */
    private ArticleContentHolder webViewHolder;
    private AudioHolder audioHolder;

    public ArticleContentHolder getWebViewHolder() {
        return webViewHolder;
    }

    public AudioHolder getAudioHolder() {
        return audioHolder;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_AUDIO:
                // The same instance is returned for every request of this type, so the list is
                // expected to hold at most one audio row.
                if (audioHolder == null) audioHolder = new AudioHolder(context, parent);
                return audioHolder;
            case TYPE_ARTICLE_CONTENT:
                if (webViewHolder == null)
                    webViewHolder = new ArticleContentHolder(context, parent, clickListener);
                return webViewHolder;
            case TYPE_AUTHOR:
                return new AuthorHolder(context, parent);
            case TYPE_IMAGE_TITLE:
                return new ImageTitleHolder(context, parent);
            case TYPE_RELATED_COMPANY:
                return new RelatedCompanyHolder(context, parent, clickListener);
            case TYPE_RELATED_AUTHOR:
                return new RelatedAuthorDetailHolder(context, parent, clickListener);
            case TYPE_RELATED_TAG:
                return new RelatedTagHolder(context, parent, clickListener);
            case TYPE_RELATED_TOPIC:
                return new RelatedTopicHolder(context, parent, clickListener);
            case TYPE_RELATED_ARTICLE:
                return new RelatedArticleHolder(context, parent, clickListener);
            case TYPE_AD:
                return new AdHolder(context, parent, clickListener);
        }
        // Any other type, including 10–12 and the -2 empty code, yields null.
        return null;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // The item at this position comes from the base class's getItemInfo.
        bindData(holder, getItemInfo(position), position);
    }

    public void bindData(BaseViewHolder baseHolder, CommonItem item, int position) {
        // already loaded article and audio holders are not bound again
        if ((baseHolder instanceof ArticleContentHolder && ((ArticleContentHolder) baseHolder).isLoaded()) ||
                (baseHolder instanceof AudioHolder && ((AudioHolder) baseHolder).isLoaded()))
            return;
        // All other holders are bound again each time with the item's object and position.
        baseHolder.bind(item.object, position);
    }

    @Override
    protected int getItemType(int position) {
        // -2 marks a null or empty list and matches no holder type.
        if (CollectionUtils.isEmpty(list)) return -2;
        return list.get(position).type;
    }

    @Override
    protected int getDataCount() {
        // A null list counts as zero items.
        return CollectionUtils.isEmpty(list) ? 0 : list.size();
    }
}
