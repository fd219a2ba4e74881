/*
 * Binds ScoreTaskActivity's views into the activity's fields from a root view, and routes clicks
 * on four of them to the activity's onViewClicked. The base binding runs first and binds its own
 * fields. unbind reverses everything: it nulls the activity's fields, detaches the click listeners
 * and then lets the base class clear its part. It may be called once only, because a second call
 * finds target null and throws.
 */
package com.ixratia.app.module.detail.scoretask;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class ScoreTaskActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Holds the activity until unbind; null afterwards, which is how unbind detects that it has
     * already run.
     */
    private ScoreTaskActivity target;

    /**
     * The clickable views are kept here as well as on the target, because unbind needs them to
     * detach listeners after the target's fields have been nulled.
     */
    private View viewExchangeFoodsLogined;
    private View viewExchangeFoodsNotLogin;
    private View viewLogin;
    private View viewToScoreDetail;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    public ScoreTaskActivity_ViewBinding(ScoreTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScoreTaskActivity_ViewBinding(final ScoreTaskActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, and the quoted description goes into that exception's message.
        target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
        View view;
        // Looked up and cast in two steps, so that the raw View is still available for the
        // listener and for the field used by unbind.
        view = Utils.findRequiredView(source, R.id.tv_exchange_foods_logined, "field 'tvExchangeFoodsLogined' and method 'onViewClicked'");
        target.tvExchangeFoodsLogined = Utils.castView(view, R.id.tv_exchange_foods_logined, "field 'tvExchangeFoodsLogined'", TextView.class);
        viewExchangeFoodsLogined = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four clickable views share one handler; the activity tells them apart
                // through the view it receives.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exchange_foods_not_login, "field 'tvExchangeFoodsNotLogin' and method 'onViewClicked'");
        target.tvExchangeFoodsNotLogin = Utils.castView(view, R.id.tv_exchange_foods_not_login, "field 'tvExchangeFoodsNotLogin'", TextView.class);
        viewExchangeFoodsNotLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutNotLogin = Utils.findRequiredViewAsType(source, R.id.layout_not_login, "field 'layoutNotLogin'", ConstraintLayout.class);
        target.tvAvailableScoreTip = Utils.findRequiredViewAsType(source, R.id.tv_available_score_tip, "field 'tvAvailableScoreTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_to_score_detail, "field 'tvToScoreDetail' and method 'onViewClicked'");
        target.tvToScoreDetail = Utils.castView(view, R.id.tv_to_score_detail, "field 'tvToScoreDetail'", TextView.class);
        viewToScoreDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Cast to the custom FakeBoldTextView, so the layout must declare that type for this id,
        // or binding throws.
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", FakeBoldTextView.class);
        target.layoutLogined = Utils.findRequiredViewAsType(source, R.id.layout_logined, "field 'layoutLogined'", ConstraintLayout.class);
        target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
        target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.load_frame_layout, "field 'loadFrameLayout'", LoadFrameLayout.class);
    }

    @Override
    public void unbind() {
        ScoreTaskActivity target = this.target;
        // Guards against a double unbind, which would otherwise dereference the nulled view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoginTip = null;
        target.tvExchangeFoodsLogined = null;
        target.tvExchangeFoodsNotLogin = null;
        target.tvLogin = null;
        target.layoutNotLogin = null;
        target.tvAvailableScoreTip = null;
        target.tvToScoreDetail = null;
        target.tvScore = null;
        target.layoutLogined = null;
        target.rvTask = null;
        target.loadFrameLayout = null;

        // The anonymous listeners capture the activity, so clearing them keeps the views from
        // holding on to it after unbind.
        viewExchangeFoodsLogined.setOnClickListener(null);
        viewExchangeFoodsLogined = null;
        viewExchangeFoodsNotLogin.setOnClickListener(null);
        viewExchangeFoodsNotLogin = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewToScoreDetail.setOnClickListener(null);
        viewToScoreDetail = null;

        // The base class is cleared last, after this class's own fields.
        super.unbind();
    }
}
