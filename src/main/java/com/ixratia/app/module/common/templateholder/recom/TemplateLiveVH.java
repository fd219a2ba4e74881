/*
 * Binds a live-stream card: a title optionally led by a mark label, a blurred-background image, a
 * status tag row and a publish time. bind tags the item view, styles the mark and title through
 * setMark, picks the tag text from the widget status, and applies read styling from the stored
 * read record. setMark depends only on its arguments, so it can be called without a holder
 * instance.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class TemplateLiveVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_top_one)
    TextView tvTopOne;
    @BindView(R.id.live_publish_time_tv)
    TextView publishTimeTv;
    @BindView(R.id.iv_main)
    RatioByWidthImageView ivMain;
    @BindView(R.id.v_tags)
    NewLiveTagsViewTop live_top;
    @BindView(R.id.blur_layout)
    BlurIconLayout blur_layout;
    @BindView(R.id.live_divider_view)
    View dividerView;
    private FeedFlowInfo feedInfo;

    public TemplateLiveVH(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_template_live, parent);
        this.clickListener = onClickListener;
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int pos) {
        // Assigned before the null check, so binding null clears the reference and a later
        // setTextViewRead does nothing.
        this.feedInfo = feedInfo;
        if (null == feedInfo) {
            return;
        }
        itemView.setTag(feedInfo);
        itemView.setTag(R.id.item_feed, feedInfo.route);
        itemView.setTag(R.id.item_position, pos);
        itemView.setTag(R.id.holder_feed_recom, "auto_rec");
        itemView.setOnClickListener(clickListener);
        TemplateMaterialInfo model = feedInfo.getTemplateMaterial();
        setMark(model, tvTitle, tvTopOne);
        ImageLoader.instance()
                .disBlurIconBgWithoutRound(context, model.widgetImage, ivMain, blur_layout);
        // Any status other than 1 shows hot text derived from watchStat; status 1 instead shows a
        // time built from liveTime.
        if (model.widgetStatus != 1) {
            live_top.bindTags(model.widgetStatus, NewLiveTagsViewTop.getHotText(model.watchStat));
        } else {
            // 预告中的直播间Time文本
            live_top.bindTags(model.widgetStatus, DateTimeUtils.liveTimeForNotice(model.liveTime));
        }
        publishTimeTv.setText(TimeFormatUtils.getTime926(model.publishTime));
        // Registers the holder so code holding only the item view can reach setTextViewRead.
        itemView.setTag(R.id.holder_title_read, this);
        ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.readRecordStore.isRead(feedInfo.itemId));
    }

    /**
     * The title is always made visible. The mark view is shown with the mark text when model.mark
     * is non-empty; otherwise it is set INVISIBLE, which, unlike GONE, keeps its space in the
     * layout.
     */
    public static void setMark(TemplateMaterialInfo model, TextView tvTitle, TextView tvTopOne) {
        tvTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(model.mark)) {
            tvTopOne.setVisibility(View.VISIBLE);
            tvTopOne.setText(model.mark);
            // Two specific mark values get their own background and text color; any other
            // non-empty mark keeps whatever styling the view already had.
            if ("\u7f6e\u9876".equals(model.mark)) {
                tvTopOne.setBackgroundResource(R.drawable.rect_solid_08ff4e50_2);
                tvTopOne.setTextColor(ResourceUtils.getColor(R.color.C_FF4E50));
            } else if ("\u63a8\u8350".equals(model.mark)) {
                tvTopOne.setBackgroundResource(R.drawable.rect_solid_08ff8c08_2);
                tvTopOne.setTextColor(ResourceUtils.getColor(R.color.C_FF8C08));
            }
            // 计算所需要的空格个数
            int times = Math.round((tvTopOne.getPaint().measureText(model.mark) + ResourceUtils.dp(10))
                    / tvTitle.getPaint().measureText(" "));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < times + 1; i++) {
                sb.append(" ");
            }
            sb.append(model.widgetTitle);
            tvTitle.setText(sb);
        } else {
            tvTopOne.setVisibility(View.INVISIBLE);
            tvTitle.setText(model.widgetTitle);
        }
    }

    @Override
    public void setTextViewRead() {
        if (feedInfo != null && tvTitle != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tvTitle, true);
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no space.
     */
    public void setDividerShow(boolean isShow) {
        if (isShow) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }
}
