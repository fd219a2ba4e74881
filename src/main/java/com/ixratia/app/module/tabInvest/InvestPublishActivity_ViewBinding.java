/*
 * Binds the publish screen's view fields from the given root view and releases them again. The
 * constructor looks up each id and assigns the typed view straight into the activity's
 * package-private fields. unbind drops the activity reference, lets the base class unbind, then
 * nulls every field it set. The twelve fields here must match the @BindView ids and types in
 * InvestPublishActivity.
 */
package com.ixratia.app.module.tabInvest;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class InvestPublishActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InvestPublishActivity target;

    @UiThread
    public InvestPublishActivity_ViewBinding(InvestPublishActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup requires a view of the given class, and the string names the field for the
        // failure message. Changing an id or view type in the layout or the activity needs the
        // matching change here.
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", FakeBoldTextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", EditText.class);
        target.countText = Utils.findRequiredViewAsType(source, R.id.count, "field 'countText'", TextView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
        target.addImage = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'addImage'", ImageView.class);
        target.delete_image = Utils.findRequiredViewAsType(source, R.id.delete_image, "field 'delete_image'", ImageView.class);
        target.suggest = Utils.findRequiredViewAsType(source, R.id.suggest, "field 'suggest'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.user_tag = Utils.findRequiredViewAsType(source, R.id.user_tag, "field 'user_tag'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local variable so the fields can be cleared below after this.target is dropped.
        InvestPublishActivity target = this.target;
        this.target = null;

        super.unbind();

        // The fields are nulled after the base unbind, so the activity keeps no view references
        // once unbinding completes.
        target.tvSave = null;
        target.avatar = null;
        target.name = null;
        target.tvIntro = null;
        target.intro = null;
        target.countText = null;
        target.add = null;
        target.addImage = null;
        target.delete_image = null;
        target.suggest = null;
        target.title = null;
        target.user_tag = null;
    }
}
