/*
 * Renders one row of a list of followed authors, with an avatar, a name and a push toggle. The
 * constructor attaches listeners supplied by the caller to the row root's click and to the
 * switch's checked change. bind fills the views for each position and tags both the root and the
 * switch with the row's author, so those shared listeners can tell which author was acted on.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.push.PushFollowAuthorInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class PushFollowedAuthorListHolder extends BaseViewHolder<PushFollowAuthorInfo.PushFollowAuthor> {

  @BindView(R.id.iv_author_avatar) ImageView iv_author_avatar;
  @BindView(R.id.tv_author_name) TextView tv_author_name;
  @BindView(R.id.switch_follow) SwitchButton switch_follow;
  @BindView(R.id.v_line) View v_line;
  @BindView(R.id.rl_push_followed_item_root) View rl_push_followed_item_root;
  @BindView(R.id.v_space_top) View v_space_top;

  public PushFollowedAuthorListHolder(ViewGroup parent, View.OnClickListener listener,
                                      CompoundButton.OnCheckedChangeListener toggleCheckedListener) {
    // The bound fields are used right after this call, so they must already be bound when super
    // returns.
    super(R.layout.holder_push_followed_author_list, parent, listener);
    rl_push_followed_item_root.setOnClickListener(listener);
    switch_follow.setOnCheckedChangeListener(toggleCheckedListener);
  }

  @Override public void bind(PushFollowAuthorInfo.PushFollowAuthor followedAuthor, int pos) {
    // 第一项隐藏分割线并显示顶部间距
    boolean isFirstItem = pos == 0;
    v_line.setVisibility(isFirstItem ? View.GONE : View.VISIBLE);
    v_space_top.setVisibility(isFirstItem ? View.VISIBLE : View.GONE);
    ImageLoader.instance().disImageCircle(context, followedAuthor.authorFace, iv_author_avatar);
    tv_author_name.setText(followedAuthor.authorName);
    // The switch is set from switchStatus through setCheckedImmediatelyNoEvent rather than
    // setChecked, so a reused row shows the new author's state directly.
    switch_follow.setCheckedImmediatelyNoEvent(ResourceUtils.hasBoolean(followedAuthor.switchStatus));
    // Both views use the same tag key, so a listener can read the author with
    // getTag(R.id.rl_push_followed_item_root) whichever view fired.
    rl_push_followed_item_root.setTag(R.id.rl_push_followed_item_root, followedAuthor);
    switch_follow.setTag(R.id.rl_push_followed_item_root, followedAuthor);
  }
}
