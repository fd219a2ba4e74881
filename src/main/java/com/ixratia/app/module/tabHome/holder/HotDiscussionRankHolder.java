/*
 * Binds one hot-discussion ranking card in a list. The card has a header that is either a
 * theme-dependent image or a text title, followed by ranked operation rows that are inflated
 * afresh when the list has entries. Each row carries its DiscussionRank.Operation as its tag and
 * forwards clicks to the listener given to the constructor. Together, the header choice and the
 * firstItem flag set the card's top spacing and divider.
 */
package com.ixratia.app.module.tabHome.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.DiscussionRank;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ThemeUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

public class HotDiscussionRankHolder extends BaseViewHolder<DiscussionRank> {
    @BindView(R.id.iv_discussion_bg)
    ImageView iv_discussion_bg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_discussion)
    LinearLayout ll_discussion;
    @BindView(R.id.ll_discussion_view)
    LinearLayout ll_discussion_view;
    @BindView(R.id.view_line)
    View view_line;

    /**
     * These are rank badges for the first five rows. Rows from index 5 on keep whatever badge
     * background the inflated layout provides.
     */
    private int[] iconId = new int[]{R.drawable.ic_number_1, R.drawable.ic_number_2, R.drawable.ic_number_3,
            R.drawable.ic_number_4, R.drawable.ic_number_5,};

    /**
     * Whether this card is first in the list. It is set only through the four-argument constructor
     * and is false otherwise.
     */
    private boolean firstItem;

    private List<CommonItem> mData;

    public HotDiscussionRankHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_hot_discussion_rank, parent, listener);

        // The header image height is the screen width divided by 3.125. A 1080 px wide screen
        // gives (int) 345.6 = 345 px, which keeps the image's proportions fixed across screens.
        FrameLayout.LayoutParams ivLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ((ScreenUtils.getScreenWidth()) / 3.125f));
        iv_discussion_bg.setLayoutParams(ivLayoutParams);
    }
    public HotDiscussionRankHolder(ViewGroup parent, View.OnClickListener listener,boolean firstItem,List<CommonItem> data) {
        super(R.layout.holder_hot_discussion_rank, parent, listener);

        FrameLayout.LayoutParams ivLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ((ScreenUtils.getScreenWidth()) / 3.125f));
        iv_discussion_bg.setLayoutParams(ivLayoutParams);
        this.firstItem = firstItem;
        this.mData = data;
    }

    @Override
    public void bind(DiscussionRank item, int position) {
        if(item == null){
            return;
        }
        // The image header is used only when both the light and dark URLs are present. With either
        // one missing, the text title is shown instead, falling back to the default hot-topic
        // string when moudleName is empty.
        if(EmptyUtils.notEmpty(item.moudleImageUrl) && EmptyUtils.notEmpty(item.moudleDarkImageUrl)){
            tv_title.setVisibility(View.GONE);
            iv_discussion_bg.setVisibility(View.VISIBLE);

            boolean isDarkMode = ThemeUtils.isAppDarkMode();
            // Dark mode is read at bind time, so a theme change shows the matching image on the
            // next bind.
            String moudleImageUrl = isDarkMode ? item.moudleDarkImageUrl : item.moudleImageUrl;
            ImageLoader.instance().disImage(context, moudleImageUrl, iv_discussion_bg);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)ll_discussion_view.getLayoutParams();
            // With the image header, the rows are pushed 58 dp down. A first card also gets a 24
            // dp (11 + 13) top margin on the whole item view.
            layoutParams.topMargin = ViewUtils.dp(58);
            ll_discussion_view.setLayoutParams(layoutParams);

            if(firstItem){
                RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams)itemView.getLayoutParams();
                layoutParams1.topMargin = ViewUtils.dp(11+13);
                itemView.setLayoutParams(layoutParams1);
            }
            view_line.setVisibility(View.GONE);
        }else{
            iv_discussion_bg.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(EmptyUtils.notEmpty(item.moudleName)?item.moudleName:ViewUtils.getString(R.string.hot_topic_list_title));

            // With the text header, a first card shows the divider and keeps the layout's row
            // margin. Later cards hide the divider and set the row margin to 10 dp.
            if(firstItem){
                view_line.setVisibility(View.VISIBLE);
            }else{
                view_line.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)ll_discussion_view.getLayoutParams();
                layoutParams.topMargin = ViewUtils.dp(10);
                ll_discussion_view.setLayoutParams(layoutParams);
            }
        }


        List<DiscussionRank.Operation> moudleList = item.operationList;
        if (EmptyUtils.notEmpty(moudleList)) {
            // When the list has entries, the previous rows are removed and one row layout is
            // inflated per operation, with its index passed on to pick the rank badge.
            ll_discussion.removeAllViews();
            for (int i = 0; i < moudleList.size(); i++) {
                View operationView = ViewUtils.inflate(context, R.layout.holder_hot_discussion_rank_item);
                bindOperationItem(operationView, moudleList.get(i), i);
                ll_discussion.addView(operationView);
            }
        }
    }


    private void bindOperationItem(View view, DiscussionRank.Operation operation, int position) {
        // Every row shares the holder's click listener, and the Operation set as its tag is the
        // per-row data attached to the view.
        view.setOnClickListener(clickListener);
        view.setTag(operation);
        ImageView iv_num = view.findViewById(R.id.iv_num);
        TextView tv_widget_title = view.findViewById(R.id.tv_widget_title);
        ImageView iv_hot = view.findViewById(R.id.iv_hot);

        if (position < iconId.length) {
            iv_num.setBackgroundResource(iconId[position]);
        }
        // Rows without an imageUrl make the hot icon INVISIBLE rather than GONE, so it keeps its
        // space and titles stay aligned across rows.
        if (EmptyUtils.notEmpty(operation.imageUrl)) {
            iv_hot.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImageNoRadio(context, operation.imageUrl, iv_hot);
        } else {
            iv_hot.setVisibility(View.INVISIBLE);
        }
        tv_widget_title.setText(operation.title);
    }
}
