/*
 * Binds one praise notification row: its time, title, quoted content, label, and up to two liker
 * avatars with identity flags. The constructor registers the holder itself under
 * R.id.holder_title_read and attaches the shared click listener to the tappable views. bind then
 * stores the current item on those views under fixed keys, so the listener can find it. Each
 * branch of bind sets the visibility of every avatar view, because a recycled holder may still
 * show the previous row's layout.
 */
package com.ixratia.app.module.tabHome.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.UserPraiseList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class PraiseMessageHolder extends BaseViewHolder<UserPraiseList.UserPraiseInfo> {

    /**
     * These fields are used right after super in the constructor, so the base holder must have
     * bound them by then.
     */
    @BindView(R.id.item)
    RelativeLayout item;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_avatar_1)
    ImageView iv_avatar_1;
    @BindView(R.id.iv_avatar_2)
    ImageView iv_avatar_2;
    @BindView(R.id.v_avatar_1)
    View v_avatar_1;
    @BindView(R.id.v_avatar_2)
    View v_avatar_2;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;
    @BindView(R.id.iv_user_type_flag_1)
    AuthenticationTag iv_user_type_flag_1;
    @BindView(R.id.iv_user_type_flag_2)
    AuthenticationTag iv_user_type_flag_2;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_parise_tip)
    TextView tv_parise_tip;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_portrait_root)
    View rl_portrait_root;

    /**
     * The last item passed to bind; a null item leaves this field and the views unchanged.
     */
    UserPraiseList.UserPraiseInfo praiseInfo;

    PraiseMessageHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_item_message_praise, parent);
        // The fragment's mark-read helpers look this tag up and call setTextViewRead on it when it
        // is a TextViewReadListener.
        item.setTag(R.id.holder_title_read, this);
        item.setOnClickListener(listener);

        ll_content.setTag(R.id.holder_title_read, this);
        ll_content.setOnClickListener(listener);
        // The tip text shares the content branch in the fragment's onClick.
        tv_parise_tip.setOnClickListener(listener);
    }


    @Override
    public void bind(UserPraiseList.UserPraiseInfo info, int pos) {
        if (info == null) {
            return;
        }
        praiseInfo = info;

        // The first row gets 26 dp of top padding and every other row gets 16 dp; the other three
        // paddings stay as they are.
        if (pos == 0) {
            item.setPadding(item.getPaddingLeft(), ResourceUtils.dp(26), item.getPaddingRight(), item.getPaddingBottom());
        } else {
            item.setPadding(item.getPaddingLeft(), ResourceUtils.dp(16), item.getPaddingRight(), item.getPaddingBottom());
        }
        String timeStr = DateTimeUtils.formatTime(info.publishTime);
        tv_time.setText(timeStr);

        tv_title.setText(info.title);
        // The content goes through the left_quote_content format string rather than being shown as
        // it is.
        String content = ResourceUtils.getString(R.string.left_quote_content, info.content);
        tv_content.setText(content);
        // With a null or empty userList, all avatar views and identity flags are hidden.
        if (info.userList != null && info.userList.size() > 0) {
            // With two or more likers only the first two are shown. userList[0] fills avatar_2 and
            // flag_2, userList[1] fills avatar_1 and flag_1, and the single portrait is hidden.
            if (info.userList.size() > 1) {//显示两个人
                rl_portrait_root.setVisibility(View.GONE);

                iv_avatar_1.setVisibility(View.VISIBLE);
                v_avatar_1.setVisibility(View.VISIBLE);
                iv_avatar_2.setVisibility(View.VISIBLE);
                v_avatar_2.setVisibility(View.VISIBLE);
                iv_user_type_flag_1.setVisibility(View.VISIBLE);
                iv_user_type_flag_2.setVisibility(View.VISIBLE);
                iv_user_type_flag.setVisibility(View.GONE);

                iv_user_type_flag_1.setIdentity(info.userList.get(1).authorInfoType);
                iv_user_type_flag_2.setIdentity(info.userList.get(0).authorInfoType);
                ImageLoader.instance().disImageCircle(item.getContext(), info.userList.get(0).userFace, iv_avatar_2);
                ImageLoader.instance().disImageCircle(item.getContext(), info.userList.get(1).userFace, iv_avatar_1);
            } else {//一个人
                // With exactly one liker, only the single portrait with iv_icon and
                // iv_user_type_flag is visible.
                rl_portrait_root.setVisibility(View.VISIBLE);

                iv_avatar_1.setVisibility(View.GONE);
                v_avatar_1.setVisibility(View.GONE);
                iv_avatar_2.setVisibility(View.GONE);
                v_avatar_2.setVisibility(View.GONE);
                iv_user_type_flag_1.setVisibility(View.GONE);
                iv_user_type_flag_2.setVisibility(View.GONE);
                iv_user_type_flag.setVisibility(View.VISIBLE);

                iv_user_type_flag.setIdentity(info.userList.get(0).authorInfoType);
                ImageLoader.instance().disImageCircle(item.getContext(), info.userList.get(0).userFace, iv_icon);
            }
        } else {
            rl_portrait_root.setVisibility(View.GONE);
            iv_avatar_1.setVisibility(View.GONE);
            v_avatar_1.setVisibility(View.GONE);
            iv_avatar_2.setVisibility(View.GONE);
            v_avatar_2.setVisibility(View.GONE);
            iv_user_type_flag_1.setVisibility(View.GONE);
            iv_user_type_flag_2.setVisibility(View.GONE);
            iv_user_type_flag.setVisibility(View.GONE);
        }

        // The fragment's onClick reads these exact keys. Renaming any of them breaks tap handling
        // without any error.
        ll_content.setTag(R.id.ll_content, info);
        // Overwritten on every bind, so a recycled view always carries the row it currently shows.
        item.setTag(R.id.holder_item, info);
        iv_icon.setTag(R.id.holder_author, info);
        tv_parise_tip.setText(info.label);
    }
}
