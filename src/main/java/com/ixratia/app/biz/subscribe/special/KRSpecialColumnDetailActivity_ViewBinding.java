/*
 * Binds the views of the special column detail screen from a source layout into fields on the
 * target activity, and wires six of them to the target's click method. Each lookup is required, so
 * a missing id or a wrong view type fails while the screen is being built, not later on first use.
 * The binding keeps its own references to the six clickable views so that unbind can remove their
 * listeners. The constructor binds the base class views first, and unbind releases them first.
 * After that it clears every field it set.
 */
package com.ixratia.app.biz.subscribe.special;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class KRSpecialColumnDetailActivity_ViewBinding<T extends KRSpecialColumnDetailActivity>
        extends BaseActivity_ViewBinding<T> {
    /**
     * These hold the views that carry click listeners, kept only so unbind can detach them; back
     * and share have no target field, so these are their only references.
     */
    private View contentsView;
    private View actionReadView;
    private View actionTryReadView;
    private View actionSubscribeView;
    private View backView;
    private View shareView;

    @UiThread
    public KRSpecialColumnDetailActivity_ViewBinding(final T target, View source) {
        // The base binding handles the views shared by all activities before this class binds the
        // ones specific to this screen.
        super(target, source);
        // A reused local for views that need both a typed field and a listener, so the same
        // instance gets both.
        View view;
        // Butter Knife's required lookup throws when the id is absent or the view is not a
        // TextView; the quoted description only feeds that error message.
        target.mTopBlackBarView = Utils.findRequiredViewAsType(source, R.id.top_black_bar_view, "field 'mTopBlackBarView'", TextView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        // Bound as a plain View with no cast, so any view type works for this id.
        target.mCoverColorView = Utils.findRequiredView(source, R.id.cover_color, "field 'mCoverColorView'");
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
        target.mTitleContainerView = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainerView'", RelativeLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
        target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBarView'", LinearLayout.class);
        target.mTopBarTitleView = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'mTopBarTitleView'", TextView.class);
        target.mIntroView = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntroView'", TextView.class);
        target.mRecommendNameView = Utils.findRequiredViewAsType(source, R.id.recommend_name, "field 'mRecommendNameView'", TextView.class);
        target.mRecommendView = Utils.findRequiredViewAsType(source, R.id.recommend, "field 'mRecommendView'", TextView.class);
        target.mAuthorView = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthorView'", TextView.class);
        target.mScopeView = Utils.findRequiredViewAsType(source, R.id.scope, "field 'mScopeView'", TextView.class);
        target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.notice, "field 'mNoticeView'", TextView.class);
        target.mContentsTitleView = Utils.findRequiredViewAsType(source, R.id.contents_title, "field 'mContentsTitleView'", TextView.class);
        // Looked up once untyped and then cast for the field, so the listener below goes on the
        // exact view the field refers to.
        view = Utils.findRequiredView(source, R.id.contents, "field 'mContentsView' and method 'click'");
        target.mContentsView = Utils.castView(view, R.id.contents, "field 'mContentsView'", LinearLayout.class);
        contentsView = view;
        // A debouncing listener drops a click that arrives before the previous one has reset, so a
        // quick double tap does not run click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // All six listeners share this one handler and pass the tapped view, so the
                // handler must tell them apart from that view.
                target.click(source);
            }
        });
        target.mBottomActionContainerView = Utils.findRequiredViewAsType(source, R.id.bottom_action_container, "field 'mBottomActionContainerView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.action_read, "field 'mActionReadView' and method 'click'");
        target.mActionReadView = Utils.castView(view, R.id.action_read, "field 'mActionReadView'", TextView.class);
        actionReadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        // The unsubscribe container is bound as a field only and gets no listener here.
        target.mActionUnSubscribeView = Utils.findRequiredViewAsType(source, R.id.action_un_subscribe, "field 'mActionUnSubscribeView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.action_try_read, "field 'mActionTryReadView' and method 'click'");
        target.mActionTryReadView = Utils.castView(view, R.id.action_try_read, "field 'mActionTryReadView'", TextView.class);
        actionTryReadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_subscribe, "field 'mActionSubscribeView' and method 'click'");
        target.mActionSubscribeView = Utils.castView(view, R.id.action_subscribe, "field 'mActionSubscribeView'", TextView.class);
        actionSubscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        // Loading and error layouts are kept as plain Views, which is enough for toggling them.
        target.mLoadingView = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoadingView'");
        target.mErrorView = Utils.findRequiredView(source, R.id.layout_error, "field 'mErrorView'");
        // Back gets only a listener, with no target field.
        view = Utils.findRequiredView(source, R.id.back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'click'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.click(source);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the clears below still reach
        // it whatever the base does with its own reference.
        T target = this.target;
        super.unbind();
        // Nulling the fields lets the activity drop its view references; any code that uses these
        // fields after unbind gets null.
        target.mTopBlackBarView = null;
        target.mAppBarLayout = null;
        target.mCoverColorView = null;
        target.mCoverView = null;
        target.mTitleContainerView = null;
        target.mTitleView = null;
        target.mDescriptionView = null;
        target.mTopBarView = null;
        target.mTopBarTitleView = null;
        target.mIntroView = null;
        target.mRecommendNameView = null;
        target.mRecommendView = null;
        target.mAuthorView = null;
        target.mScopeView = null;
        target.mNoticeView = null;
        target.mContentsTitleView = null;
        target.mContentsView = null;
        target.mBottomActionContainerView = null;
        target.mActionReadView = null;
        target.mActionUnSubscribeView = null;
        target.mActionTryReadView = null;
        target.mActionSubscribeView = null;
        target.mLoadingView = null;
        target.mErrorView = null;

        // Call unbind only once: these fields are set to null right after their listeners are
        // cleared, so a second call would fail on the first setOnClickListener.
        contentsView.setOnClickListener(null);
        contentsView = null;
        actionReadView.setOnClickListener(null);
        actionReadView = null;
        actionTryReadView.setOnClickListener(null);
        actionTryReadView = null;
        actionSubscribeView.setOnClickListener(null);
        actionSubscribeView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
