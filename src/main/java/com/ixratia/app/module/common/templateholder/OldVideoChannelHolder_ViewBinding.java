/*
 * Connects an OldVideoChannelHolder to the views of its inflated row layout and later disconnects
 * them. The constructor resolves each view the holder declares with a required lookup and stores
 * it in the matching field. unbind sets all of those fields back to null and may be called only
 * once.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class OldVideoChannelHolder_ViewBinding implements Unbinder {

    private OldVideoChannelHolder target;

    /**
     * Each lookup throws if its id is missing from source or the view has another type, so a
     * layout change that drops or retypes one of these views fails here rather than later in bind.
     */
    public OldVideoChannelHolder_ViewBinding(OldVideoChannelHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.authorIcon = Utils.findRequiredViewAsType(source, R.id.author_icon, "field 'authorIcon'", ImageView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
        target.tvVideoComment = Utils.findRequiredViewAsType(source, R.id.tv_video_comment, "field 'tvVideoComment'", TextView.class);
        target.tvVideoShare = Utils.findRequiredViewAsType(source, R.id.tv_video_share, "field 'tvVideoShare'", TextView.class);
        target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
        target.praiseContainer = Utils.findRequiredViewAsType(source, R.id.praise_container, "field 'praiseContainer'", LinearLayout.class);
        target.scanAdDetail = Utils.findRequiredViewAsType(source, R.id.scan_ad_detail, "field 'scanAdDetail'", TextView.class);
        target.advContainer = Utils.findRequiredViewAsType(source, R.id.adv_container, "field 'advContainer'", LinearLayout.class);
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", RatioFrameLayout.class);
        target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TextView.class);
        // ll_bottom, fl_video_more_root and v_line are declared as plain View, so they need no
        // type check and use findRequiredView.
        target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
        target.tvVideoPraise = Utils.findRequiredViewAsType(source, R.id.tv_video_praise, "field 'tvVideoPraise'", TextView.class);
        target.tvTopOne = Utils.findRequiredViewAsType(source, R.id.tv_top_one, "field 'tvTopOne'", TextView.class);
        target.fl_video_more_root = Utils.findRequiredView(source, R.id.fl_video_more_root, "field 'fl_video_more_root'");
        target.tv_video_more = Utils.findRequiredViewAsType(source, R.id.tv_video_more, "field 'tv_video_more'", TextView.class);
        target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.iv_video_follow = Utils.findRequiredViewAsType(source, R.id.iv_video_follow, "field 'iv_video_follow'", ImageView.class);
        target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", BlurIconLayout.class);
        target.rl_title_root = Utils.findRequiredViewAsType(source, R.id.rl_title_root, "field 'rl_title_root'", RelativeLayout.class);
        // This is the last of the 23 lookups, one for each bound field in the holder. A new bound
        // field needs a line here and a matching null assignment in unbind.
        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        // The field is cleared before the holder fields are nulled, so a repeated unbind is
        // rejected by the check below.
        OldVideoChannelHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's view fields are null, so bind, bindPayloads or changePlayUI must
        // not run on this holder again.
        target.tv_title = null;
        target.iv_cover = null;
        target.authorIcon = null;
        target.tvAuthorName = null;
        target.tvVideoComment = null;
        target.tvVideoShare = null;
        target.videoTime = null;
        target.praiseContainer = null;
        target.scanAdDetail = null;
        target.advContainer = null;
        target.fl_container = null;
        target.v_tags = null;
        target.ll_bottom = null;
        target.tvVideoPraise = null;
        target.tvTopOne = null;
        target.fl_video_more_root = null;
        target.tv_video_more = null;
        target.tvPublishTime = null;
        target.v_line = null;
        target.iv_video_follow = null;
        target.iv_video_play = null;
        target.rl_title_root = null;
        target.iv_user_type_flag = null;
    }
}
