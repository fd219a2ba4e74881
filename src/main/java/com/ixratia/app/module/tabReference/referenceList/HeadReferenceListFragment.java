/*
 * Shows a domain's reference articles under an optional notice card at the top, and handles taps
 * from both row kinds. The fragment builds a HeadReferencePresenter for the domain id in its
 * arguments and a HeadReferenceAdapter, and hands itself to every holder as the click listener.
 * Rows are CommonItem wrappers whose type picks ReferenceNoticeViewHolder or
 * ReferenceListViewHolder, and a notice sits at index 0. Dismissing the notice removes that row,
 * and the adapter's setList carries a current notice over into each new list.
 */
package com.ixratia.app.module.tabReference.referenceList;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.core.storage.prefs.NewsFontStore;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.reference.ReferenceNotice;
import com.ixratia.app.module.tabReference.referenceDetail.ReferenceDetailActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class HeadReferenceListFragment extends BaseListFragment<CommonItem, HeadReferencePresenter> implements OnClickListener {

    @Override
    public HeadReferencePresenter providePresenter() {
        Bundle bundle = getArguments();
        // -1 is kept only when there are no arguments; with arguments but no "extra_domain_id"
        // key, Bundle.getInt yields 0.
        int domainId = -1;
        if (bundle != null) domainId = bundle.getInt("extra_domain_id");
        return new HeadReferencePresenter(domainId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new HeadReferenceAdapter(getContext(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // close and sure both take row 0 out of the list. Only close passes true, which also
            // calls NewsFontStore.closeReferenceNotice.
            case R.id.close:
                dismissNotice(true);
                SensorTracker.trackClick("click_welcome_donotremind");
                break;
            case R.id.sure:
                dismissNotice(false);
                SensorTracker.trackClick("click_welcome_close");
                break;
            case R.id.item:
                // The tag is the reference id that ReferenceListViewHolder.bind puts on its row.
                // An empty id ignores the tap.
                String id = (String) v.getTag();
                if (!TextUtils.isEmpty(id)) {
                    String name = "";
                    Bundle bundle = getArguments();
                    if (bundle != null) name = bundle.getString("extra_domain_name");
                    ReferenceDetailActivity.startReferenceDetailActivity(getContext(), id, name, v);
                    ArticleReadUtils.saveReadReference(id);
                    // Rebinding every row lets ReferenceListViewHolder recolor the title that
                    // saveReadReference has just marked as read.
                    adapter.notifyDataSetChanged();
                    SensorTracker.clickReferenceNameAndId("click_ir_article", name, id);
                }
                break;
        }
    }

    /**
     * Removes whatever row sits at index 0, which is the notice when called from its close or sure
     * button. A null or empty list is left alone.
     */
    private void dismissNotice(boolean expirans) {
        List<CommonItem> list = adapter.getList();
        if (list != null && !list.isEmpty()) {
            list.remove(0);
            adapter.notifyItemRemoved(0);
            // After the removal the former rows 1 and 2 sit at 0 and 1. Rebinding positions 0 and
            // 1 reapplies bindItem's position-1 top padding to the right rows.
            adapter.notifyItemRangeChanged(0, 2);
        }
        if (expirans) NewsFontStore.closeReferenceNotice();
    }


    /**
     * Adapter over a mixed CommonItem list: TYPE_NOTICE rows get the notice holder and any other
     * type gets the article holder. itemTopPadding caches the article layout's own top padding
     * from the first article holder created, before bindItem has changed it; -1 means no article
     * holder has been created yet.
     */
    static class HeadReferenceAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {
        static final int TYPE_NOTICE = 1;
        static final int TYPE_ITEM = 2;
        OnClickListener listener;
        private int itemTopPadding = -1;

        HeadReferenceAdapter(Context context, OnClickListener listener) {
            super(context, false);
            this.listener = listener;
        }

        @Override
        public void setList(List<CommonItem> list) {
            if (list == null) list = new ArrayList<>();
            // keep the notice item of the current list at the top of the new one
            CommonItem item = getNoticeItem();
            // The notice goes into the list object passed in, which then becomes this.list. For
            // example, a current list [notice, a, b] and a new list [c, d] give [notice, c, d].
            if (item != null) list.add(0, item);
            this.list = list;
            loading = false;
            error = false;
            empty = false;
            notifyDataSetChanged();
        }

        /**
         * Returns the first item only when its type is TYPE_NOTICE, and null otherwise, including
         * for a null or empty list.
         */
        private CommonItem getNoticeItem() {
            if (list != null && !list.isEmpty()) {
                CommonItem item = list.get(0);
                if (item != null && item.type == TYPE_NOTICE) return item;
            }
            return null;
        }

        @Override
        protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
            if (viewType == TYPE_NOTICE) {
                return new ReferenceNoticeViewHolder(context, parent, listener);
            }
            BaseViewHolder holder = new ReferenceListViewHolder(context, parent, listener);
            // Taken once from a fresh holder, because recycled holders may already carry a changed
            // top padding.
            if (itemTopPadding < 0) itemTopPadding = holder.itemView.getPaddingTop();
            return holder;
        }

        @Override
        protected void bindItem(BaseViewHolder holder, int position) {
            CommonItem item = getItemInfo(position);
            holder.bind(item.object, position);
            // The row at position 1 gets no top padding under a notice and 20dp without one. Its
            // other paddings are kept. Other article rows get the layout's top padding back.
            if (position == 1 || (holder instanceof ReferenceListViewHolder && itemTopPadding >= 0)) {
                int left = holder.itemView.getPaddingLeft();
                int right = holder.itemView.getPaddingRight();
                int bottom = holder.itemView.getPaddingBottom();
                int top = itemTopPadding;
                if (position == 1) {
                    top = 0;
                    if (getNoticeItem() == null) top = ResourceUtils.dp(20);
                }
                // Without this reset, a recycled row that last sat at position 1 would keep a top
                // padding of 0 or 20dp in its new place.
                holder.itemView.setPadding(left, top, right, bottom);
            }
        }

        @Override
        protected int getItemType(int position) {
            // -2 comes back for a null or empty list, and -1 for position list.size() once the
            // list holds more than 10 items. With 12 items, position 12 gives -1; other positions
            // return the stored item's type.
            if (CollectionUtils.isEmpty(list)) return -2;
            if (list.size() > 10 && position == list.size()) return -1;
            return list.get(position).type;
        }
    }

    /**
     * Notice card: the signed-in user's avatar and name, then a message built from the
     * ReferenceNotice counts. Its close and sure buttons report to the fragment's listener.
     */
    static class ReferenceNoticeViewHolder extends BaseViewHolder<ReferenceNotice> {
        @BindView(R.id.item) RelativeLayout mContainerView;
        @BindView(R.id.cover) ImageView mCoverView;
        @BindView(R.id.name) TextView mNameView;
        @BindView(R.id.content) TextView mContentView;
        @BindView(R.id.close) TextView mCloseView;
        @BindView(R.id.sure) TextView mSureView;

        ReferenceNoticeViewHolder(Context context, ViewGroup parent, OnClickListener listener) {
            super(context, R.layout.item_reference_notice, parent, listener, false);
        }

        @Override
        public void bind(ReferenceNotice item, int position) {
            UserBaseInfo user = UserManager.getInstance().getUserInfo();
            String cover = user.getAvatar();
            ImageLoader.instance().disCropCircle(context, cover, mCoverView);
            String name = user.getName();
            // An empty user name falls back to a fixed string instead of formatting an empty name.
            if (TextUtils.isEmpty(name)) {
                mNameView.setText(context.getString(R.string.reference_notice_name_empty));
            } else {
                String nameSpan = context.getString(R.string.reference_notice_name, name);
                mNameView.setText(nameSpan);
            }
            int lastDays = item.getLastDays();
            int publishedPostTovcTotal = item.getPublishedPostTovcTotal();
            String hotestCompanyName = item.getHotestCompanyName();
            int contactNum = item.getContactNum();
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.reference_notice_content1, String.valueOf(lastDays)));
            builder.append(context.getString(R.string.reference_notice_content2, String.valueOf(publishedPostTovcTotal)));
            // Parts three and four appear only when contactNum is at least 3. With contactNum 2
            // the text is made of parts one, two and five.
            if (contactNum >= 3) {
                builder.append(context.getString(R.string.reference_notice_content3, hotestCompanyName));
                builder.append(context.getString(R.string.reference_notice_content4, String.valueOf(contactNum)));
            }
            builder.append(context.getString(R.string.reference_notice_content5));
            mContentView.setText(builder.toString());
            // The buttons get the holder's click listener here, so their taps reach the fragment's
            // close and sure cases.
            mCloseView.setOnClickListener(clickListener);
            mSureView.setOnClickListener(clickListener);
        }
    }
}
