/*
 * Feeds CommonItem rows into a refresh/load-more list and maps each to a holder: a header with
 * count, sort and layout controls, a large or small article card, or a push-prompt holder. The
 * header's HeaderInfo decides the article layout: getItemType copies its smallFormat into adapter
 * state, and later article rows are typed from that state. The adapter handles no clicks itself;
 * every holder gets the listener passed to the constructor and tags its views with the data that
 * listener needs.
 */
package com.ixratia.app.module.tabSubscribe.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.KaiKeMessageHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

public class SubscribeArticleAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    /**
     * TYPE_HEADER, TYPE_ARTICLE and TYPE_KAIKE_MESSAGE are values read from CommonItem.type;
     * TYPE_LARGE and TYPE_SMALL are view types that getItemType derives from TYPE_ARTICLE rows.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ARTICLE = 2;
    private static final int TYPE_LARGE = 3;
    private static final int TYPE_SMALL = 4;
    public static final int TYPE_KAIKE_MESSAGE = 5;
    /**
     * Layout choice from the header most recently typed; false until a header row has been seen,
     * so article rows take the large layout until then.
     */
    private boolean smallFormat;
    /**
     * Handed to every holder; the fragment passes itself.
     */
    private View.OnClickListener itemClickListener;

    SubscribeArticleAdapter(Context context, View.OnClickListener clickListener) {
        super(context, true);
        itemClickListener = clickListener;
    }

    @Override
    protected int getItemType(int i) {
        // empty-list placeholder type
        if (StringUtils.isEmpty(list)) return -2;
        // The footer sits one past the last item and exists only above minCountShowFooter items;
        // e.g. with a minimum of 5 and 8 items, position 8 gets -1.
        if (list.size() > minCountShowFooter && i == list.size()) {
            // footer type
            return -1;
        } else {
            int type = list.get(i).type;
            // Header rows keep type 1 but also refresh smallFormat, which is why typing a header
            // changes how the following article rows are typed.
            if (list.get(i).type == TYPE_HEADER) {
                Object object = list.get(i).object;
                if (object instanceof HeaderInfo) {
                    smallFormat = ((HeaderInfo) object).smallFormat;
                }
            } else if (TYPE_ARTICLE == type) {
                // Example: a header with smallFormat true turns later type-2 rows into 4
                // (SmallViewHolder); false turns them into 3 (LargeViewHolder).
                type = smallFormat ? TYPE_SMALL : TYPE_LARGE;
            }
            return type;
        }
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Types not listed, TYPE_SMALL included, fall to the default SmallViewHolder.
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(context, parent, itemClickListener);
            case TYPE_LARGE:
                return new LargeViewHolder(context, parent, itemClickListener);
            case TYPE_KAIKE_MESSAGE:
                return new KaiKeMessageHolder(context, parent, itemClickListener);
            default:
                return new SmallViewHolder(context, parent, itemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // No payloads means a full rebind through the base class; otherwise the holder redraws
        // only what the payloads name. The position indexes the list directly, so payload updates
        // must target item rows, not the footer.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            holder.bindPayloads(list.get(position), payloads, position);
        }
    }

    /**
     * Shows the article count and the current sort and layout choices; the order and format views
     * carry the HeaderInfo as their tag so the click listener can flip its flags.
     */
    static class HeaderViewHolder extends BaseViewHolder<CommonItem> {

        /**
         * Sent with notifyItemChanged so only the sort icon and label are redrawn.
         */
        static final String PAYLOAD_ORDER_STATUS = "payload_order_status";

        @BindView(R.id.count)
        TextView mCountView;
        @BindView(R.id.order)
        TextView mOrderView;
        @BindView(R.id.format)
        TextView mFormatView;

        public HeaderViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
            super(context, R.layout.item_subscribe_home_article_header, parent, clickListener, false);
        }

        @Override
        public void bind(CommonItem commonItem, int templateType) {
            Object object = commonItem.object;
            if (object instanceof HeaderInfo) {
                HeaderInfo headerInfo = (HeaderInfo) object;
                // The count is turned into a string and placed into the string resource's
                // template.
                mCountView.setText(context.getString(R.string.subscribe_home_article_header_count, String.valueOf(headerInfo.count)));
                // oldestFirst selects both the icon and the label; the icon is drawn at its own
                // size left of the text.
                if (headerInfo.oldestFirst) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_column_new);
                    mOrderView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mOrderView.setText(context.getString(R.string.subscribe_home_article_header_sort_oldest));
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_column_old);
                    mOrderView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mOrderView.setText(context.getString(R.string.subscribe_home_article_header_sort_newest));
                }
                if (headerInfo.smallFormat) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_column_list);
                    mFormatView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mFormatView.setText(context.getString(R.string.subscribe_home_article_header_format_small));
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_column_large);
                    mFormatView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mFormatView.setText(context.getString(R.string.subscribe_home_article_header_format_large));
                }
                // The tag is the same HeaderInfo the item holds, so the listener changes the
                // item's data in place and the next bind shows the new flags.
                mOrderView.setTag(headerInfo);
                mOrderView.setOnClickListener(clickListener);
                mFormatView.setTag(headerInfo);
                mFormatView.setOnClickListener(clickListener);
            }
        }

        @Override
        public void bindPayloads(CommonItem commonItem, List<Object> payloads, int position) {
            // Payloads are matched by their toString, so anything that stringifies to the key
            // triggers a redraw; other payloads are skipped. Only the sort view is updated here,
            // so a format change needs a full bind.
            Iterator<Object> iterator = payloads.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (!next.toString().equals(PAYLOAD_ORDER_STATUS)) {
                    continue;
                }
                Object object = commonItem.object;
                if (object instanceof HeaderInfo) {
                    HeaderInfo headerInfo = (HeaderInfo) object;
                    if (headerInfo.oldestFirst) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_column_new);
                        mOrderView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        mOrderView.setText(context.getString(R.string.subscribe_home_article_header_sort_oldest));
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_column_old);
                        mOrderView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        mOrderView.setText(context.getString(R.string.subscribe_home_article_header_sort_newest));
                    }
                }
            }
        }
    }

    /**
     * Compact row with title and publish time; as a TextViewReadListener it lets the click
     * listener mark the title read after the article is opened.
     */
    static class SmallViewHolder extends BaseViewHolder<CommonItem> implements TextViewReadListener {

        @BindView(R.id.search_time)
        TextView mTimeView;
        @BindView(R.id.search_title)
        TextView mTitleView;
        @BindView(R.id.article_item)
        RelativeLayout mArticleView;
        private SearchInfo article;

        public SmallViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
            super(context, R.layout.item_subscribe_home_article_small, parent, clickListener, true);
        }

        @Override
        public void bind(CommonItem commonItem, int templateType) {
            Object object = commonItem.object;
            if (object instanceof SearchInfo) {
                SearchInfo searchInfo = (SearchInfo) object;
                mTitleView.setText(searchInfo.title);
                // published_at is parsed to a long first, then formatted for display.
                mTimeView.setText(DateTimeUtils.formatTime(DateTimeUtils.stringToLong(searchInfo.published_at)));
                // Kept so setTextViewRead can later set isRead on this item.
                article = searchInfo;
                ResourceUtils.setTextViewRead(mTitleView, searchInfo.isRead);
                // The row carries two tags: this holder under holder_title_read for read marking,
                // and the SearchInfo as the plain tag for opening the article; the listener
                // recognises the row by its article_item id.
                mArticleView.setTag(R.id.holder_title_read, this);
                mArticleView.setTag(searchInfo);
                mArticleView.setOnClickListener(clickListener);
            }
        }

        @Override
        public void setTextViewRead() {
            // Acts only while the article is unread, so repeated calls do nothing; isRead is set
            // on the list's SearchInfo, so a later bind keeps the read style.
            if (article != null && mTitleView != null && !article.isRead) {
                article.isRead = true;
                ResourceUtils.setTextViewRead(mTitleView, true);
            }
        }
    }

    /**
     * Card with cover, title, summary and update time; like SmallViewHolder it can mark its title
     * read on request.
     */
    static class LargeViewHolder extends BaseViewHolder<CommonItem> implements TextViewReadListener {

        @BindView(R.id.iv_article_cover)
        ImageView mCoverView;
        @BindView(R.id.tv_article_name)
        TextView mNameView;
        @BindView(R.id.tv_article_desc)
        TextView mDescView;
        @BindView(R.id.tv_update_time)
        TextView mTimeView;
        private SearchInfo article;

        public LargeViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
            super(context, R.layout.item_subscribe_home_article_large, parent, clickListener, true);
        }

        @Override
        public void bind(CommonItem commonItem, int templateType) {
            Object object = commonItem.object;
            if (object instanceof SearchInfo) {
                SearchInfo searchInfo = (SearchInfo) object;
                mTimeView.setText(DateTimeUtils.formatTime(DateTimeUtils.stringToLong(searchInfo.published_at)));
                mDescView.setText(searchInfo.summary);
                mNameView.setText(searchInfo.title);
                ImageLoader.instance().disImage(context, searchInfo.cover, mCoverView);
                article = searchInfo;
                ResourceUtils.setTextViewRead(mNameView, searchInfo.isRead);
                // Unlike the small row, the tags and the listener go on the whole item view.
                itemView.setTag(R.id.holder_title_read, this);
                // The id is set here so the listener's holder_article case matches this card.
                itemView.setId(R.id.holder_article);
                itemView.setTag(searchInfo);
                itemView.setOnClickListener(clickListener);
            }
        }

        @Override
        public void setTextViewRead() {
            // Same guard as the small row: one change from unread to read, applied to the shared
            // item.
            if (article != null && mNameView != null && !article.isRead) {
                article.isRead = true;
                ResourceUtils.setTextViewRead(mNameView, true);
            }
        }
    }

    /**
     * Mutable header state shared by the header item, its tagged views and the fragment's click
     * handler; getItemType also reads smallFormat.
     */
    static class HeaderInfo {

        public int count;
        public boolean oldestFirst;
        public boolean smallFormat;

    }
}
