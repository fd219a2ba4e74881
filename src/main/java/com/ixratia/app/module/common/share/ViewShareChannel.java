/*
 * Builds the share panel's channel area from a ShareChannelsBean. Each non-empty row becomes a
 * horizontally scrolling line of channel views, and the lines are stacked vertically. Every
 * channel view sends its click to the one listener set through setMClickListener. The later-on-see
 * channel's selected state follows the article id set on the panel and LaterOnSeeManager. It is
 * reapplied after rows are built and whenever the id changes.
 */
package com.ixratia.app.module.common.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;

import java.util.List;

/**
 * 分享面板的渠道区：每个渠道列表占一行（可横向滑动），渠道控件由 ShareUtils.getChannelView 按渠道名创建，
 * 点击统一交给 mClickListener，由宿主按控件 id 区分渠道。
 */
public class ViewShareChannel extends LinearLayout {

    private View.OnClickListener mClickListener;
    private String laterOnSeeArticleId;

    public ViewShareChannel(Context context) {
        this(context, null);
    }

    public ViewShareChannel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewShareChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * 按行配置渠道；空行不显示。null 时清空面板。
     */
    public void configChannels(ShareChannelsBean channelsBean) {
        // Old rows are removed first, so calling it again rebuilds the panel instead of appending
        // to it.
        removeAllViews();
        if (channelsBean == null || channelsBean.channels == null) {
            return;
        }
        for (List<String> row : channelsBean.channels) {
            if (row == null || row.isEmpty()) {
                continue;
            }
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            // A row wider than the panel scrolls sideways, with its scroll bar hidden.
            scrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            scrollView.addView(rowLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            for (String channel : row) {
                if (channel == null) {
                    continue;
                }
                View channelView = ShareUtils.getChannelView(getContext(), rowLayout, channel);
                // Channels for which no view comes back are skipped.
                if (channelView == null) {
                    continue;
                }
                // getChannelView receives rowLayout and may already attach the view. Only
                // parentless views are added, because adding a view that has a parent throws.
                if (channelView.getParent() == null) {
                    rowLayout.addView(channelView);
                }
                // Clicks go through onChannelClick, which reads mClickListener at click time, so a
                // listener set after configChannels still applies.
                channelView.setOnClickListener(this::onChannelClick);
            }
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Rebuilding creates a new later-on-see view, so its selected state is applied again here.
        refreshLaterOnSeeState();
    }

    public void setMClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public View.OnClickListener getMClickListener() {
        return mClickListener;
    }

    /**
     * 稍后再看（浮窗）渠道：文章已在稍后再看列表中时，渠道显示为选中态（再点即移出）。
     */
    public void setLaterOnSeeArticleId(String laterOnSeeArticleId) {
        this.laterOnSeeArticleId = laterOnSeeArticleId;
        refreshLaterOnSeeState();
    }

    private void refreshLaterOnSeeState() {
        View laterOnSee = findViewById(com.ixratia.app.R.id.iv_later_on_see);
        if (laterOnSee != null) {
            // Selected only for a non-empty id that LaterOnSeeManager holds. A null or empty id
            // always clears it.
            laterOnSee.setSelected(!TextUtils.isEmpty(laterOnSeeArticleId)
                    && LaterOnSeeManager.getInstance().isExistLaterOnSeeArticle(laterOnSeeArticleId));
        }
    }

    private void onChannelClick(View v) {
        // With no listener set, channel taps are ignored.
        if (mClickListener != null) {
            mClickListener.onClick(v);
        }
    }
}
