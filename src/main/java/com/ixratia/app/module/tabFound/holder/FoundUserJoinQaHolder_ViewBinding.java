/*
 * Finds the six views of a user-joined Q&A row by id in the row's layout and stores them on the
 * holder, then nulls them on unbind. Unbind must follow construction and may run only once,
 * because the stored target is cleared at the end.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.CommentTextView;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class FoundUserJoinQaHolder_ViewBinding<T extends FoundUserJoinQaHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FoundUserJoinQaHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view's class does not match, and
        // the quoted field name goes into the error message.
        target.iv_qa_avatar = Utils.findRequiredViewAsType(source, R.id.iv_qa_avatar, "field 'iv_qa_avatar'", ImageView.class);
        target.tv_qa_name = Utils.findRequiredViewAsType(source, R.id.tv_qa_name, "field 'tv_qa_name'", FakeBoldTextView.class);
        target.tv_qa_summary = Utils.findRequiredViewAsType(source, R.id.tv_qa_summary, "field 'tv_qa_summary'", TextView.class);
        target.tv_qa_title = Utils.findRequiredViewAsType(source, R.id.tv_qa_title, "field 'tv_qa_title'", TextView.class);
        target.tv_topic_content = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tv_topic_content'", CommentTextView.class);
        target.rl_found_user_join = Utils.findRequiredViewAsType(source, R.id.rl_found_user_join, "field 'rl_found_user_join'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_qa_avatar = null;
        target.tv_qa_name = null;
        target.tv_qa_summary = null;
        target.tv_qa_title = null;
        target.tv_topic_content = null;
        target.rl_found_user_join = null;

        this.target = null;
    }
}
