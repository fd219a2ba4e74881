/*
 * Wires the short-content detail screen's views into the activity's fields and routes taps on
 * seven views to the activity's single onClick handler, then undoes both on teardown. The
 * constructor looks up each view by id in the source tree and stores it on the activity. For
 * clickable views it also keeps a private reference so that unbind can detach the listener later.
 * The super constructor runs before any lookup here and super.unbind runs after all clearing, and
 * unbind may succeed only once per instance.
 */
package com.ixratia.app.module.shortContent.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ContentBottomView;
import com.google.android.material.appbar.AppBarLayout;

public class ShortContentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; finding it null is how a second unbind is
     * detected.
     */
    private ShortContentDetailActivity activity;
    /**
     * These views are held only so unbind can remove their listeners; input, comment_detail,
     * rl_share and collect are bound for clicks alone and get no activity field.
     */
    private View praiseIconView;
    private View shareView;
    private View backView;
    private View inputView;
    private View commentDetailView;
    private View rlShareView;
    private View collectView;

    public ShortContentDetailActivity_ViewBinding(ShortContentDetailActivity activity) {
        // Uses the window's decor view as root, so every id is searched across the whole window;
        // the layout must already be inflated or the required lookups fail.
        this(activity, activity.getWindow().getDecorView());
    }

    public ShortContentDetailActivity_ViewBinding(final ShortContentDetailActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
        // absent from source or the view is not of the given class, so a layout missing any of
        // these ids fails at bind time rather than later with a NullPointerException.
        activity.mBackIv = Utils.findRequiredViewAsType(source, R.id.short_content_detail_back_iv, "field 'mBackIv'", ImageView.class);
        activity.mMenuIv = Utils.findRequiredViewAsType(source, R.id.short_content_detail_menu_iv, "field 'mMenuIv'", ImageView.class);
        activity.mAuthorAvatarIv = Utils.findRequiredViewAsType(source, R.id.short_content_detail_author_avatar_iv, "field 'mAuthorAvatarIv'", ImageView.class);
        activity.mAuthenticationTagIv = Utils.findRequiredViewAsType(source, R.id.short_content_detail_user_type_flag_iv, "field 'mAuthenticationTagIv'", AuthenticationTag.class);
        activity.mAuthorNameTv = Utils.findRequiredViewAsType(source, R.id.short_content_detail_author_name_tv, "field 'mAuthorNameTv'", TextView.class);
        activity.mToolFollowIv = Utils.findRequiredViewAsType(source, R.id.short_content_detail_tool_follow_iv, "field 'mToolFollowIv'", ImageView.class);

        activity.bottomView = Utils.findRequiredViewAsType(source, R.id.content_bottom_view, "field 'bottomView'", ContentBottomView.class);

        // Finding and casting are done in two steps because the same raw view serves both as a
        // typed field and as a listener target; the description names both uses for the error
        // message.
        View view = Utils.findRequiredView(source, R.id.praise_icon, "field 'praise_icon' and method 'onClick'");
        activity.praise_icon = Utils.castView(view, R.id.praise_icon, "field 'praise_icon'", FavoriteView.class);
        praiseIconView = view;
        // After one click, further clicks on any debounced view are ignored until the main thread
        // runs the re-enable post, so a quick double tap calls onClick once. All seven listeners
        // forward to the same onClick, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.fl_short_content_root = Utils.findRequiredViewAsType(source, R.id.fl_short_content_root, "field 'fl_short_content_root'", ViewGroup.class);
        activity.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);

        View view2 = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
        activity.share = Utils.castView(view2, R.id.share, "field 'share'", ImageView.class);
        shareView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        activity.back = Utils.castView(view3, R.id.back, "field 'back'", ImageView.class);
        backView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.loadFrameLayout, "field 'loadFrameLayout'", LoadFrameLayout.class);

        activity.ll_activity_detail = Utils.findRequiredViewAsType(source, R.id.ll_activity_detail, "field 'll_activity_detail'", ViewGroup.class);
        // No type is requested, so these two stay plain View fields.
        activity.layout_loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
        activity.layout_base_set = Utils.findRequiredView(source, R.id.layout_base_set, "field 'layout_base_set'");

        // Bound for clicks only, so only the private reference keeps this view.
        View view4 = Utils.findRequiredView(source, R.id.input, "method 'onClick'");
        inputView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View view5 = Utils.findRequiredView(source, R.id.comment_detail, "method 'onClick'");
        commentDetailView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View view6 = Utils.findRequiredView(source, R.id.rl_share, "method 'onClick'");
        rlShareView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View view7 = Utils.findRequiredView(source, R.id.collect, "method 'onClick'");
        collectView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and then nulling the field makes a repeated call throw instead of
        // clearing the fields a second time.
        ShortContentDetailActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mBackIv = null;
        activity.mMenuIv = null;
        activity.mAuthorAvatarIv = null;
        activity.mAuthenticationTagIv = null;
        activity.mAuthorNameTv = null;
        activity.mToolFollowIv = null;
        activity.bottomView = null;
        activity.praise_icon = null;
        activity.fl_short_content_root = null;
        activity.app_bar_layout = null;
        activity.share = null;
        activity.back = null;
        activity.loadFrameLayout = null;
        activity.ll_activity_detail = null;
        activity.layout_loading = null;
        activity.layout_base_set = null;

        // Each anonymous listener captures the activity, so removing them drops the views'
        // references back to it; this runs after the field clearing because it uses this class's
        // own references, not the activity's.
        praiseIconView.setOnClickListener(null);
        praiseIconView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        backView.setOnClickListener(null);
        backView = null;
        inputView.setOnClickListener(null);
        inputView = null;
        commentDetailView.setOnClickListener(null);
        commentDetailView = null;
        rlShareView.setOnClickListener(null);
        rlShareView = null;
        collectView.setOnClickListener(null);
        collectView = null;

        // The superclass releases its own bindings only after this class has cleared everything it
        // set.
        super.unbind();
    }
}
