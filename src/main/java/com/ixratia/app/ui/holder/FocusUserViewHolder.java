/*
 * Binds one author row: circular avatar, name, publish count, an enterprise badge or identity tag,
 * the latest title and a follow toggle. The row and the follow icon share one click listener, and
 * each carries the AuthorClassInfo as a tag. A full bind also posts ellipsizeName to run after
 * layout. bindPayloads only refreshes the tags and the follow state for partial updates.
 */
package com.ixratia.app.ui.holder;

import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.AuthorClassInfo;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class FocusUserViewHolder extends BaseViewHolder<AuthorClassInfo> {
    @BindView(R.id.iv_author_follow) ImageView ivMyUserFollow;//关注图片
    @BindView(R.id.avatar) ImageView avatar;//头像
    @BindView(R.id.iv_vip) ImageView ivVip;
    @BindView(R.id.tv_name) TextView tvName;//作者名字
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;//标识


    @BindView(R.id.tv_update_num) TextView tvUpdateNum;//更新数量
    @BindView(R.id.tv_content) TextView tvContent;//内容

    @BindView(R.id.item_user) LinearLayout itemUser;// 用户布局

    public FocusUserViewHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.item_user_all, parent);
        itemView.setOnClickListener(onClickListener);
        ivMyUserFollow.setOnClickListener(onClickListener);
    }

    @Override
    public void bind(AuthorClassInfo authorClassInfo, int position) {
        if (authorClassInfo == null) {
            return;
        }
        itemView.setTag(R.id.item_user, authorClassInfo);
        ivMyUserFollow.setTag(R.id.iv_author_follow, authorClassInfo);
        ImageLoader.instance().disImageCircle(context, authorClassInfo.authorFace, avatar);
        tvName.setText(authorClassInfo.authorName);
        tvUpdateNum.setText(authorClassInfo.publishNumber);

        // When the enterprise badge shows, the identity tag is hidden; otherwise setIdentity
        // decides what the tag shows.
        ivVip.setVisibility(authorClassInfo.isCompany() ? View.VISIBLE : View.GONE);

        if (ivVip.getVisibility() == View.VISIBLE) {
            iv_user_type_flag.setVisibility(View.GONE);
        } else {
            iv_user_type_flag.setIdentity(authorClassInfo.userType);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivMyUserFollow.getLayoutParams();
        // Without a latest title the description is hidden, and the follow icon drops its 8 dp
        // bottom margin to 0.
        if (StringUtils.isEmpty(authorClassInfo.latestTitle)) {
            tvContent.setVisibility(View.GONE);
            layoutParams.bottomMargin = ResourceUtils.dp(0);
        } else {
            layoutParams.bottomMargin = ResourceUtils.dp(8);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(authorClassInfo.latestTitle);
        }
        ivMyUserFollow.setLayoutParams(layoutParams);
        ivMyUserFollow.setActivated(authorClassInfo.isFollow());

        // Posted so that it runs after the new text has been laid out; before that, getLayout can
        // be null and the ellipsis counts would be stale.
        tvName.post(() -> ellipsizeName());
    }

    private static final String ELLIPSIS_CHAR = "\u2026";

    private void ellipsizeName() {
        final Layout layout = tvName.getLayout();
        final int lines = tvName.getLineCount();
        // getLineCount is 0 while there is no layout, so this check also guards the layout
        // reference.
        if (lines > 0) {
            final int ellipsisCount = layout.getEllipsisCount(lines - 1);

            if (ellipsisCount > 0 && tvName.getText() != null && tvName.getText().toString() != null) {
                final String text = tvName.getText().toString();
                //去除名字末尾的 ... 字符
                if (text.length() > ellipsisCount) {
                    // Example: "Alexandria" with an ellipsisCount of 3 becomes "Alexand" plus the
                    // single ellipsis character; when the count is not less than the length, the
                    // text is left alone.
                    String handledName = text.substring(0, text.length() - ellipsisCount) + ELLIPSIS_CHAR;
                    tvName.setText(handledName);
                }
            }
        }
    }

    ///使用局部默认刷新 只需要 刷新关注
    @Override
    public void bindPayloads(AuthorClassInfo authorClassInfo, List<Object> payloads, int position) {
        if (authorClassInfo == null) {
            return;
        }
        // Tags are rewritten in case the payload item is a different instance from the one bound
        // earlier; avatar, name and texts are left untouched.
        itemView.setTag(R.id.item_user, authorClassInfo);
        ivMyUserFollow.setTag(R.id.iv_author_follow, authorClassInfo);
        ivMyUserFollow.setActivated(authorClassInfo.isFollow());

    }
}
