/*
 * A vertical header view for a column-type theme page. The constructor inflates the layout and
 * caches its child views, and setHeaderData binds a ThemeDetailInfo. Every later state change goes
 * through updateButtons. The bound info is kept in a field shared by changeSubscribeStatus and
 * updateOffsetChange, which change or re-read it; both do nothing until setHeaderData has received
 * a non-null value. The subscribe area and the push toggle each carry the info as a keyed tag and
 * report clicks to one listener supplied by the page.
 */
package com.ixratia.app.module.detail.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ThemeDetailInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;

/**
 * 专栏类主题（categoryType 为 2）的头部：封面、标题、简介、阅读数，订阅按钮与推送开关。
 * 两个按钮的 tag 都是当前绑定的 ThemeDetailInfo，点击交给页面处理。
 */
public class ColumnDetailHeader extends LinearLayout {

    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvReadCount;
    private View llSubscribe;
    private TextView tvSubscribe;
    private TextView tvOpenPush;
    private ThemeDetailInfo info;

    public ColumnDetailHeader(Context context) {
        this(context, null);
    }

    public ColumnDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children become children of this LinearLayout,
        // which is why the findViewById calls on this view work right after.
        LayoutInflater.from(context).inflate(R.layout.layout_column_detail_header, this, true);
        ivCover = findViewById(R.id.iv_column_cover);
        tvTitle = findViewById(R.id.tv_column_title);
        tvDesc = findViewById(R.id.tv_column_desc);
        tvReadCount = findViewById(R.id.tv_column_read_count);
        llSubscribe = findViewById(R.id.ll_detail_subscribe);
        tvSubscribe = findViewById(R.id.tv_detail_subscribe);
        tvOpenPush = findViewById(R.id.tv_open_push);
    }

    /**
     * Both clickable views share one listener, so the page tells them apart by view id and reads
     * the bound ThemeDetailInfo from the tag keyed by that same id.
     */
    public void setHeaderClickListener(View.OnClickListener listener) {
        llSubscribe.setOnClickListener(listener);
        tvOpenPush.setOnClickListener(listener);
    }

    public void setHeaderData(ThemeDetailInfo themeDetailInfo) {
        // A null argument leaves the previous binding and all views untouched.
        if (themeDetailInfo == null) {
            return;
        }
        info = themeDetailInfo;
        tvTitle.setText(themeDetailInfo.categoryTitle);
        if (StringUtils.isEmpty(themeDetailInfo.categoryDesc)) {
            tvDesc.setVisibility(GONE);
        } else {
            tvDesc.setVisibility(VISIBLE);
            tvDesc.setText(themeDetailInfo.categoryDesc);
        }
        // An empty statReadFormat clears the text instead of leaving the previous count visible.
        tvReadCount.setText(StringUtils.isEmpty(themeDetailInfo.statReadFormat) ? "" : themeDetailInfo.statReadFormat);
        ImageLoader.instance().disImage(getContext(), themeDetailInfo.getCover(), ivCover);
        // The tags are stored under each view's own id as key, so a listener must read them with
        // getTag(R.id.ll_detail_subscribe) or getTag(R.id.tv_open_push), not with plain getTag().
        llSubscribe.setTag(R.id.ll_detail_subscribe, themeDetailInfo);
        tvOpenPush.setTag(R.id.tv_open_push, themeDetailInfo);
        updateButtons();
    }

    /**
     * 订阅或推送状态改变后同步到绑定的数据与按钮
     */
    public void changeSubscribeStatus(int subscribeStatus, int pushStatus) {
        if (info == null) {
            return;
        }
        // This writes into the same ThemeDetailInfo object that was passed to setHeaderData, so
        // any other holder of that reference sees the new statuses too.
        info.hasFollow = subscribeStatus;
        info.hasPush = pushStatus;
        updateButtons();
    }

    /**
     * 折叠偏移变化（或日夜间切换）后重新应用按钮状态
     */
    public void updateOffsetChange() {
        updateButtons();
    }

    /**
     * Derives every button state from the bound info. For example, when isFollow() is true and
     * isPush() is false, the subscribe area is activated with column_subscribed text, and the push
     * toggle is visible, not activated, and shows column_push_open.
     */
    private void updateButtons() {
        if (info == null) {
            return;
        }
        boolean subscribed = info.isFollow();
        llSubscribe.setActivated(subscribed);
        tvSubscribe.setText(subscribed ? R.string.column_subscribed : R.string.column_subscribe);
        // 推送开关只对已订阅的专栏显示
        tvOpenPush.setVisibility(subscribed ? VISIBLE : GONE);
        tvOpenPush.setActivated(info.isPush());
        tvOpenPush.setText(info.isPush() ? R.string.column_push_close : R.string.column_push_open);
    }
}
