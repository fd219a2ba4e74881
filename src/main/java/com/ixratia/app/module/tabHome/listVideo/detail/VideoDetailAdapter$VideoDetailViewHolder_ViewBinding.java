/*
 * Wires a VideoDetailViewHolder to the views in its item layout and later releases them. The
 * constructor looks up each view by id under source and stores it straight into the holder's
 * package-visible fields, so it must run before the holder's bind reads them. unbind nulls the
 * same fields, drops the target, and may be called only once.
 */
package com.ixratia.app.module.tabHome.listVideo.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.ExpandableTextView;

/**
 * Generic over the holder type so a subclass of VideoDetailViewHolder can reuse these bindings; as
 * an Unbinder, everything is released through one call.
 */
public class VideoDetailAdapter$VideoDetailViewHolder_ViewBinding<T extends VideoDetailAdapter.VideoDetailViewHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public VideoDetailAdapter$VideoDetailViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each Utils lookup throws, naming the field from its description string, if the id is
        // absent from source; the AsType variants also cast. A layout missing a view or holding
        // the wrong widget type therefore fails here, not during bind.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mColumnNameView = Utils.findRequiredViewAsType(source, R.id.column_name, "field 'mColumnNameView'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
        target.mFollowView = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollowView'", TextView.class);
        // Plain findRequiredView checks no type, matching holder fields declared as View.
        target.mTagsView = Utils.findRequiredView(source, R.id.tags, "field 'mTagsView'");
        target.mTag1View = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'mTag1View'", TextView.class);
        target.mTag2View = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'mTag2View'", TextView.class);
        target.mPraiseContainerView = Utils.findRequiredView(source, R.id.detail_praise_container, "field 'mPraiseContainerView'");
        target.mPraiseView = Utils.findRequiredView(source, R.id.praise, "field 'mPraiseView'");
        target.mPraiseCountView = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'mPraiseCountView'", TextView.class);
        target.mWechatFriendsView = Utils.findRequiredView(source, R.id.wechat_friends, "field 'mWechatFriendsView'");
        target.mWechatMomentsView = Utils.findRequiredView(source, R.id.wechat_moments, "field 'mWechatMomentsView'");
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
        target.mSofaView = Utils.findRequiredView(source, R.id.sofa, "field 'mSofaView'");
        target.container_title = Utils.findRequiredView(source, R.id.container_title, "field 'container_title'");
        target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expandView, "field 'expandTextView'", ExpandableTextView.class);
        target.personVideoIcon = Utils.findRequiredViewAsType(source,R.id.personVideoIcon,"field 'personVideoIcon'",ImageView.class);
        target.personVideoTitle = Utils.findRequiredViewAsType(source,R.id.personVideoTitle,"field 'personVideoTitle'",TextView.class);
        target.personVideoContent = Utils.findRequiredViewAsType(source,R.id.personVideoContent,"field 'personVideoContent'",TextView.class);
        target.personVideoRoot = Utils.findRequiredViewAsType(source,R.id.personVideoRoot,"field 'personVideoRoot'", ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field stops the holder from keeping the view tree reachable after
        // release; this list must stay in step with the constructor when a binding is added.
        target.mTitleView = null;
        target.mColumnNameView = null;
        target.mTimeView = null;
        target.mFollowView = null;
        target.mTagsView = null;
        target.mTag1View = null;
        target.mTag2View = null;
        target.mPraiseContainerView = null;
        target.mPraiseView = null;
        target.mPraiseCountView = null;
        target.mWechatFriendsView = null;
        target.mWechatMomentsView = null;
        target.mEmptyView = null;
        target.mSofaView = null;
        target.container_title = null;
        target.expandTextView = null;
        target.personVideoIcon = null;
        target.personVideoTitle=null;
        target.personVideoContent=null;
        target.personVideoRoot=null;
        // Clearing the target last also arms the guard above for any later call.
        this.target = null;
    }
}
