/*
 * Binds a search result whose object is a SearchResultInfo.Live into one row that has two layouts:
 * a text row with a status tag, time and title, and a preview block with a cover image, time,
 * title and live tags. bind checks the item's type, then bindStatus picks a layout from
 * widgetStatus and calls either showStatusTag or showLivingPreview. Each of those two shows its
 * own views and hides the other layout's views, so a recycled row that changes status does not
 * show both.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.ui.widget.LiveTagsViewTop;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class SearchLiveViewHolder extends SearchBaseItemHolder<CommonItem> {
    /**
     * Views of the text row; SearchLiveViewHolder_ViewBinding assigns these fields from the
     * inflated layout.
     */
    @BindView(R.id.tv_live_title)
    TextView tv_live_title;
    @BindView(R.id.tv_live_time)
    TextView tv_live_time;
    @BindView(R.id.tv_live_status)
    TextView tv_live_status;
    @BindView(R.id.rv_search_living)
    RatioByWidthImageView rvSearchLiving;
    @BindView(R.id.item_search_live_root)
    LinearLayout itemSearchLiveRoot;
    @BindView(R.id.tv_living_title)
    TextView tvLivingTitle;
    @BindView(R.id.tv_living_time)
    TextView tvLivingTime;
    @BindView(R.id.item_search_living_root)
    RelativeLayout itemSearchLivingRoot;
    @BindView(R.id.live_top)
    LiveTagsViewTop liveTop;

    public SearchLiveViewHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_search_live, parent, listener);
    }

    @Override
    public void bind(CommonItem item, int position) {
        Object object = item.object;
        // An object of any other type leaves the row's views and its tag unchanged.
        if (object instanceof SearchResultInfo.Live) {
            SearchResultInfo.Live live = (SearchResultInfo.Live) object;
            bindStatus(live);
            // The Live becomes the row's tag only after its views are filled.
            itemView.setTag(live);
        }
    }

    /**
     * 绑定直播的 状态
     * // 直播状态 1预约 2直播 3结束 4 回放
     *
     * @param live 数据模型
     */
    private void bindStatus(SearchResultInfo.Live live) {
        final int widgetStatus = live.widgetStatus;
        // Statuses 1, 3 and 4 share the text row and differ only in label and background, and 3
        // and 4 use the same ended background. For example, widgetStatus 4 shows the playback
        // label on bg_search_live_ed, while any value outside 1 to 4 changes no view.
        switch (widgetStatus) {
            case 1:
                showStatusTag(R.string.live_tag_t_live_notice, R.color.C_white, R.drawable.bg_search_live_pre,
                        live.liveTime, live.widgetTitle);
                break;
            case 2:
                showLivingPreview(live);
                break;
            case 3:
                showStatusTag(R.string.search_live_status_ed, R.color.C_white, R.drawable.bg_search_live_ed,
                        live.liveTime, live.widgetTitle);
                break;
            case 4:
                showStatusTag(R.string.search_live_tag_b_live_playback, R.color.C_white, R.drawable.bg_search_live_ed,
                        live.liveTime, live.widgetTitle);
                break;
            default:
                break;
        }
    }


    /**
     * 展示直播结束/预告/回放状态直播
     *
     * @param tagRecId 标签文案
     * @param tagColor 标签文字颜色
     * @param bgRecId  标签背景id
     * @param liveTime 直播时间
     * @param title    直播标题
     */
    private void showStatusTag(int tagRecId, int tagColor, int bgRecId, long liveTime, String title) {
        // Shows the text row's three views and hides the preview block, undoing what an earlier
        // status 2 bind set on this recycled row.
        tv_live_status.setVisibility(View.VISIBLE);
        tv_live_time.setVisibility(View.VISIBLE);
        tv_live_title.setVisibility(View.VISIBLE);
        itemSearchLivingRoot.setVisibility(View.GONE);
        String date = TimeFormatUtils.getLiveShowTime(liveTime);
        tv_live_time.setText(date);
        // A null or empty title is replaced by an empty string before highlighting.
        ContentHelper.textHighlight(tv_live_title, StringUtils.notEmpty(title) ? title : "");
        // tagColor is a color resource id resolved against the row's context, while tagRecId is a
        // string id passed straight to setText.
        tv_live_status.setTextColor(ResourceUtils.getColor(itemView.getContext(), tagColor));
        tv_live_status.setText(tagRecId);
        tv_live_status.setBackgroundResource(bgRecId);
    }

    /**
     * 展示直播中状态直播间预览
     *
     * @param live 直播数据对象
     */
    private void showLivingPreview(SearchResultInfo.Live live) {
        // The reverse of showStatusTag: the preview block becomes visible and the text row's views
        // are hidden.
        itemSearchLivingRoot.setVisibility(View.VISIBLE);
        tv_live_status.setVisibility(View.GONE);
        tv_live_time.setVisibility(View.GONE);
        tv_live_title.setVisibility(View.GONE);
        // Only case 2 reaches this method, so the value passed to bindTags is always 2.
        int status = live.widgetStatus;
        // 直播中 标记
        liveTop.bindTags(status);
        String date = TimeFormatUtils.getLiveShowTime(live.liveTime);
        tvLivingTime.setText(date);
        ContentHelper.textHighlight(tvLivingTitle, StringUtils.notEmpty(live.widgetTitle) ? live.widgetTitle : "");

        // The cover image is loaded into rvSearchLiving through the shared ImageLoader instance,
        // using the holder's context.
        ImageLoader.instance().disImage(context, live.widgetImage, rvSearchLiving);
    }
}
