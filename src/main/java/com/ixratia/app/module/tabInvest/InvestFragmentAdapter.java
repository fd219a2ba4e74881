/*
 * Feeds a list that refreshes and loads more with InvestFeedInfo items. The adapter creates one
 * InvestHolder per row and, on bind, hands it the item and its position. The holder fills in the
 * author, text, counters and time, then shows either a link card or a row of scaled images, hiding
 * the other. Each clickable view gets the same shared listener and carries the feed item in a tag,
 * which lets that listener learn which item and which action was tapped.
 */
package com.ixratia.app.module.tabInvest;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.ixratia.app.utils.ArrayUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

public class InvestFragmentAdapter extends BaseRefreshLoadMoreAdapter<InvestFeedInfo> {

    /**
     * Given to every holder this adapter creates; one listener serves all rows and tells them
     * apart by clicked view and tag.
     */
    private View.OnClickListener clickListener;

    InvestFragmentAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder<InvestFeedInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new InvestHolder(parent, clickListener);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // Holders of any other type are skipped and left as they were.
        if (holder instanceof InvestHolder) {
            ((InvestHolder) holder).bind(getItemInfo(position), position);
        }
    }

    static class InvestHolder extends BaseViewHolder<InvestFeedInfo> {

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

        /**
         * Width bound for landscape images: screen width minus 80dp, computed once when the holder
         * is created.
         */
        private final int imageMaxWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(80);
        /**
         * Height bound for portrait and square images.
         */
        private final int imageMaxHeight = ResourceUtils.dp(256);

        InvestHolder(@NonNull ViewGroup parent, View.OnClickListener clickListener) {
            super(parent.getContext(), R.layout.item_invest_list, parent, clickListener);
        }

        public void bind(InvestFeedInfo t) {
        }

        public void bind(InvestFeedInfo t, int position) {
            avatar.setOnClickListener(clickListener);
            name.setOnClickListener(clickListener);
            commentCount.setOnClickListener(clickListener);
            itemView.setOnClickListener(clickListener);
            share.setOnClickListener(clickListener);
            share.setTag(t);
            praiseCount.setOnClickListener(clickListener);
            // A link card takes precedence: when card is set, the item's images are not shown even
            // if present.
            if (t.card != null) {
                renderLink(t);
            } else {
                renderImages(imageContainer, t);
            }
            praiseCount.setActivated(t.isPraise());
            praiseCount.setTag(t);

            // A zero count shows no text rather than "0".
            praiseCount.setText(t.statPraise == 0 ? null : String.valueOf(t.statPraise));
            // Name and avatar store the item under the R.id.invest_list_avatar key instead of the
            // plain tag, so the listener must read that key for these two views.
            name.setTag(R.id.invest_list_avatar, t);
            avatar.setTag(R.id.invest_list_avatar, t);
            ImageLoader.instance().disCropCircle(context, t.userFace, avatar);
            name.setText(t.userName);
            tvIntro.setText(TextUtils.isEmpty(t.userSummary) ? ResourceUtils.getString(R.string.default_intro_empty)
                    : t.userSummary);
            invest_content.setText(t.feedContent);
            invest_content.setContentId(t.feedId);
            if (t.statComment == 0) {
                commentCount.setText(null);
            } else {
                // The label is capped: 1000 shows as "999+", while 999 shows as "999".
                String count = t.statComment > 999 ? "999+" : String.valueOf(t.statComment);
                commentCount.setText(count);
            }
            commentCount.setTag(t);
            time.setText(t.getPublishTime());

            // The adapter position is written into the item itself, so a click handler reading
            // itemView's tag knows which row to refresh.
            t.position = position;
            itemView.setTag(t);
        }

        private void renderImages(LinearLayout container, InvestFeedInfo t) {
            // Hiding the link card undoes a renderLink from an earlier bind of this recycled
            // holder.
            linkContainer.setVisibility(View.GONE);
            if (ArrayUtils.isEmpty(t.images)) {
                container.setVisibility(View.GONE);
            } else {
                // A recycled holder still holds image views from an earlier item; clearing first
                // stops images from piling up across binds.
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                int size = t.images.size();
                for (int i = 0; i < size; i++) {
                    InvestFeedInfo.Images image = t.images.get(i);
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setOnClickListener(clickListener);
                    imageView.setId(R.id.invest_img_show);
                    // Each image view carries its url and the whole item under separate keys, plus
                    // a shared id, so one listener can recognise an image tap and open the tapped
                    // image within its feed.
                    imageView.setTag(R.id.invest_img_show, image.url);
                    imageView.setTag(R.id.invest_img_show_data, t);
                    int realWidth = image.width;
                    int realHeight = image.height;
                    // Scale down to fit the max width (landscape) or max height (portrait), keeping the aspect ratio
                    if (image.width > image.height) {
                        if (image.width > imageMaxWidth) {
                            realWidth = imageMaxWidth;
                            // Example with imageMaxWidth 1000: a 2000x1500 image becomes 1000 wide
                            // and 1000*1500/2000 = 750 high; integer division drops any fraction.
                            realHeight = imageMaxWidth * image.height / image.width;
                        }
                    } else {
                        // Square images land in this branch. Example with imageMaxHeight 768: a
                        // 1000x1536 image becomes 768 high and 768*1000/1536 = 500 wide.
                        if (image.height > imageMaxHeight) {
                            realHeight = imageMaxHeight;
                            realWidth = imageMaxHeight * image.width / image.height;
                        }
                    }
                    // Images within both bounds keep their own width and height; addView with a
                    // size sets the layout width and height directly.
                    container.addView(imageView, realWidth, realHeight);
                    ImageLoader.instance().displayImage(container.getContext(), image.url, imageView);
                }
            }
        }

        private void renderLink(InvestFeedInfo t) {
            linkContainer.setVisibility(View.VISIBLE);
            // Hiding the image row undoes a renderImages from an earlier bind of this recycled
            // holder.
            imageContainer.setVisibility(View.GONE);
            linkText.setText(t.card.title);
            ImageLoader.instance().displayImage(context, t.card.image, linkIcon);
            linkContainer.setOnClickListener(clickListener);
            linkContainer.setTag(t);
        }
    }
}
