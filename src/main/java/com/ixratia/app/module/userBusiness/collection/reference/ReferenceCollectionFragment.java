/*
 * Shows a paged list of favorited reference articles and lets the user open or remove them.
 * ReferenceListAdapter creates a ReferenceListViewHolder for each row. bind fills the row from a
 * ReferenceBean and stores the holder in the row's tag, which the click and long-click handlers
 * read back. A click opens the article detail for a result and remembers the row, so an OK result
 * removes that row. A confirmed long press asks ReferencePresenter to drop the favorite, and
 * updateReferenceList removes the matching bean when told the request succeeded.
 */
package com.ixratia.app.module.userBusiness.collection.reference;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.reference.ReferenceFavoriteList;
import com.ixratia.app.entity.reference.ReferenceFavoriteList.ReferenceBean;
import com.ixratia.app.entity.reference.ReferenceList;
import com.ixratia.app.module.detail.referenceDetail.ReferenceWebActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.NameTagsLinearViewGroup;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.widget.Logger;
import java.util.List;

public class ReferenceCollectionFragment extends BaseListFragment<ReferenceBean, ReferencePresenter> implements
        View.OnClickListener, View.OnLongClickListener, ReferenceView {

    /**
     * Request code that ties the detail screen's result back to the row opened in onClick.
     */
    private static final int REQUEST_CODE_DETAIL = 1002;

    /**
     * The row last clicked. Only onClick sets it, and removeCurrentItem reads it when the detail
     * screen returns OK.
     */
    private ReferenceListViewHolder currentHolder;

    /**
     * Removes the remembered row from the adapter's list. It then either switches to the empty
     * state or animates just that one removal.
     */
    private void removeCurrentItem(){
        try {
            // If the holder is no longer bound to a position, the lookup and the remove below
            // throw. Any exception here is only logged.
            int index = currentHolder.getAdapterPosition();
            adapter.getList().remove(index);
            // When the list is emptied, the adapter shows the empty-state message. Otherwise only
            // the removed index is notified.
            if (adapter.getList().size() == BaseRefreshLoadMoreAdapter.EMPTY_SIZE || adapter.getList().size() == 0) {
                adapter.onShowEmpty("暂无数据");
            }else {
                adapter.notifyItemRemoved(index);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<ReferenceBean> createAdapter() {
        // The fragment is passed as both the click and the long-click listener, so every row
        // reports back to onClick and onLongClick.
        return new ReferenceListAdapter(getContext(), this, this);
    }

    @Override
    protected void initView() {
        // Removes the list's padding so rows run edge to edge.
        mRecyclerView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen opened in onClick removes the row. Any other
        // result leaves the list unchanged.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            removeCurrentItem();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the holder set at the end of bind, so this cast depends on bind having run
        // for this row.
        currentHolder = (ReferenceListViewHolder) v.getTag();
        String id = currentHolder.bean.getFavoritableId();
        // Rows without a favoritable id are not opened, tracked or marked read.
        if (!TextUtils.isEmpty(id)) {
            startActivityForResult(ReferenceWebActivity.instance(context,id), REQUEST_CODE_DETAIL);
            ((Activity) context).overridePendingTransition(0,0);
            // Marking the id as read makes the next bind of this row show its title in the read
            // style.
            ArticleReadUtils.saveReadReference(id);
            SensorTracker.clickReferenceArticle("ToVC收藏",id);
        }
    }

    @Override
    public boolean onLongClick(final View view) {
        // Only the row's item view opens the delete dialog, but true is returned for every view,
        // so the long press is always consumed.
        if (view.getId() == R.id.item) {
            KrDialog krDialog = new KrDialog.Builder()
                    .content(getString(R.string.dialog_delete))
                    .positiveText(getString(R.string.dialog_action_delete))
                    .build();
            krDialog.setListener((dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The holder is read from the tag when the user confirms, not when the press
                    // happened.
                    ReferenceListViewHolder holder = (ReferenceListViewHolder) view.getTag();
                    if (holder != null && holder.bean != null && !TextUtils.isEmpty(holder.bean.getFavoritableId())) {
                        ReferenceBean bean = holder.bean;
                        String id = bean.getFavoritableId();
                        // Sends the removal request and passes the bean along with its id to the
                        // presenter.
                        presenter.removeFavorite(id, bean);
                    }
                }
            });
            krDialog.showDialog(getFragmentManager());
        }
        return true;
    }

    /**
     * Adapter whose only job is to create row holders, handing each new holder the fragment's two
     * listeners.
     */
    private static class ReferenceListAdapter extends BaseRefreshLoadMoreAdapter<ReferenceBean> {

        View.OnClickListener clickListener;
        View.OnLongClickListener longClickListener;

        ReferenceListAdapter(Context context, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
            super(context, false);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
        }

        @Override
        protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ReferenceListViewHolder(context, parent, clickListener, longClickListener);
        }
    }

    /**
     * Row holder. bean keeps the entry currently shown so the click handlers can reach its id.
     */
    static class ReferenceListViewHolder extends BaseViewHolder<ReferenceBean> {

        @BindView(R.id.icon)
        ImageView mIconView;
        @BindView(R.id.container_nameTag)
        NameTagsLinearViewGroup container_nameTag;
        @BindView(R.id.summary)
        TextView mSummaryView;
        @BindView(R.id.cover)
        ImageView mCoverView;
        @BindView(R.id.title)
        TextView mTitleView;
        @BindView(R.id.time)
        TextView mTimeView;
        @BindView(R.id.remaining)
        TextView mRemainingView;
        public ReferenceBean bean;

        ReferenceListViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener,
                View.OnLongClickListener longClickListener) {
            // The click listener goes to the base holder. The long-click listener is attached to
            // the whole row here.
            super(context, R.layout.item_reference_list, parent,clickListener, true);
            itemView.setOnLongClickListener(longClickListener);
        }

        @Override
        public void bind(ReferenceBean object, int position) {
            this.bean = object;
            ReferenceBean.PostToVCBean.PostBean.CompanyBean infoBean = object.getPostToVC().getPost().getCompanyInfo();
            String icon = infoBean.getLogo();
            ImageLoader.instance().disCropRound(context, icon, mIconView, false);
            ReferenceList.ReferenceBean.PostBean.CompanyFundInfo companyFundInfo = object.getPostToVC().getPost().company_fund_info;
            // The tag colors are reset to the defaults on every bind because holders are reused.
            // Only fund info with is_start set switches them to the blue pair below.
            container_nameTag.setTagTextColor(ResourceUtils.getColor(R.color.color_262626));
            container_nameTag.setTagBackgroundColor(ResourceUtils.getColor(R.color.color_262626_12));
            String fundInfo;
            // Fund text rules: no fund info gives the no-finance string, and both fields empty
            // gives "". One field gives that field alone. Both fields give "status · rounds", so
            // status "A" with rounds "B" becomes "A · B".
            if (companyFundInfo == null) {
                fundInfo = ResourceUtils.getString(R.string.no_finance_information);
            } else {
                if (companyFundInfo.is_start) {
                    container_nameTag.setTagTextColor(ResourceUtils.getColor(R.color.c_4285F4));
                    container_nameTag.setTagBackgroundColor(ResourceUtils.getColor(R.color.c_4285F4_15));
                }
                if (TextUtils.isEmpty(companyFundInfo.fund_status) && TextUtils.isEmpty(companyFundInfo.fund_rounds)) {
                    fundInfo = "";
                } else {
                    if (TextUtils.isEmpty(companyFundInfo.fund_status)) {
                        fundInfo = companyFundInfo.fund_rounds;
                    } else {
                        if (TextUtils.isEmpty(companyFundInfo.fund_rounds)) {
                            fundInfo = companyFundInfo.fund_status;
                        } else {
                            fundInfo = companyFundInfo.fund_status + " · " + companyFundInfo.fund_rounds;
                        }
                    }
                }
            }
            container_nameTag.setListTag(false, infoBean.getName(), fundInfo);
            mSummaryView.setText(infoBean.getBrief());

            ReferenceBean.PostToVCBean.PostBean postBean = object.getPostToVC().getPost();
            String cover = postBean.getCover();
            ImageLoader.instance().disCropRound(context, cover, mCoverView, true);
            String title = postBean.getTitle();
            mTitleView.setText(title);
            // The title style follows the read record that onClick saves for this id.
            ResourceUtils.setTextViewRead(mTitleView, ArticleReadUtils.isReadReference(object.getFavoritableId()));

            String time = object.getPostToVC().getPublishedAt();
            // The published time string is parsed to a long and then formatted for display.
            long createdDate = TimeUtils.stringToLong(time);
            mTimeView.setText(TimeUtils.formatTime(createdDate));

            int days = object.getPostToVC().getSecretDaysNum();
            // A positive count fills the remaining-days text, so 3 puts "3" into the placeholder.
            // Zero or a negative count shows the no-remaining text.
            if (days > 0) {
                mRemainingView.setText(context.getString(R.string.reference_item_remaining, String.valueOf(days)));
            } else {
                mRemainingView.setText(context.getString(R.string.reference_item_no_remaining));
            }
            // lets the click listeners read this holder back from the view
            itemView.setTag(this);
        }
    }

    /**
     * 刷新列表
     *
     * @param netSuccess 网络请求是否成功
     * @param bean 要删除的项
     */
    @Override
    public void updateReferenceList(boolean netSuccess, ReferenceBean bean) {
        // A failed request leaves the list unchanged.
        if (!netSuccess) {
            return;
        }
        List<ReferenceBean> mList = adapter.getList();
        if (mList == null) {
            return;
        }
        // 该项索引
        int index = mList.indexOf(bean);
        // indexOf matches by equals. A bean no longer in the list gives -1, and nothing changes.
        if (index != -1) {
            mList.remove(index);
            // The same empty-state rule as in removeCurrentItem.
            if (mList.size() == BaseRefreshLoadMoreAdapter.EMPTY_SIZE || mList.size() == 0) {
                adapter.onShowEmpty("暂无数据");
            } else {
                adapter.notifyItemRemoved(index);
            }
        }
    }

    @Override
    public ReferencePresenter providePresenter() {
        // Each fragment creates its own presenter.
        return new ReferencePresenter();
    }

}
