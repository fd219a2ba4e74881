/*
 * Wires the thirteen views of one invest list row into InvestAdapter.InvestHolder's fields by id,
 * and nulls every one of them on unbind. The holder's bind method dereferences these fields
 * without checks, so it must not run before this constructor or after unbind. Views are located
 * inside the row's own view, so each id must exist in item_invest_list.
 */
package com.ixratia.app.module.tabInvest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.LinkTextView;

public class InvestAdapter$InvestHolder_ViewBinding implements Unbinder {
    private InvestAdapter.InvestHolder target;

    public InvestAdapter$InvestHolder_ViewBinding(InvestAdapter.InvestHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        // The field names do not match their ids. invest_content is bound to comment_content and
        // must be a LinkTextView; commentCount is bound to img_comment as a TextView.
        target.invest_content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'invest_content'", LinkTextView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'commentCount'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // share and linkContainer are fetched as plain View, so any view type is accepted for
        // these two ids.
        target.share = Utils.findRequiredView(source, R.id.img_invest_share, "field 'share'");
        target.praiseCount = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'praiseCount'", TextView.class);
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.img_show_container, "field 'imageContainer'", LinearLayout.class);
        target.linkIcon = Utils.findRequiredViewAsType(source, R.id.image_link, "field 'linkIcon'", ImageView.class);
        target.linkText = Utils.findRequiredViewAsType(source, R.id.text_link, "field 'linkText'", TextView.class);
        target.linkContainer = Utils.findRequiredView(source, R.id.link_show_container, "field 'linkContainer'");
        target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    }

    @Override
    public void unbind() {
        InvestAdapter.InvestHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns a second unbind into an IllegalStateException.
        this.target = null;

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
        target.img_more = null;
    }
}
