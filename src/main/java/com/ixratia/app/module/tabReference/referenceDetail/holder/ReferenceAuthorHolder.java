/*
 * Fills the author header of an article with a round-cropped avatar, name, title and publish time.
 * bind takes the author from the article's user field and returns early if either is missing. The
 * avatar and name then both carry the author under the holder_author tag key, and both send clicks
 * to the listener from the constructor.
 */
package com.ixratia.app.module.tabReference.referenceDetail.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ArticleDetail;
import com.ixratia.app.entity.AuthorDetail;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.TimeUtils;

/**
 * 作者信息
 */
public class ReferenceAuthorHolder extends BaseViewHolder<ArticleDetail> {

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_time)
    TextView tv_time;

    public ReferenceAuthorHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_reference_author, parent, listener, false);
    }

    @Override
    public void bind(ArticleDetail data, int position) {
        if (data == null || data.user == null) return;
        AuthorDetail detail = data.user;
        // ---------头像
        ImageLoader.instance().disCropCircle(context, detail.tovc_avatar_url, iv_avatar);
        // ---------作者姓名
        tv_name.setText(detail.name);
        // ---------作者职位
        tv_position.setText(detail.tovc_title);
        // ---------发布时间
        String formatTime = TimeUtils.formatTime(TimeUtils.stringToLong(data.published_at));
        tv_time.setText(formatTime);
        // ---------设置参数
        iv_avatar.setTag(R.id.holder_author, detail);
        tv_name.setTag(R.id.holder_author, detail);
        iv_avatar.setOnClickListener(clickListener);
        tv_name.setOnClickListener(clickListener);
    }
}
