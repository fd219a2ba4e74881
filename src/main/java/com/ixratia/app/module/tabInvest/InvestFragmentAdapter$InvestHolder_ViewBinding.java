/*
 * Connects an InvestHolder to the views of its row layout through ButterKnife. The constructor
 * looks up each view by resource id inside source and writes it into the holder field of the same
 * name. unbind later sets all those fields back to null. The binder keeps the holder in target
 * between the two calls, so unbind can succeed only once after construction.
 */
package com.ixratia.app.module.tabInvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.LinkTextView;

public class InvestFragmentAdapter$InvestHolder_ViewBinding<T extends InvestFragmentAdapter.InvestHolder> implements Unbinder {
    protected T target;

    @UiThread
    public InvestFragmentAdapter$InvestHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view is not of the given class. A layout missing any of these views therefore fails
        // here rather than at first use, and the quoted text names the field in that message.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.invest_content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'invest_content'"
                , LinkTextView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'commentCount'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // share and linkContainer are bound as plain View, so any view type is accepted for these
        // two ids.
        target.share = Utils.findRequiredView(source, R.id.img_invest_share, "field 'share'");
        target.praiseCount = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'praiseCount'", TextView.class);
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.img_show_container, "field 'imageContainer'",
                LinearLayout.class);
        target.linkIcon = Utils.findRequiredViewAsType(source, R.id.image_link, "field 'linkIcon'", ImageView.class);
        target.linkText = Utils.findRequiredViewAsType(source, R.id.text_link, "field 'linkText'", TextView.class);
        target.linkContainer = Utils.findRequiredView(source, R.id.link_show_container, "field 'linkContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatar = null;
        target.name = null;
        target.tvIntro = null;
        target.invest_content = null;
        target.commentCount = null;
        target.time = null;
        target.share = null;
        target.praiseCount = null;
        target.imageContainer = null;
        target.linkIcon = null;
        target.linkText = null;
        target.linkContainer = null;

        this.target = null;
    }
}
