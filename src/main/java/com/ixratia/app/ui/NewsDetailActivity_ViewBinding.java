/*
 * Binds the news detail screen's many views into NewsDetailActivity fields and routes clicks on
 * five bottom-tab icons and the error layout to the target's click method. The constructor
 * resolves each id against the source view, throwing if any required view is missing or has the
 * wrong type. It keeps the six clickable views in its own fields so unbind can detach their
 * debounced listeners. unbind then nulls the target's fields in the same order the constructor
 * bound them.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.InnerScrollView;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of these six holds a view that got a click listener, so unbind can set that listener
     * back to null.
     */
    private View moreView;
    private View shareView;
    private View likeView;
    private View commentView;
    private View backView;
    private View errorView;

    /**
     * Field names often differ from their ids, so when a layout id is renamed the matching line
     * here must be found by id, not by field name.
     */
    @UiThread
    public NewsDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // Bound as the app's InnerScrollView, so the layout element at this id must be that class
        // or castView throws.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.found_scroll_view, "field 'scrollView'",
                InnerScrollView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_article_cover, "field 'iv_cover'",
                ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tv_title'",
                TextView.class);
        target.layout_header = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layout_header'",
                LinearLayout.class);
        target.mArticleAuthor = Utils.findRequiredViewAsType(source, R.id.article_author, "field " +
                "'mArticleAuthor'", TextView.class);
        target.mArticleTime = Utils.findRequiredViewAsType(source, R.id.article_time, "field 'mArticleTime'",
                TextView.class);
        // Bound as the ViewStub itself; anything it inflates later is not bound here.
        target.mAudioViewStub = Utils.findRequiredViewAsType(source, R.id.audio_view_stub, "field " +
                "'mAudioViewStub'", ViewStub.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author'",
                TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_article_time, "field 'tv_time'",
                TextView.class);
        target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_article_summary, "field 'tv_summary'",
                TextView.class);
        target.iv_moments = Utils.findRequiredViewAsType(source, R.id.share_moments_content, "field 'iv_moments'",
                ImageView.class);
        target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.share_wechat_content, "field 'iv_wechat'",
                ImageView.class);
        // The article body view is a BridgeWebView from the jsbridge library, not a plain WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webView'",
                BridgeWebView.class);
        target.layout_article_content = Utils.findRequiredViewAsType(source, R.id.layout_content,
                "field 'layout_article_content'", LinearLayout.class);
        target.iv_article_like = Utils.findRequiredViewAsType(source, R.id.iv_article_like, "field " +
                "'iv_article_like'", ImageView.class);
        // Bound without a type check as a plain View, so any view class at this id is accepted.
        target.iv_article_like_zone = Utils.findRequiredView(source, R.id.iv_article_like_zone, "field " +
                "'iv_article_like_zone'");
        target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'",
                TextView.class);
        target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'",
                RelativeLayout.class);
        // tv_comapny_name reads R.id.tv_name1 while tv__author_name reads R.id.tv_name and tv_name
        // reads R.id.tv_mono_name, so the similar names point at three different layout ids.
        target.tv_comapny_name = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_comapny_name'",
                TextView.class);
        target.tv_company_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field " +
                "'tv_company_content'", TextView.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_live_company_logo, "field 'iv_logo'",
                ImageView.class);
        target.layout_company_tag = Utils.findRequiredViewAsType(source, R.id.layout_contain_tag,
                "field 'layout_company_tag'", LinearLayout.class);
        target.layout_company = Utils.findRequiredViewAsType(source, R.id.layout_company_detail_info,
                "field 'layout_company'", RelativeLayout.class);
        target.layout_company_contain = Utils.findRequiredViewAsType(source, R.id.layout_company,
                "field " + "'layout_company_contain'", LinearLayout.class);
        target.tv__author_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv__author_name'",
                TextView.class);
        target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus_areas, "field 'tv_focus'",
                TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'",
                ImageView.class);
        target.tv_role = Utils.findRequiredViewAsType(source, R.id.author_role, "field 'tv_role'",
                TextView.class);
        target.layout_author = Utils.findRequiredViewAsType(source, R.id.layout_author, "field " +
                "'layout_author'", RelativeLayout.class);
        target.layout_author_detail = Utils.findRequiredViewAsType(source, R.id.layout_author_detail,
                "field 'layout_author_detail'", LinearLayout.class);
        // The tag views come in pairs whose ids end in 1 or not (tv_tag_name and tv_tag_name1,
        // frame_layout_tag and frame_layout_tag1), each bound to its own field.
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tv_tag'",
                TextView.class);
        target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_name1, "field 'tv_tag1'",
                TextView.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'",
                TextView.class);
        target.tv_follow1 = Utils.findRequiredViewAsType(source, R.id.tv_follow1, "field 'tv_follow1'",
                TextView.class);
        target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag_bg, "field 'iv_tag'",
                ImageView.class);
        target.iv_tag1 = Utils.findRequiredViewAsType(source, R.id.iv_tag_bg1, "field 'iv_tag1'",
                ImageView.class);
        target.layout_tag1 = Utils.findRequiredViewAsType(source, R.id.frame_layout_tag1, "field " +
                "'layout_tag1'", FrameLayout.class);
        target.frame_tag = Utils.findRequiredViewAsType(source, R.id.frame_layout_tag, "field " +
                "'frame_tag'", FrameLayout.class);
        target.layout_tag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layout_tag'",
                LinearLayout.class);
        target.iv_graphic = Utils.findRequiredViewAsType(source, R.id.iv_mono_graphic, "field " +
                "'iv_graphic'", ImageView.class);
        target.tv_sumary = Utils.findRequiredViewAsType(source, R.id.tv_mono_sumary, "field 'tv_sumary'",
                TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_mono_name, "field 'tv_name'",
                TextView.class);
        target.layout_graphic = Utils.findRequiredViewAsType(source, R.id.layout_graphic, "field " +
                "'layout_graphic'", FrameLayout.class);
        target.layout_monographic = Utils.findRequiredViewAsType(source, R.id.layout_monographic, "field " +
                "'layout_monographic'", LinearLayout.class);
        target.layout_contain = Utils.findRequiredViewAsType(source, R.id.layout_contain_article, "field " +
                "'layout_contain'", LinearLayout.class);
        target.layout_related_article = Utils.findRequiredViewAsType(source, R.id.layout_related_article,
                "field 'layout_related_article'", LinearLayout.class);
        target.iv_adv_cover = Utils.findRequiredViewAsType(source, R.id.iv_adv_cover, "field 'iv_adv_cover'",
                ImageView.class);
        target.layout_adv = Utils.findRequiredViewAsType(source, R.id.layout_adv, "field 'layout_adv'",
                FrameLayout.class);
        // Views that are both a field and a click source are looked up once, then cast and stored,
        // so the field and the listener refer to the same view instance.
        view = Utils.findRequiredView(source, R.id.iv_news_detail_tab_more, "field 'iv_more' and method " +
                "'click'");
        target.iv_more = Utils.castView(view, R.id.iv_news_detail_tab_more, "field 'iv_more'", ImageView.class);
        moreView = view;
        // Every clickable view here calls target.click with the clicked view as its argument,
        // which is how one method serves all six sources.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_news_detail_tab_share, "field 'iv_share' and method " +
                "'click'");
        target.iv_share = Utils.castView(view, R.id.iv_news_detail_tab_share, "field 'iv_share'",
                ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_news_detail_tab_like, "field 'iv_like' and method " +
                "'click'");
        target.iv_like = Utils.castView(view, R.id.iv_news_detail_tab_like, "field 'iv_like'", ImageView.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The description string is only used in the exception message when the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_news_detail_tab_comments, "field 'iv_comment' and " +
                "method " + "'click'");
        target.iv_comment = Utils.castView(view, R.id.iv_news_detail_tab_comments, "field " +
                "'iv_comment'", ImageView.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_news_detail_tab_back, "field 'iv_back' and method " +
                "'click'");
        target.iv_back = Utils.castView(view, R.id.iv_news_detail_tab_back, "field 'iv_back'",
                ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field " +
                "'tv_comments'", TextView.class);
        // layout_bottom is stored as an untyped View, like layout_loading below.
        target.layout_bottom = Utils.findRequiredView(source, R.id.view_news_detail_tab, "field " +
                "'layout_bottom'");
        // swipeLayout is the FrameLayout at R.id.layout_root.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'swipeLayout'",
                FrameLayout.class);
        target.layout_loading = Utils.findRequiredView(source, R.id.layout_loading, "field " +
                "'layout_loading'");
        // layout_error is both a field and a click source, wired the same way as the tab icons.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'click'");
        target.layout_error = view;
        errorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'",
                TextView.class);
    }

    /**
     * Clears the target's view references so they no longer point at this layout, then detaches
     * the listeners.
     */
    @Override
    public void unbind() {
        NewsDetailActivity local;
        // Read before super.unbind so clearing the fields below does not depend on this.target
        // afterwards.
        local = (NewsDetailActivity) this.target;
        super.unbind();
        local.scrollView = null;
        local.iv_cover = null;
        local.tv_title = null;
        local.layout_header = null;
        local.mArticleAuthor = null;
        local.mArticleTime = null;
        local.mAudioViewStub = null;
        local.tv_author = null;
        local.tv_time = null;
        local.tv_summary = null;
        local.iv_moments = null;
        local.iv_wechat = null;
        local.webView = null;
        local.layout_article_content = null;
        local.iv_article_like = null;
        local.iv_article_like_zone = null;
        local.tv_like_count = null;
        local.layout_share = null;
        local.tv_comapny_name = null;
        local.tv_company_content = null;
        local.iv_logo = null;
        local.layout_company_tag = null;
        local.layout_company = null;
        local.layout_company_contain = null;
        local.tv__author_name = null;
        local.tv_focus = null;
        local.iv_avatar = null;
        local.tv_role = null;
        local.layout_author = null;
        local.layout_author_detail = null;
        local.tv_tag = null;
        local.tv_tag1 = null;
        local.tv_follow = null;
        local.tv_follow1 = null;
        local.iv_tag = null;
        local.iv_tag1 = null;
        local.layout_tag1 = null;
        local.frame_tag = null;
        local.layout_tag = null;
        local.iv_graphic = null;
        local.tv_sumary = null;
        local.tv_name = null;
        local.layout_graphic = null;
        local.layout_monographic = null;
        local.layout_contain = null;
        local.layout_related_article = null;
        local.iv_adv_cover = null;
        local.layout_adv = null;
        local.iv_more = null;
        local.iv_share = null;
        local.iv_like = null;
        local.iv_comment = null;
        local.iv_back = null;
        local.tv_comments = null;
        local.layout_bottom = null;
        local.swipeLayout = null;
        local.layout_loading = null;
        local.layout_error = null;
        local.error_text = null;
        // As with the other bindings, a second unbind call would hit these now-null fields and
        // throw NullPointerException.
        moreView.setOnClickListener(null);
        moreView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        backView.setOnClickListener(null);
        backView = null;
        errorView.setOnClickListener(null);
        errorView = null;
    }
}
