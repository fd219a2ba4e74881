/*
 * Adapts a list of InvestReference entries to a refresh-and-load-more list, with an empty-state
 * row, an extra trailing row after more than nine entries, and an optional scan-more footer. The
 * base adapter drives the work: onCreateViewHolderInner and bindItem turn entries into
 * InvestReferenceHolder rows, getDataCount and getItemType shape the rows, and bindFooter shows or
 * hides the footer that getFooterHolder inflates. One click listener, given at construction,
 * serves the retry text, the scan-more text and every entry row. showScanMore enables the footer
 * and, inverted, turns off the analyst tips and logo loading in rows.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.FooterViewHolder;
import com.ixratia.app.entity.reference.InvestReference;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.KrTagsViewGroup;
import com.ixratia.app.ui.widget.NameTagsLinearViewGroup;
import com.ixratia.app.ui.widget.SharpCornerViewGroup;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.DateUtils;
import com.ixratia.app.utils.DensityUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class ReferenceAdapter extends BaseRefreshLoadMoreAdapter<InvestReference> {

    /**
     * Footer content inflated once by getFooterHolder and reused by bindFooter; it stays null
     * unless showScanMore is already true when getFooterHolder runs.
     */
    private View       footerView;
    private Context    context;
    private boolean    showScanMore;
    private View.OnClickListener clickListener;

    ReferenceAdapter(Context context, View.OnClickListener clickListener) {
        super(context, false);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Must be set before getFooterHolder is first called for the footer to be inflated; it is also
     * read on each bindItem and bindFooter.
     */
    void setShowScanMore(boolean showScanMore) {
        this.showScanMore = showScanMore;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type -2 gets an EmptyHolder wired to the shared click listener; every other type
        // goes to the base adapter.
        if (viewType == -2) {
            return new EmptyHolder(parent.getContext(), parent, clickListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // EmptyHolder ignores its data and only attaches the retry listener, so null is passed;
        // the base adapter's binding still follows for every holder.
        if (holder instanceof EmptyHolder) {
            holder.bind(null, position);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void bindFooter(int footerState) {
        super.bindFooter(footerState);
        if (footerView != null) {
            ViewGroup container = (ViewGroup) footerView.getParent();
            // The footer is shown, with a 60dp minimum container height, only when scan-more is
            // enabled and the state is 1; any other case hides it and raises the minimum to 90dp.
            if (showScanMore && footerState == 1) {
                footerView.setVisibility(View.VISIBLE);
                container.setMinimumHeight(DensityUtils.dip2px(60.0f));
            } else {
                footerView.setVisibility(View.GONE);
                container.setMinimumHeight(DensityUtils.dip2px(90.0f));
            }
        }
    }

    @Override
    public FooterViewHolder getFooterHolder() {
        FooterViewHolder footerViewHolder = super.getFooterHolder();
        // Inflated into the base footer's root view with attachToRoot false plus an explicit
        // addView, then its scan-more text gets the shared listener.
        if (showScanMore && footerView == null) {
            footerView = LayoutInflater.from(context).inflate(
                    R.layout.holder_reference_footer,
                    footerViewHolder.getRootView(),
                    false);
            footerViewHolder.getRootView().addView(footerView);
            ((TextView) footerView.findViewById(R.id.reference_scanMore)).setOnClickListener(clickListener);
            footerView.setVisibility(View.GONE);
        }
        // An existing footer starts hidden each time the holder is handed out, whatever the flag;
        // bindFooter decides visibility afterwards.
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        return footerViewHolder;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new InvestReferenceHolder(parent.getContext(), parent, clickListener);
    }

    /**
     * Passing !showScanMore means tips and logo loading are on only when scan-more is off.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        ((InvestReferenceHolder) holder).bind(list.get(position), !showScanMore);
    }

    // one extra "scan more" item is appended when there are more than 9 entries
    @Override
    protected int getDataCount() {
        // An empty or null list gives zero rows. For example, 12 entries give 13 rows, with the
        // extra one at position 12, while exactly 9 entries give 9 rows and no extra.
        if (CollectionUtils.isEmpty(list))
            return 0;
        int count = list.size();
        return count > 9 ? count + 1 : count;
    }

    @Override
    protected int getItemType(int position) {
        // Marks the extra row from getDataCount as type -1: with 12 entries only position 12
        // qualifies, and every entry row is type 0.
        if (list != null && list.size() > 9 && position == list.size()) {
            return -1;
        }
        return 0;
    }

    static class EmptyHolder extends BaseViewHolder {

        @BindView(R.id.reference_emptyRetry) TextView referenceEmptyRetry;
        private View.OnClickListener retryListener;

        EmptyHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
            super(context, R.layout.holder_reference_empty, parent);
            this.retryListener = listener;
        }

        /**
         * Delegates with position -1, which the two-argument bind ignores.
         */
        public void bind(Object data) {
            bind(data, -1);
        }

        @Override
        public void bind(Object data, int position) {
            referenceEmptyRetry.setOnClickListener(retryListener);
        }
    }

    static class InvestReferenceHolder extends BaseViewHolder<InvestReference> {
        @BindView(R.id.icon)            ImageView icon;
        @BindView(R.id.icon_bp)         ImageView iconBp;
        @BindView(R.id.container_nameTag)   NameTagsLinearViewGroup containerName;

        @BindView(R.id.summary)         TextView    summary;
        @BindView(R.id.container_investTag) KrTagsViewGroup containerInvestTag;
        @BindView(R.id.time)            TextView    time;

        @BindView(R.id.invest_icon)     ImageView    investIcon;
        @BindView(R.id.invest_name)     TextView     investName;
        @BindView(R.id.invest_info)     TextView     investInfo;
        @BindView(R.id.invest_tips)     SharpCornerViewGroup     investTips;

        InvestReferenceHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
            super(context, R.layout.item_invest_reference_list, parent, listener);
        }

        /**
         * Left empty: the adapter binds through the boolean overload below instead.
         */
        @Override
        public void bind(InvestReference data, int position) {
        }

        /**
         * data must not be null, since its fields are read without a check. The tips block appears
         * only when showTips is set, an analyst is present and bright_spot is non-empty.
         */
        public void bind(InvestReference data, boolean showTips) {
            if (showTips && data.analyst_user != null && !TextUtils.isEmpty(data.bright_spot)) {
                investTips.setVisibility(View.VISIBLE);
                ImageLoader.instance().disCropCircle(context, data.analyst_user.avatar_url, investIcon);
                investName.setText(data.analyst_user.name);
                investInfo.setText(data.bright_spot);
            } else {
                investTips.setVisibility(View.GONE);
            }
            // With tips off, the logo is never loaded and the default picture is set directly.
            if (showTips) {
                ImageLoader.instance().disCropRound(context, data.logo, icon, R.drawable.pic_vip_default_project);
            } else {
                icon.setImageResource(R.drawable.pic_vip_default_project);
            }
            iconBp.setVisibility(data.has_bp ? View.VISIBLE : View.GONE);
            summary.setText(data.intro);
            time.setText(DateUtils.formatTime(DateUtils.stringToLong(data.published_at)));
            // Default tag colours are set on every bind so a recycled row does not keep the blue
            // colours of an entry whose funding has started.
            containerName.setTagTextColor(ResourceUtils.getColor(R.color.color_262626));
            containerName.setTagBackgroundColor(ResourceUtils.getColor(R.color.color_262626_12));
            String financing;
            if (data.fund_array == null) {
                financing = ResourceUtils.getString(R.string.no_finance_information);
            } else {
                if (data.fund_array.is_start) {
                    containerName.setTagTextColor(ResourceUtils.getColor(R.color.c_4285F4));
                    containerName.setTagBackgroundColor(ResourceUtils.getColor(R.color.c_4285F4_15));
                }
                // Both parts empty gives the no-finance string and one empty gives the other. Both
                // present are joined, so status Raising with rounds Series A gives "Raising ·
                // Series A".
                if (TextUtils.isEmpty(data.fund_array.fund_status) && TextUtils.isEmpty(data.fund_array.fund_rounds)) {
                    financing = ResourceUtils.getString(R.string.no_finance_information);
                } else if (TextUtils.isEmpty(data.fund_array.fund_status)) {
                    financing = data.fund_array.fund_rounds;
                } else if (TextUtils.isEmpty(data.fund_array.fund_rounds)) {
                    financing = data.fund_array.fund_status;
                } else {
                    financing = data.fund_array.fund_status + " · " + data.fund_array.fund_rounds;
                }
            }
            containerName.setListTag(false, data.name, financing);
            containerInvestTag.setTags(data.domains);
            // The entry is stored as the view tag so the shared click listener can read which
            // entry was tapped.
            itemView.setTag(data);
            itemView.setOnClickListener(clickListener);
        }
    }

}
