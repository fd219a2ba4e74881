/*
 * Supplies rows to a refreshing, load-more list of invest feed items, one row per item. Every
 * clickable part of a row goes to one listener supplied by the host. Each holder tags its views
 * with the item, its feedId or an image url, so the listener can tell which item and which part
 * was tapped. A row shows either a link card or an image strip, never both, depending on whether
 * the item carries a card.
 */
package com.ixratia.app.module.tabInvest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.InvestFeedInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.LinkTextView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;

public class InvestAdapter extends BaseRefreshLoadMoreAdapter<InvestFeedInfo> {

    /**
     * Shared by every holder this adapter creates. The host's onClick relies on the view tags set
     * in bind to find the tapped item.
     */
    private View.OnClickListener onClickListener;

    InvestAdapter(Context context, View.OnClickListener listener) {
        super(context);
        this.onClickListener = listener;
    }

    /**
     * The invest list of one user (userPage) shows the same rows as the main list.
     */
    InvestAdapter(Context context, View.OnClickListener listener, boolean userPage) {
        this(context, listener);
    }

    @Override
    protected BaseViewHolder<InvestFeedInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new InvestHolder(parent, onClickListener);
    }

    @Override
    protected void bindItem(BaseViewHolder viewHolder, int position) {
        // Only InvestHolder rows are bound here; a holder of any other type is left untouched.
        if (viewHolder instanceof InvestHolder) {
            ((InvestHolder) viewHolder).bind(getItemInfo(position), position);
        }
    }

    static class InvestHolder extends BaseViewHolder<InvestFeedInfo> {

        /**
         * Both limits are computed once per holder. Width is the screen width minus dp(80) and
         * height is capped at dp(256). For example, if dp(80) is 240px on a 1080px screen, images
         * may be at most 840px wide.
         */
        private final int imageMaxWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(80);
        private final int imageMaxHeight = ResourceUtils.dp(256);

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.tv_intro)
        TextView tvIntro;

        @BindView(R.id.comment_content)
        LinkTextView invest_content;

        @BindView(R.id.img_comment)
        TextView commentCount;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.img_invest_share)
        View share;

        @BindView(R.id.praise_count)
        TextView praiseCount;

        @BindView(R.id.img_show_container)
        LinearLayout imageContainer;

        @BindView(R.id.image_link)
        ImageView linkIcon;

        @BindView(R.id.text_link)
        TextView linkText;

        @BindView(R.id.link_show_container)
        View linkContainer;

        @BindView(R.id.img_more)
        ImageView img_more;

        InvestHolder(ViewGroup parent, View.OnClickListener listener) {
            super(parent.getContext(), R.layout.item_invest_list, parent, listener);
        }

        @Override
        public void bind(InvestFeedInfo data, int position) {
            // Holders are recycled, so listeners and tags are set again on every bind; otherwise a
            // click would reach the previous item's data.
            avatar.setOnClickListener(clickListener);
            name.setOnClickListener(clickListener);
            commentCount.setOnClickListener(clickListener);
            itemView.setOnClickListener(clickListener);
            share.setOnClickListener(clickListener);
            // share, praiseCount, commentCount, linkContainer and itemView carry the whole item as
            // their plain tag, while img_more carries only feedId. name and avatar store the item
            // under the invest_list_avatar key instead.
            share.setTag(data);
            praiseCount.setOnClickListener(clickListener);
            img_more.setOnClickListener(clickListener);
            img_more.setTag(data.feedId);
            // A non-null card wins: the link card is shown and the image strip hidden, even if the
            // item also has images.
            if (data.card != null) {
                bindLinkCard(data);
            } else {
                bindImages(imageContainer, data);
            }
            praiseCount.setActivated(data.isPraise());
            praiseCount.setTag(data);
            // A zero praise count leaves the text empty rather than showing 0.
            praiseCount.setText(data.statPraise == 0 ? null : String.valueOf(data.statPraise));
            name.setTag(R.id.invest_list_avatar, data);
            avatar.setTag(R.id.invest_list_avatar, data);
            ImageLoader.instance().disImageCircle(context, data.userFace, avatar);
            name.setText(data.userName);
            tvIntro.setText(data.userSummary);
            invest_content.setText(data.feedContent);
            invest_content.setContentId(data.feedId);
            if (data.statComment == 0) {
                commentCount.setText(null);
            } else {
                // Large counts are capped as text: 1500 shows 999+, while 999 shows as 999.
                String statComment = data.statComment > 999 ? "999+" : String.valueOf(data.statComment);
                commentCount.setText(statComment);
            }
            commentCount.setTag(data);
            time.setText(data.getPublishTime());
            // The row position is written back into the item, so the listener reading itemView's
            // tag also learns which row was tapped.
            data.position = position;
            itemView.setTag(data);
            // This runs after tvIntro gets userSummary, so whatever setUserVipSummary does to
            // tvIntro is applied on top of that text.
            ResourceUtils.setUserVipSummary(tvIntro, data.userAuthSummary);
        }

        private void bindImages(LinearLayout imageContainer, InvestFeedInfo data) {
            // This path is taken only when the item has no card, so the link card is hidden first.
            linkContainer.setVisibility(View.GONE);
            // When StringUtils.isEmpty reports no images, the strip is hidden. The old child views
            // are left in place, but they are not visible.
            if (StringUtils.isEmpty(data.images)) {
                imageContainer.setVisibility(View.GONE);
                return;
            }
            // Image views from a previous item in this recycled row are removed first; otherwise
            // images would pile up across binds.
            imageContainer.removeAllViews();
            imageContainer.setVisibility(View.VISIBLE);
            int size = data.images.size();
            // A new ImageView is created for each image on every bind. All of them share the id
            // invest_img_show, so the listener tells them apart by the url stored under that same
            // key.
            for (int i = 0; i < size; i++) {
                InvestFeedInfo.Images image = data.images.get(i);
                ImageView imageView = new ImageView(imageContainer.getContext());
                imageView.setOnClickListener(clickListener);
                imageView.setId(R.id.invest_img_show);
                imageView.setTag(R.id.invest_img_show, image.url);
                imageView.setTag(R.id.invest_img_show_data, data);
                // Elements 0 and 1 of the returned array become the view's layout width and
                // height, computed from the caps and the image's reported size.
                int[] size1 = SharedInvestView.getSuitableSize(imageMaxWidth, imageMaxHeight, image.width, image.height);
                imageContainer.addView(imageView, size1[0], size1[1]);
                ImageLoader.instance().disImage(imageContainer.getContext(), image.url, imageView);
            }
        }

        private void bindLinkCard(InvestFeedInfo data) {
            // The reverse of bindImages: the card becomes visible and the strip is hidden, while
            // any old image views stay in the hidden container.
            linkContainer.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
            linkText.setText(data.card.title);
            ImageLoader.instance().disImageNoRound(context, data.card.image, linkIcon);
            // The link container carries the whole item, so the listener can read card.route from
            // it.
            linkContainer.setOnClickListener(clickListener);
            linkContainer.setTag(data);
        }
    }

}
