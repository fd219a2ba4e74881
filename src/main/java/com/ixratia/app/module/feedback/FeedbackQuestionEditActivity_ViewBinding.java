/*
 * Links each view field of FeedbackQuestionEditActivity to the view with the matching id and
 * clears those fields again on unbind. The superclass binding handles the fields declared in the
 * base activity.
 */
package com.ixratia.app.module.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.SelectableTagLayout;

public class FeedbackQuestionEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeedbackQuestionEditActivity target;

    public FeedbackQuestionEditActivity_ViewBinding(FeedbackQuestionEditActivity target) {
        // With no source view given, the window's decor view is used as the root to search for
        // ids.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackQuestionEditActivity_ViewBinding(FeedbackQuestionEditActivity target, View source) {
        // The base binding is set up first so the parent activity's fields are bound before this
        // screen's own.
        super(target, source);
        this.target = target;

        // Each lookup fails with the quoted field name when the layout lacks the id or the view
        // has another type, so a renamed id shows up at bind time rather than as a null later.
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
        target.rvFeedback = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'rvFeedback'", RecyclerView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
        target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", ConstraintLayout.class);
        target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", FakeBoldTextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvContactChannel = Utils.findRequiredViewAsType(source, R.id.tv_contact_channel, "field 'tvContactChannel'", TextView.class);
        target.tvFeedbackCommit = Utils.findRequiredViewAsType(source, R.id.tv_feedback_commit, "field 'tvFeedbackCommit'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", FakeBoldTextView.class);
        target.tagClassifyLayout = Utils.findRequiredViewAsType(source, R.id.tag_classify, "field 'tagClassifyLayout'", SelectableTagLayout.class);
    }

    @Override
    public void unbind() {
        FeedbackQuestionEditActivity target = this.target;
        // A second unbind call throws, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFeedback = null;
        target.rvFeedback = null;
        target.tvCount = null;
        target.llCount = null;
        target.rlFeedback = null;
        target.tvUpload = null;
        target.etPhone = null;
        target.tvContactChannel = null;
        target.tvFeedbackCommit = null;
        target.tvCopy = null;
        target.tvClassify = null;
        target.tagClassifyLayout = null;

        // The superclass fields are cleared last, after this screen's own fields.
        super.unbind();
    }
}
