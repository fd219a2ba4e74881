/*
 * Renders one subscribable column row from a Goods item: title, brief, chapter label, cover image
 * and a price area. The price area takes one of three exclusive branches, checked in order: a
 * purchased or expiry label, a spanned price built from the first PricesCurrent entry, or a fully
 * cleared state. Each branch resets the views that the other branches set, so a recycled row never
 * keeps an earlier row's price or tag. In every branch the goods view is tagged with the Goods and
 * given the shared click listener.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.ColorSizeSpan;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.subscribe.PricesCurrent;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * Binds one Goods row. The price area ends in one of three states: a purchased or expiry label, a
 * priced layout with or without a discount, or cleared with the sale tag hidden.
 */
public class SubscribeColumnViewHolder extends BaseViewHolder<Goods> {

    @BindView(R.id.tv_column_name)
    TextView                                                  mNameView;
    @BindView(R.id.tv_column_desc)
    TextView                                                  mDescView;
    @BindView(R.id.tv_column_author)
    TextView                                                  mAuthorView;
    @BindView(R.id.tv_column_subscribe)
    TextView                                                  subscribe;

    @BindView(R.id.iv_column_cover)
    ImageView                                                 mCoverView;
    @BindView(R.id.img_column_new)
    ImageView                                                 coverNew;
    @BindView(R.id.layout_goods)
    RelativeLayout                                            mGoodsView;

    @BindView(R.id.tv_column_price)
    TextView                                                  mPriceView;
    @BindView(R.id.tv_column_price_origin)
    TextView                                                  tv_column_price_origin;

    @BindView(R.id.tv_on_sale)
    TextView                                                  tv_on_sale;
    /**
     * Inflates item_subcribe_column_recommend into the parent and hands the click listener to the
     * base holder, where bind later reads it as clickListener.
     */
    public SubscribeColumnViewHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.item_subcribe_column_recommend, parent, clickListener, false);
    }

    @Override
    public void bind(Goods mGoods, int position) {
        // A null item returns before any view is touched, so the row keeps whatever an earlier
        // bind left on it.
        if (mGoods == null) {
            return;
        }
        //新品展示
        coverNew.setVisibility(mGoods.is_new ? View.VISIBLE : View.INVISIBLE);
        mNameView.setText(mGoods.getNameMobile());
        mDescView.setText(mGoods.getBriefIntro());
        // The chapter label is made invisible, not gone, when chapters is null or empty, so it
        // still holds its space in the layout.
        mAuthorView.setVisibility(TextUtils.isEmpty(mGoods.chapters) ? View.INVISIBLE : View.VISIBLE);
        mAuthorView.setText(mGoods.chapters);

        //加载图片
        ImageLoader.instance().disImageKkColumn(context, mGoods.getListCover(), mCoverView);

        List<PricesCurrent> pricesCurrent = mGoods.getPricesCurrent();
        // Purchase or a non-empty expiry message wins over any price list. For example, a
        // purchased item with no expire_msg shows the kaike_subscribe_has string, while any item
        // with an expire_msg shows that message, whether or not it was purchased.
        if (mGoods.isPurchased() || !TextUtils.isEmpty(mGoods.expire_msg)) {
            mPriceView.setText(null);
            tv_column_price_origin.setText(null);
            tv_on_sale.setVisibility(View.GONE);
            subscribe.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mGoods.expire_msg)) {
                subscribe.setText(ResourceUtils.getString(R.string.kaike_subscribe_has));
            } else {
                subscribe.setText(mGoods.expire_msg);
            }
        } else if (!StringUtils.isEmpty(pricesCurrent)) {
            // The subscribe label is hidden whenever a price is shown.
            subscribe.setVisibility(View.GONE);
            // Only the first price entry is used. This branch is reached only when the item is not
            // purchased, has no expiry message and has at least one price.
            PricesCurrent pricerInfoBean = pricesCurrent.get(0);
            String subPrice = pricerInfoBean.getAmount();
            String discount = pricerInfoBean.getPreamount();
            // A non-empty preamount marks a discount. The price is then drawn in C_F95355 with the
            // sale tag and a struck-through original price; otherwise it is drawn in C_4285F4, the
            // tag is hidden and the original price is cleared.
            if (!TextUtils.isEmpty(discount)) {
                String desc = context.getString(R.string.subscribe_list_money_unit, pricerInfoBean.getDescription());
                SpannableString str = new SpannableString(subPrice + desc);
                // The spans split at the length of the price text. With an amount of "99",
                // characters 0 to 2 get 18dp bold, and the unit text from index 2 to the end gets
                // ColorSizeSpan(12).
                int length = subPrice.length();
                str.setSpan(new AbsoluteSizeSpan(18, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ColorSizeSpan(12), length, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPriceView.setText(str);
                mPriceView.setTextColor(ResourceUtils.getColor(R.color.C_F95355));
                //设置优惠信息
                tv_on_sale.setText(pricerInfoBean.type);
                tv_on_sale.setVisibility(View.VISIBLE);
                // The tag's bottom margin is set to the descent of the price view's paint, the
                // distance its glyphs reach below the baseline, truncated to whole pixels. The
                // paint has the view's base text size, not the 18dp of the span.
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) tv_on_sale.getLayoutParams());
                layoutParams.bottomMargin = (int) mPriceView.getPaint().descent();
                tv_on_sale.setLayoutParams(layoutParams);
                //设置原价格
                String formatText = ResourceUtils.getString(R.string.subscribe_list_money_unit_origin, discount, pricerInfoBean.description_origin);
                SpannableString spannableString = new SpannableString(formatText);
                // The strike covers the whole formatted original price, from index 0 to its
                // length.
                spannableString.setSpan(new StrikethroughSpan(), 0, formatText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_column_price_origin.setText(spannableString);
            } else {
                // Without a discount the unit text is built from description_origin, while the
                // discount branch uses getDescription().
                String descPrice = context.getString(R.string.subscribe_list_money_unit, pricerInfoBean.description_origin);
                SpannableString str = new SpannableString(subPrice + descPrice);
                int length = subPrice.length();
                str.setSpan(new AbsoluteSizeSpan(18, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ColorSizeSpan(12), length, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPriceView.setText(str);
                mPriceView.setTextColor(ResourceUtils.getColor(R.color.C_4285F4));
                //设置优惠信息
                tv_on_sale.setVisibility(View.GONE);
                // Clearing the original price keeps a struck-through price from an earlier
                // discounted row off this one.
                tv_column_price_origin.setText(null);
            }
        } else {
            // The sale tag, price, origin and subscribe views are all reset here.
            mPriceView.setText(null);
            tv_column_price_origin.setText(null);
            subscribe.setVisibility(View.GONE);
            tv_on_sale.setVisibility(View.GONE);
        }
        // The tag carries the Goods so that the shared listener can tell which item was clicked;
        // this runs after every branch, including the cleared one.
        mGoodsView.setTag(mGoods);
        mGoodsView.setOnClickListener(clickListener);
    }
}
