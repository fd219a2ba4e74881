/*
 * Connects KRArticleActivity's extra views after the inherited news-detail bindings have run, and
 * undoes that on unbind. The constructor looks up the free-access bottom view and the subscribe
 * TextView. It wires the subscribe, back and share views to the one target.click(view) handler
 * through debouncing listeners. Each of those clicked views is kept in a field so unbind can
 * detach its listener.
 */
package com.ixratia.app.module.news.paidNewsDetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.NewsDetailActivity_ViewBinding;

public class KRArticleActivity_ViewBinding<T extends KRArticleActivity> extends NewsDetailActivity_ViewBinding<T> {
    private View backView2;
    private View shareView2;
    private View subscribeView;

    @UiThread
    public KRArticleActivity_ViewBinding(final T target, View view) {
        super(target, view);
        target.mBottomForFreeView = Utils.findRequiredView(view, R.id.view_news_detail_tab_for_free, "field 'mBottomForFreeView'");
        // One lookup serves both the field and the click wiring, so the description names both
        // uses and a missing view reports both.
        View findRequiredView = Utils.findRequiredView(view, R.id.action_subscribe, "field 'mSubscribeView' and method 'click'");
        target.mSubscribeView = Utils.castView(findRequiredView, R.id.action_subscribe, "field 'mSubscribeView'", TextView.class);
        this.subscribeView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        View backView = Utils.findRequiredView(view, R.id.action_back, "method 'click'");
        this.backView2 = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        View shareView = Utils.findRequiredView(view, R.id.action_share, "method 'click'");
        this.shareView2 = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), and the clearing below goes
        // through that local rather than through this.target.
        KRArticleActivity kRArticleActivity = (KRArticleActivity) this.target;
        super.unbind();
        kRArticleActivity.mBottomForFreeView = null;
        kRArticleActivity.mSubscribeView = null;
        this.subscribeView.setOnClickListener(null);
        this.subscribeView = null;
        this.backView2.setOnClickListener(null);
        this.backView2 = null;
        this.shareView2.setOnClickListener(null);
        this.shareView2 = null;
    }
}
