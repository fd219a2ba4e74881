/*
 * Assigns each CommentHolder field the view with the matching resource id under a source view,
 * checking the widget class where a specific type is declared. unbind sets all of them back to
 * null. The constructor must run before the holder uses any of these fields, and unbind can run
 * only once.
 */
package com.ixratia.app.module.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.CommentTextView;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class CommentHolder_ViewBinding implements Unbinder {
    private CommentHolder target;

    /**
     * Every lookup is required. A missing id, or a view of the wrong class, makes construction
     * fail with an exception naming the field, so the layout must keep all these ids.
     */
    public CommentHolder_ViewBinding(CommentHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", FakeBoldTextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.sift = Utils.findRequiredView(source, R.id.comment_sift, "field 'sift'");
        target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", ImageView.class);
        target.praise_comment = Utils.findRequiredViewAsType(source, R.id.praise_comment, "field 'praise_comment'",
                TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // The holder reads content's text colors in its own constructor, so this assignment must
        // happen before that read.
        target.content = Utils.findRequiredViewAsType(source, R.id.comment_content_text, "field 'content'",
                CommentTextView.class);
        target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
        target.stick = Utils.findRequiredView(source, R.id.stick, "field 'stick'");
        target.iv_three_point = Utils.findRequiredViewAsType(source, R.id.iv_three_point, "field 'iv_three_point'",
                ImageView.class);
        target.mChildLayout = Utils.findRequiredViewAsType(source, R.id.comment_child_layout, "field 'mChildLayout'",
                LinearLayout.class);
        target.tv_replay_btn = Utils.findRequiredView(source, R.id.tv_replay_btn, "field 'tv_replay_btn'");
        target.ivAchieve = Utils.findRequiredViewAsType(source, R.id.iv_achieve, "field 'ivAchieve'", ImageView.class);
        target.rlAchieve = Utils.findRequiredView(source, R.id.rl_achieve, "field 'rlAchieve'");
        target.tvIsAuthor = Utils.findRequiredView(source, R.id.tv_is_author, "field 'tvIsAuthor'");
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field " +
                "'iv_user_type_flag'", AuthenticationTag.class);
        target.mDividerView = Utils.findRequiredView(source, R.id.comment_divider_view, "field 'mDividerView'");
    }

    @Override
    public void unbind() {
        CommentHolder target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        // The fields cleared here match the ones assigned in the constructor one for one, so a
        // field added to one list must be added to the other. After this the holder's view fields
        // are null and must not be used.
        target.name = null;
        target.avatar = null;
        target.sift = null;
        target.author = null;
        target.praise_comment = null;
        target.time = null;
        target.content = null;
        target.tv_source = null;
        target.stick = null;
        target.iv_three_point = null;
        target.mChildLayout = null;
        target.tv_replay_btn = null;
        target.ivAchieve = null;
        target.rlAchieve = null;
        target.tvIsAuthor = null;
        target.tvIntro = null;
        target.iv_user_type_flag = null;
        target.mDividerView = null;
    }
}
