/*
 * Wires this screen's views into the activity fields and routes taps on the like, back and more
 * buttons to referenceClick. Binding happens after the base news-detail binding. unbind clears the
 * fields, then removes the three listeners and drops the saved view references.
 */
package com.ixratia.app.module.tabReference.reportDetail;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.news.newsDetail.NewsDetailActivityTwo_ViewBinding;
import com.ixratia.app.ui.widget.SwipeBackLayout;

public class ReportDetailActivity_ViewBinding<T extends ReportDetailActivity> extends NewsDetailActivityTwo_ViewBinding<T> {
    /**
     * These three fields keep the clicked views so that unbind can remove their listeners.
     */
    private View view2131755378;
    private View view2131755377;
    private View view2131755376;

    @UiThread
    public ReportDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws if the layout lacks this id. The message names the field and
        // method that need it.
        view = Utils.findRequiredView(source, R.id.iv_news_detail_tab_like, "field 'iv_news_detail_tab_like' and method 'referenceClick'");
        target.iv_news_detail_tab_like = Utils.castView(view, R.id.iv_news_detail_tab_like, "field 'iv_news_detail_tab_like'", ImageView.class);
        view2131755378 = view;
        // DebouncingOnClickListener ignores a second tap that arrives before the first one has
        // finished dispatching. This stops double submissions, such as favoriting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.referenceClick(p0);
            }
        });

        target.layout_bottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'swipeLayout'", SwipeBackLayout.class);
        target.layout_loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");

        view = Utils.findRequiredView(source, R.id.action_back, "method 'referenceClick'");
        view2131755376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.referenceClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_news_detail_tab_more, "method 'referenceClick'");
        view2131755377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.referenceClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        // Base bindings are released first. After that the subclass fields are set to null, so the
        // activity holds no views after unbind.
        super.unbind();

        target.iv_news_detail_tab_like = null;
        target.layout_bottom = null;
        target.swipeLayout = null;
        target.layout_loading = null;

        view2131755378.setOnClickListener(null);
        view2131755378 = null;
        view2131755376.setOnClickListener(null);
        view2131755376 = null;
        view2131755377.setOnClickListener(null);
        view2131755377 = null;
    }
}
