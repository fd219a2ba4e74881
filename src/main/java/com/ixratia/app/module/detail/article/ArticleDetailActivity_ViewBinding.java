/*
 * Connects ArticleDetailActivity's view fields to views found in a source view tree, and sends
 * clicks on many of those views to the activity's single onClick method. The constructor lets the
 * base binding run first, then looks up each required id, assigns the result to the activity, and
 * keeps a second reference to every clickable view in this class. unbind reverses this: it nulls
 * the activity's fields, detaches every listener through the kept references, and then lets the
 * base class clear its own bindings. The activity's content must already be in place when binding
 * runs, and unbind may run only once.
 */
package com.ixratia.app.module.detail.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.player.view.KRAudioBarView;
import com.ixratia.app.ui.widget.AudioPlayImg;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ContentBottomView;
import com.ixratia.app.ui.widget.EllipsisFakeBoldTextView;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.article.NestedWebViewRecyclerViewParent;
import com.ixratia.app.ui.widget.article.ScrollBarView;

public class ArticleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until the first unbind, which uses null to mark that the bindings
     * are already cleared.
     */
    private ArticleDetailActivity target;

    /**
     * Each field below holds a view that got a click listener, so unbind can still remove the
     * listener after the activity's own fields are nulled; some of these views have no activity
     * field at all.
     */
    private View ivMenuView;
    private View ivAudioBtnView;
    private View authorImageView;
    private View followUserView;
    private View toolbarTitleView;
    private View laterOnSeeGuideRootView;
    private View laterOnSeeGuideImgView;
    private View viewIcBgView;
    private View laterOnSeeGuideTitleView;
    private View changeFontView;
    private View collectView;
    private View commentDetailView;
    private View shareView;
    private View inputContainerView;
    private View articlePraiseView;
    private View praiseIconView;
    private View laterOnSeeOkView;
    private View searchView;

    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
        // Searches the whole window, so the activity's content must be set before this runs or the
        // first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
        // The base binding runs first so inherited fields are bound before this class's lookups,
        // and unbind mirrors this by calling super last.
        super(target, source);

        // Stored so unbind can tell a first call from a repeated one.
        this.target = target;

        // A required lookup throws IllegalStateException when the id is absent or the view has the
        // wrong type; the quoted text names the field in that message.
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.content_bottom_view, "field 'bottomView'", ContentBottomView.class);
        target.ll_activity_detail = Utils.findRequiredView(source, R.id.ll_activity_detail, "field 'll_activity_detail'");

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.c_back = Utils.findRequiredViewAsType(source, R.id.c_back, "field 'c_back'", ImageView.class);
        // A view that is both a field and a click target is found once, then cast, so the error
        // text names the field and the method.
        target.iv_menu = Utils.castView(Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onClick'"), R.id.iv_menu, "field 'iv_menu'",
                ImageView.class);
        // Second reference kept so unbind can remove this listener after target.iv_menu is set to
        // null.
        ivMenuView = target.iv_menu;
        // Every listener in this constructor forwards to the same target.onClick, so that method
        // must tell views apart, for example by id. The debouncing listener drops a click that
        // arrives before clicks are enabled again after an earlier one.
        target.iv_menu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Fields bound without a listener need no copy here, because unbind only nulls them.
        target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.nested_WebRv_layout, "field 'scrollableLayout'", NestedWebViewRecyclerViewParent.class);
        target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.loadFrameLayout, "field 'loadFrameLayout'", LoadFrameLayout.class);
        target.iv_audio_btn = Utils.castView(Utils.findRequiredView(source, R.id.iv_audio_btn, "field 'iv_audio_btn' and method 'onClick'"), R.id.iv_audio_btn,
                "field 'iv_audio_btn'", AudioPlayImg.class);
        ivAudioBtnView = target.iv_audio_btn;
        target.iv_audio_btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.article_audio_bar = Utils.findRequiredViewAsType(source, R.id.article_audio_bar, "field 'article_audio_bar'", KRAudioBarView.class);
        target.mAuthorImageView = Utils.castView(Utils.findRequiredView(source, R.id.iv_imageView_author, "field 'mAuthorImageView' and method 'onClick'"),
                R.id.iv_imageView_author, "field 'mAuthorImageView'", ImageView.class);
        authorImageView = target.mAuthorImageView;
        target.mAuthorImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_follow_user = Utils.castView(Utils.findRequiredView(source, R.id.tv_follow_user, "field 'tv_follow_user' and method 'onClick'"), R.id.tv_follow_user,
                "field 'tv_follow_user'", TextView.class);
        followUserView = target.tv_follow_user;
        target.tv_follow_user.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.iv_enterprise_autor_tag = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_autor_tag, "field 'iv_enterprise_autor_tag'", ImageView.class);
        target.tv_toolbar_title = Utils.castView(Utils.findRequiredView(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title' and method 'onClick'"), R.id.tv_toolbar_title,
                "field 'tv_toolbar_title'", EllipsisFakeBoldTextView.class);
        toolbarTitleView = target.tv_toolbar_title;
        target.tv_toolbar_title.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.iv_article_content_mask = Utils.findRequiredViewAsType(source, R.id.iv_article_content_mask, "field 'iv_article_content_mask'", ImageView.class);
        target.v_scrollbar = Utils.findRequiredViewAsType(source, R.id.v_scrollbar, "field 'v_scrollbar'", ScrollBarView.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.tv_article_poster_process_tip = Utils.findRequiredView(source, R.id.tv_article_poster_process_tip, "field 'tv_article_poster_process_tip'");
        // This view is both a field and a click target but is kept as a plain View, so no castView
        // step is needed.
        target.rl_later_on_see_guide_root = Utils.findRequiredView(source, R.id.rl_later_on_see_guide_root, "field 'rl_later_on_see_guide_root' and method 'onClick'");
        laterOnSeeGuideRootView = target.rl_later_on_see_guide_root;
        target.rl_later_on_see_guide_root.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.iv_later_on_see_guide_img = Utils.findRequiredView(source, R.id.iv_later_on_see_guide_img, "field 'iv_later_on_see_guide_img' and method 'onClick'");
        laterOnSeeGuideImgView = target.iv_later_on_see_guide_img;
        target.iv_later_on_see_guide_img.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.view_ic_bg = Utils.findRequiredView(source, R.id.view_ic_bg, "field 'view_ic_bg' and method 'onClick'");
        viewIcBgView = target.view_ic_bg;
        target.view_ic_bg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_later_on_see_guide_title = Utils
                .castView(Utils.findRequiredView(source, R.id.tv_later_on_see_guide_title, "field 'tv_later_on_see_guide_title' and method 'onClick'"),
                        R.id.tv_later_on_see_guide_title, "field 'tv_later_on_see_guide_title'", FakeBoldTextView.class);
        laterOnSeeGuideTitleView = target.tv_later_on_see_guide_title;
        target.tv_later_on_see_guide_title.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });


        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
        target.iv_change_font = Utils.castView(Utils.findRequiredView(source, R.id.iv_change_font, "field 'iv_change_font' and method 'onClick'"), R.id.iv_change_font,
                "field 'iv_change_font'", ImageView.class);
        changeFontView = target.iv_change_font;
        target.iv_change_font.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mHeaderBgIv = Utils.findRequiredViewAsType(source, R.id.article_detail_header_bg_iv, "field 'mHeaderBgIv'", ImageView.class);

        // No activity field exists for this view; the local variable and collectView are the only
        // references to it here, and the error text names just the method.
        View collect = Utils.findRequiredView(source, R.id.collect, "method 'onClick'");
        collectView = collect;
        collect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View commentDetail = Utils.findRequiredView(source, R.id.comment_detail, "method 'onClick'");
        commentDetailView = commentDetail;
        commentDetail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View share = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
        shareView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View inputContainer = Utils.findRequiredView(source, R.id.input_container, "method 'onClick'");
        inputContainerView = inputContainer;
        inputContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View articlePraise = Utils.findRequiredView(source, R.id.article_praise, "method 'onClick'");
        articlePraiseView = articlePraise;
        articlePraise.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View praiseIcon = Utils.findRequiredView(source, R.id.praise_icon, "method 'onClick'");
        praiseIconView = praiseIcon;
        praiseIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View laterOnSeeOk = Utils.findRequiredView(source, R.id.tv_later_on_see_ok, "method 'onClick'");
        laterOnSeeOkView = laterOnSeeOk;
        laterOnSeeOk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Last listener attached; the set of views handled here must match the listener removals
        // in unbind.
        View search = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
        searchView = search;
        search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the activity's fields be cleared after this.target is set to null.
        ArticleDetailActivity target = this.target;
        if (target == null) {
            // A second unbind lands here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the work below, so a repeat call throws even if that work fails partway.
        this.target = null;

        target.bottomView = null;
        target.ll_activity_detail = null;

        target.toolbar = null;
        target.c_back = null;
        target.iv_menu = null;

        target.scrollableLayout = null;
        target.loadFrameLayout = null;
        target.iv_audio_btn = null;
        target.article_audio_bar = null;
        target.mAuthorImageView = null;
        target.tv_follow_user = null;
        target.iv_enterprise_autor_tag = null;
        target.tv_toolbar_title = null;
        target.iv_article_content_mask = null;
        target.v_scrollbar = null;
        target.tv_article_poster_process_tip = null;
        target.rl_later_on_see_guide_root = null;
        target.iv_later_on_see_guide_img = null;
        target.view_ic_bg = null;
        target.tv_later_on_see_guide_title = null;

        target.iv_user_type_flag = null;
        target.iv_change_font = null;
        target.mHeaderBgIv = null;

        // Listeners are removed through this class's own references, since the activity fields
        // that pointed at these views are already null. Every view that got a listener in the
        // constructor must appear here, or the activity stays reachable from that view.
        ivMenuView.setOnClickListener(null);
        ivMenuView = null;
        ivAudioBtnView.setOnClickListener(null);
        ivAudioBtnView = null;
        authorImageView.setOnClickListener(null);
        authorImageView = null;
        followUserView.setOnClickListener(null);
        followUserView = null;
        toolbarTitleView.setOnClickListener(null);
        toolbarTitleView = null;

        laterOnSeeGuideRootView.setOnClickListener(null);
        laterOnSeeGuideRootView = null;
        laterOnSeeGuideImgView.setOnClickListener(null);
        laterOnSeeGuideImgView = null;
        viewIcBgView.setOnClickListener(null);
        viewIcBgView = null;
        laterOnSeeGuideTitleView.setOnClickListener(null);
        laterOnSeeGuideTitleView = null;

        changeFontView.setOnClickListener(null);
        changeFontView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        commentDetailView.setOnClickListener(null);
        commentDetailView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        inputContainerView.setOnClickListener(null);
        inputContainerView = null;
        articlePraiseView.setOnClickListener(null);
        articlePraiseView = null;
        praiseIconView.setOnClickListener(null);
        praiseIconView = null;
        laterOnSeeOkView.setOnClickListener(null);
        laterOnSeeOkView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        // The base bindings are cleared last, mirroring the constructor, which bound them first.
        super.unbind();
    }
}
