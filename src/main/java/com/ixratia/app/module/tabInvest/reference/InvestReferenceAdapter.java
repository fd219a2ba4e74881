/*
 * Renders the investment reference list on top of a base adapter that handles refresh and
 * load-more. Normal rows use InvestReferenceHolder, and view type -2 gives a holder with a retry
 * button for the empty state. When showFooter is set, a "scan more" link is inflated once into the
 * footer, and rows are bound in a reduced form without the logo or the analyst tip. The caller's
 * click listener is shared by the rows, the retry button and the scan-more link. Each row carries
 * its InvestReference as a tag, so the listener can tell which item was clicked. Lists longer than
 * 9 items get one extra slot, which getItemType reports as type -1.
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
import com.ixratia.app.utils.CheckUtils;
import com.ixratia.app.utils.DimenUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.SpUtils;
import com.ixratia.app.utils.TimeUtils;

public class InvestReferenceAdapter extends BaseRefreshLoadMoreAdapter<InvestReference> {
    /**
     * When true, the footer link may be shown, and rows are bound with show=false: a placeholder
     * icon and no analyst tip.
     */
    private boolean showFooter;
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Inflated at most once, by getFooterHolder, and reused by later footer binds.
     */
    private View footerView;

    InvestReferenceAdapter(Context context, View.OnClickListener listener) {
        super(context, false);
        this.context = context;
        this.clickListener = listener;
    }

    void setShowFooter(boolean show) {
        this.showFooter = show;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -2: empty view type
        if (viewType == -2) {
            // The empty holder gets the shared listener so the retry button reaches the caller.
            return new EmptyHolder(parent.getContext(), parent, clickListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Attaches the retry listener on empty holders. The base binding still runs for every
        // holder afterwards.
        if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).bind(null);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void bindFooter(int footerSize) {
        super.bindFooter(footerSize);
        if (footerView != null) {
            ViewGroup parent = (ViewGroup) footerView.getParent();
            // The footer link is visible only when showFooter is set and footerSize is exactly 1.
            // For example, showFooter true with footerSize 0 hides it and gives the parent a
            // minimum height of 90dp. With footerSize 1 the link shows and the minimum height is
            // 60dp.
            if (!showFooter || footerSize != 1) {
                footerView.setVisibility(View.GONE);
                parent.setMinimumHeight(SpUtils.dip2px(90.0F));
            } else { //需要显示底部扫描更多
                footerView.setVisibility(View.VISIBLE);
                parent.setMinimumHeight(SpUtils.dip2px(60.0F));
            }
        }
    }

    @Override
    public FooterViewHolder getFooterHolder() {
        FooterViewHolder holder = super.getFooterHolder();
        // Inflated against the footer root without attaching it, then added explicitly. Its
        // scan-more button reports to the shared listener.
        if (showFooter && footerView == null) {
            footerView = LayoutInflater.from(context).inflate(R.layout.holder_reference_footer, holder.getRootView(), false);
            holder.getRootView().addView(footerView);
            TextView scanMore = (TextView) footerView.findViewById(R.id.reference_scanMore);
            scanMore.setOnClickListener(clickListener);
            footerView.setVisibility(View.GONE);
        }
        // Always starts hidden here. bindFooter decides afterwards whether it is shown.
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        return holder;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new InvestReferenceHolder(parent.getContext(), parent, clickListener);
    }

    /**
     * Rich content is shown only when the footer link is off, so the two modes are mutually
     * exclusive.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        ((InvestReferenceHolder) holder).bind(dataList.get(position), !showFooter);
    }

    @Override
    protected int getDataCount() {
        // Null or empty data gives 0. Up to 9 items are counted as they are. From 10 items one
        // slot is added, so 10 items give 11.
        int size = 0;
        if (!CheckUtils.isEmpty(dataList)) {
            size = dataList.size();
            if (size > 9) size++;
        }
        return size;
    }

    @Override
    protected int getItemType(final int position) {
        // Marks the slot just past the data as type -1, matching the extra slot in getDataCount.
        // With 12 items, position 12 is -1 and positions 0 to 11 are 0.
        return dataList != null && dataList.size() > 9 && (position == dataList.size()) ? -1 : 0;
    }

    /**
     * One row per InvestReference. Its views are assigned by the matching ViewBinding class when
     * the holder is built.
     */
    static class InvestReferenceHolder extends BaseViewHolder<InvestReference> {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.icon_bp)
        ImageView iconBp;
        @BindView(R.id.container_nameTag)
        NameTagsLinearViewGroup containerName;
        @BindView(R.id.summary)
        TextView summary;
        @BindView(R.id.container_investTag)
        KrTagsViewGroup containerInvestTag;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.invest_icon)
        ImageView investIcon;
        @BindView(R.id.invest_name)
        TextView investName;
        @BindView(R.id.invest_info)
        TextView investInfo;
        @BindView(R.id.invest_tips)
        SharpCornerViewGroup investTips;

        InvestReferenceHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
            super(context, R.layout.item_invest_reference_list, parent, listener);
        }

        @Override
        public void bind(InvestReference data, int position) {

        }

        /**
         * With show true, the row loads the logo, and it shows the analyst tip only if the analyst
         * and the bright_spot text are both present. With show false, it uses the placeholder icon
         * and hides the tip.
         */
        public void bind(InvestReference data, boolean show) {
            if (show && data.analyst_user != null && !TextUtils.isEmpty(data.bright_spot)) {
                investTips.setVisibility(View.VISIBLE);
                ImageLoader.instance().disCropCircle(context, data.analyst_user.avatar_url, investIcon);
                investName.setText(data.analyst_user.name);
                investInfo.setText(data.bright_spot);
            } else {
                investTips.setVisibility(View.GONE);
            }

            if(show){
                ImageLoader.instance().disCropRound(context, data.logo, icon, R.drawable.pic_vip_default_project);
            }else {
                icon.setImageResource(R.drawable.pic_vip_default_project);
            }
            iconBp.setVisibility(data.has_bp ? View.VISIBLE : View.GONE);
            summary.setText(data.intro);
            // published_at arrives as a string and is converted to a long before formatting.
            time.setText(TimeUtils.formatTime(TimeUtils.stringToLong(data.published_at)));
            // Holders are recycled, so the grey tag colours are reset on every bind. The blue
            // colours replace them only when is_start is true.
            containerName.setTagTextColor(DimenUtils.getColor(R.color.color_262626));
            containerName.setTagBackgroundColor(DimenUtils.getColor(R.color.color_262626_12));
            // Both fund fields empty, or no fund_array, gives the "no finance information" text.
            // If one field is empty, the other is shown alone. If both are set, the result is
            // status + " · " + rounds, for example "X · Y".
            String fund = "";
            if (data.fund_array == null) {
                fund = DimenUtils.getString(R.string.no_finance_information);
            } else {
                if (data.fund_array.is_start) {
                    containerName.setTagTextColor(DimenUtils.getColor(R.color.c_4285F4));
                    containerName.setTagBackgroundColor(DimenUtils.getColor(R.color.c_4285F4_15));
                }
                if (TextUtils.isEmpty(data.fund_array.fund_status) && TextUtils.isEmpty(data.fund_array.fund_rounds))
                    fund = DimenUtils.getString(R.string.no_finance_information);
                else {
                    if (TextUtils.isEmpty(data.fund_array.fund_status))
                        fund = data.fund_array.fund_rounds;
                    else if (TextUtils.isEmpty(data.fund_array.fund_rounds)) {
                        fund = data.fund_array.fund_status;
                    } else {
                        fund = data.fund_array.fund_status + " · " + data.fund_array.fund_rounds;
                    }
                }


            }
            containerName.setListTag(false, data.name, fund);
            containerInvestTag.setTags(data.domains);
            // The tag and the listener let the shared click handler get this row's
            // InvestReference.
            itemView.setTag(data);
            itemView.setOnClickListener(clickListener);
        }

    }

    static class EmptyHolder extends BaseViewHolder {
        @BindView(R.id.reference_emptyRetry)
        TextView referenceEmptyRetry;
        private View.OnClickListener clickListener;

        EmptyHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
            // Uses the super constructor without a listener. The listener is kept here and
            // attached only to the retry button, in bind.
            super(context, R.layout.holder_reference_empty, parent);
            this.clickListener = listener;
        }

        @Override
        public void bind(Object data, int position) {
            referenceEmptyRetry.setOnClickListener(clickListener);
        }
    }
}
