/*
 * Binds a SearchResultInfo.MomentsItem into a search result row: the author's avatar, name,
 * identity flag, intro and publish time sit above a short text capped at three lines. The item is
 * attached to the row, the author area and the text view. The last two share the click listener,
 * so a click on either one can be traced back to the same item.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.ContentWithTagOrKeywordTextView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class SearchShortContentHolder extends SearchBaseItemHolder<CommonItem> {
    @BindView(R.id.ic_avatar)
    ImageView icAvatar;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.cons_short_content_user)
    ConstraintLayout rlUser;
    @BindView(R.id.tv_search_short_content)
    ContentWithTagOrKeywordTextView tvShortContent;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;

    public SearchShortContentHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_search_short_content, parent, listener);
        this.clickListener = listener;
    }

    @Override
    public void bind(CommonItem item, int position) {
        Object object = item.object;
        if (object instanceof SearchResultInfo.MomentsItem) {
            SearchResultInfo.MomentsItem moments = (SearchResultInfo.MomentsItem) object;
            // Display limits for the short text: no full-text ending and at most three lines.
            tvShortContent.isShowEndFullText(false);
            tvShortContent.setMaxLines(3);
            tvShortContent.setText(moments.widgetTitle);
            tvShortContent.setMediaSource("search_result");
            tvShortContent.setSourceName("");
            tvAuthorName.setText(moments.authorName);
            tvTime.setText(TimeFormatUtils.getPublishedTime(moments.publishTime));
            ImageLoader.instance().disImageCircle(context, moments.authorFaceUrl, icAvatar);
            String intro = moments.authorIntro;
            // A non-empty intro gets a separator prefix, so "Engineer" shows as " · Engineer"; a
            // null or empty intro clears the view.
            tv_company.setText(StringUtils.notEmpty(intro) ? " · " + intro : "");

            itemView.setTag(moments);
            // Both tags use the view's own id as the key, which lets the shared listener get the
            // item from whichever of the two views was clicked.
            rlUser.setTag(R.id.cons_short_content_user, moments);
            rlUser.setOnClickListener(clickListener);
            tvShortContent.setTag(R.id.tv_search_short_content, moments);
            tvShortContent.setOnClickListener(clickListener);
            iv_user_type_flag.setIdentity(moments.userType);
        }

    }

}
