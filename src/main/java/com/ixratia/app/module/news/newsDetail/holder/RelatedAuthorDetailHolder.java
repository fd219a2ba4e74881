/*
 * Fills an author card with name, introduction, avatar and role. bind shows a fixed placeholder
 * text when the introduction is empty and loads the avatar cropped to a circle. It tags the card
 * with the AuthorDetail, so the shared click listener can read which author was tapped. A null
 * entity is skipped.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.AuthorDetail;
import com.ixratia.app.entity.Role;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

public class RelatedAuthorDetailHolder extends BaseViewHolder<AuthorDetail> {
    @BindView(R.id.layout_author)
    View layout_author;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_focus_areas)
    TextView tv_focus_areas;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.author_role)
    TextView author_role;

    public RelatedAuthorDetailHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_related_author, parent, listener);
    }

    @Override
    public void bind(AuthorDetail entity, int position) {
        if (entity == null) {
            return;
        }

        tv_name.setText(entity.name);
        // TextUtils.isEmpty treats null and "" alike, so both show the placeholder.
        if (TextUtils.isEmpty(entity.introduction)) {
            tv_focus_areas.setText("这个人很高冷，还没有简介");
        } else {
            tv_focus_areas.setText(entity.introduction);
        }

        // The tag is set on every bind, so a recycled card always points at the author it
        // currently shows.
        layout_author.setTag(entity);
        layout_author.setOnClickListener(clickListener);

        ImageLoader.instance().disCropCircle(context, entity.avatar_url, iv_avatar);

        Role role = entity.role;
        // With no role, the role text is cleared.
        if (role != null) {
            author_role.setText(role.description);
        } else {
            author_role.setText("");
        }
    }
}
