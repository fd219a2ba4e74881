/*
 * Butter Knife binding for the share fragment. The constructor looks up each view in the inflated
 * source by id and stores it into the matching fragment field, failing if a view is missing or of
 * the wrong class. unbind nulls every field and forgets the fragment. The fragment's view fields
 * are usable only between construction and unbind, and unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.ixratia.app.module.common.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ArticleTextShareFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks this binding as already released.
     */
    private ArticleTextShareFragment target;

    /**
     * Each lookup passes a description naming its field, so a missing id or a wrong view class
     * produces an error that points at that field.
     */
    public ArticleTextShareFragment_ViewBinding(ArticleTextShareFragment target, View source) {
        this.target = target;

        target.tv_article_text_share_content = Utils.findRequiredViewAsType(source, R.id.tv_article_text_share_content, "field 'tv_article_text_share_content'", TextView.class);
        target.tv_title_tip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tv_title_tip'", TextView.class);
        target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
        target.sv_article_text_share_content = Utils.findRequiredViewAsType(source, R.id.sv_article_text_share_content, "field 'sv_article_text_share_content'", ScrollView.class);
        target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", LinearLayout.class);
        target.tvCommentReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply_content, "field 'tvCommentReplyContent'", TextView.class);
        target.llCommentReply = Utils.findRequiredViewAsType(source, R.id.ll_comment_reply, "field 'llCommentReply'", LinearLayout.class);
        target.tvQrCodeDescribe = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_describe, "field 'tvQrCodeDescribe'", TextView.class);
        target.llShareComment = Utils.findRequiredViewAsType(source, R.id.ll_share_comment, "field 'llShareComment'", LinearLayout.class);
        target.tv_comment_share_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_share_content, "field 'tv_comment_share_content'", TextView.class);
        target.imgSentence = Utils.findRequiredViewAsType(source, R.id.img_sentence, "field 'imgSentence'", ImageView.class);
        target.imgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'imgComment'", ImageView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.iv_avatar_reply = Utils.findRequiredViewAsType(source, R.id.iv_avatar_reply, "field 'iv_avatar_reply'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_name_reply = Utils.findRequiredViewAsType(source, R.id.tv_name_reply, "field 'tv_name_reply'", TextView.class);
        // Bound as the custom ViewShareChannel type, so the layout element with this id must be
        // that class.
        target.view_share_channel = Utils.findRequiredViewAsType(source, R.id.view_share_channel, "field 'view_share_channel'", ViewShareChannel.class);
    }

    @Override
    public void unbind() {
        ArticleTextShareFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any repeat call hits the check above.
        this.target = null;

        // Nulling each field drops the fragment's references to the view tree once its views are
        // released.
        target.tv_article_text_share_content = null;
        target.tv_title_tip = null;
        target.iv_qrcode = null;
        target.sv_article_text_share_content = null;
        target.clBottom = null;
        target.tvCommentReplyContent = null;
        target.llCommentReply = null;
        target.tvQrCodeDescribe = null;
        target.llShareComment = null;
        target.tv_comment_share_content = null;
        target.imgSentence = null;
        target.imgComment = null;
        target.iv_avatar = null;
        target.iv_avatar_reply = null;
        target.tv_name = null;
        target.tv_name_reply = null;
        target.view_share_channel = null;
    }
}
